// Stand-in for the external application 10.1.3 migrator (oracle.adfdt.extapp.migration): replaces 10.1.3 external application ids by names.
package oracle.adfdt.extapp.migration;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.RefAddr;
import javax.naming.Reference;

import oracle.adfdt.extapp.ExtAppDTContext;
import oracle.ide.model.Workspace;
import oracle.ide.util.VersionNumber;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;

/**
 * A 10.1.3 external application carries its old id in the RefAddr LEGACY_ID. Migration drops that
 * address, so the application is known by its name only, and records old id -> name per workspace.
 */
public class ExtApp1013WorkspaceMigrator extends ServiceMigrator {
    public static final String LEGACY_ID = "id1013";
    private static final Map<String, Map<String, String>> sMigrated = new HashMap<String, Map<String, String>>();

    public ExtApp1013WorkspaceMigrator() {
    }

    public String getServiceId() {
        return "oracle.extapp";
    }

    public VersionNumber getMinMigrationVersion(MigrationContext ctx) {
        return MigrationVersion.PRODUCTION_1013_SERIES;
    }

    public boolean isServiceUsed(MigrationContext ctx) {
        return !legacyApps(ctx.getConnectionContext()).isEmpty();
    }

    public void migrateService(MigrationContext ctx) {
        Context store = ctx.getConnectionContext();
        Map<String, String> ids = new LinkedHashMap<String, String>();
        try {
            for (Map.Entry<String, Reference> e : legacyApps(store).entrySet()) {
                Reference old = e.getValue();
                Reference ref = new Reference(old.getClassName(), old.getFactoryClassName(), null);
                for (Enumeration<RefAddr> a = old.getAll(); a.hasMoreElements(); ) {
                    RefAddr addr = a.nextElement();
                    if (LEGACY_ID.equals(addr.getType()))
                        ids.put(String.valueOf(addr.getContent()), e.getKey());
                    else
                        ref.add(addr);
                }
                store.rebind(e.getKey(), ref);
            }
        } catch (Exception ex) {
            throw new IllegalStateException("External application migration failed: " + ex.getMessage(), ex);
        }
        synchronized (sMigrated) {
            sMigrated.put(ctx.getWorkspace().getURL().toExternalForm(), ids);
        }
    }

    /** Old id -> external application name, as migrated in this workspace (empty when none). */
    public static Map<String, String> getMigratedExtAppIds(Workspace ws) {
        synchronized (sMigrated) {
            Map<String, String> ids = sMigrated.get(ws.getURL().toExternalForm());
            return ids == null ? new HashMap<String, String>() : new HashMap<String, String>(ids);
        }
    }

    private static Map<String, Reference> legacyApps(Context store) {
        Map<String, Reference> apps = new LinkedHashMap<String, Reference>();
        try {
            for (NamingEnumeration<NameClassPair> e = store.list(""); e.hasMore(); ) {
                NameClassPair p = e.next();
                if (ExtAppDTContext.EXT_APP_CLASS.equals(p.getClassName())) {
                    Object o = store.lookup(p.getName());
                    if (o instanceof Reference && ((Reference)o).get(LEGACY_ID) != null)
                        apps.put(p.getName(), (Reference)o);
                }
            }
        } catch (javax.naming.NamingException e) {
            throw new IllegalStateException("Cannot read the connection store: " + e.getMessage(), e);
        }
        return apps;
    }
}
