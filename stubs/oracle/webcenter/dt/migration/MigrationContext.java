// Stand-in for WebCenter's migration context (oracle.webcenter.dt.migration): the workspace (and project) being migrated and its stores.
package oracle.webcenter.dt.migration;

import java.net.URL;

import oracle.adf.share.ADFContext;
import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.mds.core.MDSInstance;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.internal.dt.config.AdfConfigManager;

public class MigrationContext {
    private final Workspace mWorkspace;
    private final Project mProject;
    private final String mServiceId;

    /** A workspace-level context when project is null. */
    public MigrationContext(Workspace workspace, Project project, String serviceId) {
        mWorkspace = workspace;
        mProject = project;
        mServiceId = serviceId;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Project getProject() {
        return mProject;
    }

    public String getServiceId() {
        return mServiceId;
    }

    /** The application's connection store (the workspace's resource catalog connections). */
    public javax.naming.Context getConnectionContext() {
        return connectionContextOf(mWorkspace);
    }

    static AdfJndiContext connectionContextOf(Workspace ws) {
        try {
            RescatContextRegistry reg = RescatContextRegistry.getInstance();
            return reg.getRescatContext(reg.getRegistryKey(ws)).getRcInstance().getConnectionContext();
        } catch (Exception e) {
            throw new IllegalStateException("No connection store for " + ws.getURL(), e);
        }
    }

    public ConfigurationContext getConfigurationContext() {
        return new ConfigurationContext(this);
    }

    public AdfConfigManager getAdfConfigManager() {
        return new AdfConfigManager(getConfigurationContext());
    }

    /** The IDE node of <ws>/.adf/META-INF/adf-config.xml. */
    public XMLSourceNode getAdfConfigNode() {
        URL url = getAdfConfigManager().getAdfConfigUrl();
        try {
            return (XMLSourceNode)NodeFactory.findOrCreate(url);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot open " + url, e);
        }
    }

    /** The MDS instance that adf-config describes, or null when it cannot be read. */
    public MDSInstance getMdsInstance() {
        try {
            return getAdfConfigManager().getMDSInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public ADFContext getAdfContext() {
        try {
            return ADFContextUtils.findOrCreateADFContext(mWorkspace);
        } catch (Exception e) {
            throw new IllegalStateException("No ADF context for " + mWorkspace.getURL(), e);
        }
    }

    @Override
    public String toString() {
        return "MigrationContext[" + mServiceId + ", " + mWorkspace.getURL()
               + (mProject != null ? ", " + mProject.getURL() : "") + "]";
    }
}
