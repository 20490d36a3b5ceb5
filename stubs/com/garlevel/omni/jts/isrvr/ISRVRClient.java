// Stand-in for the JTS server's ISRVRClient (host program): the base of its storage clients.
package com.garlevel.omni.jts.isrvr;

import java.sql.Connection;

public abstract class ISRVRClient {
	public abstract String getSMSClientDetails(String cabinetName, String inputXML, short siteId, Connection connection, boolean fetchAllDetails) throws Exception;
}
