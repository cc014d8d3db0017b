/*
 * Connects portlet metadata to archive deployment. shouldFire, from ListenerCondition, accepts an
 * event only when an archive deployer is building an EAR profile on an ADRS shell, during the
 * application assembler sequence, in a context that has portlet configuration. prepared registers
 * two portlet metadata paths with an MDS design-time source file store. Any failure there becomes
 * a VetoableDeployException carrying a localized message.
 */
package oracle.adfdtinternal.model.portlet.deploy;

import java.util.ResourceBundle;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.Profile;
import oracle.jdeveloper.deploy.VetoableDeployException;
import oracle.jdeveloper.deploy.adrs.AdrsDeployUtil;
import oracle.jdeveloper.deploy.ear.EarProfile;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.jdeveloper.deploy.shell.ShellAdapter;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.MDSUtil;

public class PortletDeploymentListener extends DefaultDeployerListener
    implements ListenerCondition {
  /**
   * Used as the source class name in every log call of this listener.
   */
  private static final String CLASS_NAME = PortletDeploymentListener.class.getName();
  /**
   * Holds the localized text for ERROR_PTL_MDS_ADRS_CONFIG, which prepared formats when
   * registration fails.
   */
  private static final ResourceBundle sExtResBundle = 
    ResourceBundle.getBundle(ExtRes.class.getName());
  private static final ADFLogger sLogger  = PortletJDevDTUtils.getADFLogger();
  
  public PortletDeploymentListener(){
    super();
  }
  

  /**
   * Returns true if the deployment event should be fired.
   * @param event the event
   * @return true if to be fired.
   */
  public boolean shouldFire(oracle.jdeveloper.deploy.DeployEvent event) {
    String METHOD_NAME = "shouldFire";
    //should start with only fire if we are dealing with portlet
    DeployShell dsh = event.getShell();
    // The profile is read before the condition is tested, so it is fetched even when the deployer
    // check fails.
    Profile profile = ShellAdapter.getInstance(dsh).getProfile();
    // All five checks must hold; because && short-circuits, the portlet configuration lookup runs
    // only after the deployer, shell, profile and sequence checks pass.
    if (event.getDeployer() instanceof ArchiveDeployer && AdrsDeployUtil.isAdrs(dsh)  &&
        profile instanceof EarProfile &&
        (event.getCurrentSequence() == DeploymentManager.getDeploymentSequenceId("Deployment.APPLICATION_ASSEMBLER")) &&
        PortletUtil.portletConfigExists(event.getShell().getContext())) {
        sLogger.finer(CLASS_NAME, METHOD_NAME,"PortletDeployerLister#shouldFire=true");
        return true;
    }
       sLogger.finer(CLASS_NAME, METHOD_NAME,"PortletDeployerLister#shouldFire=false");
    return false;
   }
  
  public void prepared(DeployEvent event) throws VetoableDeployException{
    String METHOD_NAME = "prepared";
    sLogger.entering(CLASS_NAME, METHOD_NAME);
    try { 
       // Both paths go to the same store name, one path per call; if this first call throws, the
       // second path is never added.
       MDSUtil.addDTSourceFileStore(event, "WebCenterDTSourceFileStore", new String[] { "/oracle/adf/portlet"});  
       MDSUtil.addDTSourceFileStore(event, "WebCenterDTSourceFileStore", new String[] { "/oracle/adf/portletappscope"});
     
    } catch (Exception e) {
        // The key is formatted with the caught exception's message as its only argument.
        String mesg = CommonUtils.formatMessage(sExtResBundle,"ERROR_PTL_MDS_ADRS_CONFIG",
                                                new Object[] {e.getMessage()});
        sLogger.warning(CLASS_NAME, METHOD_NAME, mesg);
        // The original exception is kept as the cause.
        throw new VetoableDeployException(mesg, e);
    }    
    sLogger.exiting(CLASS_NAME, METHOD_NAME);
    return;
  }
}
