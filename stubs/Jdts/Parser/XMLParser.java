// Stand-in for the image server's XMLParser (host program): the text of a tag, with &lt; &gt; and
// &amp; decoded; null when absent.
package Jdts.Parser;

public class XMLParser {
	private final String xml;

	public XMLParser(String xml) {
		this.xml = xml;
	}

	public String getValueOf(String tag) {
		int start = xml.indexOf("<" + tag + ">");
		int end = xml.indexOf("</" + tag + ">");
		if (start < 0 || end < start)
			return null;
		return xml.substring(start + tag.length() + 2, end).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}
}
