// Stand-in for an MDS metadata store (oracle.mds.persistence): the store class named in adf-config and its properties.
package oracle.mds.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetadataStore {
    private final String mClassName;
    private final Map<String, String> mProperties;

    public MetadataStore(String className, Map<String, String> properties) {
        mClassName = className;
        mProperties = new LinkedHashMap<String, String>(properties);
    }

    public String getClassName() {
        return mClassName;
    }

    @Override
    public String toString() {
        return mClassName + mProperties;
    }
}
