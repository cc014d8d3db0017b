// Stand-in for ADF's configuration (oracle.adf.share.config): a view of an application's adf-config.xml.
package oracle.adf.share.config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.common.XmlFile;
import oracle.mds.core.MDSInstance;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ADFConfig {
    public static final String MDS_CONFIG_NS = "http://xmlns.oracle.com/adf/mds/config";

    private final Document mDoc;
    private final File mConfigDir;
    private MDSInstance mMDSInstance;

    /** doc is the parsed adf-config.xml (null when the file does not exist); configDir is its folder. */
    public ADFConfig(Document doc, File configDir) {
        mDoc = doc;
        mConfigDir = configDir;
    }

    /**
     * The first element of that namespace as a Map: each child element by local name gives its
     * text, a String[] when all its children are "value" elements, or a nested Map. Null when absent.
     */
    public Map getConfigObject(String namespace) {
        Element e = findElement(namespace, null);
        return e == null ? null : toMap(e);
    }

    /** The MDS instance built from adf-mds-config (defaults when adf-config has none). */
    public synchronized Object getMDSInstance() {
        if (mMDSInstance == null)
            mMDSInstance = MDSInstance.fromAdfConfig(findElement(MDS_CONFIG_NS, "adf-mds-config"), mConfigDir);
        return mMDSInstance;
    }

    /** The first element with that namespace and local name (any name when null), or null. */
    public Element findElement(String namespace, String localName) {
        if (mDoc == null)
            return null;
        NodeList nl = mDoc.getElementsByTagNameNS(namespace, localName == null ? "*" : localName);
        return nl.getLength() == 0 ? null : (Element)nl.item(0);
    }

    private static Map<String, Object> toMap(Element e) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (Element c : XmlFile.children(e, null, null)) {
            List<Element> kids = XmlFile.children(c, null, null);
            Object value;
            if (kids.isEmpty()) {
                value = c.getTextContent().trim();
            } else if (kids.size() == XmlFile.children(c, null, "value").size()) {
                String[] values = new String[kids.size()];
                for (int i = 0; i < values.length; i++)
                    values[i] = kids.get(i).getTextContent().trim();
                value = values;
            } else {
                value = toMap(c);
            }
            map.put(XmlFile.localName(c), value);
        }
        return map;
    }
}
