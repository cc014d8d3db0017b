// Stand-in for the XML editor's namespace task registry (oracle.bali.xml.addin.config): runs the tasks of a namespace when its first tag enters a page.
package oracle.bali.xml.addin.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NamespaceTaskManager {
    private static final Map<String, List<ConfigurationTask>> sTasks = new HashMap<String, List<ConfigurationTask>>();

    private NamespaceTaskManager() {
    }

    public static synchronized void registerConfigurationTaskForNamespace(String namespace, ConfigurationTask task) {
        List<ConfigurationTask> list = sTasks.get(namespace);
        if (list == null) {
            sTasks.put(namespace, list = new ArrayList<ConfigurationTask>());
        }
        list.add(task);
    }

    /** Runs the tasks registered for the namespace (failures are reported on stderr). */
    public static void runTasks(String namespace, ConfigurationContext context) {
        List<ConfigurationTask> tasks;
        synchronized (NamespaceTaskManager.class) {
            tasks = sTasks.containsKey(namespace) ? new ArrayList<ConfigurationTask>(sTasks.get(namespace))
                                                  : new ArrayList<ConfigurationTask>();
        }
        for (ConfigurationTask t : tasks) {
            try {
                t.configureProjectImpl(context);
            } catch (Exception e) {
                System.err.println("Configuration task '" + t.getTaskDescription() + "' failed: " + e);
            }
        }
    }

    /** The tasks registered for the namespace. */
    public static synchronized List<ConfigurationTask> getTasks(String namespace) {
        return sTasks.containsKey(namespace) ? new ArrayList<ConfigurationTask>(sTasks.get(namespace))
                                             : new ArrayList<ConfigurationTask>();
    }
}
