/*
 * Turns an HCP directory listing into two lists of names by running the JDK SAX parser with a
 * ListingHandler. Both public methods parse the same way; the caller picks the list it needs from
 * the returned handler. Any parse failure becomes an HCPException that carries the cause.
 */
package valrovex.hcp;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.SAXParserFactory;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses HCP directory listings, {@code <directory><entry utf8Name="a" type="object"/>...},
 * with the JDK's SAX parser.
 */
public class HCPXmlResponsesSaxParser {

	public ListingHandler parseListDirectoryObjectsResponse(InputStream input) {
		return parse(input);
	}

	public ListingHandler parseListDirectoriesResponse(InputStream input) {
		return parse(input);
	}

	private ListingHandler parse(InputStream input) {
		ListingHandler handler = new ListingHandler();
		try {
			// A new parser is made on every call. The input stream is not closed here.
			SAXParserFactory.newInstance().newSAXParser().parse(input, handler);
		} catch (Exception e) {
			throw new HCPException("Unable to parse HCP listing: " + e.getMessage(), e);
		}
		return handler;
	}

	/**
	 * The names of a listing's entries, split by type.
	 */
	public static class ListingHandler extends DefaultHandler {
		private final List<String> objects = new ArrayList<String>();
		private final List<String> directories = new ArrayList<String>();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Elements are matched by qName. Other elements, and entries whose type is missing or
			// is neither value, are skipped. Example: <entry utf8Name="a b" type="object"/> adds
			// "a b" to objects. Names keep document order.
			if (!"entry".equals(qName))
				return;
			if ("object".equals(attributes.getValue("type")))
				objects.add(attributes.getValue("utf8Name"));
			else if ("directory".equals(attributes.getValue("type")))
				directories.add(attributes.getValue("utf8Name"));
		}

		public List<String> getObjectListing() {
			return objects;
		}

		public List<String> getDirectories() {
			return directories;
		}
	}
}
