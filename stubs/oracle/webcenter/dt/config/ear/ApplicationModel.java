// Stand-in for the WebCenter application configuration model (oracle.webcenter.dt.config.ear): edits <ws>/.adf/META-INF/adf-config.xml.
package oracle.webcenter.dt.config.ear;

import java.util.Map;

import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.ear.writer.AdfConfigWriterUtil;
import oracle.webcenter.dt.config.exception.ConfigurationException;
import oracle.webcenter.internal.dt.config.AdfConfigManager;
import oracle.webcenter.internal.dt.config.ConfigUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ApplicationModel {
    public ApplicationModel() {
    }

    /**
     * Opens (or creates) adf-config.xml, hands the root's child {namespace}elementName (or null) to the
     * writer registered for the namespace, imports the returned element and puts it in place of the old
     * one (or appends it), then saves the file when something changed.
     */
    public void updateConfiguration(final ConfigurationContext ctx, final String namespace, final String prefix,
                                    final String elementName, final Map params) throws Exception {
        final AdfConfigWriter writer = AdfConfigWriterRegistry.getInstance().getConfigWriter(namespace);
        if (writer == null) {
            throw new ConfigurationException("No adf-config writer registered for " + namespace);
        }
        AdfConfigManager mgr = new AdfConfigManager(ctx);
        ConfigUtils.editXml(mgr.getAdfConfigUrl(), AdfConfigManager.EMPTY_ADF_CONFIG, "update " + elementName, doc -> {
            Element root = doc.getDocumentElement();
            Element current = AdfConfigWriterUtil.findChildElement(root, elementName, namespace);
            Node before = current == null ? null : current.cloneNode(true);
            Element result = writer.mergeADFConfiguration(ctx, namespace, prefix, elementName, current, params);
            if (result == null) {
                return false;
            }
            if (result.getOwnerDocument() != doc) {
                result = (Element)doc.importNode(result, true);
            }
            fixAttributes(result);
            if (current == null) {
                ConfigUtils.appendIndented(root, result);
                return true;
            }
            if (result != current) {
                root.replaceChild(result, current);
                return true;
            }
            return !before.isEqualNode(current);
        });
    }

    /** Turns DOM level 1 attributes (no local name) into namespace-aware ones, so the tree serialises cleanly. */
    private static void fixAttributes(Element el) {
        NamedNodeMap attrs = el.getAttributes();
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr)attrs.item(i);
            if (a.getLocalName() == null) {
                String name = a.getName();
                String value = a.getValue();
                el.removeAttributeNode(a);
                boolean xmlns = name.equals("xmlns") || name.startsWith("xmlns:");
                el.setAttributeNS(xmlns ? "http://www.w3.org/2000/xmlns/" : null, name, value);
            }
        }
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                fixAttributes((Element)n);
            }
        }
    }
}
