// Stand-in for the JTS server's ServerProperty (host program): settings from the system
// properties databaseType and characterSet.
package com.garlevel.omni.jts.srvr;

public class ServerProperty {
	private static final ServerProperty reference = new ServerProperty();

	public static ServerProperty getReference() {
		return reference;
	}

	public String getDatabaseType(String cabinetName) {
		return System.getProperty("databaseType", "postgres");
	}

	public String getCharacterSet() {
		return System.getProperty("characterSet", "UTF-8");
	}
}
