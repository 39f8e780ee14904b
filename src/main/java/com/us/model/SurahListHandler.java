package com.us.model;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds parallel lists: names.get(i) pairs with groups.get(i), one entry per li element. The
 * lists are raw-typed and hold Strings and lists of Strings.
 */
public class SurahListHandler extends DefaultHandler {
	public ArrayList names = new ArrayList<String>();
	public ArrayList groups = new ArrayList<ArrayList<String>>();
	ArrayList currentGroup = new ArrayList<String>();
	boolean inItem = false;
	boolean inLink = false;

	@Override
	public void characters(char[] ch, int start, int length) {
		if (inItem) {
			String name = new String(ch, start, length).trim();
			// The last character of the trimmed li text is dropped; a blank chunk gives "". The flag
			// is then cleared, so only the first text chunk of each li is used.
			name = name.substring(0, Math.max(0, name.length() - 1));
			inItem = false;
			names.add(name);
		}
		if (inLink) {
			String cover = new String(ch, start, length).trim();
			if (cover.contains("-")) {
				// expand a range such as "2:1-5" into single entries
				String[] parts = cover.split(":");
				// A range like "2:1-5" becomes "2:1", "2:2", … "2:5", both ends inclusive.
				String[] subparts = parts[1].split("-");
				for (int i = Integer.parseInt(subparts[0]); i <= Integer.parseInt(subparts[1]); i++) {
					currentGroup.add(parts[0] + ":" + i);
				}
			} else {
				currentGroup.add(cover);
			}
			inLink = false;
		}
	}

	@Override
	public void endElement(String uri, String locName, String qName) {
		if (qName.equalsIgnoreCase("li")) {
			// The group is closed at the end of li, so links must sit inside their li to be
			// counted there.
			groups.add(currentGroup);
			currentGroup = new ArrayList<String>();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		if (qName.equalsIgnoreCase("li")) {
			inItem = true;
		}
		if (qName.equalsIgnoreCase("a")) {
			inLink = true;
		}
	}

}
