package valrovex.hcp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Helpers for building request URLs.
 */
public class HCPUtils {

	/**
	 * URL-encodes a name for a path segment, a space as "%20"; null stays null.
	 */
	public static String urlEncode(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, HCPConstants.DEFAULT_ENCODING).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new HCPException("Unable to URL encode " + value, e);
		}
	}
}
