// Stand-in for the IDE's typed web.xml model root (oracle.jdeveloper.javaee.xml): read view over the web-app DOM element.
package oracle.jdeveloper.javaee.xml;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.xml.j2ee.SecurityRole;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebAppType {
    private final Element mRoot;

    /** @param root the web-app element, or null for an empty web.xml */
    public WebAppType(Element root) {
        mRoot = root;
    }

    public List<SecurityRoleType> getSecurityRoleList() {
        List<SecurityRoleType> list = new ArrayList<SecurityRoleType>();
        for (Element e : children(mRoot, "security-role"))
            list.add(new Role(childText(e, "role-name")));
        return list;
    }

    public List<ServletType> getServletList() {
        List<ServletType> list = new ArrayList<ServletType>();
        for (Element e : children(mRoot, "servlet"))
            list.add(new ServletType(e));
        return list;
    }

    /** A security role; it is both the typed element and the older j2ee role. */
    private static class Role implements SecurityRoleType, SecurityRole {
        private final String mName;

        Role(String name) {
            mName = name;
        }

        public String getRoleName() {
            return mName;
        }
    }

    static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<Element>();
        if (parent == null)
            return list;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
                if (name.equals(localName))
                    list.add((Element) n);
            }
        }
        return list;
    }

    static String childText(Element parent, String localName) {
        List<Element> l = children(parent, localName);
        return l.isEmpty() ? null : l.get(0).getTextContent().trim();
    }
}
