package valrovex.hcp;

import valrovex.hcp.http.HCPHttpMethodName;

import java.io.InputStream;
import java.net.URI;
import java.util.Map;

/**
 * Describes one HTTP call to HCP. ValroVex sets the method and endpoint first, then the resource
 * path, which is already joined and has a URL-encoded object name. Parameters carry the retention
 * value. Content is set only for uploads and is closed by ValroVex after execute.
 */
public interface HCPRequest {

	/**
	 * Adds a header element to this request with the specified key and value.
	 * 
	 * @param key   The key of the header element.
	 * @param value The value of the header element corresponding to the specified
	 *              key.
	 */
	void addHeader(String key, String value);

	/**
	 * Returns a map of the headers contained in this request.
	 * 
	 * @return the map of headers
	 */
	Map<String, String> getHeaders();

	/**
	 * Sets the resource path for this request.
	 * 
	 * @param resourcePath the resource path
	 */
	void setResourcePath(String resourcePath);

	/**
	 * Gets the resource path for this request.
	 * 
	 * @return the resource path
	 */
	String getResourcePath();

	/**
	 * Adds the specified parameter to this request.
	 * 
	 * @param key   The parameter name.
	 * @param value The parameter value.
	 */
	void addParameter(String key, String value);

	/**
	 * Returns the map of parameters included in this request.
	 * 
	 * @return The map of parameters included in this request.
	 */
	Map<String, String> getParameters();

	/**
	 * Gets the HCP endpoint for this request as a URI object.
	 * 
	 * @return The endpoint for the request.
	 */
	URI getEndpoint();

	/**
	 * Sets the HCP endpoint for this request as a URI object.
	 * 
	 * @param endpoint The new endpoint for the request.
	 */
	void setEndpoint(URI endpoint);

	/**
	 * Returns the HTTP method of this request.
	 * 
	 * @return The HTTP method of this request.
	 */
	HCPHttpMethodName getHttpMethod();

	/**
	 * Sets the HTTP method for this request.
	 * 
	 * @param httpMethod The HTTP method.
	 */
	void setHttpMethod(HCPHttpMethodName httpMethod);

	/**
	 * Gets the content associated with this request.
	 * 
	 * @return the input stream with the request content
	 */
	InputStream getContent();

	/**
	 * Sets the content associated with this request.
	 * 
	 * @param content the input stream with the request content
	 */
	void setContent(InputStream content);
}
