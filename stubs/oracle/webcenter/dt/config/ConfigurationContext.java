// Stand-in for the WebCenter configuration context (oracle.webcenter.dt.config): the workspace, project and service being configured.
package oracle.webcenter.dt.config;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.webcenter.dt.migration.MigrationContext;

public class ConfigurationContext {
    private final Workspace mWorkspace;
    private final Project mProject;
    private final String mServiceId;

    public ConfigurationContext(Context ideContext, String serviceId) {
        this(ideContext.getWorkspace(), ideContext.getProject(), serviceId);
    }

    public ConfigurationContext(Workspace workspace, Project project, String serviceId) {
        mWorkspace = workspace;
        mProject = project;
        mServiceId = serviceId;
    }

    public ConfigurationContext(MigrationContext migrationContext) {
        this(migrationContext.getWorkspace(), migrationContext.getProject(), migrationContext.getServiceId());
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
}
