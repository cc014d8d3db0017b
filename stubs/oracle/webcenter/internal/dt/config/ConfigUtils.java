// Stand-in for WebCenter's internal configuration helpers (oracle.webcenter.internal.dt.config): workspace URLs and XML file edits through the IDE's XML model.
package oracle.webcenter.internal.dt.config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.xml.parser.v2.XMLParserUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigUtils {
    /** One edit of a document; returns whether it changed anything. */
    public interface XmlEdit {
        boolean edit(Document doc) throws Exception;
    }

    private ConfigUtils() {
    }

    /** The file URL of a path relative to the workspace folder. */
    public static URL newURL(Workspace ws, String relativePath) {
        return toURL(new File(ws.getBaseDirectory(), relativePath));
    }

    public static URL toURL(File f) {
        try {
            return f.getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(url.getPath());
        }
    }

    /**
     * The current DOM of an XML file: the loaded IDE node's document (which may hold unsaved edits),
     * else the file parsed afresh; null when neither exists.
     */
    public static Document readXml(URL url) throws Exception {
        Node node = NodeFactory.find(url);
        if (node instanceof XMLSourceNode) {
            Document doc = ((XMLSourceNode)node).getDocument();
            if (doc != null && doc.getDocumentElement() != null) {
                return doc;
            }
        }
        File f = toFile(url);
        if (!f.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(f);
        try {
            return XMLParserUtil.parse(in);
        } finally {
            in.close();
        }
    }

    /**
     * Edits an XML file inside a transaction of its IDE node's XML model and saves the node when the
     * edit changed something. A missing file is first created from skeleton (folders included).
     */
    public static boolean editXml(URL url, String skeleton, String txName, XmlEdit edit) throws Exception {
        File f = toFile(url);
        if (!f.exists() && skeleton != null) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), skeleton.getBytes(StandardCharsets.UTF_8));
        }
        Node node = NodeFactory.findOrCreate(url);
        XmlModel model = XMLSourceNode.getXmlContext(new Context(node)).getModel();
        model.startTransaction(txName);
        boolean changed;
        try {
            Document doc = model.getDocument();
            if (doc.getDocumentElement() == null && skeleton != null) {
                Element root = XMLParserUtil.parse(new ByteArrayInputStream(skeleton.getBytes(StandardCharsets.UTF_8)))
                    .getDocumentElement();
                doc.appendChild(doc.importNode(root, true));
            }
            changed = edit.edit(doc);
        } catch (Exception e) {
            model.rollbackTransaction();
            throw e;
        }
        if (changed) {
            model.commitTransaction();
            node.save();
        } else {
            model.rollbackTransaction();
        }
        return changed;
    }

    /** Writes a document to a file (folders created), as UTF-8. */
    public static void writeXml(Document doc, File f) throws Exception {
        f.getAbsoluteFile().getParentFile().mkdirs();
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(f));
    }

    /** Appends a child on its own indented line, before the parent's closing white space. */
    public static void appendIndented(Element parent, org.w3c.dom.Node child) {
        Document doc = parent.getOwnerDocument();
        org.w3c.dom.Node last = parent.getLastChild();
        boolean ws = last != null && last.getNodeType() == org.w3c.dom.Node.TEXT_NODE
                     && last.getNodeValue().trim().isEmpty();
        String indent = "\n" + indentOf(parent) + "  ";
        parent.insertBefore(doc.createTextNode(indent), ws ? last : null);
        parent.insertBefore(child, ws ? last : null);
        if (!ws) {
            parent.appendChild(doc.createTextNode("\n" + indentOf(parent)));
        }
    }

    private static String indentOf(Element el) {
        org.w3c.dom.Node prev = el.getPreviousSibling();
        if (prev != null && prev.getNodeType() == org.w3c.dom.Node.TEXT_NODE) {
            String s = prev.getNodeValue();
            int nl = s.lastIndexOf('\n');
            if (nl >= 0 && s.substring(nl + 1).trim().isEmpty()) {
                return s.substring(nl + 1);
            }
        }
        return "";
    }
}
