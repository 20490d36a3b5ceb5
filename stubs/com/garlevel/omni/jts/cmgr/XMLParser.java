// Stand-in for the JTS server's XMLParser (host program): the text of a tag, "" when absent.
package com.garlevel.omni.jts.cmgr;

public class XMLParser extends Jdts.Parser.XMLParser {
	public XMLParser(String xml) {
		super(xml);
	}

	@Override
	public String getValueOf(String tag) {
		String value = super.getValueOf(tag);
		return value == null ? "" : value;
	}
}
