/*
 * Tests ValroVex against a local HCPServer on a free port that expects the same credentials the
 * tests use. The cases cover put and get for bytes and files, listing objects and directories,
 * delete, retention, a refused password, a missing upload file, directory-name validation and
 * object names with spaces. HCP errors arrive as HCPException with the HTTP status.
 */
package valrovex.hcp;

import com.sun.net.httpserver.HttpServer;
import hcpserver.HCPServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class ValroVexTest {

	private HttpServer server;
	private ValroVex valroVex;

	@BeforeEach
	void start() throws Exception {
		server = HCPServer.start(0, "user", "secret");
		valroVex = new ValroVex(new HCPCredentials("user", "secret"), "localhost:" + server.getAddress().getPort());
	}

	@AfterEach
	void stop() {
		// Closes ValroVex's HTTP client before the server stops.
		valroVex.shutdown();
		server.stop(0);
	}

	/**
	 * Reads the whole body as UTF-8 and does not close the stream.
	 */
	private static String content(HCPObject object) throws Exception {
		return new String(object.getObjectContent().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	void putBytesThenGetThem() throws Exception {
		valroVex.putObject("vol1", "doc", "some bytes".getBytes(StandardCharsets.UTF_8));

		HCPObject object = valroVex.getObject("vol1", "doc");

		assertEquals("some bytes", content(object));
		assertEquals("vol1", object.getDirectoryName());
		assertEquals("doc", object.getObject());
	}

	@Test
	void putFileThenGetIt(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("image.tif"), "file content");

		valroVex.putObject("vol1", "image.tif", file.toFile());

		assertEquals("file content", content(valroVex.getObject("vol1", "image.tif")));
	}

	@Test
	void listObjectsGivesTheDirectorysObjects() {
		valroVex.putObject("vol1", "a", new byte[] { 1 });
		valroVex.putObject("vol1", "b", new byte[] { 2 });
		valroVex.putObject("vol2", "c", new byte[] { 3 });

		// vol2's object is left out, and names come back in the order a, b.
		assertEquals(List.of("a", "b"), valroVex.listObjects("vol1"));
	}

	@Test
	void listDirectoriesGivesTheTopLevelDirectories() {
		valroVex.putObject("vol1", "a", new byte[] { 1 });
		valroVex.putObject("vol2", "b", new byte[] { 2 });

		assertEquals(List.of("vol1", "vol2"), valroVex.listDirectories());
	}

	@Test
	void deletedObjectIsNotFound() {
		valroVex.putObject("vol1", "doc", new byte[] { 1 });

		valroVex.deleteObject("vol1", "doc");

		// After the delete, a get answers 404.
		HCPException e = assertThrows(HCPException.class, () -> valroVex.getObject("vol1", "doc"));
		assertEquals(404, e.getStatusCode());
	}

	@Test
	void setRetentionOnStoredObjectIsAccepted() {
		valroVex.putObject("vol1", "doc", new byte[] { 1 });

		// The retention text is passed through as given.
		assertDoesNotThrow(() -> valroVex.setRetention("vol1", "doc", "R+200y"));
	}

	@Test
	void setRetentionOnMissingObjectIsNotFound() {
		HCPException e = assertThrows(HCPException.class, () -> valroVex.setRetention("vol1", "none", "R+200y"));
		assertEquals(404, e.getStatusCode());
	}

	@Test
	void wrongPasswordIsForbidden() {
		// A second instance whose password the server refuses; it answers 403. shutdown runs only
		// if the assertions pass.
		ValroVex wrong = new ValroVex(new HCPCredentials("user", "wrong"), "localhost:" + server.getAddress().getPort());

		HCPException e = assertThrows(HCPException.class, () -> wrong.putObject("vol1", "doc", new byte[] { 1 }));

		assertEquals(403, e.getStatusCode());
		wrong.shutdown();
	}

	@Test
	void missingFileIsNotUploaded(@TempDir Path dir) {
		File missing = dir.resolve("missing.tif").toFile();

		HCPException e = assertThrows(HCPException.class, () -> valroVex.putObject("vol1", "doc", missing));

		// The message is compared exactly, so changing its wording breaks this test.
		assertEquals("Unable to find file to upload", e.getMessage());
	}

	@Test
	void validateDirectoryNameRules() {
		// From these cases: lower-case letters, digits, '-' and '.' pass, while upper case, a
		// two-character name, ".." and a trailing '-' are refused.
		assertDoesNotThrow(() -> valroVex.validateDirectoryName("my-dir.01"));
		assertThrows(IllegalArgumentException.class, () -> valroVex.validateDirectoryName("My-dir"));
		assertThrows(IllegalArgumentException.class, () -> valroVex.validateDirectoryName("ab"));
		assertThrows(IllegalArgumentException.class, () -> valroVex.validateDirectoryName("a..b"));
		assertThrows(IllegalArgumentException.class, () -> valroVex.validateDirectoryName("my-dir-"));
	}

	@Test
	void objectNameWithSpaceRoundTripsInValidAndInvalidDirectoryNames() throws Exception {
		// "My_Dir" fails validateDirectoryName, yet put, get and list still work with it, so these
		// calls do not enforce that check. The space in "a b" has to survive both URL encoding and
		// listing.
		for (String directory : new String[] { "my-dir", "My_Dir" }) {
			valroVex.putObject(directory, "a b", "spaced".getBytes(StandardCharsets.UTF_8));

			assertEquals("spaced", content(valroVex.getObject(directory, "a b")));
			assertEquals(List.of("a b"), valroVex.listObjects(directory));
		}
	}
}
