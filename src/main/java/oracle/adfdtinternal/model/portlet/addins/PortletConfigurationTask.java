/*
 * Configures a project when the tag advisor runs this task for a portlet namespace. Unless a
 * migration is running or the IDE is still starting, it runs ADF Faces configuration for the
 * project and then, if a workspace is found, the WebCenter portlet configurator.
 */
package oracle.adfdtinternal.model.portlet.addins;

import oracle.adfdt.view.rich.ADFFacesDTUtils;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.webcenter.dt.migration.util.MigrationUtil;

/**
 * WebCenter project configuration task
 */
public class PortletConfigurationTask extends ConfigurationTask {

    public PortletConfigurationTask() {
    }

    @Override
    protected void configureProjectImpl(ConfigurationContext addinConfigContext) throws Exception {

        if (MigrationUtil.isMigrationInProgress() || Ide.isStarting())
            return;
        
        // A fresh IDE context holding the project is built for PortletConfigurator.execute. ADF
        // Faces configuration runs before the workspace check, so it still happens when no
        // workspace is found.
        Context ideContext = Context.newIdeContext();
        ideContext.setProject(addinConfigContext.getProject());
        
        //configure project for ADF Faces
        ADFFacesDTUtils.runADFFacesConfiguration(addinConfigContext);
        
        if (ideContext.getWorkspace() == null) {
            return;
        }

        //configure project for WebCenter
        PortletConfigurator.execute(ideContext);

    }

    @Override
    public String getTaskDescription() {
        return "Configuring project for WebCenter";
    }
}
