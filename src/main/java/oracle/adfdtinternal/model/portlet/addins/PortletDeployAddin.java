/*
 * Registers a PortletDeploymentListener with the deployment manager when the addin initializes,
 * logging entry and exit around that single registration.
 */
package oracle.adfdtinternal.model.portlet.addins;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.deploy.PortletDeploymentListener;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.ide.Addin;
import oracle.jdeveloper.deploy.DeploymentManager;

/**
 * Addin to register deployment listener class: PortletDeploymentListener.
 */

public class PortletDeployAddin implements Addin {

    private static final String CLASS_NAME =
        PortletDeployAddin.class.getName();
    private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

    /**
     * implements the Addin interface
     */
    public void initialize() {
        final String METHOD_NAME = "startup";
        sLogger.entering(CLASS_NAME, METHOD_NAME);

        // The same listener object is passed for both listener arguments of addDeployerListener,
        // together with the value 0.75.
        PortletDeploymentListener deployListener =
            new PortletDeploymentListener();

        //register mar deployment listener class in deployment manager
        DeploymentManager.addDeployerListener(deployListener, deployListener,
                                              0.75);
        
        sLogger.exiting(CLASS_NAME, METHOD_NAME);
    }
}
