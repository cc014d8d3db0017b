// Stand-in helper of the portlet client's MDS persistence (oracle.portlet.client.persistenceimpl.mds): producer
// registrations and portlets as XML documents of an MDS file store. A producer X of namespace N is the document
// N/X.pxml; its offered portlets are N/X/offeredPortlets/<portlet id>.xml and its portlet instances N/X/ap/<id>.xml.
// A portlet document is the producer's own portlet element, naming its producer in a CDATA "producer" child.
package oracle.portlet.client.persistenceimpl.mds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.core.MDSInstance;
import oracle.portlet.client.container.PortletException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ProducerMetadataStore {
    public static final String PRODUCER = ".pxml";
    public static final String PORTLET = ".xml";
    public static final String OFFERED_PORTLETS = "/offeredPortlets";
    public static final String PORTLET_INSTANCES = "/ap";

    private final MDSInstance mMds;
    private final File mRoot;

    /** The documents of the MDS instance's file stores. */
    public ProducerMetadataStore(MDSInstance mds) {
        mMds = mds;
        mRoot = null;
    }

    /** The documents under a metadata folder. */
    public ProducerMetadataStore(File root) {
        mMds = null;
        mRoot = root;
    }

    /** The file of the document (or folder) name, e.g. /oracle/adf/portlet/P1.pxml. */
    public File file(String name) throws PortletException {
        File f = mRoot != null ? new File(mRoot, name) : mMds == null ? null : mMds.getDocumentFile(name);
        if (f == null) {
            throw new PortletException("No MDS file store is configured for " + name);
        }
        return f;
    }

    /** The names (without extension) of the documents with that extension directly in the folder dir. */
    public List<String> list(String dir, String ext) throws PortletException {
        List<String> names = new ArrayList<String>();
        File[] files = file(dir).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(ext)) {
                    names.add(dir + "/" + f.getName().substring(0, f.getName().length() - ext.length()));
                }
            }
        }
        return names;
    }

    /** The root element of the document name + ext, or null when there is none. */
    public Element read(String name, String ext) throws PortletException {
        File f = file(name + ext);
        if (!f.isFile()) {
            return null;
        }
        try {
            return newBuilderFactory().newDocumentBuilder().parse(f).getDocumentElement();
        } catch (Exception e) {
            throw new PortletException("Cannot read " + f + ": " + e.getMessage(), e);
        }
    }

    /** Writes the document of root as name + ext. */
    public void write(String name, String ext, Element root) throws PortletException {
        File f = file(name + ext);
        f.getParentFile().mkdirs();
        removeBlankText(root);
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(root.getOwnerDocument()), new StreamResult(f));
        } catch (Exception e) {
            throw new PortletException("Cannot write " + f + ": " + e.getMessage(), e);
        }
    }

    /** Removes the document name + ext and the folder name with everything in it. */
    public void delete(String name, String ext) throws PortletException {
        file(name + ext).delete();
        deleteTree(file(name));
    }

    /** Drops the white space between elements, which the indenting output writes anew. */
    private static void removeBlankText(Node node) {
        for (Node n = node.getFirstChild(), next; n != null; n = next) {
            next = n.getNextSibling();
            if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty()) {
                node.removeChild(n);
            } else {
                removeBlankText(n);
            }
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        f.delete();
    }

    /** A new document with a root element of that name. */
    public static Element newDocument(String rootName) {
        Document doc = newDocument();
        return (Element)doc.appendChild(doc.createElement(rootName));
    }

    /** A new document whose root element is a deep copy of element. */
    public static Element newDocument(Element element) {
        Document doc = newDocument();
        return (Element)doc.appendChild(doc.importNode(element, true));
    }

    /** The child elements of parent with that (local) name. */
    public static List<Element> children(Element parent, String name) {
        List<Element> children = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())) {
                children.add((Element)n);
            }
        }
        return children;
    }

    private static Document newDocument() {
        try {
            return newBuilderFactory().newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static DocumentBuilderFactory newBuilderFactory() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory;
    }
}
