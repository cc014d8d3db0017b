// Stand-in for the portlet client's DOM helper (oracle.portlet.client.utils).
package oracle.portlet.client.utils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLUtil {
    /** The trimmed text of each child element of el named childTag (local name, any prefix). */
    public static String[] getStringArrayValue(Element el, String childTag) {
        List<String> values = new ArrayList<String>();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (n.getNodeType() == Node.ELEMENT_NODE && childTag.equals(name)) {
                values.add(n.getTextContent().trim());
            }
        }
        return values.toArray(new String[values.size()]);
    }
}
