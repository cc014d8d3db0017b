// Stand-in for the WebCenter adf-config writer helpers (oracle.webcenter.dt.config.ear.writer).
package oracle.webcenter.dt.config.ear.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AdfConfigWriterUtil {
    private AdfConfigWriterUtil() {
    }

    /** The first direct child element with that local name and namespace, or null. */
    public static Element findChildElement(Element parent, String localName, String namespace) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())
                && (namespace == null ? n.getNamespaceURI() == null : namespace.equals(n.getNamespaceURI()))) {
                return (Element)n;
            }
        }
        return null;
    }
}
