package valrovex.hcp;

/**
 * Unchecked, so it passes through callers without being declared. errorCode stays null and
 * statusCode stays 0 until set.
 */
public class HCPException extends RuntimeException {

	private static final long serialVersionUID = 7573680383273658477L;
	private String errorCode;
	private int statusCode;

	/**
	 * Constructs a new HCPException with the specified error message.
	 *
	 * @param message The detail message describing this exception.
	 */
	public HCPException(String message) {
		super(message);
	}

	/**
	 * Constructs a new HCPException with the specified error message and
	 * exception indicating the root cause.
	 *
	 * @param message The detail message describing this exception.
	 * @param cause   The underlying Exception which caused this exception to be
	 *                thrown.
	 */
	public HCPException(String message, Exception cause) {
		super(message, cause);
	}

	/**
	 * Constructs a new HCPException with the specified error message and
	 * Throwable indicating the root cause.
	 *
	 * @param message The detail message describing this exception.
	 * @param t       The Throwable which caused this exception to be thrown.
	 */
	public HCPException(String message, Throwable t) {
		super(message, t);
	}

	/**
	 * Sets the HCP string error code represented by this exception.
	 *
	 * @param errorCode The HCP string error code for this exception.
	 */
	public void setErrorCode(String errorCode) {this.errorCode = errorCode;}

	/**
	 * Returns the HCP string error code represented by this exception.
	 *
	 * @return The HCP string error code represented by this exception.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Sets the HTTP status code that was returned with this exception.
	 *
	 * @param statusCode The HTTP status code that was returned with this exception.
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * Returns the HTTP status code that was returned with this exception.
	 *
	 * @return The HTTP status code that was returned with this exception.
	 */
	public int getStatusCode() {
		// 0 when never set, as with the exceptions ValroVex builds itself. getObject compares
		// this value against 412 and 304.
		return statusCode;
	}

	/**
	 * So we can quickly view some important info when debugging return value.
	 */
	@Override
	public String toString() {
		// Example: "Status Code: 0, HCP Error Code: null, HCP Error Message: Unable to find file
		// to upload".
		return new StringBuilder().append("Status Code: ").append(getStatusCode()).append(", ")
				.append("HCP Error Code: ").append(getErrorCode()).append(", ").append("HCP Error Message: ")
				.append(getMessage()).toString();
	}

}
