// Stand-in for the MDS persistence configuration (oracle.mds.config): the namespaces and their metadata stores.
package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

public class PConfig {
    private final List<NamespaceConfig> mNamespaces;

    public PConfig(List<NamespaceConfig> namespaces) {
        mNamespaces = new ArrayList<NamespaceConfig>(namespaces);
    }

    public List<NamespaceConfig> getNamespaceConfig() {
        return mNamespaces;
    }
}
