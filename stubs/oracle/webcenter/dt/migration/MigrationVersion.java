// Stand-in for WebCenter's migration version gates (oracle.webcenter.dt.migration): IDE versions in ascending order.
package oracle.webcenter.dt.migration;

import oracle.ide.util.VersionNumber;

public class MigrationVersion {
    /** Above every 10.1.3.x release. */
    public static final VersionNumber PRODUCTION_1013_SERIES = new VersionNumber("10.1.3.99999");
    public static final VersionNumber PRODUCTION_11111 = new VersionNumber("11.1.1.1.1");
    public static final VersionNumber PRODUCTION_R1_PS1 = new VersionNumber("11.1.1.2.0");
    public static final VersionNumber R1_PS3_INTERMEDIATE_MIG_VER_1 = new VersionNumber("11.1.1.3.1");
    public static final VersionNumber R1_PS3_INTERMEDIATE_MIG_VER_5 = new VersionNumber("11.1.1.3.5");
    public static final VersionNumber R1_12C_INTERMEDIATE_MIG_VER_1 = new VersionNumber("12.1.2.0.1");
    /** The version this host records in migrated workspaces. */
    public static final VersionNumber CURRENT = new VersionNumber("12.2.1.4.0");

    private MigrationVersion() {
    }
}
