// Stand-in for WebCenter's adf-config manager (oracle.webcenter.internal.dt.config): finds and reads <ws>/.adf/META-INF/adf-config.xml.
package oracle.webcenter.internal.dt.config;

import java.io.File;
import java.net.URL;

import oracle.mds.core.MDSInstance;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.ear.writer.AdfConfigWriterUtil;
import oracle.webcenter.dt.config.ear.writer.MdsAdfConfigWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AdfConfigManager {
    public static final String ADF_CONFIG_PATH = ".adf/META-INF/adf-config.xml";
    public static final String ADF_CONFIG_NS = "http://xmlns.oracle.com/adf/config";
    public static final String EMPTY_ADF_CONFIG =
        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<adf-config xmlns=\"" + ADF_CONFIG_NS + "\">\n</adf-config>\n";
    private final URL mUrl;

    public AdfConfigManager(ConfigurationContext ctx) {
        mUrl = ConfigUtils.newURL(ctx.getWorkspace(), ADF_CONFIG_PATH);
    }

    public boolean adfConfigExists() {
        return getAdfConfigFile().isFile();
    }

    public URL getAdfConfigUrl() {
        return mUrl;
    }

    public File getAdfConfigFile() {
        return ConfigUtils.toFile(mUrl);
    }

    /** The current adf-config document, or null when there is none. */
    public Document getAdfConfigDocument() throws Exception {
        return ConfigUtils.readXml(mUrl);
    }

    /** The first element {namespace}localName anywhere in the document, or null. */
    public Element getElement(Document doc, String namespace, String localName) {
        NodeList list = doc.getElementsByTagNameNS(namespace, localName);
        return list.getLength() == 0 ? null : (Element)list.item(0);
    }

    /** The MDS instance that adf-config's adf-mds-config describes (no namespaces when absent). */
    public MDSInstance getMDSInstance() throws Exception {
        Document doc = getAdfConfigDocument();
        Element amc = doc == null ? null
                      : AdfConfigWriterUtil.findChildElement(doc.getDocumentElement(), "adf-mds-config",
                                                             MdsAdfConfigWriter.ADF_MDS_NS);
        return MDSInstance.fromAdfConfig(amc, getAdfConfigFile().getParentFile());
    }
}
