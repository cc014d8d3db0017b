// Stand-in for the WebCenter adf-config writer registry (oracle.webcenter.dt.config.ear): writers by element namespace.
package oracle.webcenter.dt.config.ear;

import java.util.HashMap;
import java.util.Map;

public class AdfConfigWriterRegistry {
    private static final AdfConfigWriterRegistry INSTANCE = new AdfConfigWriterRegistry();
    private final Map<String, AdfConfigWriter> mWriters = new HashMap<String, AdfConfigWriter>();

    public static AdfConfigWriterRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerConfigWriter(String namespace, AdfConfigWriter writer) {
        mWriters.put(namespace, writer);
    }

    public synchronized AdfConfigWriter getConfigWriter(String namespace) {
        return mWriters.get(namespace);
    }
}
