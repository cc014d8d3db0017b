/*
 * Runs a multi-page wizard that either registers a new WSRP producer or edits an existing one,
 * depending on whether a producer id is passed to the constructor. All panels share one
 * registration-info object and one connection-info object, so values set by a panel and by this
 * class are seen by both. Each page gets a validate listener that can cancel the page change. In
 * registration mode, validating the connection page also creates the producer connection in a
 * progress task and records whether it was made in the application or resource palette context, so
 * that cancel or a failure can delete it. On finish, getWizardValues copies panel values into the
 * shared objects, flagging what changed, and WSRPProducerRegUtil then registers or updates the
 * producer.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerWizardDialog;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardListener;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.connection.wsrp.WSRPRegistrationProperty;
import oracle.portlet.client.connection.wsrp.security.WSRPSecurityUtil;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PortletHttpException;
import oracle.portlet.utils.PortletWSDLProcessingException;
import oracle.webcenter.dt.utils.CommonUtils;

/**
 * WSRP producer registration wizard.
 * This class handles user input through a wizard dialog to register a WSRP
 * producer portlet.
 */
public class WSRPProducerRegistrationWizard implements WizardListener 
{
    /**
     * Used as the source class name in every log record written by this wizard.
     */
    private static final String CLASS_NAME = 
        WSRPProducerRegistrationWizard.class.getName();

    /**
     * Supplies every dialog title, progress message and error text shown by the wizard, looked up
     * by key through getString or CommonUtils.formatMessage.
     */
    private static final ResourceBundle sExtResBundle = 
        ResourceBundle.getBundle(ExtRes.class.getName());
    private static final String WIZARD_ID = "PTLDT_WSRP_REG_WIZARD";

    /** Default timeout for registration (seconds) */
    public static final int DEFAULT_TIMEOUT = 30;


    /** 
     * Registration success flags used to inform the caller about the nature of the registration.
     */
    public static final int REG_SUCCESS = 0x00000001;
    /**
     * Separate bits, so both flags can be set at once in mRegStatus[0]; getRegSuccessMessage tests
     * each with a mask. For example, a status of 3 means registration succeeded and the security
     * update failed.
     */
    public static final int REG_SUCCESS_SEC_UPDT_FAILED = 0x00000002;
    
    /**
     * Registration-mode page positions; they match the order in which init adds pages when the
     * producer is new: general, connection, details, security, key store.
     */
    public static final int REG_GEN_PROPS_PAGE_INDEX = 0;
    public static final int REG_CONN_PAGE_INDEX = 1;
    public static final int REG_REGDETAILS_PAGE_INDEX = 2;    
    public static final int REG_SEC_PAGE_INDEX = 3;
    public static final int REG_KEYSTORE_PAGE_INDEX = 4;
    
    /**
     * Edit mode inserts the user-categories page at position 3, so the security and key store
     * pages each move up by one compared with the REG_ constants.
     */
    public static final int EDIT_GEN_PROPS_PAGE_INDEX = 0;
    public static final int EDIT_CONN_PAGE_INDEX = 1;
    public static final int EDIT_REG_DETAILS_PAGE_INDEX = 2;
    public static final int EDIT_USER_PAGE_INDEX = 3;
    public static final int EDIT_SEC_PAGE_INDEX = 4;
    public static final int EDIT_KEYSTORE_PAGE_INDEX = 5;
    
    // Implementation of the BaseWizard object used to dislay the registration wizard.
    private BaseWizard mBaseWiz = null;

    // Registration properties panel
    private WSRPGeneralPropertiesPanel mGeneralPropsPanel = null;

    // Registration connection panel
    private WSRPConnectionPanel mConnectionPanel = null;
    
    // Registration details panel
    private WSRPProducerRegDetailsPanel mRegDetailsPanel = null;

    // User category panel
    private WSRPProducerUserPanel mUserPanel = null;

    // Security panel
    private WSRPSecurityPanel mSecurityPanel = null;
    
    // Keystore panel
    private WSRPKeyStorePanel mKeyStorePanel = null;

    // Generic properties page
    private ImageWizardPage mGeneralPropsPage = null;

    // Registration connection page
    private ImageWizardPage mConnectionPage = null;

    // Registration details page
    private ImageWizardPage mRegDetailsPage = null;

    // User categories page
    private ImageWizardPage mUserPage = null;
    
    // Security page
    private ImageWizardPage mSecurityPage = null;

    // Key store page
    private ImageWizardPage mKeyStorePage = null;

    // The producer registration wizard dialog.
    private ProducerWizardDialog mWizDialog = null;

    // The producer into which the user input will be stored.
    private WSRPProducerRegistrationInfoDT mProviderRegInfo;
    /* the producer connection info object */
    private WSRPProducerConnectionInfoDT mProviderConnInfo = null;
    // The portlet manager through which we register the producer.
    private PortletProviderManager mPtlManager;
    // The application portlet manager.
    private PortletProviderManager mAppPtlManager;
    // The resource palette portlet provider manager.
    private PortletProviderManager mRPPtlManager;

    /**
     * Shared design-time logger; the FINEST checks in executeProviderUpdate decide whether the
     * connection is dumped before and after an update.
     */
    private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();
    
    // The registration util
    private WSRPProducerRegUtil mRegUtil;
    
    // Flag indicating that the producer connection was 
    // created in application context.
    private boolean mAppConnCreated = false;
    
    // Flag indicating that the producer connection was
    // created in resource palette context.
    private boolean mRPConnCreated = false;
    
    // Registration status flags (REG_SUCCESS, REG_SUCCESS_SEC_UPDT_FAILED)
    private int [] mRegStatus = { 0 }; 
    
    // The producer id (for editing producer's properties)
    private String mProducerId = null;
    
    // The Ide context
    private Context mIdeContext = null;
    
    /**
     * Self reference handed to WSRPProducerRegUtil.updateProducer from executeProviderUpdate; it
     * always equals this.
     */
    private WSRPProducerRegistrationWizard mWsrpProducerWizard = this;
    
    /** 
     * Builds the registration wizard.
     */
    public WSRPProducerRegistrationWizard(Context ideContext, BaseWizard baseWiz, String producerId)
    {
        
        // A null or empty producer id puts the wizard in registration mode; any other value is
        // looked up as an existing producer to edit.
        this.mProducerId = producerId;
        this.mIdeContext = ideContext;
        this.mRegUtil = new WSRPProducerRegUtil(ideContext);
        // mPtlManager starts as the manager for the current IDE context, and
        // setRegistrationPtlManager later replaces it with the one chosen on the general page. The
        // application and resource palette managers are kept separately so that a connection can
        // be looked up and deleted in the right place.
        this.mPtlManager = 
            PortletJDevDTUtils.getPortletProviderManager(mIdeContext);
        this.mAppPtlManager = 
            PortletJDevDTUtils.getApplicationPortletProviderManager(mIdeContext);
        this.mRPPtlManager = 
            PortletJDevDTUtils.getResourcePalettePortletProviderManager();
        // init reads mPtlManager and the other managers, so it must run after they are assigned.
        init(baseWiz, ideContext);
    }
    
    /**
     * Configures the current PortletProviderManager with the
     * selected registration. 
     * This method is called after the user inputs his selection
     * in the general properties panel.
     */
    private void setRegistrationPtlManager()
    {
        // Called when the general page is validated and again before registration starts, so the
        // location check, connection creation and registration all use the location the user
        // picked last.
        mPtlManager = mGeneralPropsPanel.getRegistrationPortletProviderManger();
    }
    
    /**
     * Returns true if the selected registration
     * location is the same as the location where the current
     * connection was created.
     * @return 
     */
    private boolean connCreatedInCurrentContext()
    {
        // Tells whether this wizard has already created a connection in the location now selected.
        // Example: a connection was created in the application context (mAppConnCreated true),
        // then the user goes back and picks the resource palette; mPtlManager now equals
        // mRPPtlManager, so mRPConnCreated (false) is returned and the name is validated and a
        // connection created again. A manager that matches neither returns false.
        if(mPtlManager.equals(mAppPtlManager))
        {
            return mAppConnCreated;
        }
        else
        {
            if(mPtlManager.equals(mRPPtlManager))
            {
                return mRPConnCreated;
            }
            else
            {
                return false;
            }
        }
    }
    
    /**
    * Initializes the dialog wizard.
    */
    private void init(BaseWizard baseWiz, Context ideContext) 
    {

        final String METHOD_NAME = "WSRPProducerRegistrationWizard()";
        Image icon = null;

        try 
        {
            // The cast requires the manager's context to be a JdevDTContext; a ClassCastException
            // would land in the catch below. dtCtx is used only to decide whether external
            // application names are listed.
            JdevDTContext dtCtx = 
                (JdevDTContext)mPtlManager.getContext();
            mBaseWiz = baseWiz;
            mProviderRegInfo = new WSRPProducerRegistrationInfoDT();
            // The same provider type code 2 is also passed to getProducerConnection and
            // generateUniqueProviderName below.
            mProviderRegInfo.setProviderType(2);

            // Edit of an existing producer.
            if(mProducerId != null && !mProducerId.equals(""))
            {
                // Edit path: the existing producer and its connection are loaded, so every panel
                // opens showing the stored values.
                WSRPProducerDT producer = (WSRPProducerDT)mPtlManager.getPortletProvider(mProducerId);
                mProviderConnInfo = (WSRPProducerConnectionInfoDT)mPtlManager.getProducerConnectionManager().
                                                                 getProducerConnection(producer.getProducerConnectionId(),
                                                                                       2);
                // Set the current producer location.
                mProviderConnInfo.setConnLocation(WizardUtils.getCurrentConnectionLocation(mPtlManager));
                if(mProviderConnInfo.supportsSecurity() && mProviderConnInfo.getAuthType() != "defaults")
                {
                    // The key store is located under <workspace_dir>/.adf. In order to enable the 
                    // use of key store when editing the producer properties, we need to provide the absolute path
                    // of the key store file.
                    StringBuffer ksFilePath = new StringBuffer(1000);
                    // Example: a workspace base directory of /ws and a stored path keys.jks give
                    // /ws/.adf/keys.jks on a system whose separator is '/'. The absolute path then
                    // replaces the stored one in the shared connection object.
                    ksFilePath.append(ideContext.getWorkspace().getBaseDirectory())
                        .append(File.separator).append(".adf")
                        .append(File.separator).append(mProviderConnInfo.getKeyStorePath());
                    mProviderConnInfo.setKeyStorePath(ksFilePath.toString());
                }
                // Marking the registration info as registered is what puts the rest of the class
                // in edit mode: the page set, the connection validator, the finish path and the
                // dialog titles all depend on isRegistered().
                mProviderRegInfo.setProviderId(mProducerId);
                mProviderRegInfo.setProviderName(producer.getName());
                mProviderRegInfo.setRegistered(true);
                icon = PortletJDevDTUtils.getImage("/oracle/adfdtinternal/model/portlet/images/ProviderRegEdit.gif");
            }
            else
            {
                // New registration: the connection starts with no security policy and the
                // 30-second default timeout, and the provider gets a name that is unique among
                // mPtlManager's providers.
                mProviderConnInfo = new WSRPProducerConnectionInfoDT();
                mProviderConnInfo.setTokenProfile(SecurityPolicyRef.NO_POLICY);
                mProviderConnInfo.setTimeout(DEFAULT_TIMEOUT);
                mProviderConnInfo.setConnLocation(WizardUtils.getCurrentConnectionLocation(mPtlManager));
                mProviderRegInfo.setProviderName(PortletJDevDTUtils.generateUniqueProviderName(mPtlManager, 2,null,false));
                mProviderRegInfo.setRegistered(false);
                icon = PortletJDevDTUtils.getImage("/oracle/adfdtinternal/model/portlet/images/ProviderRegNew.gif");
                
                // For debugging purposes.
                setDebugModeRegistrationProperties();
            }
            
            // Stays null in resource palette context, so the security panel receives no external
            // application names there.
            List<String> extAppNames = null;
            if(!dtCtx.isResourcePaletteContext())
            {
              extAppNames = WizardUtils.getExternalApps(ideContext);
            }
            // Create the wizard
            mGeneralPropsPanel = new WSRPGeneralPropertiesPanel(mProviderRegInfo, mProviderConnInfo, 
                                                                mPtlManager, mAppPtlManager,
                                                                mRPPtlManager,this);
            // Each panel receives the same two info objects, so values written by one are visible
            // to the others and to getWizardValues.
            mConnectionPanel = new WSRPConnectionPanel(mProviderRegInfo, mProviderConnInfo);
            mRegDetailsPanel = new WSRPProducerRegDetailsPanel(mProviderRegInfo, mProviderConnInfo);
            // Helper created here and passed to the key store panel's constructor.
            WSRPSecurityHelper secHelper = new WSRPSecurityHelper();
            mSecurityPanel = new WSRPSecurityPanel(mProviderRegInfo, mProviderConnInfo, extAppNames, mIdeContext);
            mKeyStorePanel = new WSRPKeyStorePanel(mProviderRegInfo, mProviderConnInfo, secHelper);
            // The user-categories panel needs an existing producer, so it is built here only in
            // edit mode; in registration mode it is created in the progress task's finish after a
            // successful registration.
            if(mProviderRegInfo.isRegistered())
            {
                // Get the producer as an entity
                ProviderDT providerDT = mPtlManager.getPortletProvider(mProducerId);
                mUserPanel = new WSRPProducerUserPanel(providerDT,
                                                       (JdevDTContext)mPtlManager.getContext());
            }
            // Each page wraps one panel with the shared icon. Its validate listener receives an
            // event that it can cast to Cancelable and cancel, which keeps the user on the current
            // page.
            mGeneralPropsPage = new ImageWizardPage(mGeneralPropsPanel, icon, sExtResBundle.getString("PANEL_TITLE_GENERAL"));
            mGeneralPropsPage.setInitialFocus(mGeneralPropsPanel.getDefaultComponent());
            mGeneralPropsPage.addWizardValidateListener(this.getGenPanelValidateListener());             
            mConnectionPage = new ImageWizardPage(mConnectionPanel, icon, sExtResBundle.getString("PANEL_TITLE_CONNECTION"));
            mConnectionPage.setInitialFocus(mConnectionPanel.getDefaultComponent());
            // Registration mode gets the listener that also creates the connection in a progress
            // task; edit mode gets one that only checks the fields.
            if(!mProviderRegInfo.isRegistered())
            {
               mConnectionPage.addWizardValidateListener(this.getRegistrationConnPanelValidateListener());
            }
            else
            {
              mConnectionPage.addWizardValidateListener(this.getEditConnPanelValidateListener()); 
            }
            mRegDetailsPage = new ImageWizardPage(mRegDetailsPanel, icon, sExtResBundle.getString("PANEL_TITLE_REGISTRATION_DETAILS"));
            mRegDetailsPage.setInitialFocus(mRegDetailsPanel.getDefaultComponent());
            mRegDetailsPage.addWizardValidateListener(this.getWSRPRegDetailsValidateListener());
            mSecurityPage = new ImageWizardPage(mSecurityPanel, icon, sExtResBundle.getString("WSRP_SECURITY"));
            mSecurityPage.setInitialFocus(mSecurityPanel.getDefaultComponent());
            mSecurityPage.addWizardValidateListener(this.getSecurityValidateListener());
            mKeyStorePage = new ImageWizardPage(mKeyStorePanel, icon, sExtResBundle.getString("WSRP_KEY_STORE"));
            mKeyStorePage.setInitialFocus(mKeyStorePanel.getDefaultComponent());
            mKeyStorePage.addWizardValidateListener(this.getKeyStoreValidateListener());            

            // Inform the security panel that we are running in a
            // wizard and transmit some useful wizard data.
            mSecurityPanel.setWizardEnvDetails(mBaseWiz, mSecurityPage, mKeyStorePanel);            
            
            // Makes this object receive the wizard's selection-change, finish and cancel events.
            mBaseWiz.addWizardListener(this);
           
            // The dialog is parented on the IDE main window and is only shown when runWizard is
            // called.
            mWizDialog = new ProducerWizardDialog(mBaseWiz, Ide.getMainWindow());
            // Register help topics
            HelpSystem.getHelpSystem().registerTopic((JComponent)mGeneralPropsPage.getContent(), 
                                                                   "f1_jps_wsrpppgenprop_html");
            HelpSystem.getHelpSystem().registerTopic((JComponent)mConnectionPage.getContent(), 
                                                                   "f1_jps_wsrpppconnectdetails_html");
            HelpSystem.getHelpSystem().registerTopic((JComponent)mRegDetailsPage.getContent(), 
                                                                   "f1_jps_wsrpppregdetails_html");
            HelpSystem.getHelpSystem().registerTopic((JComponent)mSecurityPage.getContent(), 
                                                                   "f1_jps_wsrpppsecurity_html");
            HelpSystem.getHelpSystem().registerTopic((JComponent)mKeyStorePage.getContent(),
                                                                   "f1_jps_wsrpppkeystore_html");
            
            // Set title and pages based on the type of activity: 
            // registration or editing.
            if(mProviderRegInfo.isRegistered())
            {
                // Edit mode shows the stored registration properties at once and adds the
                // user-categories page between details and security, matching the EDIT_ index
                // constants.
                mWizDialog.setWizardTitle(sExtResBundle.getString("WSRP_WIZ_TITLE_EDIT"));

                mRegDetailsPanel.displayRegistrationProperties();
                mUserPage = new ImageWizardPage(mUserPanel, icon, sExtResBundle.getString("PANEL_TITLE_USER_CATEGORIES"));
                HelpSystem.getHelpSystem().registerTopic((JComponent)mUserPage.getContent(), 
                                                                   "f1_jps_wsrpppusercategories_html"); 
                 // This addPage order defines the EDIT_*_PAGE_INDEX positions.
                 mBaseWiz.addPage(mGeneralPropsPage);
                 mBaseWiz.addPage(mConnectionPage);
                 mBaseWiz.addPage(mRegDetailsPage);
                 mBaseWiz.addPage(mUserPage);
                 mBaseWiz.addPage(mSecurityPage);
                 mBaseWiz.addPage(mKeyStorePage);               
            }
            else
            {
                mWizDialog.setWizardTitle(sExtResBundle.getString("WSRP_WIZ_TITLE"));
                 // This addPage order defines the REG_*_PAGE_INDEX positions.
                 mBaseWiz.addPage(mGeneralPropsPage);
                 mBaseWiz.addPage(mConnectionPage);
                 mBaseWiz.addPage(mRegDetailsPage);
                 mBaseWiz.addPage(mSecurityPage);
                 mBaseWiz.addPage(mKeyStorePage);
            }                    
            
            // Disables the security panel when the connection lives in the resource palette.
            updateSecurityPanel(mProviderConnInfo.getConnLocation());
        } 
        catch (Exception e) 
        {
            // Any setup failure is logged at INFO level and shown to the user, after which the
            // constructor returns normally with the fields built so far. If the failure happened
            // before mWizDialog was assigned, runWizard then returns false.
            String errMsg = CommonUtils.formatMessage(sExtResBundle, "ERR_GEN_EXC", new Object[] {e.toString()});
            mLogger.logp(Level.INFO, CLASS_NAME, 
                         METHOD_NAME, errMsg, e);
            
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                sExtResBundle.getString("ERR_TITLE_REG"), errMsg, null);
            return;
            
        }
    }
    
    /** 
     * Updates the "Security" panel given the
     * connection location.
     * @param connLocation
     */
    public void updateSecurityPanel(String connLocation)
    {
        // The general properties panel receives this object before mSecurityPanel is assigned in
        // init, so the field can still be null when this is called.
        if(mSecurityPanel == null)
        {
            return;
        }
        
        boolean enable = true;
        // Only the exact value CONNECTION_IN_RESOURCE_PALETTE disables the panel; any other value
        // enables it, and a null location throws NullPointerException.
        if(connLocation.equals("CONNECTION_IN_RESOURCE_PALETTE"))
        {
            enable = false;
        }
        mSecurityPanel.enablePanel(enable);
    }
    /**
     * For debugging purposes, assign some defaults to the
     * given provider.
     */
    private void setDebugModeRegistrationProperties()
    {
        // Runs only for new producers, and only when the oracleAdfpDebugMode system property
        // equals "true" in any letter case. The URL, proxy host and proxy port are each taken from
        // their own system property, with a fixed fallback used when that property is absent or
        // empty.
        String debugMode = System.getProperty("oracleAdfpDebugMode");
        
        if(debugMode != null && debugMode.equalsIgnoreCase("true"))
        {
            mProviderConnInfo.setUrl(System.getProperty("wsrpUrl"));
            if(mProviderConnInfo.getUrl() == null || mProviderConnInfo.getUrl().equals(""))
            {
                mProviderConnInfo.setUrl("http://producer.example:8889/sampletest/portlets?WSDL");
            }
            mProviderConnInfo.setProxyHost(System.getProperty("wsrpProxyHost"));
            if(mProviderConnInfo.getProxyHost() == null || mProviderConnInfo.getProxyHost().equals(""))
            {
                mProviderConnInfo.setProxyHost("proxy.example");
            }
            mProviderConnInfo.setProxyPort(System.getProperty("wsrpProxyPort"));
            if(mProviderConnInfo.getProxyPort() == null || mProviderConnInfo.getProxyPort().equals(""))
            {
                mProviderConnInfo.setProxyPort("80");
            }
        }
    }
    
    /** 
     * Deletes the connection associated with this
     * producer.
     */
    public void deleteProducerConnection()
    {
        // Name used as the source method in the warning log record below.
        final String METHOD_NAME = "deleteProducerConnection";

        try
        {
           // Creation in Application Context
           if(this.mAppConnCreated && !this.mProviderRegInfo.isRegistered())
           {
             this.mAppPtlManager.getProducerConnectionManager().deleteWsrpProducerConnection(this.mProviderConnInfo.getId());
             this.mAppConnCreated = false;
             this.mConnectionPanel.setConnectionFieldsStatus(true);
           }
          else
          {
            // Creation in Resource Palette
            if(this.mRPConnCreated && !this.mProviderRegInfo.isRegistered())
            {
              this.mRPPtlManager.getProducerConnectionManager().deleteWsrpProducerConnection(this.mProviderConnInfo.getId());
              this.mRPConnCreated = false;
              this.mConnectionPanel.setConnectionFieldsStatus(true);
            }
          }
        }
        catch(Exception e)
        {    
            // A failed delete is shown in a dialog and logged at WARNING level but not rethrown,
            // so callers such as wizardCanceled and handleRegistrationException carry on.
            String dialogTitle = "";
            if(this.mProviderRegInfo.isRegistered())
            {
                dialogTitle = sExtResBundle.getString("WSRP_PROV_REG_TITLE");
            }
            else
            {
                dialogTitle = sExtResBundle.getString("WSRP_PROV_EDIT_TITLE");
            }
            ExceptionDialog.showExceptionDialog(this.mConnectionPanel, e, dialogTitle,
            sExtResBundle.getString("ERR_CONNECTION_DELETE"), 
            null);        
            mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
        }
        
    }

    /** 
     * Implements WizardListener.wizardApplyState
    */
    public void wizardApplyState(WizardEvent event) 
    {
    }

    /** 
     * Invoked if the wizard is canceled. 
     * Implements WizardListener.wizardCanceled
     */
    public void wizardCanceled(WizardEvent event) 
    {
        // If a connection was created in APP or RP context and the process is cancelled: delete
        // the connection
        this.deleteProducerConnection();
    }

    /** 
     * Invoked when the wizard is closed. 
     * Implements WizardListener.wizardFinished
    */
    public void wizardFinished(WizardEvent event) 
    {
        // Any Exception from either path keeps the dialog open through cancelWizardFinish; an
        // Error also gets an error dialog that names the producer.
        try
        {
            // Producer registration
            if(!this.mProviderRegInfo.isRegistered()) // registration scenario
            {
                Project project = null;
                // Must run Portlet Configurator in case the user selects 
                // "App resources" as a storage location.
                if(this.mGeneralPropsPanel.getConnectionLocation().equals("CONNECTION_IN_APP_RESOURCES"))    
                {
                  // The selected project is set on the IDE context before the configurator runs,
                  // because the configurator is given that context. If it fails, the error dialog
                  // names the project, and the rethrow reaches the outer catch, which keeps the
                  // dialog open.
                  project = this.mGeneralPropsPanel.getSelectedProject();
                  this.mIdeContext.setProject(project);
                  try
                  {
                    // Execute portlet configurator
                    PortletConfigurator.execute(this.mIdeContext);             
                  }
                  catch(Exception e)
                  {
                     ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, sExtResBundle.getString("WSRP_PROV_REG_TITLE"),
                                                         CommonUtils.formatMessage(sExtResBundle, "ERROR_PORTLET_CONFIGURATION",
                                                                                   new Object[] {project}), null);                    
                     throw e;
                  }
                }
                // Reached for every storage location; only the application-resources location runs
                // the configurator first.
                executeProviderRegistration();
            }
            // Editing WSRP producer properties
            else
            {                
                // In edit mode Finish is enabled from the general page, so the user can finish
                // without passing the key store page's validator; the key store fields are checked
                // again here before updating.
                if(this.validateKeyStorePanelFields(event))
                {
                    this.executeProviderUpdate();
                }
                else
                {
                    // Prevent the dialog from closing.
                    mWizDialog.cancelWizardFinish();
                }                
            }  	
        }
        catch(Exception exc)
        {
          // Make sure the dialog does not close.
          mWizDialog.cancelWizardFinish();
        }
        catch(Error err)
        {
            // The title and the message use the same key in each mode; the message is formatted
            // with the provider name.
            String titleId,msgId;
            if(!this.mProviderRegInfo.isRegistered())
            {
                titleId = "ERROR_REG_PRODUCER";
                msgId = "ERROR_REG_PRODUCER";
            }
            else
            {
                titleId = "ERR_EDIT_PRODUCER";
                msgId = "ERR_EDIT_PRODUCER";
            }
            // Display the error message
            WizardUtils.displayErrorRunnable(IdeUtil.getMainWindow(), err,
                                             CommonUtils.formatMessage(sExtResBundle, msgId,
                                                                       new Object[] {this.mProviderRegInfo.getProviderName()}),
                                             sExtResBundle.getString(titleId));
            // Ensure the dialog does not close.
        mWizDialog.cancelWizardFinish();
        }
    }    

    /** 
     * Executes the provider registration. 
     * @throws java.lang.Exception - thrown when registration fails.
     */
    private void executeProviderRegistration() throws Exception
    { 
        // The background task copies the panel values, extracts the registration property values
        // and registers the producer; finish then runs with the returned result to offer
        // user-category mapping.
        ProgressRunnable loader = new ProgressRunnable()
        {           
            protected Object doWork() 
                throws NamingException, PortletDTException, PortletException, Exception
            {
                // Holds registerProducer's result, which the task returns and finish receives.
                Object regProdRet;
                try
                {
                  // Get the wizard values into the producer objects.
                  getWizardValues();
                  // Get the registration property values.
                  WSRPRegistrationProperty[] regProperties = extractRegistrationPropValues(mProviderConnInfo);
                  // The thread's context class loader is switched to the loader of the connection
                  // manager's class for the registerProducer call. The finally block restores it
                  // even when registerProducer throws, so the worker thread is left as it was.
                  ClassLoader contextClassLoader = 
                        Thread.currentThread().getContextClassLoader();
                   try 
                   {
                       ClassLoader osgiClassLoader = mPtlManager.getProducerConnectionManager().getClass().getClassLoader();

                      Thread.currentThread().setContextClassLoader(osgiClassLoader);
                      
                      // Passing the one-element mRegStatus array lets registerProducer set status
                      // bits in place, and getRegSuccessMessage reads them afterwards.
                      regProdRet = mRegUtil.registerProducer(mProviderRegInfo, mProviderConnInfo, 
                                                         mPtlManager, mWizDialog, mRegStatus, regProperties);
                   } 
                   catch (Exception e) 
                   {
                     throw e;
                   }
                   finally 
                   {
                       Thread.currentThread().setContextClassLoader(contextClassLoader);
                   }
                }
                catch(Exception e)
                {
                   throw e;
                }
                return regProdRet;
               }

            /** 
             * Is invoked when the end of doWork() is reached.
             * Display user categories panel.
             */
            protected void finish(Object result) 
            {
                final String METHOD_NAME = "finish()";
                
                // Only a WSRPProducerDT result in registration mode leads anywhere; a null or
                // other result leaves finish with nothing to do.
                if (result != null && result instanceof WSRPProducerDT && !mProviderRegInfo.isRegistered()) 
                {
                     
                     WSRPProducerDT producer = (WSRPProducerDT) result;
                     try 
                     {
                         // Display the user categories panel
                         producer = (WSRPProducerDT) result;
                         // The confirmation is shown only when the producer has at least one user
                         // category; its text comes from getRegSuccessMessage and the mRegStatus
                         // bits. If the user accepts, a one-page dialog shows a new user panel,
                         // and its vetoable listener saves the chosen mappings.
                         if (producer.getUserCategories() != null && producer.getUserCategories().hasNext())
                         {                    
                            boolean displayUserPanel = MessageDialog.confirm(mRegDetailsPanel, getRegSuccessMessage(producer.getName(), true), 
                                                                            sExtResBundle.getString("WSRP_REG_TITLE"), null);      
                            if (displayUserPanel)       
                            {
                                mUserPanel = new WSRPProducerUserPanel(producer, (JdevDTContext) mPtlManager.getContext());

                                int buttonMask = 5;
                       
                                HelpSystem.getHelpSystem().registerTopic(mUserPanel, 
                                                                         "f1_jps_wsrpppusercategories_html");
                       
                                OnePageWizardDialogFactory.runDialog(mUserPanel, 
                                                                     mUserPanel.getDefaultComponent(),
                                                                     sExtResBundle.getString("PANEL_TITLE_USER_CATEGORIES"),
                                                                    buttonMask,getVetoableUserPanelValidateListener());
                                                                    
                            }                      
                        
                        }
                        
                     }
                     catch (Exception e)
                     {
                        // The registration has already completed at this point, so a failure here
                        // is only shown and logged at WARNING level with the message key, not
                        // rethrown.
                        ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), e, sExtResBundle.getString("ERR_TITLE_REG"), 
                                                            sExtResBundle.getString("ERR_DISPLAY_USER_CATS"), null);
                        mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERR_DISPLAY_USER_CATS");                                          
                                
                     } 
                }
            }
        };
        // Sets the manager from the general page before the task starts, so the connection
        // factory, class loader and registration all come from the chosen location.
        setRegistrationPtlManager();
        loader.setTitle(sExtResBundle.getString("WSRP_REG_TITLE"));
        loader.setMessage(sExtResBundle.getString("WSRP_REG_PROGRESS_MSG"));
        // The progress task cannot be cancelled by the user.
        loader.setCancelable(false);
        try
        {
            // A ProgressException from the task is wrapped in a PortletDTException;
            // wizardFinished's catch then keeps the dialog open.
            loader.start(true); 
        }
        catch(ProgressException ex)
        {
            throw new PortletDTException(sExtResBundle.getString("ERROR_REG_PRODUCER"), ex);
        }  
    }

    /** 
     * Builds the registration success message based on the registration status.
     * @param producerName
     * @param hasUserCategories
     * @return
     */
    private String getRegSuccessMessage(String producerName, boolean hasUserCategories)
    {
        Object [] args = new Object[]{producerName};
        String regMessage = "";
        
        // Returns an empty string unless the REG_SUCCESS bit is set. Example: a status of 1 gives
        // only the success text; 3 (0x1 | 0x2) adds a blank line, the extra text and the
        // security-update failure line; 2 gives "".
        if((mRegStatus[0] & REG_SUCCESS) == REG_SUCCESS)
        {
            if(!hasUserCategories)
            {
                regMessage = MessageFormat.format(sExtResBundle.getString("WSRP_PROV_REG_SUCCESS"), args);           
            }
            else
            {
                regMessage = MessageFormat.format(sExtResBundle.getString("WSRP_PROV_REG_SUCCESS_HAS_USER_CATS"), args);                                   
            }
            // Check if the security update has failed.
            boolean secUpdateFailed = (mRegStatus[0] & REG_SUCCESS_SEC_UPDT_FAILED) == REG_SUCCESS_SEC_UPDT_FAILED;
            // The failure note is appended to whichever success text was chosen above.
            if(secUpdateFailed)
            {
                regMessage = regMessage + 
                             "\n\n" + sExtResBundle.getString("WSRP_PROV_REG_SUCCESS_EXTRA");
                if(secUpdateFailed)
                {
                    regMessage = regMessage + "\n"+sExtResBundle.getString("WSRP_PROV_REG_SEC_UPDT_FAILURE");
                }
            }
        }
        return regMessage;
    }
    /** 
     * Is called by the wizard when the wizard has finished and the producer needs to be updated.
     * @throws java.lang.Exception
     */
    private void executeProviderUpdate() throws Exception
    {
        // Name used as the source method in the FINEST log records below.
        final String METHOD_NAME = "executeProviderUpdate";
        try
        {
            /*
             * We need to parse the wizard activity, compare the new values 
             * to the old ones and update the changed ones.
             */
            if(mLogger.isFinest()){
                // At FINEST level the connection is logged before and after getWizardValues, so
                // the two dumps show what the wizard changed.
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Producer connection before update");
                this.mProviderConnInfo.logConnection();
            }
            getWizardValues();      // parse the wizard.
            if(mLogger.isFinest()){
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Producer connection after update");
                this.mProviderConnInfo.logConnection();
            }
            // Pass the selected resource palette node, if any, to the update.
            Object node =  PortletJDevDTUtils.getSelectedNodeObject(mIdeContext);
            // Stays null unless the node selected in the IDE context is a repository root node.
            RepositoryRootNode rpNode = null;
            if(node instanceof RepositoryRootNode)
            {
              rpNode = (RepositoryRootNode)node;
            }
            
            // The shared info objects now carry the dirty flags set by getWizardValues, which the
            // update receives together with this wizard and the node.
            this.mRegUtil.updateProducer(mProviderRegInfo, mProviderConnInfo, 
                                         mPtlManager, mWizDialog, mWsrpProducerWizard, rpNode);           
        }
        catch(Exception e)
        {
          throw e;
        } 
    }

    /** 
     * Gets the wizard data from all the wizards pages into the producer object.
     * @throws java.lang.Exception
     */
    private void getWizardValues() throws Exception
    {
        // Name used as the source method in the log records below.
        final String METHOD_NAME = "getWizardValues";

        try
        {  
            // Panel values are read into fresh objects first and then compared field by field with
            // the shared objects. Only fields that differ are copied across, and each such copy
            // sets isDirty. URL, proxy and timeout changes also set refreshNeeded; a token-profile
            // change also sets isDirtySecurity.
            WSRPProducerRegistrationInfoDT newProviderRegInfo = new WSRPProducerRegistrationInfoDT();
            WSRPProducerConnectionInfoDT newProviderConnInfo = new WSRPProducerConnectionInfoDT();

            // Extract all values from the wizard pages

            // Request the WSDL URL from the wizard.
            newProviderConnInfo.setUrl(PortletJDevDTUtils.convertEmptyString(this.mConnectionPanel.getWSDLUrl()));

            // Request the proxy host and port from the wizard panel.
            newProviderConnInfo.setProxyHost(PortletJDevDTUtils.convertEmptyString(this.mConnectionPanel.getProxyHost()));
            // WizardUtils.fixupProxy then adjusts the new proxy host and port before they are
            // compared.
            newProviderConnInfo.setProxyPort(PortletJDevDTUtils.convertEmptyString(this.mConnectionPanel.getProxyPort()));

            // Fixup proxy fields
            WizardUtils.fixupProxy(newProviderConnInfo);


            int timeout;

            try
            {
                // Example: "45" gives 45 and "0" gives 0, while "abc" or a value too large for an
                // int throws NumberFormatException, is logged at WARNING level, and falls back to
                // 30. The check below also turns "-5" into 30.
                timeout = Integer.parseInt(mRegDetailsPanel.getTimeout());
            }
            catch(NumberFormatException e)
            {
                mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERR_INVALID_TIMEOUT", e);
                timeout = DEFAULT_TIMEOUT;
            }
            
            if ( timeout < 0 ){
                // Fall back to the default timeout for negative values.
                timeout = DEFAULT_TIMEOUT;
            }
            // The timeout is compared as an int further down, not through requiresUpdate.
            newProviderConnInfo.setTimeout(timeout);            

            // Security values come from the security panel and key store values from the key store
            // panel; each string is passed through convertEmptyString before comparison. The token
            // profile is taken as it is.
            newProviderConnInfo.setTokenProfile(this.mSecurityPanel.getTokenProfile());
            newProviderConnInfo.setDefaultUser(PortletJDevDTUtils.convertEmptyString(this.mSecurityPanel.getDefaultUser()));
            newProviderConnInfo.setIssuerName(PortletJDevDTUtils.convertEmptyString(this.mSecurityPanel.getIssuerName()));
            newProviderConnInfo.setAuthType(PortletJDevDTUtils.convertEmptyString(this.mSecurityPanel.getAuthType()));
            newProviderConnInfo.setKeyStorePath(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getKeyStorePath()));
            newProviderConnInfo.setKeyStorePassword(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getKeyStorePassword()));
            newProviderConnInfo.setKeyStoreType(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getKeyStoreType()));
            newProviderConnInfo.setSignatureKeyAlias(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getSignatureKeyAlias()));
            newProviderConnInfo.setSignatureKeyPassword(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getSignatureKeyPassword()));
            newProviderConnInfo.setEncryptionKeyAlias(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getEncryptionKeyAlias()));
            newProviderConnInfo.setEncryptionKeyPassword(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getEncryptionKeyPassw()));
            newProviderConnInfo.setExternalAppId(PortletJDevDTUtils.convertEmptyString(this.mSecurityPanel.getExternalAppId()));
            newProviderConnInfo.setRecipientAlias(PortletJDevDTUtils.convertEmptyString(this.mKeyStorePanel.getRecipientAlias()));

            // The provider name is the only value not passed through convertEmptyString.
            newProviderRegInfo.setProviderName(this.mGeneralPropsPanel.getProvRegName());

            // If a parameter from the connection information changed, then
            // mark the connection for refresh.
            mProviderConnInfo.setIsDirty(false);
 
            // URL
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getUrl(), newProviderConnInfo.getUrl()))
            {
                // isDirty was reset to false just above, so after this method it is true only if a
                // field differed in this call. A URL change also asks for a refresh of the
                // connection.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setRefreshNeeded(true);
                mProviderConnInfo.setUrl(newProviderConnInfo.getUrl());
            }

            // Proxy host and proxy port.
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getProxyHost(), newProviderConnInfo.getProxyHost()))
            {
                // A proxy host change is treated like a URL change: dirty and refresh needed.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setRefreshNeeded(true);
                mProviderConnInfo.setProxyHost(newProviderConnInfo.getProxyHost());
            }
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getProxyPort(), newProviderConnInfo.getProxyPort()))
            {
                // A proxy port change is also treated like a URL change.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setRefreshNeeded(true);
                mProviderConnInfo.setProxyPort(newProviderConnInfo.getProxyPort());
            }
            
            // External app id update. Do not force refresh.
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getExternalAppId(), newProviderConnInfo.getExternalAppId()))
            {
                // An external application change marks the connection dirty but does not set
                // refreshNeeded.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setExternalAppId(newProviderConnInfo.getExternalAppId());
            }

            // If the timeout has changed, then set isDirty and refreshNeeded.
            if(mProviderConnInfo.getTimeout() != newProviderConnInfo.getTimeout())
            {
                // Example: a stored 30 and a new 45 set both flags and store 45; equal values
                // leave the connection untouched.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setRefreshNeeded(true);
                mProviderConnInfo.setTimeout(newProviderConnInfo.getTimeout());
            }

            // If the token profile has changed, then set isDirty and isDirtySecurity.
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getTokenProfile(), newProviderConnInfo.getTokenProfile()))
            {
                // A token-profile change is the only comparison that sets isDirtySecurity.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setTokenProfile(newProviderConnInfo.getTokenProfile());
                // Set the security changed flag on.
                mProviderConnInfo.setIsDirtySecurity(true);
            }
           
           // Default user
           if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getDefaultUser(), newProviderConnInfo.getDefaultUser()))
           {
               // The default user, issuer name and authentication type only mark the connection
               // dirty when they change.
               mProviderConnInfo.setIsDirty(true);
               mProviderConnInfo.setDefaultUser(newProviderConnInfo.getDefaultUser());              
           }           

            // Issuer name
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getIssuerName(), 
                                                 newProviderConnInfo.getIssuerName()))
            {
                // Changed issuer name is copied and marks the connection dirty.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setIssuerName(newProviderConnInfo.getIssuerName());
            }

            // Authentication type
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getAuthType(), 
                                                 newProviderConnInfo.getAuthType()))
            {
                // The authentication type is updated before the key store path check below, which
                // reads it.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setAuthType(newProviderConnInfo.getAuthType());
                                                 
            }
            
                                                 
            // Update key store path
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getKeyStorePath(),
                                                 newProviderConnInfo.getKeyStorePath()))
            {
                // The token profile and the authentication type have already been updated above,
                // so this check uses the new values. isDirtyKeyStorePath is true only when the
                // profile is not WSS10 SAML-only and the authentication type is not "defaults";
                // otherwise it is cleared.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setKeyStorePath(newProviderConnInfo.getKeyStorePath());
                if(!mProviderConnInfo.getTokenProfile().equals(SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY) &&
                   (!mProviderConnInfo.getAuthType().equals("defaults")))
                {
                  mProviderConnInfo.setIsDirtyKeyStorePath(true);
                }
                else
                {
                   mProviderConnInfo.setIsDirtyKeyStorePath(false);
                }
            }
            // Update key store password
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getKeyStorePassword(), 
                                                 newProviderConnInfo.getKeyStorePassword()))
            {
                // The remaining key store fields only set isDirty when they change; none of them
                // sets refreshNeeded.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setKeyStorePassword(newProviderConnInfo.getKeyStorePassword());
            }

            // Update the key store format
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getKeyStoreType(), 
                                                 newProviderConnInfo.getKeyStoreType()))
            {
                // The key store type is copied when it changes.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setKeyStoreType(newProviderConnInfo.getKeyStoreType());
            }

            // Update the signature key alias
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getSignatureKeyAlias(), 
                                                 newProviderConnInfo.getSignatureKeyAlias()))
            {
                // The signature key alias is copied when it changes.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setSignatureKeyAlias(newProviderConnInfo.getSignatureKeyAlias());
            }
            
            
            // Update the recipient alias
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getRecipientAlias(), 
                                                 newProviderConnInfo.getRecipientAlias()))
            {
                // The recipient alias is copied when it changes.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setRecipientAlias(newProviderConnInfo.getRecipientAlias());
            }

            // Update the signature key password
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getSignatureKeyPassword(), 
                                                 newProviderConnInfo.getSignatureKeyPassword()))
            {
                // The signature key password is copied when it changes.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setSignatureKeyPassword(newProviderConnInfo.getSignatureKeyPassword());
            }

            // Update the encryption key alias
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getEncryptionKeyAlias(), 
                                                 newProviderConnInfo.getEncryptionKeyAlias()))
            {
                // The encryption key alias is copied when it changes.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setEncryptionKeyAlias(newProviderConnInfo.getEncryptionKeyAlias());
            }

            // Update the encryption key password
            if(PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getEncryptionKeyPassword(), 
                                                 newProviderConnInfo.getEncryptionKeyPassword()))
            {
                // The encryption key password is copied when it changes.
                mProviderConnInfo.setIsDirty(true);
                mProviderConnInfo.setEncryptionKeyPassword(newProviderConnInfo.getEncryptionKeyPassword());
            }
            // A name change marks the registration info dirty rather than the connection info,
            // since the name is held by the registration object.
            if(PortletJDevDTUtils.requiresUpdate(mProviderRegInfo.getProviderName(), 
                                                 newProviderRegInfo.getProviderName()))
            {
                 // Register the new producer name for update. 
                 mProviderRegInfo.setIsDirty(true);
                 // The name is copied last, so the error dialog below names the provider as stored
                 // before this call.
                 mProviderRegInfo.setProviderName(newProviderRegInfo.getProviderName());
            }
        }
        catch(Exception e)
        {
            // Any failure is shown, logged at WARNING level and rethrown, so the callers stop
            // before registering, updating or creating a connection.
            ExceptionDialog.showExceptionDialog(this.mConnectionPanel, e, sExtResBundle.getString("ERR_TITLE_USER_INPUT"),
                                                CommonUtils.formatMessage(sExtResBundle, "ERR_MSG_USER_INPUT", 
                                                                          new Object[] {mProviderRegInfo.getProviderName()}), null);        
            mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
            throw e;
        }
    }

    /** 
     * Invoked when the active panel changes. 
     * Implements WizardListener.wizardSelectionChanged
     * 
     */
    public void wizardSelectionChanged(WizardEvent event) 
    {
        // A null page is ignored; the cast requires every page added in init to be an
        // ImageWizardPage.
        ImageWizardPage ip = (ImageWizardPage) event.getPage();

        if (ip == null) 
            return;
        // Reaching the general page lets the user finish at once; reaching the details page turns
        // that off again.
        if (ip.getInteractiveArea() instanceof WSRPGeneralPropertiesPanel) 
        {
            // Enable the finish button. The user may want to modify
            // the producer name, or any of the basic fields reachable
            // from this panel and execute a quick update.
            if (mBaseWiz instanceof Wizard)
            {
                ((Wizard) mBaseWiz).setMustFinish(true);
            }
        }
        else if (ip.getInteractiveArea() instanceof WSRPProducerRegDetailsPanel)
        {
            // Finish is no longer offered from the details page onward.
            if (mBaseWiz instanceof Wizard)
            {
                ((Wizard) mBaseWiz).setMustFinish(false);
            }
        } else if(ip.getInteractiveArea() instanceof WSRPKeyStorePanel)
        {
            // Disable the key store panel fields if the user has chosen
            // defaults (no security).
            boolean enableFields = false;
            // Key store fields are enabled only when a token profile is chosen that is neither
            // NO_POLICY nor WSS10 SAML-only and the authentication type is not "defaults".
            // Example: a SAML message-protection profile with the "userDefined" type enables them;
            // NO_POLICY disables them.
            if ((this.mSecurityPanel.getTokenProfile() != null) && 
                (this.mSecurityPanel.getTokenProfile() != SecurityPolicyRef.NO_POLICY ) && 
                (this.mSecurityPanel.getTokenProfile() != SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY) && 
                (!this.mSecurityPanel.getAuthType().equals("defaults")))
            {
                enableFields = true;
            }
            else
            {
                enableFields = false;
            }
            // The key store panel is given the profile before its enabled state is set.
            this.mKeyStorePanel.setSecurityFields(this.mSecurityPanel.getTokenProfile());
            this.mKeyStorePanel.setComponentState(enableFields);       
        }
    }

    /** 
     * Display the wizard as a dialog window, and wait for the user
     * to close it.
     * @return True if the wizard finished successfully, false if the
     * wizard was cancelled.
     */
    public boolean runWizard() 
    {
        // Receives the dialog's result; the doc comment states it is true on finish and false on
        // cancel.
        boolean result;

        if (mWizDialog != null) 
        {
            // After the dialog returns it is disposed and both the dialog and the wizard
            // references are cleared, so a second call returns false.
            result = mWizDialog.runDialog();
            // Dispose of the dialog.
            mWizDialog.dispose();
            mWizDialog = null;
            mBaseWiz = null;
    
            return result;
        } 
        else 
            return false;
    }
 
    /**
     * Validates general properties panel fields
     * @return
     */
    private WizardValidateListener getGenPanelValidateListener()
    {
        WizardValidateListener listener = new WizardValidateListener()
        {
            
            public void wizardValidatePage(WizardEvent event)
            {
                final String METHOD_NAME = "getGenPanelValidateListener().wizardValidatePage()";
                // The manager is refreshed from the general page first, so the name check and
                // connCreatedInCurrentContext use the location now selected.
                setRegistrationPtlManager();
                // The provider name typed on the general page; a null or empty name is rejected at
                // the end of this method.
                String currentRegName = mGeneralPropsPanel.getProvRegName();
                String errorMsgTitle = "";
                if(mProviderRegInfo.isRegistered())
                {
                    errorMsgTitle = sExtResBundle.getString("ERR_TITLE_EDIT");  
                }
                else
                {
                    errorMsgTitle = sExtResBundle.getString("ERR_TITLE_REG");
                }                
                // A null or empty name shows ERR_MISSING_NAME and cancels the page change in the
                // else branch.
                if(currentRegName != null && !currentRegName.equals(""))
                {
                    // Validate the name unless the connection has already been created.
                    if(!connCreatedInCurrentContext() && !mProviderRegInfo.isRegistered())
                    {
                        StringBuffer errorMsg = new StringBuffer(1000);                                                  
                        // The name is validated only while registering and before this wizard has
                        // created a connection in the current location; once created, the name
                        // field is disabled. isValidID writes its reason into errorMsg, which the
                        // dialog shows.
                        if(!PortletUtils.isValidID(currentRegName, mPtlManager, errorMsg))
                        {
                             WizardUtils.displayErrorDialog(mGeneralPropsPanel, errorMsg.toString(), errorMsgTitle, event);
                            // Prevent the user from moving the next-previous panel.
                            Cancelable cancelable = (Cancelable) event;                
                            cancelable.cancel(); 
                            return;
                        }
                    }
                    // The application-resources location needs a selected project, because
                    // wizardFinished sets it on the IDE context for the configurator; without one
                    // the page change is cancelled.
                    if(!mProviderRegInfo.isRegistered() && mGeneralPropsPanel.getConnectionLocation().equals("CONNECTION_IN_APP_RESOURCES"))
                                    {
                                      Project project = mGeneralPropsPanel.getSelectedProject();
                                      if(project == null)
                                      {
                                            WizardUtils.displayErrorDialog(mGeneralPropsPanel,
                                                                           sExtResBundle.getString("ERR_PROJECT_NOT_SELECTED"),errorMsgTitle,event);
                                            Cancelable cancelable = (Cancelable) event;
                                            cancelable.cancel();
                                            return;
                                      }
                                    }
                                    
                    // External application selection is turned off in the security panel when the
                    // resource palette location is chosen and turned on otherwise.
                    if(mGeneralPropsPanel.getConnectionLocation() == "CONNECTION_IN_RESOURCE_PALETTE")
                    {
                        mSecurityPanel.enableExternalApp(false);
                    }
                    else
                    {
                        mSecurityPanel.enableExternalApp(true);
                    }
                }
                else
                {
                    WizardUtils.displayErrorDialog(mGeneralPropsPanel,
                                                   sExtResBundle.getString("ERR_MISSING_NAME"), errorMsgTitle, event);
                    // Prevent the user from moving the next-previous panel.
                    Cancelable cancelable = (Cancelable) event;                
                    cancelable.cancel();
                }        
            }
        };
        
        return listener;
    }
    
  /** 
   * Common method used to validate connection panel fields.
   * @param event 
   */
  private boolean validateConnPanelFields(WizardEvent event)
  {
      // In edit mode the existing connection's id is checked; while registering the provider name
      // is checked, because it becomes the connection id when the connection is created.
      String connName = null;
      if(mProviderRegInfo.isRegistered())
      {
          connName = mProviderConnInfo.getId();
      }
      else
      {
          connName = mProviderRegInfo.getProviderName();
      }
      // Existence is checked in the manager for the location now selected.
      boolean connExists = 
          mPtlManager.getProducerConnectionManager().connectionExists(connName);
      boolean connCreatedInCtx = connCreatedInCurrentContext();
       // While registering, an existing connection with that name is an error unless this wizard
       // created it in the current location, which happens when the user comes back to this page.
       // In edit mode the connection must still exist.
       if(!mProviderRegInfo.isRegistered())
       {
            if(connExists && !connCreatedInCtx)
            { 
                WizardUtils.displayErrorDialog(this.mConnectionPanel,
                                               CommonUtils.formatMessage(sExtResBundle, "ERR_CONNECTION_EXIST",
                                                                         new Object[] {
                                                                                      mProviderRegInfo.getProviderName()
                                                                         }),
                                               sExtResBundle.getString("ERR_TITLE_REG"), event);        
                
                // Prevent the user from moving the next-previous panel.
                return false;
            }
        }
        else // EDIT mode 
        {
            // We need to make sure that the connection still exists.
            if (!connExists)
            {
                WizardUtils.displayErrorDialog(this.mConnectionPanel,
                                               sExtResBundle.getString("ERROR_CONNECTION_DOES_NOT_EXIST"), 
                                               sExtResBundle.getString("ERR_TITLE_REG"), event);        
                // Prevent the user from moving the next-previous panel.

                return false;
            }
        }
      // The method shows an error dialog and returns false on the first failed check; it does not
      // cancel the event itself, so callers must do that. A null, empty or all-blank URL fails
      // straight away.
      String endPoint =  mConnectionPanel.getWSDLUrl();      
      if (endPoint != null && endPoint.trim().length() != 0) 
      {
          
                    // Test proxy because the connection manager will not validate it until 
                    // the connection is created.
                if(mConnectionPanel.isProxyRequired())
                {
                    // There are no values selected in the proxy fields
                    // display a message and don't let the user continue
                    // registration until proxy info entered.
                    if(mConnectionPanel.getProxyHost() == null ||
                       mConnectionPanel.getProxyHost().length() == 0 ||
                       mConnectionPanel.getProxyPort() == null ||
                       mConnectionPanel.getProxyPort().length() == 0)
                       {
                           WizardUtils.displayErrorDialog(this.mConnectionPanel,
                                                          sExtResBundle.getString("ERROR_INVALID_PROXY_INFO"), 
                                                          sExtResBundle.getString("ERR_TITLE_REG"), event);                        
                        
                           // Prevent the user from moving the next-previous panel.
                           return false;
                       }
                }

                // The proxy fields are checked first because the existing comment says the
                // connection manager does not validate the proxy until the connection is created;
                // only then is the URL tested.
                boolean isWorkingUrl = mPtlManager.getProducerConnectionManager().testUrl(mConnectionPanel.getWSDLUrl());
                if(!isWorkingUrl)
                {
                    WizardUtils.displayErrorDialog(this.mConnectionPanel,
                                                   sExtResBundle.getString("ERROR_INACTIVE_URL"),
                                                   sExtResBundle.getString("ERR_TITLE_REG"),event);
                    return false; 
                }
                
          return true;
      }
      else 
      {
          WizardUtils.displayErrorDialog(this.mConnectionPanel,
                                         sExtResBundle.getString("ERR_INVALID_WSDL_URL"), 
                                         sExtResBundle.getString("ERR_TITLE_REG"), event);        
          return false;
      }
  }
    
    /**
     * Validate fields from the connection panel when editing 
     * an existing registration
     * @return
     */
    private WizardValidateListener getEditConnPanelValidateListener()
    {
      WizardValidateListener listener = new WizardValidateListener()
      {
        // Name used as the source method in the log record below.
        final String METHOD_NAME = "getEditConnPanelValidateListener";
        public void wizardValidatePage (WizardEvent event) 
        {
          // Any exception during validation is logged, shown and also cancels the page change,
          // just as invalid fields do.
          try
          {
            boolean validFields = WSRPProducerRegistrationWizard.this.validateConnPanelFields(event);
            if(!validFields)
            {
               // Prevent the user from moving the next-prev panel
               Cancelable cancelable = (Cancelable) event;                
               cancelable.cancel();
            }
          }
          catch(Exception e)
          {
            mLogger.throwing(CLASS_NAME, METHOD_NAME, e);
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, sExtResBundle.getString("ERR_TITLE_EDIT") ,
                                                sExtResBundle.getString("ERR_CONNECTION_CREATION"), null);
            Cancelable cancelable = (Cancelable) event;                
            cancelable.cancel(); 
                              
          }
        }
      };
      return listener;
    }
    /**
     * Validates connection panel fields.
     * @return
     */
    private WizardValidateListener getRegistrationConnPanelValidateListener()
    {
        WizardValidateListener listener = new WizardValidateListener()
        {
          boolean operationCancelled = false;  
          public void wizardValidatePage(final WizardEvent event)
          {
              // Reading values, validating, and creating or updating the connection all run inside
              // a progress task that cannot be cancelled. The task is started only in registration
              // mode. finish ignores the returned value.
              ProgressRunnable loader = new ProgressRunnable()
              {
                  protected Object doWork() 
                      throws NamingException, PortletDTException, PortletException, Exception
                  {

                      final String METHOD_NAME = "getRegistrationConnPanelValidateListener(), wizardValidatePage()";
                      String errMesg = null;
                      try
                      {
                          // Get user input
                         getWizardValues();
                         
                            // Check if what the user has entered is valid, and if not then do not allow
                            // moving to the other panels.
                         boolean validFields = validateConnPanelFields(event);            
                         // getWizardValues has already copied the panel values into the shared
                         // objects, so validation and creation below use what the user just typed.
                         if(!validFields)
                         {
                            // Prevent the user from moving the next-prev panel
                            Cancelable cancelable = (Cancelable) event;                
                            cancelable.cancel();
                            // An empty string is returned after cancelling; the empty finish
                            // ignores every result.
                            return "";
                         }
                         
                         if(!mProviderRegInfo.isRegistered())    
                         {
                            // First pass for this location: any connection left by an earlier pass
                            // is deleted (the application context is checked first), the
                            // connection id is set to the provider name, and a new connection is
                            // created. On a later pass the existing connection is updated instead
                            // and the details panel is set up again.
                            if(!connCreatedInCurrentContext())
                            { 
                                // Remove a connection left over from a previous attempt
                                deleteProducerConnection();
                                // Set the ID of the connection
                                mProviderConnInfo.setId(mProviderRegInfo.getProviderName());
                                
                                // The context class loader is switched for the creation call and
                                // restored in finally, as in executeProviderRegistration.
                                ClassLoader contextClassLoader = 
                                    Thread.currentThread().getContextClassLoader();
                                
                                try
                                {
                                    
                                    ClassLoader osgiClassLoader = mPtlManager.getProducerConnectionManager().getClass().getClassLoader();

                                    Thread.currentThread().setContextClassLoader(osgiClassLoader);
                              
                                    mPtlManager.getProducerConnectionManager().
                                                createWSRPProducerConnection(mProviderConnInfo, null);
                                }
                                catch(Exception se)
                                {
                                    throw se;
                                }
                                finally
                                {
                                    Thread.currentThread().setContextClassLoader(contextClassLoader);
                                }
                                
                                // Check if the connection was created in application context or 
                                // in resource palette context.
                                if(mPtlManager.equals(mAppPtlManager))
                                {
                                    // The application manager sets the application flag; any other
                                    // manager is counted as the resource palette.
                                    mAppConnCreated = true;
                                }
                                else
                                {
                                    mRPConnCreated = true;
                                }
                                // Set connection location
                                mProviderConnInfo.setConnLocation(WizardUtils.getCurrentConnectionLocation(mPtlManager));
                                // Mark the connection as created so that it can be
                                // deleted later if something goes wrong.
                                mProviderConnInfo.setConnCreated(true); 
                                // Disable the producer name field.
                                 mGeneralPropsPanel.setProvRegNameStatus(false);                   
                            }
                            else
                            {
                                // Going back and forth in the panel. Need to update the connection in case it was changed
                                mPtlManager.getProducerConnectionManager().updateWsrpProducerConnection(mProviderConnInfo, false, false);
                                // Need to reinit registration properties in case the user has changed the endpoint
                                mRegDetailsPanel.reinit();
                            }
                        }
                        
                        // Registration properties are shown after the connection has been created
                        // or updated, so the details page reflects the current endpoint.
                        mRegDetailsPanel.displayRegistrationProperties();                           
                      }
                      // Log and display to the user a specific message regarding secured services.
                      catch(PortletHttpException he)
                      {
                          // The HTTP and WSDL-mismatch exceptions are caught before the general
                          // Exception so each gets its own message. All three call
                          // handleRegistrationException, which deletes any created connection and
                          // cancels the page change.
                          errMesg = sExtResBundle.getString("ERR_CONNECTION_CREATION_HTTP_WSRP");
                          handleRegistrationException(he, errMesg, (Cancelable)event);
                          return "";
                      }
                      // Display wsdl/producer mismatch error
                      catch(PortletWSDLProcessingException pwe)
                      {
                          errMesg = 
                          CommonUtils.formatMessage(sExtResBundle, "ERROR_PRODUCER_WSDL_MISMATCH", new Object[] {mProviderRegInfo.getProviderName()});
                          handleRegistrationException(pwe, errMesg, (Cancelable)event);
                          return "";
                      }
                      catch(Exception e)
                      {
                          errMesg = sExtResBundle.getString("ERR_CONNECTION_CREATION");
                          handleRegistrationException(e, errMesg, (Cancelable)event);
                          return "";
                      }
                      return mProviderConnInfo.getId();
                  }

                  protected void finish(Object result) 
                  {                                        
                  }        
              };
              // Title and message shown by the progress dialog while the connection is created.
              loader.setTitle(sExtResBundle.getString("WSRP_PROV_REG_TITLE"));        
              loader.setMessage(sExtResBundle.getString("WSRP_CONNECTION_CREATION"));
              loader.setCancelable(false);
              try
              {
                  // The task runs only while registering; in edit mode this listener does nothing.
                  if(!mProviderRegInfo.isRegistered())
                  {
                      loader.start(true);
                  }
              }
              catch(ProgressException pe)
              {
                  // Failures inside doWork are handled there, so this shows only errors reported
                  // by the progress runner itself.
                  WizardUtils.displayErrorRunnable(mConnectionPanel, pe, 
                                                   sExtResBundle.getString("ERR_WSRP_CONNECTION_CREATION"),
                                                   sExtResBundle.getString("ERR_TITLE_REG"));
              }    
          }
        };
        return listener;
    }
    /**
     * Validates fields from the registration details panel
     * @return
     */
    private WizardValidateListener getWSRPRegDetailsValidateListener()
    {
        WizardValidateListener listener = new WizardValidateListener()
        {
          
          public void wizardValidatePage(WizardEvent event)
          {
              final String METHOD_NAME = "getWSRPRegDetailsValidateListener().wizardValidatePage()";
              // Check the timeout.
              try
              {
                // The timeout must parse as an int and be zero or more; a non-numeric, too large
                // or negative value shows ERR_INVALID_TIMEOUT with the event.
                int timeout = Integer.parseInt(mRegDetailsPanel.getTimeout());
                if ( timeout < 0 )
                {
                    throw new Exception(sExtResBundle.getString("ERR_INVALID_TIMEOUT"));
                }
              }
              catch(Exception e)
              {
                 WizardUtils.displayErrorDialog(WSRPProducerRegistrationWizard.this.mRegDetailsPanel,
                                                sExtResBundle.getString("ERR_INVALID_TIMEOUT"),
                                                sExtResBundle.getString("ERR_TITLE_REG"), event);
              }
          }
        };
        return listener;
    }
    
    
    /**
     * Validates the input of the security panel.
     * @return
     */
    private WizardValidateListener getSecurityValidateListener()
    {        
        WizardValidateListener listener = new WizardValidateListener()
        {            
            public void wizardValidatePage(WizardEvent event)
            {

                final String METHOD_NAME = "getSecurityValidateListener";

                // Token profile and authentication type chosen on the security panel, read once
                // for the checks below.
                SecurityPolicyRef tokenProfile = mSecurityPanel.getTokenProfile();
                String authType = mSecurityPanel.getAuthType();

                // No security policy means nothing to validate on this page.
                if (tokenProfile == SecurityPolicyRef.NO_POLICY)
                    return;
                // Determine a title
                StringBuffer title = new StringBuffer();
                if(!mProviderRegInfo.isRegistered())
                {
                    title.append(sExtResBundle.getString("ERR_TITLE_REG"));
                }
                else
                {
                    title.append(sExtResBundle.getString("ERR_TITLE_EDIT"));
                }
                // SAML token profiles with a user defined authentication type
                // require an issuer name.
                if((tokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION ||
                    tokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY ||
                    tokenProfile == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION ||
                    tokenProfile == SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY) &&
                    authType.equals("userDefined") &&
                    ((mSecurityPanel.getIssuerName() == null || mSecurityPanel.getIssuerName().equals(""))))
                {      
                    // The four SAML profiles listed, combined with the "userDefined"
                    // authentication type, need a non-empty issuer name; otherwise the page change
                    // is cancelled.
                    WizardUtils.displayErrorDialog(WSRPProducerRegistrationWizard.this.mSecurityPanel,
                                        sExtResBundle.getString("ERROR_INVALID_ISSUER_NAME"),title.toString(), event);
                    Cancelable cancelable = (Cancelable) event;                
                    cancelable.cancel();
                }
                else
                {
                    // When the panel requires an external application and none is chosen, an error
                    // dialog is shown with the event.
                    if(mSecurityPanel.isExternalAppRequired() && 
                       (mSecurityPanel.getExternalAppId() == null))
                    {
                        WizardUtils.displayErrorDialog(WSRPProducerRegistrationWizard.this.mSecurityPanel,
                                            sExtResBundle.getString("ERROR_EXTERNAL_APP_NOT_SELECTED"),
                                            sExtResBundle.getString("ERR_TITLE_REG"), event);
                    }
                }
            }
        };
        
        return listener;
    } 
    /** 
     * Common method to validate key store panel data
     * @param event 
     */
    private boolean validateKeyStorePanelFields(WizardEvent event)
    {
        // Checks run only when the profile needs a key store: not NO_POLICY, not WSS10 SAML-only,
        // and an authentication type other than "defaults". They run in order: path, key store
        // password, initialization, and then the signature key password for key store types other
        // than ORACLEWALLET. The first failure shows a dialog, cancels the event and returns
        // false; otherwise the method returns true.
        if   ((this.mSecurityPanel.getTokenProfile() != SecurityPolicyRef.NO_POLICY) && 
             (this.mSecurityPanel.getTokenProfile() != SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY) &&
            (!mSecurityPanel.getAuthType().equals("defaults")))
        {
            // Determine a title
            StringBuffer title = new StringBuffer();
            // Titles differ for registering and editing because this check also runs from
            // wizardFinished in edit mode.
            if(!mProviderRegInfo.isRegistered())
            {
                title.append(sExtResBundle.getString("ERR_TITLE_REG"));
            }
            else
            {
                title.append(sExtResBundle.getString("ERR_TITLE_EDIT"));
            } 
            
            // A null or empty key store path fails first.
            if ((this.mKeyStorePanel.getKeyStorePath() == null || 
                 this.mKeyStorePanel.getKeyStorePath().equals("")))
            {
                WizardUtils.displayErrorDialog(this.mKeyStorePanel,
                                               sExtResBundle.getString("ERROR_INVALID_KEY_STORE"),title.toString(), event);
                Cancelable cancelable = (Cancelable) event;                
                cancelable.cancel();
                return false;
            }
            // A null or empty key store password fails next.
            if ((this.mKeyStorePanel.getKeyStorePassword() == null) ||
                (this.mKeyStorePanel.getKeyStorePassword().equals("")))
            {
                WizardUtils.displayErrorDialog(this.mKeyStorePanel,
                                               sExtResBundle.getString("ERROR_INVALID_KEY_STORE_PASSWORD"),title.toString(), event);
                Cancelable cancelable = (Cancelable) event;                
                cancelable.cancel();        
                return false;
            }
             
            // Check if key store initialized
            if(!this.mKeyStorePanel.isKeyStoreInitialized())
            {
                // Display a warning
                WizardUtils.displayErrorDialog(this.mKeyStorePanel,
                                               sExtResBundle.getString("ERROR_KEY_STORE_NOT_INIT"),title.toString(), event);
                Cancelable cancelable = (Cancelable) event;                
                cancelable.cancel();
                return false;
            }
            
            // Test signature key password
            String keyStoreType = this.mKeyStorePanel.getKeyStoreType();
            // A key store of type ORACLEWALLET is accepted here without testing the signature key
            // password.
            if(keyStoreType != null && keyStoreType.equals("ORACLEWALLET"))
            {
                return true;
            }
            String signatureKeyPassword = this.mKeyStorePanel.getSignatureKeyPassword();
     
            // A null or empty signature key password is rejected before the key store is opened.
            if(signatureKeyPassword == null || 
               signatureKeyPassword.equals(""))
            {
                // Display a warning
                WizardUtils.displayErrorDialog(this.mKeyStorePanel,
                                               sExtResBundle.getString("ERROR_NULL_SIGNATURE_KEY_PASSWORD"),title.toString(), event);
                Cancelable cancelable = (Cancelable) event;                
                cancelable.cancel();        
                return false;                
            }
            else
            {              
                try
                {
                    // The key store is opened with the panel's path, password and type, and the
                    // signature key alias is checked with the given password. A false result or
                    // any exception is reported as a wrong signature key password.
                    boolean isValidPassw = 
                    WSRPSecurityUtil.isCorrectCertPassword(mKeyStorePanel.getKeyStorePath(), mKeyStorePanel.getKeyStorePassword(),
                                                           mKeyStorePanel.getKeyStoreType(),
                                                           mKeyStorePanel.getSignatureKeyAlias(), signatureKeyPassword);
                    if(!isValidPassw)
                    {
                        // Display a warning
                        WizardUtils.displayErrorDialog(this.mKeyStorePanel,
                                                       sExtResBundle.getString("ERROR_INVALID_SIGNATURE_KEY_PASSWORD"),
                                                       title.toString(), event);
                        Cancelable cancelable = (Cancelable) event;                
                        cancelable.cancel();        
                        return false;                                
                    }
                }
                catch(Exception e)
                {
                    // Display a warning
                    WizardUtils.displayErrorDialog(this.mKeyStorePanel,
                                                   sExtResBundle.getString("ERROR_INVALID_SIGNATURE_KEY_PASSWORD"),
                                                   title.toString(), event);
                    Cancelable cancelable = (Cancelable) event;                
                    cancelable.cancel();        
                    return false;    
                }
            }
        }
        return true;
    }
    
    /**
     * Validates user input from the key store panel
     * @return
     */
    private WizardValidateListener getKeyStoreValidateListener()
    {
        WizardValidateListener listener = new WizardValidateListener()
        {
          
          public void wizardValidatePage(WizardEvent event)
          {
              // The return value is not needed here because the method already cancels the event
              // on failure.
              validateKeyStorePanelFields(event);
          }
        };
        return listener;
    } 
    
    /** 
     * Validates the input in user categories panel
     * @return
     */
    private VetoableChangeListener getVetoableUserPanelValidateListener()
    {
        final String METHOD_NAME = "getVetoableUserPanelValidateListener";
        VetoableChangeListener listener = new VetoableChangeListener()
        {
            @Override
            public void vetoableChange(PropertyChangeEvent evt)
              throws PropertyVetoException {
              // Store the user category mappings chosen in the panel.
              WSRPProducerDT producer = mUserPanel.getProducer();
              try 
              {
                  // Mappings are saved through the shared manager on each vetoable change. Every
                  // Exception is caught and shown, so this listener never throws
                  // PropertyVetoException and the change is never vetoed.
                  WSRPProducerRegUtil.updateProducerUserCategoryMappings(mPtlManager, mUserPanel);

              } 
              catch (Exception e) 
              {
                  ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), e, sExtResBundle.getString("ERR_TITLE_REG"),
                                                      CommonUtils.formatMessage(sExtResBundle, "ERR_SET_USR_CAT_LIST", new Object[]{producer.getId()}), null);                                      
              }
            }
        };
        return listener;
    }

    /**
     * Gets the panel associated with the panel name.  Implemented for the
     * PortletWizard.
     * @param panelName The panel name.
     * @return The JPanel or null if no panel matches the panel name.
     */    
    public JPanel getPanel(String panelName)
    {
        // Panels are matched by fully qualified class name. The user panel is null in registration
        // mode until finish creates it, and any unknown name returns null.
        if(panelName.equals(WSRPGeneralPropertiesPanel.class.getName()))
        {
            return this.mGeneralPropsPanel;
        }
        else if(panelName.equals(WSRPConnectionPanel.class.getName()))
        {
            return this.mConnectionPanel;         
        }
        else if(panelName.equals(WSRPProducerRegDetailsPanel.class.getName()))
        {
            return this.mRegDetailsPanel;        
        }
        else if(panelName.equals(WSRPSecurityPanel.class.getName()))
        {
            return this.mSecurityPanel;
        }
        else if(panelName.equals(WSRPKeyStorePanel.class.getName()))
        {
            return this.mKeyStorePanel;     
        }
        else if(panelName.equals(WSRPProducerUserPanel.class.getName()))
        {
            return this.mUserPanel;  
        }
        else
        {
            return null;
        } 
    }
    
    /** 
     * Displays any error messages, cancels the wizard event and logs the error.
     * @param err 
     * @param errMesg
     * @param event
     */
    private void handleRegistrationException(Throwable err, String errMesg, Cancelable event)
    {
        // Log and display the error.
        mLogger.throwing(CLASS_NAME, "handleRegistrationException", err);

        // The error is logged and shown before cleanup, so the user sees the cause even if the
        // delete then fails.
        ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), err, sExtResBundle.getString("ERR_TITLE_REG"),
                                            errMesg, null);
        
        // Clean up the connection so when the user restarts the next time no exception
        // is displayed saying connection already exists.
        this.mAppConnCreated = 
            this.mAppPtlManager.getProducerConnectionManager().connectionExists(this.mProviderConnInfo.getId());
        this.mRPConnCreated = 
            this.mRPPtlManager.getProducerConnectionManager().connectionExists(this.mProviderConnInfo.getId());
        deleteProducerConnection();
        event.cancel();         
    }
    
    /**
     * Pairs each registration property with the panel value at the same index. Example: properties
     * [p0, p1] and values ["a", "b"] give p0 = "a" and p1 = "b". Null or empty input on either
     * side returns null. Any exception, such as a value list shorter than the properties, is
     * logged at FINE level, and the array filled so far is returned.
     */
    private WSRPRegistrationProperty [] extractRegistrationPropValues(WSRPProducerConnectionInfoDT provConnInfoDT)
    {
        final String METHOD_NAME = "extractRegistrationPropValues";
        WSRPRegistrationProperty [] newProps = null;
        try
        {
          WSRPRegistrationProperty [] regProps = provConnInfoDT.getRegistrationProperties();
          List valueList = mRegDetailsPanel.getPropertyValues();
          if(regProps != null && regProps.length > 0 && valueList != null && valueList.size() > 0)
          {
              newProps = new WSRPRegistrationProperty[regProps.length];
              for(int i = 0; i < regProps.length; i++)
              {
                  WSRPRegistrationProperty regProperty  = regProps[i];
                  regProperty.setPropertyValue((String)valueList.get(i));
                  newProps[i] = regProperty;
              }
          }
        }
        catch(Exception e) // just log the error
        {
          mLogger.logp(Level.FINE, CLASS_NAME, 
                                 METHOD_NAME, "ERROR_SAVE_REG_PROPS", e);
        }
        return newProps;    
    }
    }
