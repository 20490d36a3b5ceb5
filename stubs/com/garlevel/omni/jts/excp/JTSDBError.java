// Stand-in for the JTS server's JTSDBError (host program): the message for a JTS error code.
package com.garlevel.omni.jts.excp;

public class JTSDBError {
	public static String getMessage(int code) {
		return code == 60063 ? "HCP name space is already registered" : "JTS error " + code;
	}
}
