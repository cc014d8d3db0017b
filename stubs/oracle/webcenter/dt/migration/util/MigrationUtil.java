// Stand-in for WebCenter's migration helpers (oracle.webcenter.dt.migration.util): the in-progress flag, the migration log, configurator runs.
package oracle.webcenter.dt.migration.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.internal.dt.config.ConfigUtils;

public class MigrationUtil {
    private static volatile boolean sInProgress;
    private static final List<String> sLog = new ArrayList<String>();

    private MigrationUtil() {
    }

    public static boolean isMigrationInProgress() {
        return sInProgress;
    }

    public static void setMigrationInProgress(boolean inProgress) {
        sInProgress = inProgress;
    }

    /** Adds a line to the migration log (also printed on stdout). */
    public static void log(String message) {
        synchronized (sLog) {
            sLog.add(message);
        }
        System.out.println("[Migration] " + message);
    }

    public static List<String> getLog() {
        synchronized (sLog) {
            return new ArrayList<String>(sLog);
        }
    }

    public static void clearLog() {
        synchronized (sLog) {
            sLog.clear();
        }
    }

    /** The project's Java source nodes: every *.java under <project>/src. */
    public static List<Node> getJavaClassNodes(Project project) {
        List<Node> nodes = new ArrayList<Node>();
        collectJava(new File(project.getBaseDirectory(), "src"), nodes);
        return nodes;
    }

    private static void collectJava(File f, List<Node> nodes) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                collectJava(c, nodes);
            }
        } else if (f.getName().endsWith(".java")) {
            nodes.add(NodeFactory.findOrCreate(JavaSourceNode.class, ConfigUtils.toURL(f)));
        }
    }

    /** Runs the configurator registered for the context's service on its workspace and project; failures are logged. */
    public static void executeServiceConfigurator(MigrationContext ctx) {
        try {
            WebCenterConfigurator.getInstance().configure(new ConfigurationContext(ctx));
        } catch (Exception e) {
            log("Configuration of " + ctx.getServiceId() + " failed: " + e);
        }
    }
}
