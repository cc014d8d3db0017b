// Stand-in for the IDE's web document helpers (oracle.jdeveloper.webapp.utils): tells JSP documents in XML syntax.
package oracle.jdeveloper.webapp.utils;

import oracle.bali.xml.model.AbstractModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class WebDocumentUtil {
    private static final String JSP_NS = "http://java.sun.com/JSP/Page";

    private WebDocumentUtil() {
    }

    /** The JSP namespace when the document is a JSP document (root in, or declaring, it); else null. */
    public static String getJspNamespace(AbstractModel model) {
        Document doc = model.getDocument();
        Element root = doc == null ? null : doc.getDocumentElement();
        if (root == null)
            return null;
        if (JSP_NS.equals(root.getNamespaceURI()))
            return JSP_NS;
        NamedNodeMap attrs = root.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            if ((a.getNodeName().equals("xmlns") || a.getNodeName().startsWith("xmlns:"))
                && JSP_NS.equals(a.getNodeValue()))
                return JSP_NS;
        }
        return null;
    }
}
