// Stand-in helper for the IDE's workspace and project files (oracle.ide.model): XML read/write and the properties hash.
package oracle.ide.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class ModelXml {
    static final String PROPERTIES = "properties";

    private ModelXml() {
    }

    /** The parsed file, or null when it does not exist. */
    static Document read(URL url) throws IOException {
        if (!URLFileSystem.exists(url)) {
            return null;
        }
        try (InputStream in = URLFileSystem.openInputStream(url)) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(in);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot parse " + url + ": " + e, e);
        }
    }

    /** A new document whose root element has this name. */
    static Document create(String rootName) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElement(rootName));
            return doc;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The properties hash read from the root's <hash n="properties"> child (empty if absent). */
    static HashStructure readProperties(Document doc) {
        HashStructure hash = HashStructure.newInstance();
        if (doc != null) {
            NodeList list = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                if (list.item(i) instanceof Element) {
                    Element el = (Element) list.item(i);
                    if ("hash".equals(el.getTagName()) && PROPERTIES.equals(el.getAttribute("n"))) {
                        hash.readFrom(el);
                    }
                }
            }
        }
        return hash;
    }

    /** Appends <hash n="properties"> holding the hash to the root element. */
    static void writeProperties(Document doc, HashStructure hash) {
        Element el = doc.createElement("hash");
        el.setAttribute("n", PROPERTIES);
        hash.writeTo(el);
        doc.getDocumentElement().appendChild(el);
    }

    /** The properties hash as XML text (to tell whether it changed since the last load or save). */
    static String propertiesText(HashStructure hash) {
        try {
            Document doc = create("p");
            writeProperties(doc, hash);
            StringWriter w = new StringWriter();
            transform(doc, new StreamResult(w));
            return w.toString();
        } catch (IOException e) {
            return "";
        }
    }

    static void write(Document doc, URL url) throws IOException {
        try (OutputStream out = URLFileSystem.openOutputStream(url)) {
            transform(doc, new StreamResult(out));
        }
    }

    private static void transform(Document doc, Result result) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.transform(new DOMSource(doc), result);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
