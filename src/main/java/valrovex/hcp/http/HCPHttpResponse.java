/*
 * Pairs the header map with the body stream that HCPHttpClient passes to HCPResponseHandler. The
 * stream is null when the answer has no body, and already closed when the caller did not ask to
 * keep the content.
 */
package valrovex.hcp.http;

import java.io.InputStream;
import java.util.Map;

/**
 * The headers and content of one HCP answer.
 */
public class HCPHttpResponse {

	private final Map<String, String> headers;
	private final InputStream content;

	public HCPHttpResponse(Map<String, String> headers, InputStream content) {
		this.headers = headers;
		this.content = content;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public InputStream getContent() {
		return content;
	}
}
