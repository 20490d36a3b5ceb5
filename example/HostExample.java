/*
 * Registers an HCP site through the JTS client and a JDBC connection, then stores a file with a
 * generated header through the image client, lists the volumes and reads the file back into a
 * ".copy" file. If the name space is already registered, the site's properties are updated
 * instead. Both clients use the one connection: JtsImgSrvr wraps the JTS client and that
 * connection, and the image client gets the site's details through it.
 */
import ISPack.ISUtil.JPISException;
import Jdts.Client.JtsImgSrvr;
import Jdts.DataObject.JPDBShort;
import NSMS.SMSVolumeInfo;
import com.garlevel.omni.jts.excp.JTSException;
import com.garlevel.omni.jts.hcp.ISRVRHCPClient;
import valrovex.HCPISClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;

/**
 * Plays both hosts: the JTS server registers the site, the image server stores, lists and reads
 * back a file. Arguments: siteId namespace user password volumeLabel file
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		short siteId = Short.parseShort(args[0]);
		String cabinet = "cabinet";
		String label = args[4];
		File file = new File(args[5]);
		// The values go into the XML exactly as given, so any & or < in an argument has to be
		// passed already written as an entity.
		String siteXML = "<HCPNameSpace>" + args[1] + "</HCPNameSpace><UserName>" + args[2] + "</UserName><Password>"
				+ args[3] + "</Password>";

		// The try block closes the connection only after the image calls, because jtsIsrvr keeps
		// using it until then.
		try (Connection connection = DriverManager.getConnection(
				System.getProperty("jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test"),
				System.getProperty("jdbc.user", "postgres"), System.getProperty("jdbc.password", ""))) {
			ISRVRHCPClient jtsClient = new ISRVRHCPClient();
			try {
				jtsClient.registerSite(cabinet, siteXML, siteId, connection);
				System.out.println("registerSite: site " + siteId + " registered");
			} catch (JTSException e) {
				// Only error 60063 falls through to changeSiteProperty; JTSDBError names it as the
				// name space being registered already. Running the example again with the same
				// arguments therefore updates the stored site instead of failing.
				if (e.getErrorCode() != 60063)
					throw e;
				jtsClient.changeSiteProperty(cabinet, siteXML, siteId, connection);
				System.out.println("registerSite: " + e.getMessage() + "; changeSiteProperty: site " + siteId + " changed");
			}
			// With fetchAll false the printed details leave out the Password element, as the
			// client test shows.
			System.out.println("getSMSClientDetails: " + jtsClient.getSMSClientDetails(cabinet, "", siteId, connection, false));

			HCPISClient imageClient = new HCPISClient();
			JtsImgSrvr jtsIsrvr = new JtsImgSrvr(jtsClient, connection);
			try {
				byte[] header = ("header of " + file.getName()).getBytes(StandardCharsets.UTF_8);
				// The header is stored under the file name plus ".hdr". The file length is cast to
				// int, so the file must stay under 2 GiB.
				imageClient.addDocument(file.getPath(), siteId, header, file.getName(), file.getName() + ".hdr", label,
						cabinet, jtsIsrvr, (short) 1, 1, (int) file.length(), 1);
				System.out.println("addDocument: stored " + file.getName() + " (" + file.length() + " bytes) in " + label);

				Vector<SMSVolumeInfo> volumes = new Vector<SMSVolumeInfo>();
				imageClient.getSMSLabel(siteId, cabinet, jtsIsrvr, new JPDBShort(), volumes);
				for (SMSVolumeInfo volume : volumes)
					System.out.println("getSMSLabel: " + volume.label);

				File copy = new File(file.getPath() + ".copy");
				try (OutputStream out = new FileOutputStream(copy)) {
					// The read size is the stored length; asking for more bytes than were stored
					// ends in error -6012. The stream is closed before copy.length() is read, so
					// the size printed is final.
					imageClient.getDocument(file.getName(), out, siteId, label, cabinet, jtsIsrvr, 1, 1, 1,
							(int) file.length());
				}
				System.out.println("getDocument: wrote " + copy.length() + " bytes to " + copy.getPath());
			} catch (JPISException e) {
				// The error is only printed, so the outer try still closes the connection.
				System.out.println("JPISException " + e.getErrorCode() + ": " + e.getMessage());
			}
		}
	}
}
