// Stand-in for the JTS server's JTSException (host program).
package com.garlevel.omni.jts.excp;

public class JTSException extends Exception {
	private final int errorCode;

	public JTSException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
