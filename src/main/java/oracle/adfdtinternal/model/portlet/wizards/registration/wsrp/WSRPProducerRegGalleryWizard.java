/*
 * Serves as the IDE connection wizard entry for WSRP producers, opening the producer registration
 * wizard to create or edit a registration. invokeCreate checks whether it was launched from the
 * resource palette; if not, the workspace must pass WizardUtils.isValidProducerConsumingApp before
 * a WSRPProducerRegistrationWizard runs on a fresh Wizard with no producer id. invokeEdit finds
 * the producer for the connection id stored in the IDE context and runs the same registration
 * wizard on a ReentrantWizard with that producer's id. Both return the wizard's result, except
 * when no producer matches the connection: the edit path then only shows an information dialog and
 * returns true.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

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
import oracle.bali.ewt.wizard.Wizard;
import oracle.ide.Context;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;
import oracle.webcenter.dt.utils.CommonUtils;

/*
 * Gallery/connection wizard that launches the WSRP producer registration wizard.
 */
 
public class WSRPProducerRegGalleryWizard extends ConnectionWizard
{
    private final String CLASS_NAME = WSRPProducerRegGalleryWizard.class.getName();
    
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());

    private ADFLogger mLogger = LogUtil.getADFLogger();
    
    public static final String CMD_REG_PROV = "REG_PROV_CMD";
    
    static Icon icon=null;
    
    public boolean invokeCreate(Context context, javax.naming.Context connectionContext) 
    {
        final String METHOD_NAME = "invokeCreate";
        
        BaseWizard wizard = new Wizard();
        // Find out if user is trying to register a producer from Resource
        // palette. In that case, skip the application validity check.
        boolean isRegInRP = false;
        // If the context lookup throws, the failure is logged at INFO and isRegInRP stays false,
        // so the workspace check still runs.
        try { 
            isRegInRP = JdevDTContext.getOrCreateJdevDTContext(context).isResourcePaletteContext();
        }  
        catch ( Exception e )  {
            mLogger.logp(Level.INFO, CLASS_NAME,"invokeCreate","ERROR_REG_TARGET",e);      
        }
        
        if ( !isRegInRP )
        {
            // An unsuitable workspace ends the create request with false before any wizard is
            // shown.
            if ( !WizardUtils.isValidProducerConsumingApp(context.getWorkspace()) )
            {
                return false;
            }
        }
        
        // The null producer id marks this as a new registration, unlike invokeEdit, which passes
        // an existing id.
        WSRPProducerRegistrationWizard provWizard = 
                        new WSRPProducerRegistrationWizard(context,wizard, null);
        
        //Invoke the wizard
        boolean wizardResult = provWizard.runWizard();
        
        // The wizard's outcome is passed back unchanged: true only when runWizard reported
        // success.
        if(wizardResult)
        {            
            return true;
        }
            
        return false;
    }

    public Icon getIcon() 
    {
            // The icon is loaded by its resource path on each call.
            return PortletJDevDTUtils.getIcon(
                    "oracle/adfdtinternal/model/portlet/images/provider.gif");
    }

    public String getShortLabel() 
    {
        return sExtResBundle.getString("WSRP_NEW_GALLERY_ITEM"); 
    }

    public String getLongLabel() {
        return sExtResBundle.getString("WSRP_WIZ_WEL_HLP");
    }

    public boolean invokeEdit(Context ideContext, 
                              javax.naming.Context connectionContext, 
                              String name) 
    {
        // Finding out producer id of the producer which is being edited.
        String connID = (String)ideContext.getProperty("oracle.jdeveloper.rescat2.connectionId");

        WSRPProducerRegUtil prodRegUtil = new WSRPProducerRegUtil(ideContext);
        // The connection id read from the IDE context property is resolved to its registered
        // producer through WSRPProducerRegUtil.
        ProviderDT producer = prodRegUtil.findProducerFromConn(connID);
        
        // In case this edit request was invoked on an incompletely registered
        // producer that cannot be found for the connection.
        if (producer==null) {

            // The connection id is inserted into the message so the user can tell which connection
            // has no matching producer.
            String msg = CommonUtils.formatMessage(sExtResBundle, 
                                          "INCOMPLETE_REGISTRATION",
                                          new Object[] {connID});
        
            MessageDialog.information(IdeUtil.getMainWindow(), 
                                      msg, 
                                      sExtResBundle.getString ("WSRP_WIZ_TITLE_EDIT"),
                                      null);
            // Returns true even though no wizard ran, after the user has been shown the message.
            return true;
                                      
        }
        // A separate ReentrantWizard is created for editing, and the found producer's id is passed
        // so the wizard works on that producer.
        WSRPProducerRegistrationWizard provWizard =
            new WSRPProducerRegistrationWizard(ideContext, 
                                               new ReentrantWizard(),
                                               producer.getId());
        
        //Invoke the wizard
        boolean wizardResult = provWizard.runWizard();
        
        // Edit succeeds or fails exactly as the registration wizard reports.
        return wizardResult;
    }
}
