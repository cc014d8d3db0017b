// Stand-in for the WebCenter configurator registry (oracle.webcenter.dt.config): runs the configurator registered for a service id.
package oracle.webcenter.dt.config;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WebCenterConfigurator {
    private static final WebCenterConfigurator INSTANCE = new WebCenterConfigurator();
    private final Map<String, ServiceConfigurator> mConfigurators = new LinkedHashMap<String, ServiceConfigurator>();

    public static WebCenterConfigurator getInstance() {
        return INSTANCE;
    }

    public synchronized void registerConfigurator(ServiceConfigurator configurator) {
        mConfigurators.put(configurator.getServiceId(), configurator);
    }

    public synchronized ServiceConfigurator getConfigurator(String serviceId) {
        return mConfigurators.get(serviceId);
    }

    /**
     * Runs the configurator of ctx's service id, after the registered configurators of its
     * dependencies (unregistered dependencies are skipped).
     */
    public void configure(ConfigurationContext ctx) throws Exception {
        if (getConfigurator(ctx.getServiceId()) == null) {
            throw new IllegalStateException("No configurator registered for service " + ctx.getServiceId());
        }
        run(ctx.getServiceId(), ctx, new HashSet<String>());
    }

    private void run(String id, ConfigurationContext ctx, Set<String> done) throws Exception {
        ServiceConfigurator c = getConfigurator(id);
        if (c == null || !done.add(id)) {
            return;
        }
        for (String dep : c.getDependencies()) {
            run(dep, new ConfigurationContext(ctx.getWorkspace(), ctx.getProject(), dep), done);
        }
        c.configureService(ctx);
    }
}
