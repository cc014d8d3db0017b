// Stand-in for the WebCenter MDS adf-config writer (oracle.webcenter.dt.config.ear.writer): adds MDS namespaces bound to a file metadata store.
package oracle.webcenter.dt.config.ear.writer;

import java.util.Map;

import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.ear.AdfConfigWriter;
import oracle.webcenter.dt.config.exception.ConfigurationException;
import oracle.xml.parser.v2.XMLParserUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MdsAdfConfigWriter implements AdfConfigWriter {
    public static final String ADF_MDS_NS = "http://xmlns.oracle.com/adf/mds/config";
    public static final String MDS_NS = MDSInstance.MDS_CONFIG_NS;
    /** Default folder of the file store, relative to <ws>/.adf/META-INF/. */
    public static final String DEFAULT_METADATA_PATH = "../../mds";
    private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

    public MdsAdfConfigWriter() {
    }

    /**
     * Adds a namespace element for each path in newConfig.get("namespace") (String or String[]) that is
     * not there yet, bound to the first file store usage (created with metadata-path ../../mds if none).
     */
    public Element mergeADFConfiguration(ConfigurationContext ctx, String namespace, String prefix,
                                         String elementName, Element current,
                                         Map newConfig) throws ConfigurationException {
        Object value = newConfig == null ? null : newConfig.get("namespace");
        String[] paths = value instanceof String[] ? (String[])value
                         : value instanceof String ? new String[] { (String)value } : new String[0];
        Element amc = current;
        if (amc == null) {
            Document doc = XMLParserUtil.newDocument();
            amc = doc.createElementNS(ADF_MDS_NS, elementName);
            amc.setAttributeNS(XMLNS_NS, "xmlns", ADF_MDS_NS);
        }
        Element mds = AdfConfigWriterUtil.findChildElement(amc, "mds-config", MDS_NS);
        if (mds == null) {
            mds = create(amc, "mds-config", amc.getFirstChild());
            mds.setAttributeNS(XMLNS_NS, "xmlns", MDS_NS);
        }
        Element pc = childOrCreate(mds, "persistence-config", null);
        Element usages = AdfConfigWriterUtil.findChildElement(pc, "metadata-store-usages", MDS_NS);
        Element nss = childOrCreate(pc, "metadata-namespaces", usages);
        if (usages == null) {
            usages = create(pc, "metadata-store-usages", null);
        }
        String usageId = null;
        for (String path : paths) {
            if (findByAttr(nss, "namespace", "path", path) != null) {
                continue;
            }
            if (usageId == null) {
                usageId = fileStoreUsage(usages);
            }
            Element ns = create(nss, "namespace", null);
            ns.setAttribute("path", path);
            ns.setAttribute("metadata-store-usage", usageId);
        }
        return amc;
    }

    /** The id of the first usage whose store has a metadata-path, creating one if there is none. */
    private static String fileStoreUsage(Element usages) {
        for (Node n = usages.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "metadata-store-usage".equals(n.getLocalName())) {
                Element store = AdfConfigWriterUtil.findChildElement((Element)n, "metadata-store", MDS_NS);
                if (store != null && findByAttr(store, "property", "name", MDSInstance.METADATA_PATH) != null) {
                    return ((Element)n).getAttribute("id");
                }
            }
        }
        int i = 1;
        while (findByAttr(usages, "metadata-store-usage", "id", "mstore-usage_" + i) != null) {
            i++;
        }
        Element usage = create(usages, "metadata-store-usage", null);
        usage.setAttribute("id", "mstore-usage_" + i);
        Element store = create(usage, "metadata-store", null);
        store.setAttribute("class-name", FileMetadataStore.class.getName());
        Element prop = create(store, "property", null);
        prop.setAttribute("name", MDSInstance.METADATA_PATH);
        prop.setAttribute("value", DEFAULT_METADATA_PATH);
        return usage.getAttribute("id");
    }

    private static Element findByAttr(Element parent, String localName, String attr, String value) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName()) && MDS_NS.equals(n.getNamespaceURI())
                && value.equals(((Element)n).getAttribute(attr))) {
                return (Element)n;
            }
        }
        return null;
    }

    private static Element childOrCreate(Element parent, String localName, Node before) {
        Element e = AdfConfigWriterUtil.findChildElement(parent, localName, MDS_NS);
        return e != null ? e : create(parent, localName, before);
    }

    /** Appends a new child in the MDS config namespace (with the parent's prefix, if it has one). */
    public static Element createMdsChild(Element parent, String localName) {
        return create(parent, localName, null);
    }

    private static Element create(Element parent, String localName, Node before) {
        String pfx = MDS_NS.equals(parent.getNamespaceURI()) ? parent.getPrefix() : null;
        Element e = parent.getOwnerDocument().createElementNS(MDS_NS, pfx == null ? localName : pfx + ":" + localName);
        parent.insertBefore(e, before);
        return e;
    }
}
