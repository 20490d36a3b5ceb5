// Stand-in for the image server's JtsImgSrvr (host program): its link to the JTS server, here a
// JTS storage client and a JDBC connection.
package Jdts.Client;

import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBString;
import Jdts.excp.JtsException;
import com.garlevel.omni.jts.isrvr.ISRVRClient;

import java.sql.Connection;

public class JtsImgSrvr {
	private final ISRVRClient client;
	private final Connection connection;

	public JtsImgSrvr(ISRVRClient client, Connection connection) {
		this.client = client;
		this.connection = connection;
	}

	public void NGOISGetSMSClientDetails(String cabinetName, short siteId, char fetchAll, JPDBInteger status, JPDBString xml) throws JtsException {
		try {
			xml.value = client.getSMSClientDetails(cabinetName, "", siteId, connection, fetchAll == 'Y');
			status.value = 0;
		} catch (Exception e) {
			status.value = -1;
			status.errorMsg = String.valueOf(e.getMessage());
		}
	}
}
