// Stand-in for the XDK DOM parser (oracle.xml.parser.v2): parses a stream into an XMLDocument, namespace aware, white space kept.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLParserUtil {
    private XMLParserUtil() {
    }

    /** Parses the stream (not closed here) into an {@link XMLDocument}; external DTDs are not loaded. */
    public static Document parse(InputStream in) throws IOException, SAXException {
        DOMParser parser = new DOMParser();
        parser.setFeature("http://xml.org/sax/features/namespaces", true);
        parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
        parser.setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        parser.setProperty("http://apache.org/xml/properties/dom/document-class-name",
                           XMLDocument.class.getName());
        parser.parse(new InputSource(in));
        return parser.getDocument();
    }

    /** A new empty document of the same kind. */
    public static Document newDocument() {
        return new XMLDocument();
    }
}
