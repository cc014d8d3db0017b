// Stand-in for the IDE's migration framework (oracle.webcenter.dt.migration): runs the registered migrators on a workspace saved by an older version.
package oracle.webcenter.dt.migration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

import oracle.adf.share.jndi.AdfJndiContext;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.util.VersionNumber;
import oracle.webcenter.dt.migration.util.MigrationUtil;

public final class MigrationDriver {
    /** Manifest role of migrator hooks; a class name with "Project" in it migrates each project. */
    public static final String MIGRATOR_ROLE = "migrator";

    private MigrationDriver() {
    }

    /** Migrates with the migrators registered in the extension manifests. */
    public static List<String> migrate(Workspace ws) {
        List<ServiceMigrator> migrators = new ArrayList<ServiceMigrator>();
        for (ExtensionRegistry.Hook h : ExtensionRegistry.getExtensionRegistry().getHooks(MIGRATOR_ROLE)) {
            Object o = h.getInstance();
            if (o instanceof ServiceMigrator) {
                migrators.add((ServiceMigrator)o);
            }
        }
        return run(ws, migrators);
    }

    /**
     * When the workspace's recorded version is older than MigrationVersion.CURRENT: runs each migrator
     * (dependencies first, then by ascending gate) whose gate is above that version and whose
     * isServiceUsed is true, once for the workspace or once per project; then saves the connection
     * store, waits for queued Swing work, records the current version, saves the workspace and
     * projects and logs the files that changed. Returns "name" or "name@project" for each migration done.
     */
    private static List<String> run(Workspace ws, List<ServiceMigrator> migrators) {
        List<String> done = new ArrayList<String>();
        String old = ws.getVersion();
        if (old == null || new VersionNumber(old).compareTo(MigrationVersion.CURRENT) >= 0) {
            return done;
        }
        VersionNumber from = new VersionNumber(old);
        List<Project> projects = new ArrayList<Project>();
        for (Iterator<Element> it = ws.getChildren(); it.hasNext(); ) {
            Element e = it.next();
            if (e instanceof Project) {
                projects.add((Project)e);
            }
        }
        List<ServiceMigrator> order = new ArrayList<ServiceMigrator>(migrators);
        order.sort((a, b) -> gate(a, ws).compareTo(gate(b, ws)));
        MigrationUtil.clearLog();
        Map<String, Integer> before = snapshot(new File(ws.getBaseDirectory()), "", new TreeMap<String, Integer>());
        MigrationUtil.setMigrationInProgress(true);
        try {
            List<String> ran = new ArrayList<String>();
            for (ServiceMigrator m : order) {
                runWithDependencies(m, migrators, ws, projects, from, ran, done);
            }
            try {
                AdfJndiContext store = MigrationContext.connectionContextOf(ws);
                if (store.list("").hasMore()) {
                    store.save();
                }
            } catch (Exception e) {
                MigrationUtil.log("Cannot save the connections: " + e);
            }
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeAndWait(() -> { });
            }
            ws.setVersion(MigrationVersion.CURRENT.toString());
            ws.save();
            for (Project p : projects) {
                if (p.isDirty()) {
                    p.save();
                }
            }
            Map<String, Integer> after = snapshot(new File(ws.getBaseDirectory()), "", new TreeMap<String, Integer>());
            Set<String> files = new TreeSet<String>(before.keySet());
            files.addAll(after.keySet());
            for (String f : files) {
                if (!Objects.equals(before.get(f), after.get(f))) {
                    MigrationUtil.log((!after.containsKey(f) ? "removed " : before.containsKey(f) ? "changed " : "added ")
                                      + f);
                }
            }
        } catch (Exception e) {
            MigrationUtil.log("Migration of " + ws.getURL() + " failed: " + e);
        } finally {
            MigrationUtil.setMigrationInProgress(false);
        }
        return done;
    }

    /** Relative path -> content hash of every file under dir. */
    private static Map<String, Integer> snapshot(File dir, String prefix, Map<String, Integer> files) {
        File[] children = dir.listFiles();
        for (File f : children == null ? new File[0] : children) {
            try {
                if (f.isDirectory()) {
                    snapshot(f, prefix + f.getName() + "/", files);
                } else {
                    files.put(prefix + f.getName(), Arrays.hashCode(Files.readAllBytes(f.toPath())));
                }
            } catch (IOException e) {
                files.put(prefix + f.getName(), null);
            }
        }
        return files;
    }

    private static VersionNumber gate(ServiceMigrator m, Workspace ws) {
        return m.getMinMigrationVersion(new MigrationContext(ws, null, m.getServiceId()));
    }

    private static void runWithDependencies(ServiceMigrator m, List<ServiceMigrator> migrators, Workspace ws,
                                            List<Project> projects, VersionNumber from, List<String> ran,
                                            List<String> done) {
        if (ran.contains(m.getMigratorName())) {
            return;
        }
        ran.add(m.getMigratorName());
        for (String dep : m.getDependencies()) {
            ServiceMigrator d = find(migrators, dep);
            if (d != null) {
                runWithDependencies(d, migrators, ws, projects, from, ran, done);
            }
        }
        boolean projectLevel = m.getClass().getSimpleName().contains("Project");
        for (Project p : projectLevel ? projects : Collections.<Project>singletonList(null)) {
            MigrationContext ctx = new MigrationContext(ws, p, m.getServiceId());
            try {
                if (from.compareTo(m.getMinMigrationVersion(ctx)) < 0 && m.isServiceUsed(ctx)) {
                    m.migrateService(ctx);
                    done.add(m.getMigratorName() + (p != null ? "@" + p.getShortLabel() : ""));
                    MigrationUtil.log("migrated by " + done.get(done.size() - 1));
                }
            } catch (RuntimeException e) {
                MigrationUtil.log(m.getMigratorName() + " failed on " + ctx + ": " + e);
            }
        }
    }

    /** A registered migrator of that name, else one created from that class name; null if none. */
    private static ServiceMigrator find(List<ServiceMigrator> migrators, String name) {
        for (ServiceMigrator m : migrators) {
            if (m.getMigratorName().equals(name)) {
                return m;
            }
        }
        try {
            Object o = Class.forName(name, true, MigrationDriver.class.getClassLoader()).newInstance();
            return o instanceof ServiceMigrator ? (ServiceMigrator)o : null;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
