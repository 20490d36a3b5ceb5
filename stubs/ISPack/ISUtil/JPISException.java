// Stand-in for the image server's JPISException (host program).
package ISPack.ISUtil;

public class JPISException extends Exception {
	private final int errorCode;

	public JPISException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
