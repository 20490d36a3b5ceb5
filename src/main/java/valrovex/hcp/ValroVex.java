package valrovex.hcp;

import ISPack.CImageServer;

import valrovex.hcp.http.HCPHttpClient;
import valrovex.hcp.http.HCPHttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * Thin client that builds HCPRequest objects against the "/rest" endpoint and runs them through
 * HCPHttpClient with the stored credentials.
 */
public class ValroVex {

	/**
	 * After setEndpoint this always ends in "/rest".
	 */
	protected URI endpoint;

	/**
	 * The low level client for making raw HTTP requests to HCP.
	 */
	protected final HCPHttpClient client;

	private HCPCredentials hcpCredentials;

	protected final ValroVexConfiguration clientConfiguration;

	/***
	 * Constructors
	 * 
	 * @param hcpCredentials   the credentials used for authentication
	 * @param endPoint         the HCP endpoint to which the request shall be sent
	 */
	public ValroVex(HCPCredentials hcpCredentials, String endPoint) {
		this(hcpCredentials, new ValroVexConfiguration(), endPoint);
	}

	/**
	 * Constructs a new client object used to access HCP.
	 *
	 * @param clientConfiguration The client configuration options controlling how
	 *                            this client connects to HCPs (e.g. proxy settings,
	 *                            retry counts, etc).
	 */
	public ValroVex(HCPCredentials hcpCredentials, ValroVexConfiguration clientConfiguration, String endPoint) {
		// Must be assigned before setEndpoint, which reads the protocol from the configuration
		// when the endpoint has no scheme.
		this.clientConfiguration = clientConfiguration;
		client = new HCPHttpClient(clientConfiguration);
		this.hcpCredentials = hcpCredentials;
		setEndpoint(endPoint);
	}

	/**
	 * Gets the HCPObject stored by HCP using the specified directory name and the
	 * object name. The returned HCPObject carries the directory name and the
	 * object name used in constructing the request.
	 *
	 * <p>
	 * If HCP answers with an HTTP status code of 412 or 304, then this method
	 * will return null.
	 * </p>
	 *
	 * @param directoryName The name of the directory containing the object
	 *                      requested.
	 * @param objectName    The name of the object to retrieve from the specified
	 *                      directory.
	 *
	 * @return The object stored in HCP in the specified directory with the
	 *         specified name.
	 *
	 * @throws IllegalArgumentException If the directory name or the object name
	 *                                  parameter is null.
	 * @throws HCPException             If any errors are encountered in the client
	 *                                  while making the request or handling the
	 *                                  response.
	 */
	public HCPObject getObject(String directoryName, String objectName) throws HCPException {

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog
					.debug("ValroVex/getObject : directoryName = " + directoryName + " : objectName: " + objectName);

		assertParameterNotNull(directoryName,
				"The directory name parameter must be specified when requesting an object");
		assertParameterNotNull(objectName, "The objectName parameter must be specified when requesting an object");

		HCPRequest request = createRequest(directoryName, objectName, HCPHttpMethodName.GET);
		HCPResponseHandler responseHandler;
		try {

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/getObject : directoryName = " + directoryName + " : objectName: "
						+ objectName + " :  before executing HCPHttpClient ");

			// true is passed where the response handler's result is read; the put, delete and
			// retention calls pass false.
			responseHandler = client.execute(request, hcpCredentials, true);

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/getObject : directoryName = " + directoryName + " : objectName: "
						+ objectName + " :  after executing HCPHttpClient ");

			// Unlike the list methods, this does not call closeResponseContent, so the response is
			// left open when the object is returned.
			HCPObject hcpObject = responseHandler.getHCPObject();
			hcpObject.setDirectoryName(directoryName);
			hcpObject.setObject(objectName);
			return hcpObject;
		} catch (HCPException e) {
			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/getObject : directoryName = " + directoryName + " : objectName: "
						+ objectName + " :  received HCP Exception ", e);

			// precondition failed or not modified
			if (e.getStatusCode() == 412
					|| e.getStatusCode() == 304) {
				if (CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("ValroVex/getObject : directoryName = " + directoryName
							+ " : objectName: " + objectName + " :  returning null ");
				return null;
			}
			throw e;
		}
	}

	/**
	 * Uploads the specified file object to HCP under the specified directory name.
	 *
	 * @param directoryName The name of the directory where the object should be
	 *                      uploaded.
	 * @param objectName    The name for the new object.
	 * @param file          The file object to upload.
	 */
	public void putObject(String directoryName, String objectName, File file) throws HCPException {

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog
					.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: " + objectName);

		InputStream input = null;

		assertParameterNotNull(directoryName, "The directry name parameter must be specified when uploading an object");
		assertParameterNotNull(objectName, "The object name must be specified when uploading an object");

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: "
					+ objectName + " : Creating file input stream");

		// The request is built before the file is opened, so a name it refuses leaves no stream open.
		HCPRequest request = createRequest(directoryName, objectName, HCPHttpMethodName.PUT);
		try {
			// HCPException is unchecked, so wrapping the checked FileNotFoundException lets this
			// method keep a single exception type.
			input = new HCPRepeatableFileInputStream(file);
		} catch (FileNotFoundException fnfe) {

			throw new HCPException("Unable to find file to upload", fnfe);
		}

		// Length comes from the file itself, e.g. a 2048-byte file sends "2048".
		request.addHeader("Content-Length", String.valueOf(file.length()));
		// Every upload sends the same fixed retention value; setRetention can send a different one
		// later with a POST.
		request.addParameter("retention", "R+100y");
		request.setContent(input);

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: "
					+ objectName + " :  before executing HCPHttpClient ");

		try {
			client.execute(request, hcpCredentials, false);
			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: "
						+ objectName + " :  after executing HCPHttpClient ");
		} finally {
			// input cannot be null here, because construction either succeeded or threw. A close
			// failure is only logged, so it never hides the result of execute.
			try {
				input.close();
			} catch (Exception e) {
				if (CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName
							+ " : objectName: " + objectName + " :  Unable to cleanly close input stream: "
							+ e.getMessage(), e);
			}
		}
	}

	/**
	 * Uploads the specified bytes to HCP under the specified directory name.
	 *
	 * @param directoryName The name of the directory where the object should be
	 *                      uploaded.
	 * @param objectName    The name for the new object.
	 * @param streamBytes   The content of the object to upload.
	 */
	public void putObject(String directoryName, String objectName, byte[] streamBytes) throws HCPException {

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog
					.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: " + objectName);

		InputStream input = null;

		assertParameterNotNull(directoryName, "The directry name parameter must be specified when uploading an object");
		assertParameterNotNull(objectName, "The object name must be specified when uploading an object");

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: "
					+ objectName + " : Creating file input stream");

		try {
			// A null array makes the constructor throw NullPointerException, which is wrapped as
			// an HCPException here.
			input = new ByteArrayInputStream(streamBytes);
		} catch (Exception fnfe) {
			throw new HCPException("Unable to covert into InputStream : ", fnfe);
		}

		HCPRequest request = createRequest(directoryName, objectName, HCPHttpMethodName.PUT);
		// Length is the array size, e.g. 10 bytes sends "10".
		request.addHeader("Content-Length", String.valueOf(streamBytes.length));
		request.addParameter("retention", "R+100y");
		request.setContent(input);

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: "
					+ objectName + " :  before executing HCPHttpClient ");

		try {
			client.execute(request, hcpCredentials, false);
			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName + " : objectName: "
						+ objectName + " :  after executing HCPHttpClient ");
		} finally {
			try {
				input.close();
			} catch (Exception e) {
				if (CImageServer.DebugLog.isDebugEnabled())
					CImageServer.DebugLog.debug("ValroVex/putObject : directoryName = " + directoryName
							+ " : objectName: " + objectName + " :  Unable to cleanly close input stream: "
							+ e.getMessage(), e);
			}
		}
	}

	/**
	 * Delete the object from HCP, using the specified directory name and object
	 * name.
	 *
	 * @param directoryName The name of the directory containing the object to delete.
	 * @param objectName    The name of the object to delete.
	 */
	public void deleteObject(String directoryName, String objectName) throws HCPException {

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/deleteObject : directoryName = " + directoryName + " : objectName: "
					+ objectName);

		assertParameterNotNull(directoryName, "The directory name must be specified when deleting an object");
		assertParameterNotNull(objectName, "The objectName must be specified when deleting an object");

		HCPRequest request = createRequest(directoryName, objectName, HCPHttpMethodName.DELETE);
		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/deleteObject : directoryName = " + directoryName + " : objectName: "
					+ objectName + " :  before executing HCPHttpClient ");
		client.execute(request, hcpCredentials, false);
		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/deleteObject : directoryName = " + directoryName + " : objectName: "
					+ objectName + " :  after executing HCPHttpClient ");

	}

	/**
	 * Lists all the objects in the specified directory.
	 *
	 * @param directoryName The name of the directory whose objects will be listed.
	 *
	 * @return A list of the HCP objects contained in the specified directory.
	 */
	public List<String> listObjects(String directoryName) throws HCPException {
		HCPResponseHandler responseHandler = null;
		try {

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/listObjects : directoryName = " + directoryName);

			assertParameterNotNull(directoryName,
					"The directory name parameter must be specified when listing objects in a directory");

			// A null object name makes this a request for the directory itself.
			HCPRequest request = createRequest(directoryName, null, HCPHttpMethodName.GET);

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/listObjects : directoryName = " + directoryName
						+ " :  before executing HCPHttpClient ");

			responseHandler = client.execute(request, hcpCredentials, true);

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/listObjects : directoryName = " + directoryName
						+ " :  after executing HCPHttpClient ");

			return responseHandler.getObjects();

		} finally {
			// Content is released whether getObjects returns or throws.
			if (responseHandler != null) {
				responseHandler.closeResponseContent();
			}
		}
	}

	/**
	 * Lists the directories in the HCP.
	 *
	 * @return A listing of directories in the HCP.
	 */
	public List<String> listDirectories() throws HCPException {
		HCPResponseHandler responseHandler = null;

		try {
			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/listDirectories : ");

			// With both names null, the request goes to the endpoint with no resource path.
			HCPRequest request = createRequest(null, null, HCPHttpMethodName.GET);

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/listDirectories :  :  before executing HCPHttpClient ");

			responseHandler = client.execute(request, hcpCredentials, true);

			if (CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("ValroVex/listDirectories :  :  after executing HCPHttpClient ");

			return responseHandler.getDirectories();

		} finally {
			if (responseHandler != null) {
				responseHandler.closeResponseContent();
			}
		}

	}

	public void setRetention(String directoryName, String objectName, String retention) {

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/listDirectories : directoryName = " + directoryName + " : objectName = "
					+ objectName + " : retention = " + retention);

		HCPRequest request = createRequest(directoryName, objectName, HCPHttpMethodName.POST);
		request.addParameter("retention", retention);

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/listDirectories : directoryName = " + directoryName + " : objectName = "
					+ objectName + " : retention = " + retention + " :  before executing HCPHttpClient ");

		client.execute(request, hcpCredentials, false);

		if (CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("ValroVex/listDirectories : directoryName = " + directoryName + " : objectName = "
					+ objectName + " : retention = " + retention + " :  after executing HCPHttpClient ");

	}

	private void assertParameterNotNull(Object parameterValue, String errorMessage) {
		if (parameterValue == null)
			throw new IllegalArgumentException(errorMessage);
	}

	/**
	 * Appends the directory to the endpoint path, e.g. path "/rest" and directory "data" give
	 * "/rest/data". The endpoint's query and fragment are not carried over.
	 */
	private URI convertToVirtualHostEndpoint(String directoryName) {
		try {
			return new URI(endpoint.getScheme() + "://" + endpoint.getAuthority() + endpoint.getPath() + "/"
					+ directoryName);
		} catch (URISyntaxException e) {
			throw new HCPException("Can't turn directory name into a URI: " + e.getMessage(), e);
		}
	}

	protected HCPRequest createRequest(String directoryName, String objectName, HCPHttpMethodName httpMethod) {

		HCPRequest request = new HCPDefaultRequest();
		request.setHttpMethod(httpMethod);

		// Names that pass validateDirectoryName go into the endpoint. Any other name goes
		// unencoded into the resource path; only the object name is URL-encoded.
		if (isValidV2DirectoryName(directoryName)) {
			request.setEndpoint(convertToVirtualHostEndpoint(directoryName));
			request.setResourcePath(HCPUtils.urlEncode(objectName));
		} else {
			request.setEndpoint(endpoint);
			// With a null directory no resource path is set, so the endpoint alone is addressed.
			if (directoryName != null)
				request.setResourcePath(
						directoryName + "/" + (objectName != null ? HCPUtils.urlEncode(objectName) : ""));
		}

		return request;
	}

	/**
	 * Boolean form of validateDirectoryName; null gives false without throwing.
	 */
	public boolean isValidV2DirectoryName(String directoryName) {
		if (directoryName == null) {
			return false;
		}

		try {
			validateDirectoryName(directoryName);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Examples: "my-dir.01" passes; "My_Dir" fails on case; "ab" fails on length; "a..b" fails on
	 * adjacent periods.
	 */
	public void validateDirectoryName(String directoryName) throws IllegalArgumentException {
		if (directoryName == null) {
			throw new IllegalArgumentException("Directory name cannot be null");
		}

		if (!directoryName.toLowerCase().equals(directoryName)) {
			throw new IllegalArgumentException("Directory name should not contain uppercase characters");
		}

		if (directoryName.contains("_")) {
			throw new IllegalArgumentException("Directory name should not contain '_'");
		}

		if (directoryName.contains("!") || directoryName.contains("@") || directoryName.contains("#")) {
			throw new IllegalArgumentException("Directory name contains illegal characters");
		}

		// Allowed lengths are 3 to 63 inclusive.
		if (directoryName.length() < 3 || directoryName.length() > 63) {
			throw new IllegalArgumentException("Directory name should be between 3 and 63 characters long");
		}

		// Only the trailing character is checked; a leading '-' or '.' passes.
		if (directoryName.endsWith("-") || directoryName.endsWith(".")) {
			throw new IllegalArgumentException("Directory name should not end with '-' or '.'");
		}

		if (directoryName.contains("..")) {
			throw new IllegalArgumentException("Directory name should not contain two adjacent periods");
		}

		if (directoryName.contains("-.") || directoryName.contains(".-")) {
			throw new IllegalArgumentException("Directory name should not contain dashes next to periods");
		}
	}

	/**
	 * The protocol from the configuration is prefixed when no "://" is present, and "/rest" is
	 * always appended. A null endpoint fails here with NullPointerException.
	 */
	public void setEndpoint(String endpoint) throws IllegalArgumentException {

		if (!endpoint.contains("://")) {
			endpoint = clientConfiguration.getProtocol() + "://" + endpoint;
		}

		URI uri;
		try {
			uri = new URI(endpoint + "/rest");
		} catch (URISyntaxException e) {
			// A malformed endpoint makes the constructor fail at once.
			throw new IllegalArgumentException(e);
		}

		this.endpoint = uri;
	}

	/**
	 * Shuts down this client object, releasing any resources that might be held
	 * open.
	 */
	public void shutdown() {
		client.shutdown();
	}

}
