// Stand-in for the image server's JtsException (host program).
package Jdts.excp;

public class JtsException extends Exception {
	public String errorMsg;
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}
}
