// Stand-in helper of the ADF stand-ins (no product counterpart): an XML file kept as a DOM, re-read when it changes on disk.
package oracle.adf.share.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public final class XmlFile {
    private final File mFile;
    private Document mDoc;
    private long mStamp = -1;
    private int mGeneration;

    public XmlFile(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    /** The document, re-read if the file changed since it was read or saved (dropped if it was deleted); null if none. */
    public synchronized Document getDocument() {
        long stamp = mFile.isFile() ? mFile.lastModified() ^ (mFile.length() << 20) : -1;
        if (stamp == -1 && mStamp != -1) {
            mDoc = null;
            mStamp = -1;
            mGeneration++;
        } else if (stamp != -1 && stamp != mStamp) {
            try (InputStream in = new java.io.FileInputStream(mFile)) {
                mDoc = parse(in);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + mFile + ": " + e.getMessage(), e);
            }
            mStamp = stamp;
            mGeneration++;
        }
        return mDoc;
    }

    /** Starts a new, unsaved document with the given root element. */
    public synchronized Document create(String ns, String rootName) {
        mDoc = newDocument();
        mDoc.appendChild(mDoc.createElementNS(ns, rootName));
        mGeneration++;
        return mDoc;
    }

    /** Bumped each time the document is replaced (read again or created). */
    public synchronized int getGeneration() {
        getDocument();
        return mGeneration;
    }

    public synchronized void save() {
        if (mDoc == null)
            return;
        save(mDoc, mFile);
        mStamp = mFile.lastModified() ^ (mFile.length() << 20);
    }

    /** Writes the document to the file, creating its folder. */
    public static void save(Document doc, File file) {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            write(doc, out);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    public static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(in);
    }

    public static Document newDocument() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the document as UTF-8, declaring the namespaces that its elements use. */
    public static void write(Document doc, OutputStream out) throws Exception {
        DOMImplementationLS ls =
            (DOMImplementationLS)DOMImplementationRegistry.newInstance().getDOMImplementation("LS");
        LSSerializer ser = ls.createLSSerializer();
        LSOutput lso = ls.createLSOutput();
        lso.setByteStream(out);
        lso.setEncoding("UTF-8");
        ser.write(doc, lso);
    }

    /** The child elements of parent with that namespace (any when null) and local name (any when null). */
    public static List<Element> children(Element parent, String ns, String local) {
        List<Element> list = new ArrayList<Element>();
        if (parent == null)
            return list;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (ns == null || ns.equals(n.getNamespaceURI()))
                && (local == null || local.equals(localName(n))))
                list.add((Element)n);
        }
        return list;
    }

    public static Element child(Element parent, String ns, String local) {
        List<Element> list = children(parent, ns, local);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first child with that name, appended when missing. */
    public static Element getOrCreateChild(Element parent, String ns, String local) {
        Element e = child(parent, ns, local);
        if (e == null) {
            e = parent.getOwnerDocument().createElementNS(ns, local);
            parent.appendChild(e);
        }
        return e;
    }

    public static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }
}
