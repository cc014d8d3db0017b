// Stand-in for the IDE's property data (oracle.javatools.data): a nested map of strings, hashes and lists, kept as XML.
package oracle.javatools.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HashStructure {
    private final Map<String, Object> mMap = new LinkedHashMap<String, Object>();

    public static HashStructure newInstance() {
        return new HashStructure();
    }

    public String getString(String key) {
        Object v = mMap.get(key);
        return v instanceof String ? (String) v : null;
    }

    /** Stores the value; null removes the key. */
    public void putString(String key, String value) {
        if (value == null) {
            mMap.remove(key);
        } else {
            mMap.put(key, value);
        }
    }

    public HashStructure getHashStructure(String key) {
        Object v = mMap.get(key);
        return v instanceof HashStructure ? (HashStructure) v : null;
    }

    public HashStructure getOrCreateHashStructure(String key) {
        HashStructure h = getHashStructure(key);
        if (h == null) {
            h = new HashStructure();
            mMap.put(key, h);
        }
        return h;
    }

    public ListStructure getListStructure(String key) {
        Object v = mMap.get(key);
        return v instanceof ListStructure ? (ListStructure) v : null;
    }

    public ListStructure getOrCreateListStructure(String key) {
        ListStructure l = getListStructure(key);
        if (l == null) {
            l = new ListStructure();
            mMap.put(key, l);
        }
        return l;
    }

    public Object remove(String key) {
        return mMap.remove(key);
    }

    public Set<String> keySet() {
        return mMap.keySet();
    }

    /** Replaces the content with the value/hash/list children of the element. */
    public void readFrom(Element el) {
        mMap.clear();
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element c = (Element) n;
                Object v = readItem(c);
                if (v != null) {
                    mMap.put(c.getAttribute("n"), v);
                }
            }
        }
    }

    /** Appends the content to the element as value/hash/list children. */
    public void writeTo(Element el) {
        for (Map.Entry<String, Object> e : mMap.entrySet()) {
            el.appendChild(writeItem(el.getOwnerDocument(), e.getKey(), e.getValue()));
        }
    }

    static Object readItem(Element c) {
        String tag = c.getTagName();
        if ("value".equals(tag)) {
            return c.getAttribute("v");
        }
        if ("hash".equals(tag)) {
            HashStructure h = new HashStructure();
            h.readFrom(c);
            return h;
        }
        if ("list".equals(tag)) {
            ListStructure l = new ListStructure();
            for (Node n = c.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && readItem((Element) n) != null) {
                    l.add(readItem((Element) n));
                }
            }
            return l;
        }
        return null;
    }

    static Element writeItem(Document doc, String key, Object v) {
        Element c;
        if (v instanceof HashStructure) {
            c = doc.createElement("hash");
            ((HashStructure) v).writeTo(c);
        } else if (v instanceof ListStructure) {
            c = doc.createElement("list");
            for (Object item : (ListStructure) v) {
                c.appendChild(writeItem(doc, null, item));
            }
        } else {
            c = doc.createElement("value");
            c.setAttribute("v", String.valueOf(v));
        }
        if (key != null) {
            c.setAttribute("n", key);
        }
        return c;
    }
}
