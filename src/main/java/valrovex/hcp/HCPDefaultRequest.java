/*
 * Holds the parts of one HTTP call: endpoint, resource path, method, query parameters, headers and
 * an optional body stream. HCPHttpClient.execute reads them to build the real request. Headers and
 * parameters keep the order they were added in, and the query string follows that order.
 */
package valrovex.hcp;

import valrovex.hcp.http.HCPHttpMethodName;

import java.io.InputStream;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain holder of one HTTP call to HCP, as ValroVex builds it.
 */
public class HCPDefaultRequest implements HCPRequest {

	/**
	 * Adding a key again replaces its value but keeps its first position. The getters return these
	 * live maps, not copies.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private String resourcePath;
	private URI endpoint;
	private HCPHttpMethodName httpMethod;
	/**
	 * Nothing here closes the stream; it is read when the request is sent.
	 */
	private InputStream content;

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void addParameter(String key, String value) {
		parameters.put(key, value);
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public URI getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(URI endpoint) {
		this.endpoint = endpoint;
	}

	public HCPHttpMethodName getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(HCPHttpMethodName httpMethod) {
		this.httpMethod = httpMethod;
	}

	public InputStream getContent() {
		return content;
	}

	public void setContent(InputStream content) {
		this.content = content;
	}
}
