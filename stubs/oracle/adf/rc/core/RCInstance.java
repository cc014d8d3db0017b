// Stand-in for the resource catalog's instance (oracle.adf.rc.core): a catalog over one connection store (an application's or the IDE's).
package oracle.adf.rc.core;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

import oracle.adf.rc.adapter.RCAdapterManager;
import oracle.adf.rc.config.ConfigurationException;
import oracle.adf.share.ADFContext;
import oracle.adf.share.common.XmlFile;
import oracle.adf.share.config.ADFConfig;
import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.ide.model.Workspace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RCInstance {
    public static final String RESOURCE_PALETTE_ID = "ResourcePalette";
    private static final Map<String, RCInstance> sInstances = new HashMap<String, RCInstance>();

    private final String mId;
    private final ADFContext mAdfContext;
    private final RCAdapterManager mAdapterManager = new RCAdapterManager();

    public RCInstance(String instanceId, ADFContext adfContext) {
        mId = instanceId;
        mAdfContext = adfContext;
    }

    /** The application's instance: id = the .jws URL, store = <ws>/.adf/META-INF/connections.xml. */
    public static synchronized RCInstance forWorkspace(Workspace ws) {
        String id = ws.getURL().toExternalForm();
        RCInstance rc = sInstances.get(id);
        if (rc == null) {
            rc = new RCInstance(id, ADFContextUtils.findOrCreateADFContext(ws));
            sInstances.put(id, rc);
        }
        return rc;
    }

    /**
     * The IDE's own instance (Resource Palette): store = connections.xml in the folder named by the
     * system property ide.connections.dir (default ~/.portletdt/connections).
     */
    public static synchronized RCInstance forResourcePalette() {
        File dir = new File(System.getProperty("ide.connections.dir",
                                               System.getProperty("user.home") + File.separator + ".portletdt"
                                               + File.separator + "connections"));
        String key = RESOURCE_PALETTE_ID + "|" + dir.getAbsolutePath();
        RCInstance rc = sInstances.get(key);
        if (rc == null) {
            File configDir = new File(dir, ".adf" + File.separator + "META-INF");
            writeDefaultAdfConfig(new File(configDir, "adf-config.xml"));
            rc = new RCInstance(RESOURCE_PALETTE_ID,
                                new ADFContext(RESOURCE_PALETTE_ID, configDir, new File(dir, "connections.xml")));
            sInstances.put(key, rc);
        }
        return rc;
    }

    public String getInstanceId() {
        return mId;
    }

    public RCAdapterManager getAdapterManager() {
        return mAdapterManager;
    }

    public AdfJndiContext getConnectionContext() throws NamingException {
        return mAdfContext.getConnectionsContext();
    }

    public boolean hasADFContext() {
        return mAdfContext != null;
    }

    public ADFContext getADFContext() throws ConfigurationException {
        if (mAdfContext == null)
            throw new ConfigurationException("No ADF context for catalog instance " + mId);
        return mAdfContext;
    }

    /** The palette's MDS setup when it has none: /oracle/adf/portlet in the file store <palette folder>/mds. */
    private static void writeDefaultAdfConfig(File file) {
        if (file.isFile())
            return;
        String mds = "http://xmlns.oracle.com/mds/config";
        Document doc = XmlFile.newDocument();
        Element root = (Element)doc.appendChild(doc.createElementNS("http://xmlns.oracle.com/adf/config", "adf-config"));
        Element pc = add(add(add(root, ADFConfig.MDS_CONFIG_NS, "adf-mds-config"), mds, "mds-config"), mds,
                         "persistence-config");
        Element ns = add(add(pc, mds, "metadata-namespaces"), mds, "namespace");
        ns.setAttribute("path", "/oracle/adf/portlet");
        ns.setAttribute("metadata-store-usage", "palette-store");
        Element usage = add(add(pc, mds, "metadata-store-usages"), mds, "metadata-store-usage");
        usage.setAttribute("id", "palette-store");
        Element store = add(usage, mds, "metadata-store");
        store.setAttribute("class-name", "oracle.mds.persistence.stores.file.FileMetadataStore");
        Element prop = add(store, mds, "property");
        prop.setAttribute("name", "metadata-path");
        prop.setAttribute("value", "../../mds");
        XmlFile.save(doc, file);
    }

    private static Element add(Element parent, String ns, String name) {
        return (Element)parent.appendChild(parent.getOwnerDocument().createElementNS(ns, name));
    }
}
