/*
 * Turns an HCPRequest into an Apache HttpClient request, adds the HCP Authorization header, sends
 * it and wraps a 2xx answer in an HCPResponseHandler. One CloseableHttpClient is made per instance
 * and reused for every call until shutdown closes it. A non-2xx status and an I/O error both come
 * out as HCPException, but only the status case sets a status code.
 */
package valrovex.hcp.http;

import valrovex.hcp.HCPConstants;
import valrovex.hcp.HCPCredentials;
import valrovex.hcp.HCPException;
import valrovex.hcp.HCPRequest;
import valrovex.hcp.HCPResponseHandler;
import valrovex.hcp.ValroVexConfiguration;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends HCPRequests over HTTP with the HCP authorization header; the HTTP work is done by Apache
 * HttpClient.
 */
public class HCPHttpClient {

	private final CloseableHttpClient httpClient;

	public HCPHttpClient(ValroVexConfiguration clientConfiguration) {
		httpClient = HttpClients.createDefault();
	}

	/**
	 * Runs the request. A 2xx answer gives a handler over the response; with keepContent false its
	 * content is read and closed here. Any other status is an HCPException with that status code.
	 */
	public HCPResponseHandler execute(HCPRequest request, HCPCredentials credentials, boolean keepContent) {
		try {
			// The resource path is appended as given, so the caller must encode it; the parameters
			// are form-encoded here. Example: path vol1/doc with parameters a=1 and b=x y gives
			// endpoint/vol1/doc?a=1&b=x+y.
			StringBuilder uri = new StringBuilder(request.getEndpoint().toString());
			if (request.getResourcePath() != null)
				uri.append('/').append(request.getResourcePath());
			String separator = "?";
			for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
				uri.append(separator).append(URLEncoder.encode(parameter.getKey(), HCPConstants.DEFAULT_ENCODING))
						.append('=').append(URLEncoder.encode(parameter.getValue(), HCPConstants.DEFAULT_ENCODING));
				separator = "&";
			}
			// Uses the enum constant's name() as the HTTP verb, so each constant has to be spelled
			// like the verb.
			RequestBuilder builder = RequestBuilder.create(request.getHttpMethod().name()).setUri(uri.toString());
			long length = -1;
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				// Content-Length is kept out of the headers and used as the entity length instead,
				// because HttpClient writes that header from the entity itself. Without it the
				// length stays -1 and the body goes out chunked. A value that is not a number
				// throws NumberFormatException, which is not caught here.
				if ("Content-Length".equalsIgnoreCase(header.getKey()))
					length = Long.parseLong(header.getValue());
				else
					builder.addHeader(header.getKey(), header.getValue());
			}
			// A site stored with no user name or password sends no Authorization header, which HCP refuses.
			if (credentials.getUserName() != null && credentials.getUserSecretWord() != null)
				builder.addHeader("Authorization", authorization(credentials));
			if (request.getContent() != null)
				builder.setEntity(new InputStreamEntity(request.getContent(), length));

			CloseableHttpResponse response = httpClient.execute(builder.build());
			int status = response.getStatusLine().getStatusCode();
			boolean success = status >= 200 && status <= 299;
			HttpEntity entity = response.getEntity();
			// The stream is taken before the entity is consumed. When keepContent is false it is
			// then drained and closed. When keepContent is true the response stays open, and
			// whoever reads the content has to close it.
			InputStream content = entity == null ? null : entity.getContent();
			// On failure the body is always released before the exception is thrown, so the
			// connection is freed.
			if (!success || !keepContent) {
				EntityUtils.consume(entity);
				response.close();
			}
			if (!success) {
				HCPException e = new HCPException("HCP answered with status " + status + " "
						+ response.getStatusLine().getReasonPhrase());
				e.setStatusCode(status);
				throw e;
			}
			// Headers go into a map, so when a name is repeated only its last value is kept.
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (Header header : response.getAllHeaders())
				headers.put(header.getName(), header.getValue());
			return new HCPResponseHandler(new HCPHttpResponse(headers, content));
		} catch (IOException e) {
			throw new HCPException("Unable to execute HTTP request: " + e.getMessage(), e);
		}
	}

	/**
	 * "HCP " + Base64 of the user name + ":" + hex digest of the password.
	 */
	private String authorization(HCPCredentials credentials) throws IOException {
		// BigInteger(1, …) reads the digest as a positive number, and the width pads it with
		// leading zeros. Example: a 16-byte digest gives the format %032x, so a leading 0x00 byte
		// still prints as "00".
		try {
			byte[] userName = credentials.getUserName().getBytes(HCPConstants.DEFAULT_ENCODING);
			byte[] digest = MessageDigest.getInstance(HCPConstants.DEFAULT_ALGORITHM)
					.digest(credentials.getUserSecretWord().getBytes(HCPConstants.DEFAULT_ENCODING));
			return "HCP " + Base64.getEncoder().encodeToString(userName) + ":"
					+ String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
		} catch (GeneralSecurityException e) {
			throw new HCPException("Unable to digest the password: " + e.getMessage(), e);
		}
	}

	/**
	 * Closes the client shared by every execute call on this instance.
	 */
	public void shutdown() {
		try {
			httpClient.close();
		} catch (IOException e) {
			throw new HCPException("Unable to close the HTTP client: " + e.getMessage(), e);
		}
	}
}
