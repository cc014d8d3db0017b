// Stand-in for an MDS instance (oracle.mds.core): the MDS configuration built from adf-config's adf-mds-config element.
package oracle.mds.core;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.config.MDSConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds an MDS configuration from adf-config's adf-mds-config DOM element and maps document names
 * to files. fromAdfConfig reads the store usages first, keyed by id, so that namespaces can then
 * bind to them; a namespace naming an unknown usage id gets a null store. Child lookup matches
 * only elements in MDS_CONFIG_NS, and a missing element yields empty results instead of an
 * exception. getDocumentFile picks the longest matching file-store namespace path.
 */
public class MDSInstance {
    public static final String MDS_CONFIG_NS = "http://xmlns.oracle.com/mds/config";
    public static final String METADATA_PATH = "metadata-path";
    private final MDSConfig mConfig;

    public MDSInstance(MDSConfig config) {
        mConfig = config;
    }

    public MDSConfig getMDSConfig() {
        return mConfig;
    }

    /**
     * Builds the instance from adf-config's adf-mds-config element (null gives no namespaces):
     * mds-config/persistence-config/metadata-namespaces/namespace(path, metadata-store-usage) bound to
     * metadata-store-usages/metadata-store-usage(id)/metadata-store(class-name)/property(name, value).
     * A store with a metadata-path property is a FileMetadataStore whose folders (';'-separated) are
     * resolved against adfConfigDir, the folder of adf-config.xml.
     */
    public static MDSInstance fromAdfConfig(Element adfMdsConfig, File adfConfigDir) {
        List<NamespaceConfig> nsConfigs = new ArrayList<NamespaceConfig>();
        Element pc = child(child(adfMdsConfig, "mds-config"), "persistence-config");
        Map<String, MetadataStore> stores = new HashMap<String, MetadataStore>();
        for (Element usage : children(child(pc, "metadata-store-usages"), "metadata-store-usage")) {
            Element store = child(usage, "metadata-store");
            if (store == null) {
                continue;
            }
            Map<String, String> props = new LinkedHashMap<String, String>();
            for (Element p : children(store, "property")) {
                props.put(p.getAttribute("name"), p.getAttribute("value"));
            }
            String path = props.get(METADATA_PATH);
            MetadataStore ms;
            if (path != null) {
                List<File> dirs = new ArrayList<File>();
                for (String s : path.split(";")) {
                    if (s.trim().length() > 0) {
                        dirs.add(resolve(adfConfigDir, s.trim()));
                    }
                }
                ms = new FileMetadataStore(dirs.toArray(new File[dirs.size()]), props);
            } else {
                ms = new MetadataStore(store.getAttribute("class-name"), props);
            }
            stores.put(usage.getAttribute("id"), ms);
        }
        for (Element ns : children(child(pc, "metadata-namespaces"), "namespace")) {
            nsConfigs.add(new NamespaceConfig(ns.getAttribute("path"),
                                              stores.get(ns.getAttribute("metadata-store-usage"))));
        }
        return new MDSInstance(new MDSConfig(new PConfig(nsConfigs)));
    }

    /** The file of a document (e.g. /oracle/adf/portlet/P.pxml) in the file store of the longest matching namespace, or null. */
    public File getDocumentFile(String documentName) {
        NamespaceConfig best = null;
        for (NamespaceConfig nc : mConfig.getPConfig().getNamespaceConfig()) {
            String p = nc.getNamespace().getPath();
            String prefix = p.endsWith("/") ? p : p + "/";
            if ((documentName.startsWith(prefix) || documentName.equals(p))
                && nc.getMetadataStore() instanceof FileMetadataStore
                && (best == null || p.length() > best.getNamespace().getPath().length())) {
                best = nc;
            }
        }
        return best == null ? null : ((FileMetadataStore)best.getMetadataStore()).getDocumentFile(documentName);
    }

    private static File resolve(File base, String path) {
        File f = new File(path);
        if (!f.isAbsolute() && base != null) {
            f = new File(base, path);
        }
        try {
            return f.getCanonicalFile();
        } catch (IOException e) {
            return f.getAbsoluteFile();
        }
    }

    private static Element child(Element parent, String localName) {
        List<Element> l = children(parent, localName);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<Element>();
        if (parent == null) {
            return result;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && MDS_CONFIG_NS.equals(n.getNamespaceURI()) && localName.equals(n.getLocalName())) {
                result.add((Element)n);
            }
        }
        return result;
    }
}
