// Stand-in for an MDS namespace binding (oracle.mds.config): a namespace path mapped to a metadata store.
package oracle.mds.config;

import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;

public class NamespaceConfig {
    private final Namespace mNamespace;
    private final MetadataStore mStore;

    public NamespaceConfig(String path, MetadataStore store) {
        mNamespace = new Namespace(path);
        mStore = store;
    }

    public Namespace getNamespace() {
        return mNamespace;
    }

    public MetadataStore getMetadataStore() {
        return mStore;
    }

    @Override
    public String toString() {
        return mNamespace.getPath() + "=" + mStore;
    }
}
