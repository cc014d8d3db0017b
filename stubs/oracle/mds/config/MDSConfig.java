// Stand-in for the MDS configuration (oracle.mds.config): holds the persistence configuration.
package oracle.mds.config;

public class MDSConfig {
    private final PConfig mPConfig;

    public MDSConfig(PConfig pConfig) {
        mPConfig = pConfig;
    }

    public PConfig getPConfig() {
        return mPConfig;
    }

    @Override
    public String toString() {
        return "MDSConfig" + mPConfig.getNamespaceConfig();
    }
}
