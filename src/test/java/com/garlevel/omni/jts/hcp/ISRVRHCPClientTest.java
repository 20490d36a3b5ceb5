/*
 * Tests ISRVRHCPClient against a real database reached over JDBC. Each test gets the ISHCP table
 * rebuilt from the ISHCP.sql resource, registers sites through the client, and checks either the
 * stored row or the XML that getSMSClientDetails returns. The cases cover name space
 * normalisation, password encoding, partial updates, duplicate name spaces and empty user names.
 */
package com.garlevel.omni.jts.hcp;

import com.garlevel.omni.jts.excp.JTSException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import static org.junit.jupiter.api.Assertions.*;

public class ISRVRHCPClientTest {

	private final ISRVRHCPClient client = new ISRVRHCPClient();
	private Connection connection;

	/** A connection to the test database with table ISHCP made fresh from the schema file. */
	public static Connection freshISHCP() throws Exception {
		Connection connection = DriverManager.getConnection(
				System.getProperty("jdbc.url", "jdbc:postgresql://127.0.0.1:5432/test"),
				System.getProperty("jdbc.user", "postgres"), System.getProperty("jdbc.password", ""));
		try (Statement statement = connection.createStatement();
				InputStream schema = ISRVRHCPClient.class.getResourceAsStream("/ISHCP.sql")) {
			statement.execute("DROP TABLE IF EXISTS ISHCP");
			statement.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
		}
		return connection;
	}

	@BeforeEach
	void setUp() throws Exception {
		connection = freshISHCP();
	}

	@AfterEach
	void tearDown() throws Exception {
		connection.close();
	}

	/**
	 * Values are inserted as given, so a test that needs & or < passes it already written as an
	 * entity.
	 */
	private static String site(String nameSpace, String user, String password) {
		return "<HCPNameSpace>" + nameSpace + "</HCPNameSpace><UserName>" + user + "</UserName><Password>" + password
				+ "</Password>";
	}

	/**
	 * Fails the test when the site has no row. Columns come back in order: name space, user name,
	 * password.
	 */
	private ResultSet row(int siteId) throws Exception {
		PreparedStatement statement = connection
				.prepareStatement("SELECT HNameSpace, HUserName, HPassword FROM ISHCP WHERE HSiteId = ?");
		statement.setInt(1, siteId);
		ResultSet rs = statement.executeQuery();
		assertTrue(rs.next());
		return rs;
	}

	@Test
	void registerSiteStoresUpperCasedNameSpaceAndEncodedPassword() throws Exception {
		// Surrounding spaces and lower case are both normalised: " ab1:9090 " is stored as
		// "AB1:9090". The password column has to hold something other than the plain text.
		client.registerSite("cab", site(" ab1:9090 ", "user", "secret"), (short) 1, connection);

		ResultSet rs = row(1);
		assertEquals("AB1:9090", rs.getString(1));
		assertEquals("user", rs.getString(2));
		assertNotNull(rs.getBytes(3));
		assertNotEquals("secret", new String(rs.getBytes(3), StandardCharsets.UTF_8));
	}

	@Test
	void getSMSClientDetailsGivesThePasswordOnlyWhenAllDetailsAreFetched() throws Exception {
		client.registerSite("cab", site("ab1:9090", "user", "secret"), (short) 1, connection);

		assertEquals("<HCPNameSpace>AB1:9090</HCPNameSpace><UserName>user</UserName><Password>secret</Password>",
				client.getSMSClientDetails("cab", "", (short) 1, connection, true));
		assertEquals("<HCPNameSpace>AB1:9090</HCPNameSpace><UserName>user</UserName>",
				client.getSMSClientDetails("cab", "", (short) 1, connection, false));
		// A site id with no row gives an empty string, not an exception.
		assertEquals("", client.getSMSClientDetails("cab", "", (short) 2, connection, true));

		// Entity-escaped user name and password come back in the XML in the same escaped form.
		client.registerSite("cab", site("ab2:9090", "a&amp;b", "x&lt;y"), (short) 3, connection);
		assertEquals("<HCPNameSpace>AB2:9090</HCPNameSpace><UserName>a&amp;b</UserName><Password>x&lt;y</Password>",
				client.getSMSClientDetails("cab", "", (short) 3, connection, true));
	}

	@Test
	void changeSitePropertyChangesOnlyTheGivenPassword() throws Exception {
		client.registerSite("cab", site("ab1:9090", "user", "secret"), (short) 1, connection);

		// The XML carries only Password, and the name space and user name keep their stored
		// values.
		client.changeSiteProperty("cab", "<Password>other</Password>", (short) 1, connection);

		assertEquals("<HCPNameSpace>AB1:9090</HCPNameSpace><UserName>user</UserName><Password>other</Password>",
				client.getSMSClientDetails("cab", "", (short) 1, connection, true));
	}

	@Test
	void registeringANameSpaceTwiceInOtherCaseIsRefused() throws Exception {
		client.registerSite("cab", site("ab1:9090", "user", "secret"), (short) 1, connection);

		// ab1 and AB1 count as the same name space, so the second registration fails with 60063
		// and writes no row.
		JTSException e = assertThrows(JTSException.class,
				() -> client.registerSite("cab", site("AB1:9090", "user", "secret"), (short) 2, connection));

		assertEquals(60063, e.getErrorCode());
		ResultSet rs = connection.createStatement().executeQuery("SELECT COUNT(*) FROM ISHCP");
		rs.next();
		assertEquals(1, rs.getInt(1));
	}

	@Test
	void emptyUserNameIsStoredAsNull() throws Exception {
		// An empty UserName is stored as SQL NULL, not as an empty string.
		client.registerSite("cab", site("ab1:9090", "", "secret"), (short) 1, connection);

		assertNull(row(1).getString(2));
	}
}
