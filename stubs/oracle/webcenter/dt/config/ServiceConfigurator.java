// Stand-in for a WebCenter service configurator (oracle.webcenter.dt.config): configures one service, run by WebCenterConfigurator.
package oracle.webcenter.dt.config;

import java.util.ArrayList;
import java.util.List;

public abstract class ServiceConfigurator {
    private final List<String> mDependencies = new ArrayList<String>();

    public ServiceConfigurator() {
    }

    public abstract String getServiceId();

    protected abstract void configureService(ConfigurationContext ctx) throws Exception;

    public boolean isServiceUsed(ConfigurationContext ctx) {
        return false;
    }

    protected void addDependency(String serviceId) {
        if (!mDependencies.contains(serviceId)) {
            mDependencies.add(serviceId);
        }
    }

    public List<String> getDependencies() {
        return new ArrayList<String>(mDependencies);
    }
}
