/*
 * Wraps one HCP HTTP response and turns its content into results: the raw content as an HCPObject,
 * or object and directory names parsed from an XML listing by a SAX parser. The constructor stores
 * the response and its headers, and closeResponseContent releases the content stream afterwards.
 */
package valrovex.hcp;

import ISPack.CImageServer;

import valrovex.hcp.http.HCPHttpResponse;

import java.util.List;
import java.util.Map;

public class HCPResponseHandler {

	private Map<String, String> responseHeaders = null;
	private HCPHttpResponse response = null;

	public HCPResponseHandler(HCPHttpResponse response) {
		this.response = response;
		responseHeaders = response.getHeaders();
	}

	/**
	 * Only the header map is refreshed here; the content methods still read the response given to
	 * the constructor.
	 */
	public void handle(HCPHttpResponse response) throws Exception {


		responseHeaders = response.getHeaders();
	}

	public Map<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	
	public HCPObject getHCPObject() {
		HCPObject object = new HCPObject();

		object.setObjectContent(response.getContent());

		return object;
	}
	
	public List<String> getObjects(){
		
		return new HCPXmlResponsesSaxParser().parseListDirectoryObjectsResponse(response.getContent()).getObjectListing();
	}
	public List<String> getDirectories(){
		
		return new HCPXmlResponsesSaxParser().parseListDirectoriesResponse(response.getContent()).getDirectories();
	}
	public void closeResponseContent(){
		
		if(response.getContent() != null){
			try {
				response.getContent().close();
			} catch (Throwable t) {			
				// Close failures are logged at debug level and never rethrown.
				CImageServer.JerrLog.debug("",t);
			}
		}
		
	}
}
