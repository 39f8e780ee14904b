package com.us.model;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.SAXParserFactory;

import static org.junit.Assert.assertEquals;

public class SurahListHandlerTest {

    /** Guards the topics list: names lose their last character, ranges expand inclusively, single ayahs stay, a blank first chunk gives an empty name. */
    @Test
    public void topicsParseIntoNamesAndAyahGroups() throws Exception {
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        SurahListHandler parser = new SurahListHandler();
        xr.setContentHandler(parser);
        xr.parse(new InputSource(new StringReader("<?xml version=\"1.0\" encoding=\"utf-8\"?><topics>"
                + "<li>Charity:<a>2:1-3</a>, <a>9:2</a></li>\n<li>Family:<a>4:1</a></li><li>\n<a>5:1</a></li></topics>")));
        assertEquals(Arrays.asList("Charity", "Family", ""), parser.names);
        assertEquals(Arrays.asList(Arrays.asList("2:1", "2:2", "2:3", "9:2"), Arrays.asList("4:1"), Arrays.asList("5:1")), parser.groups);
    }
}
