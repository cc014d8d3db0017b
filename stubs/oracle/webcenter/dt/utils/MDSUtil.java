// Stand-in for WebCenter's MDS design-time helpers (oracle.webcenter.dt.utils): MDS store folders from adf-config, MAR entries, the deployment's DT source store.
package oracle.webcenter.dt.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.ide.model.Workspace;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.dt.packaging.MarEntry;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.ear.writer.AdfConfigWriterUtil;
import oracle.webcenter.dt.config.ear.writer.MdsAdfConfigWriter;
import oracle.webcenter.internal.dt.config.AdfConfigManager;
import oracle.webcenter.internal.dt.config.ConfigUtils;
import oracle.xml.parser.v2.XMLParserUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MDSUtil {
    private static final String MDS_NS = MdsAdfConfigWriter.MDS_NS;

    private MDSUtil() {
    }

    /** The folders (';'-joined, absolute) of the file stores that adf-config binds to these namespaces, or null. */
    public static String getMDSPathForNS(Workspace ws, String[] namespaces) {
        Set<String> dirs = new LinkedHashSet<String>();
        try {
            MDSInstance mds = new AdfConfigManager(new ConfigurationContext(ws, null, null)).getMDSInstance();
            for (NamespaceConfig nc : mds.getMDSConfig().getPConfig().getNamespaceConfig()) {
                String p = trim(nc.getNamespace().getPath());
                for (String ns : namespaces) {
                    ns = trim(ns);
                    if ((ns.equals(p) || ns.startsWith(p + "/")) && nc.getMetadataStore() instanceof FileMetadataStore) {
                        for (File f : ((FileMetadataStore)nc.getMetadataStore()).getMetadataPath()) {
                            dirs.add(f.getPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return dirs.isEmpty() ? null : String.join(";", dirs);
    }

    /** Every file under <dir><namespace>/ of each ';'-separated folder, as a MAR entry named by its document path; never null. */
    public static List<MarEntry> getMDSMarEntries(String mdsPath, String[] namespaces, DeployShell shell) throws Exception {
        Map<String, MarEntry> entries = new LinkedHashMap<String, MarEntry>();
        for (String dir : mdsPath == null ? new String[0] : mdsPath.split(";")) {
            for (String ns : namespaces) {
                collect(new File(dir.trim(), trim(ns)), trim(ns), entries);
            }
        }
        return new ArrayList<MarEntry>(entries.values());
    }

    private static void collect(File f, String docName, Map<String, MarEntry> entries) throws Exception {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                collect(c, docName + "/" + c.getName(), entries);
            }
        } else if (f.isFile() && !entries.containsKey(docName)) {
            entries.put(docName, MarEntry.createMarEntry(docName, f.toURI().toURL()));
        }
    }

    /**
     * Binds the namespaces, in the deployment's staged adf-config (DeployShell.getAdfConfigFile()), to a
     * file store usage storeName over their design-time source folders (from the workspace's adf-config).
     */
    public static void addDTSourceFileStore(DeployEvent event, String storeName, String[] namespaces) throws Exception {
        DeployShell shell = event.getShell();
        Workspace ws = shell.getContext().getWorkspace();
        AdfConfigManager mgr = new AdfConfigManager(new ConfigurationContext(ws, null, null));
        File target = shell.getAdfConfigFile();
        Document doc = target.isFile() ? ConfigUtils.readXml(ConfigUtils.toURL(target))
                       : XMLParserUtil.parse(new ByteArrayInputStream(AdfConfigManager.EMPTY_ADF_CONFIG.getBytes("UTF-8")));
        String source = getMDSPathForNS(ws, namespaces);
        if (source == null) {
            source = new File(mgr.getAdfConfigFile().getParentFile(), MdsAdfConfigWriter.DEFAULT_METADATA_PATH).getCanonicalPath();
        }
        Element root = doc.getDocumentElement();
        Element amc = AdfConfigWriterUtil.findChildElement(root, "adf-mds-config", MdsAdfConfigWriter.ADF_MDS_NS);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("namespace", namespaces);
        Element merged = new MdsAdfConfigWriter().mergeADFConfiguration(null, MdsAdfConfigWriter.ADF_MDS_NS, null,
                                                                         "adf-mds-config", amc, params);
        if (amc == null) {
            ConfigUtils.appendIndented(root, doc.importNode(merged, true));
            amc = AdfConfigWriterUtil.findChildElement(root, "adf-mds-config", MdsAdfConfigWriter.ADF_MDS_NS);
        }
        Element pc = AdfConfigWriterUtil.findChildElement(
            AdfConfigWriterUtil.findChildElement(amc, "mds-config", MDS_NS), "persistence-config", MDS_NS);
        Element usages = AdfConfigWriterUtil.findChildElement(pc, "metadata-store-usages", MDS_NS);
        Element usage = null;
        for (Node n = usages.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && storeName.equals(((Element)n).getAttribute("id"))) {
                usage = (Element)n;
            }
        }
        if (usage == null) {
            usage = add(usages, "metadata-store-usage");
            usage.setAttribute("id", storeName);
            Element store = add(usage, "metadata-store");
            store.setAttribute("class-name", FileMetadataStore.class.getName());
            Element prop = add(store, "property");
            prop.setAttribute("name", MDSInstance.METADATA_PATH);
            prop.setAttribute("value", source);
        }
        Element nss = AdfConfigWriterUtil.findChildElement(pc, "metadata-namespaces", MDS_NS);
        for (Node n = nss.getFirstChild(); n != null; n = n.getNextSibling()) {
            for (String ns : namespaces) {
                if (n instanceof Element && ns.equals(((Element)n).getAttribute("path"))) {
                    ((Element)n).setAttribute("metadata-store-usage", storeName);
                }
            }
        }
        ConfigUtils.writeXml(doc, target);
    }

    private static Element add(Element parent, String localName) {
        return MdsAdfConfigWriter.createMdsChild(parent, localName);
    }

    private static String trim(String ns) {
        return ns.length() > 1 && ns.endsWith("/") ? ns.substring(0, ns.length() - 1) : ns;
    }
}
