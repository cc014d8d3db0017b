// Stand-in for a WebCenter service migrator (oracle.webcenter.dt.migration): one upgrade step that MigrationDriver runs on older workspaces.
package oracle.webcenter.dt.migration;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.util.VersionNumber;

public abstract class ServiceMigrator {
    public ServiceMigrator() {
    }

    public abstract String getServiceId();

    /** The name other migrators use in getDependencies (by default the class name). */
    public String getMigratorName() {
        return getClass().getName();
    }

    /** Workspaces recorded with a version older than this one are migrated. */
    public abstract VersionNumber getMinMigrationVersion(MigrationContext ctx);

    public abstract boolean isServiceUsed(MigrationContext ctx);

    public abstract void migrateService(MigrationContext ctx);

    /** Names (getMigratorName) of migrators that must run first. */
    public List<String> getDependencies() {
        return new ArrayList<String>();
    }
}
