// Stand-in for the MDS design-time entry point (oracle.mds.dt): gives the MAR packaging registry.
package oracle.mds.dt;

import oracle.mds.dt.packaging.MarPackagingRegistry;

public class MDSDesignTime {
    private static final MDSDesignTime INSTANCE = new MDSDesignTime();
    private final MarPackagingRegistry mRegistry = new MarPackagingRegistry();

    public static MDSDesignTime getInstance() {
        return INSTANCE;
    }

    public MarPackagingRegistry getMarPackagingRegistry() {
        return mRegistry;
    }
}
