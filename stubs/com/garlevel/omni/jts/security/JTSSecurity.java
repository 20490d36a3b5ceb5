// Stand-in for the JTS server's JTSSecurity (host program): a reversible encoding of stored
// passwords, handed on to java.util.Base64.
package com.garlevel.omni.jts.security;

import java.util.Base64;

public class JTSSecurity {
	public static byte[] encode(byte[] data) {
		return Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return Base64.getDecoder().decode(data);
	}
}
