// Stand-in helper of WebCenter's web.xml model (oracle.webcenter.dt.config.war): finds, adds and removes web.xml elements in a DOM.
package oracle.webcenter.dt.config.war;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.webcenter.internal.dt.config.ConfigUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class WebXml {
    /** web-app children in the order the web.xml DTD wants them. */
    private static final List<String> ORDER =
        Arrays.asList("icon", "display-name", "description", "distributable", "context-param", "filter",
                      "filter-mapping", "listener", "servlet", "servlet-mapping", "session-config", "mime-mapping",
                      "welcome-file-list", "error-page", "taglib", "jsp-config", "resource-env-ref",
                      "resource-ref", "security-constraint", "login-config", "security-role", "env-entry",
                      "ejb-ref", "ejb-local-ref", "service-ref");
    private final Document mDoc;
    private final Element mRoot;

    WebXml(Document doc) {
        mDoc = doc;
        mRoot = doc.getDocumentElement();
    }

    static List<Element> children(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) {
                result.add((Element)n);
            }
        }
        return result;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    static String text(Element parent, String childName) {
        List<Element> l = children(parent, childName);
        return l.isEmpty() ? null : l.get(0).getTextContent().trim();
    }

    private static Element childWithText(Element parent, String childName, String value) {
        for (Element c : children(parent, childName)) {
            if (value.equals(c.getTextContent().trim())) {
                return c;
            }
        }
        return null;
    }

    /** The web-app children named name whose child key has text keyValue (and, if child2 is given, some child2 with text value2). */
    List<Element> findAll(String name, String key, String keyValue, String child2, String value2) {
        List<Element> result = new ArrayList<Element>();
        for (Element e : children(mRoot, name)) {
            if (childWithText(e, key, keyValue) != null && (child2 == null || childWithText(e, child2, value2) != null)) {
                result.add(e);
            }
        }
        return result;
    }

    Element find(String name, String key, String keyValue) {
        List<Element> l = findAll(name, key, keyValue, null, null);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A new element with text children given as name/value pairs (null values skipped). */
    Element el(String name, String... childTexts) {
        Element e = create(name);
        for (int i = 0; i < childTexts.length; i += 2) {
            if (childTexts[i + 1] != null) {
                Element c = create(childTexts[i]);
                c.setTextContent(childTexts[i + 1]);
                e.appendChild(c);
            }
        }
        return e;
    }

    private Element create(String name) {
        String ns = mRoot.getNamespaceURI();
        String prefix = mRoot.getPrefix();
        return ns == null ? mDoc.createElement(name) : mDoc.createElementNS(ns, prefix == null ? name : prefix + ":" + name);
    }

    /** Adds a web-app child after the last one of its kind, or before the first kind that follows it. */
    void add(Element e) {
        String name = localName(e);
        int rank = ORDER.indexOf(name);
        Node ref = null;
        for (Node n = mRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                int r = ORDER.indexOf(localName(n));
                if (r > rank && rank >= 0) {
                    ref = n;
                    break;
                }
            }
        }
        if (ref == null) {
            ConfigUtils.appendIndented(mRoot, e);
        } else {
            Node ws = ref.getPreviousSibling();
            mRoot.insertBefore(e, ref);
            mRoot.insertBefore(mDoc.createTextNode(ws != null && ws.getNodeType() == Node.TEXT_NODE
                                                   ? ws.getNodeValue() : "\n  "), ref);
        }
    }

    /** Sets the text of child childName of e, creating it after the child named after when missing. */
    boolean setChildText(Element e, String childName, String value, String after) {
        List<Element> l = children(e, childName);
        if (!l.isEmpty()) {
            if (value.equals(l.get(0).getTextContent().trim())) {
                return false;
            }
            l.get(0).setTextContent(value);
            return true;
        }
        Element c = create(childName);
        c.setTextContent(value);
        List<Element> a = children(e, after);
        e.insertBefore(c, a.isEmpty() ? e.getFirstChild() : a.get(0).getNextSibling());
        return true;
    }

    /** Removes an element and the white space in front of it. */
    static void remove(Element e) {
        Node prev = e.getPreviousSibling();
        if (prev != null && prev.getNodeType() == Node.TEXT_NODE && prev.getNodeValue().trim().isEmpty()) {
            prev.getParentNode().removeChild(prev);
        }
        e.getParentNode().removeChild(e);
    }

    /**
     * Removes value from the key children of the name elements having keyName = keyValue; an element
     * left with no key/other child is removed. Returns whether anything changed.
     */
    boolean removeMapping(String name, String keyName, String keyValue, String child, String value,
                          String otherChild) {
        boolean changed = false;
        for (Element m : findAll(name, keyName, keyValue, child, value)) {
            remove(childWithText(m, child, value));
            if (children(m, child).isEmpty() && (otherChild == null || children(m, otherChild).isEmpty())) {
                remove(m);
            }
            changed = true;
        }
        return changed;
    }
}
