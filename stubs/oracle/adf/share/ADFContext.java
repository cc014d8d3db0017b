// Stand-in for ADF's application context (oracle.adf.share): an application's name, adf-config.xml and connection store.
package oracle.adf.share;

import java.io.File;
import java.net.MalformedURLException;

import javax.naming.NamingException;

import oracle.adf.share.common.XmlFile;
import oracle.adf.share.config.ADFConfig;
import oracle.adf.share.jndi.AdfJndiContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * configDir holds adf-config.xml (for a workspace: <ws>/.adf/META-INF); the connection store is
 * the connections.xml named at construction.
 */
public class ADFContext {
    public static final String PROPERTIES_NS = "http://xmlns.oracle.com/adf/config/properties";

    private final String mAppName;
    private final File mConfigDir;
    private final File mConnectionsFile;
    private final XmlFile mAdfConfig;
    private ADFConfig mConfig;
    private int mConfigGeneration = -1;
    private AdfJndiContext mConnections;

    public ADFContext(String appName, File configDir, File connectionsFile) {
        mAppName = appName;
        mConfigDir = configDir;
        mConnectionsFile = connectionsFile;
        mAdfConfig = new XmlFile(new File(configDir, "adf-config.xml"));
    }

    public String getApplicationName() {
        return mAppName;
    }

    /** The configuration as adf-config.xml is now on disk. */
    public synchronized ADFConfig getADFConfig() {
        Document doc = mAdfConfig.getDocument();
        int gen = mAdfConfig.getGeneration();
        if (mConfig == null || gen != mConfigGeneration) {
            mConfig = new ADFConfig(doc, mConfigDir);
            mConfigGeneration = gen;
        }
        return mConfig;
    }

    /**
     * The adfAppUID property of adf-config.xml when present; otherwise an id derived from the
     * application name and folder, the same for every call on the same application.
     */
    public String getADFApplicationUID() {
        Document doc = mAdfConfig.getDocument();
        if (doc != null) {
            NodeList nl = doc.getElementsByTagNameNS(PROPERTIES_NS, "adf-property");
            for (int i = 0; i < nl.getLength(); i++) {
                Element p = (Element)nl.item(i);
                if ("adfAppUID".equals(p.getAttribute("name")))
                    return p.getAttribute("value");
            }
        }
        String base = mConfigDir.getAbsoluteFile().toURI().normalize().toString();
        return mAppName.replaceAll("[^A-Za-z0-9]", "") + "-" + Integer.toHexString(base.hashCode());
    }

    /** The application's connection store. */
    public synchronized AdfJndiContext getConnectionsContext() throws NamingException {
        if (mConnections == null) {
            try {
                mConnections = new AdfJndiContext(mConnectionsFile.getAbsoluteFile().toURI().toURL());
            } catch (MalformedURLException e) {
                throw new NamingException(e.getMessage());
            }
        }
        return mConnections;
    }
}
