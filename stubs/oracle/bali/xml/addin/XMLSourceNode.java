// Stand-in for the IDE's XML file node (oracle.bali.xml.addin): a node whose file is parsed into a DOM on first use and written back on save.
package oracle.bali.xml.addin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLParserUtil;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

public class XMLSourceNode extends Node {
    private Document mDocument;
    private JDevXmlContext mXmlContext;

    public XMLSourceNode() {
    }

    /** A node of its own for the URL (NodeFactory keeps the shared ones). */
    public XMLSourceNode(URL url) {
        setURL(url);
    }

    /** The parsed document (empty when the file does not exist yet); null if it cannot be read. */
    public Document getDocument() {
        ensureOpen();
        return mDocument;
    }

    /** The XML context of the context's node (created on first use, when the setup hooks run), or null. */
    public static JDevXmlContext getXmlContext(Context context) {
        if (!(context.getNode() instanceof XMLSourceNode)) {
            return null;
        }
        XMLSourceNode node = (XMLSourceNode) context.getNode();
        synchronized (node) {
            if (node.mXmlContext == null) {
                node.mXmlContext = new JDevXmlContext(node, context);
            }
            return node.mXmlContext;
        }
    }

    @Override
    protected void openImpl() throws IOException {
        if (!URLFileSystem.exists(getURL())) {
            mDocument = XMLParserUtil.newDocument();
            return;
        }
        try (InputStream in = URLFileSystem.openInputStream(getURL())) {
            mDocument = XMLParserUtil.parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot parse " + getURL() + ": " + e, e);
        }
    }

    /** Writes the DOM as it is (white space kept), UTF-8; a document without root is not written. */
    @Override
    protected void saveImpl() throws IOException {
        Document doc = getDocument();
        if (doc == null || doc.getDocumentElement() == null) {
            return;
        }
        DOMImplementationLS ls = (DOMImplementationLS) doc.getImplementation();
        LSSerializer serializer = ls.createLSSerializer();
        serializer.getDomConfig().setParameter("xml-declaration", false);
        try (OutputStream out = URLFileSystem.openOutputStream(getURL())) {
            Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            LSOutput output = ls.createLSOutput();
            output.setCharacterStream(w);
            serializer.write(doc, output);
            w.write("\n");
            w.flush();
        }
    }
}
