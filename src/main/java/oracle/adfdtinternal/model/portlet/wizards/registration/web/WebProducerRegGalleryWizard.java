/*
 * Gallery and connection-wizard entry point that launches the web producer registration wizard,
 * either to create a producer or to edit one. Creating is allowed in a resource palette context,
 * or otherwise only when the workspace passes WizardUtils' consuming-application check. Editing
 * maps the connection id in the IDE context to an application producer and reopens the wizard on
 * that producer's id. The icon and both labels come from the shared resource bundle.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ReentrantWizard;
import oracle.ide.Context;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;
import oracle.webcenter.dt.utils.CommonUtils;

public class WebProducerRegGalleryWizard extends ConnectionWizard
{

  private final String CLASS_NAME =
    WebProducerRegGalleryWizard.class.getName();

  private ADFLogger mLogger = LogUtil.getADFLogger();

  public boolean invokeCreate(Context context,
                              javax.naming.Context connectionContext)
  {
    final String METHOD_NAME = "invokeCreate";
    // Creation uses a plain Wizard, while editing below uses a ReentrantWizard.
    BaseWizard wizard = new oracle.bali.ewt.wizard.Wizard();

    // Defaults to false, so if the context lookup fails the error is only logged at INFO and the
    // workspace check below decides.
    boolean isRegInRP = false;
    try
    {
      isRegInRP =
          JdevDTContext.getOrCreateJdevDTContext(context).isResourcePaletteContext();
    }
    catch (Exception e)
    {
      mLogger.logp(Level.INFO,CLASS_NAME, METHOD_NAME,
                            "ERROR_REG_TARGET", e);
    }

    // Outside the resource palette, an invalid workspace returns false without opening any wizard.
    if (!isRegInRP && !WizardUtils.isValidProducerConsumingApp(context.getWorkspace()))
    {
      return false;
    }

    // A null producer id makes the wizard register a new producer.
    WebProducerRegistrationWizard provWizard =
      new WebProducerRegistrationWizard(context, wizard, null);
    // The method's result is simply the wizard's result.
    if (provWizard.runWizard())
    {
      return true;
    }
    return false;
  }

  public boolean invokeEdit(Context ideContext,
                            javax.naming.Context connectionContext,
                            String editParam)
  {
    // The connection id comes from an IDE context property and is passed unchecked to the lookup.
    String connID =
      (String)ideContext.getProperty("oracle.jdeveloper.rescat2.connectionId");
    WebProducerRegUtil prodRegUtil = new WebProducerRegUtil(ideContext);
    ProviderDT producer = prodRegUtil.findProducerFromConn(connID);
    // When no producer matches, the user sees a message naming the connection id and the method
    // still returns true, even though no wizard ran.
    if (producer == null)
    {
      String msg =
        CommonUtils.formatMessage(sExtResBundle, "INCOMPLETE_REGISTRATION",
                                  new Object[] { connID });
      MessageDialog.information(IdeUtil.getMainWindow(), msg,
                                sExtResBundle.getString("PDK_WIZ_TITLE_EDIT"),
                                null);
      return true;
    }

    // Passing the existing producer's id opens the wizard on that producer.
    WebProducerRegistrationWizard provWizard =
      new WebProducerRegistrationWizard(ideContext, new ReentrantWizard(),
                                        producer.getId());
    boolean wizardResult = provWizard.runWizard();

    return wizardResult;
  }

  public Icon getIcon()
  {
    return PortletJDevDTUtils.getIcon("oracle/adfdtinternal/model/portlet/images/provider.gif");
  }

  public String getShortLabel()
  {
    return sExtResBundle.getString("PDK_NEW_GALLERY_ITEM");
  }

  public String getLongLabel()
  {
    return sExtResBundle.getString("PDK_WIZ_WEL_HLP");

  }

  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());

  public static final String CMD_REG_PROV = "REG_PROV_CMD";
  static Icon icon = null;

}
