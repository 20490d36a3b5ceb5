/*
 * Tests HCPISClient end to end. A local HTTP server from HCPServer, started on a free port, plays
 * the HCP host, and site 1 is registered in a fresh ISHCP table with name space localhost:port.
 * JtsImgSrvr gives the client that site's details. The tests store image and header objects, read
 * them back, list volumes and check the JPISException codes for missing sites, files and objects
 * and for refused credentials.
 */
package valrovex;

import ISPack.ISUtil.JPISException;
import Jdts.Client.JtsImgSrvr;
import Jdts.DataObject.JPDBShort;
import NSMS.SMSVolumeInfo;
import com.garlevel.omni.jts.hcp.ISRVRHCPClient;
import com.garlevel.omni.jts.hcp.ISRVRHCPClientTest;
import com.sun.net.httpserver.HttpServer;
import hcpserver.HCPServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

class HCPISClientTest {

	private static final byte[] HEADER = "header".getBytes(StandardCharsets.UTF_8);
	private static final byte[] IMAGE = "image bytes".getBytes(StandardCharsets.UTF_8);

	private final HCPISClient client = new HCPISClient();
	private final ISRVRHCPClient jtsClient = new ISRVRHCPClient();
	private HttpServer server;
	private Connection connection;
	private JtsImgSrvr jtsIsrvr;

	@BeforeEach
	void setUp() throws Exception {
		// Port 0 lets the system choose a port. The order matters: registration needs the port in
		// its name space, and jtsIsrvr needs the open connection.
		server = HCPServer.start(0, "user", "secret");
		connection = ISRVRHCPClientTest.freshISHCP();
		register((short) 1, "secret");
		jtsIsrvr = new JtsImgSrvr(jtsClient, connection);
	}

	@AfterEach
	void tearDown() throws Exception {
		connection.close();
		server.stop(0);
	}

	private void register(short siteId, String password) throws Exception {
		// The user name is fixed and the password is a parameter, so a test can register
		// credentials the server refuses.
		jtsClient.registerSite("cab", "<HCPNameSpace>localhost:" + server.getAddress().getPort()
				+ "</HCPNameSpace><UserName>user</UserName><Password>" + password + "</Password>", siteId, connection);
	}

	private void addBytes(short siteId, byte[] image) throws JPISException {
		// The size passed is always IMAGE.length, even when image is null.
		client.addDocument(image, siteId, HEADER, "doc.img", "doc.hdr", "vol1", "cab", jtsIsrvr, (short) 1, 1,
				IMAGE.length, 1);
	}

	private byte[] get(String name, int readSize) throws JPISException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Always reads from site 1 and volume vol1. readSize is the number of bytes requested.
		client.getDocument(name, out, (short) 1, "vol1", "cab", jtsIsrvr, 1, 1, 1, readSize);
		return out.toByteArray();
	}

	/**
	 * Returns the error code of the JPISException the call must throw. The test fails if nothing
	 * is thrown or another type is thrown.
	 */
	private static int code(org.junit.jupiter.api.function.Executable call) {
		return assertThrows(JPISException.class, call).getErrorCode();
	}

	@Test
	void addDocumentFromFileThenGetDocument(@TempDir Path dir) throws Exception {
		Path file = Files.write(dir.resolve("doc.tif"), IMAGE);

		client.addDocument(file.toString(), (short) 1, HEADER, "doc.img", "doc.hdr", "vol1", "cab", jtsIsrvr, (short) 1,
				1, IMAGE.length, 1);

		assertArrayEquals(IMAGE, get("doc.img", IMAGE.length));
		assertArrayEquals(HEADER, get("doc.hdr", HEADER.length));
	}

	@Test
	void addDocumentFromBytesThenGetDocument() throws Exception {
		addBytes((short) 1, IMAGE);

		assertArrayEquals(IMAGE, get("doc.img", IMAGE.length));
		// Both objects land in directory vol1, and the expected list puts doc.hdr before doc.img.
		assertEquals(List.of("doc.hdr", "doc.img"),
				HCPISClient.JPISGetValroVex("cab", 1, jtsIsrvr).listObjects("vol1"));
	}

	@Test
	void getSMSLabelGivesOneVolumePerDirectory() throws Exception {
		addBytes((short) 1, IMAGE);
		client.addDocument(IMAGE, (short) 1, HEADER, "doc.img", "doc.hdr", "vol2", "cab", jtsIsrvr, (short) 1, 1,
				IMAGE.length, 1);
		Vector<SMSVolumeInfo> volumes = new Vector<SMSVolumeInfo>();

		client.getSMSLabel((short) 1, "cab", jtsIsrvr, new JPDBShort(), volumes);

		// One entry per directory, in order vol1 then vol2.
		assertEquals(2, volumes.size());
		assertEquals("vol1", volumes.get(0).label);
		assertEquals("vol2", volumes.get(1).label);
	}

	@Test
	void getDocumentErrors() throws Exception {
		addBytes((short) 1, IMAGE);

		// Asking for one byte more than was stored gives -6012; an unknown name gives -6027.
		assertEquals(-6012, code(() -> get("doc.img", IMAGE.length + 1)));
		assertEquals(-6027, code(() -> get("missing.img", 1)));
	}

	@Test
	void addDocumentFromMissingFileFails(@TempDir Path dir) {
		assertEquals(-6027, code(() -> client.addDocument(dir.resolve("missing.tif").toString(), (short) 1, HEADER,
				"doc.img", "doc.hdr", "vol1", "cab", jtsIsrvr, (short) 1, 1, 1, 1)));
	}

	@Test
	void unregisteredSiteHasNoClient() {
		// Site 2 was never registered, so even getting a client fails with -6027.
		assertEquals(-6027, code(() -> HCPISClient.JPISGetValroVex("cab", 2, jtsIsrvr)));
	}

	@Test
	void wrongOrMissingRegisteredCredentialsFailAddDocument() throws Exception {
		jtsClient.registerSite("cab", "<HCPNameSpace>127.0.0.1:" + server.getAddress().getPort()
				+ "</HCPNameSpace><UserName></UserName><Password>secret</Password>", (short) 2, connection);
		assertEquals(-6027, code(() -> addBytes((short) 2, IMAGE)));

		// Site 1 now holds a password the server refuses. All three add calls fail, including the
		// null image and the null path, so the header upload fails as well.
		jtsClient.changeSiteProperty("cab", "<Password>wrong</Password>", (short) 1, connection);

		assertEquals(-6027, code(() -> addBytes((short) 1, IMAGE)));
		assertEquals(-6027, code(() -> addBytes((short) 1, null)));
		assertEquals(-6027, code(() -> client.addDocument((String) null, (short) 1, HEADER, "doc.img", "doc.hdr",
				"vol1", "cab", jtsIsrvr, (short) 1, 1, 1, 1)));
	}

	@Test
	void addDocumentWithNoSourceStoresTheHeaderAlone() throws Exception {
		// With no image bytes, only the header object is stored.
		addBytes((short) 1, null);

		assertEquals(List.of("doc.hdr"), HCPISClient.JPISGetValroVex("cab", 1, jtsIsrvr).listObjects("vol1"));
	}
}
