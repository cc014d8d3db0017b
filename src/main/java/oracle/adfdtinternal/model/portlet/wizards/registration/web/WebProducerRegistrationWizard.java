/*
 * Drives a three-page IDE wizard that either registers a new web portlet producer or edits an
 * existing one. The constructor looks up the portlet provider managers, then createWizard builds
 * the general, connection and details panels around one shared pair of registration and connection
 * info objects, with a validate listener on each page. runWizard shows the dialog once and then
 * releases it. On finish, getWizardValues copies the panel values into the shared info objects and
 * marks changed fields dirty, and the work is handed to WebProducerRegUtil; any failure keeps the
 * dialog open. The provider manager used for registration is the one the general panel picks, so
 * it is read again before validating and registering.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import java.awt.Image;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.swing.JComponent;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerWizardDialog;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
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
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.container.PortletException;
import oracle.webcenter.dt.utils.CommonUtils;

/**
 * Registers itself as a listener on the wizard it fills, so the finish and page-change callbacks
 * below run against the state that createWizard set up.
 */
public class WebProducerRegistrationWizard implements WizardListener 
{  
  private static final String CLASS_NAME = 
          WebProducerRegistrationWizard.class.getName();
  private static final ResourceBundle sExtResBundle = 
        ResourceBundle.getBundle(ExtRes.class.getName());
    
  /**
   * Fallback timeout used for new connections and whenever the timeout entered by the user cannot
   * be parsed or is negative.
   */
  public static final int DEFAULT_TIMEOUT = 30;
  private WebGeneralPropertiesPanel mGeneralPropsPanel = null;
  private WebConnectionPanel mConnectionPanel = null;
  private WebProducerRegDetailsPanel mWebRegPanel = null;
  private ImageWizardPage mWizPageOne = null;
  private ImageWizardPage mWizPageTwo = null;
  private ImageWizardPage mWizPageThree = null;
  private BaseWizard mBaseWiz = null;  
  private ProducerWizardDialog mWizDialog = null;
  private WebProviderRegistrationInfoDT mProviderRegInfo = null;
  private WebProviderConnectionInfoDT mProviderConnInfo = null;
  /**
   * Starts as the context's manager and is later replaced by whatever the general panel selects,
   * so code that reads it after page one uses the user's chosen location.
   */
  private PortletProviderManager mPtlManager;
  /**
   * Handed to the general panel together with the resource palette manager so the panel can offer
   * either location; neither is used directly for registration here.
   */
  private PortletProviderManager mAppPtlManager;
  private PortletProviderManager mRPPtlManager;
  /**
   * IDE context captured at construction; wizardFinished writes the selected project into it
   * before running the portlet configurator.
   */
  private Context mIdeContext = null;
  private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();
  private WebProducerRegUtil mRegUtil;

  /**
   * Allocates a <code>WebProducerRegistrationWizard</code> object 
   * @param context
   * @param baseWiz
   * @param producerId
   */  
  public WebProducerRegistrationWizard(Context context, BaseWizard baseWiz, 
                                       String producerId)
  {
    // If any manager lookup fails, the error is logged and shown and the constructor returns
    // before createWizard, so mWizDialog stays null and runWizard returns false.
    String METHOD_NAME = "WebProducerRegistrationWizard()";
    
    try
    {
      mIdeContext = context;
      mRegUtil = new WebProducerRegUtil(mIdeContext);
      mPtlManager = PortletJDevDTUtils.getPortletProviderManager(mIdeContext);
      mAppPtlManager = 
              PortletJDevDTUtils.getApplicationPortletProviderManager(mIdeContext);
      mRPPtlManager = PortletJDevDTUtils.getResourcePalettePortletProviderManager();
    }
    catch (Exception e)
    {
      mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, "ERROR_INIT_PTLMODEL", e);
      ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                          sExtResBundle.getString("ERR_TITLE_REG"),
                                          sExtResBundle.getString("ERROR_INIT_PTLMODEL"), null);                                          
      return;
    }
    
    // Runs only when every manager was obtained, because createWizard dereferences mPtlManager
    // straight away.
    createWizard(baseWiz, producerId);
  }

  // Depending on the page that we're on, we may have to make use of different
  // portlet managers. The general properties panel decides which portlet
  // manager is used for the registration.
  private void setRegistrationPtlManager()
  {
    mPtlManager = mGeneralPropsPanel.getRegistrationPortletProviderManger();  
  }
  
  /**
   * Creates the WebProducerRegistration wizard.
   * @param baseWiz
   * @param producerId
   */
  public void createWizard(BaseWizard baseWiz, String producerId)
  {
    String METHOD_NAME = "createWizard()";
    Image icon = null;
    
    try
    {
      // The cast requires the manager's context to be a JdevDTContext; it is only used to tell
      // whether the wizard runs from the resource palette.
      JdevDTContext dtCtx = (JdevDTContext)mPtlManager.getContext();
    
      mBaseWiz = baseWiz;
      
      mProviderRegInfo = new WebProviderRegistrationInfoDT();
      mProviderRegInfo.setProviderType(1);
      // A non-null producerId means edit mode: the existing producer and its stored connection are
      // loaded, and the info is marked as already registered, which later selects the update path
      // and the edit title.
      if (producerId != null)
      {
        WebProviderDT producer = (WebProviderDT)mPtlManager.getPortletProvider(producerId);
        
        // Reuses the connection object returned by the connection manager, so the panels edit the
        // fields of that existing connection.
        mProviderConnInfo =  
            (WebProviderConnectionInfoDT)mPtlManager.getProducerConnectionManager().getProducerConnection(
                producer.getProducerConnectionId(), 1); 
        mProviderConnInfo.setConnLocation(
              WizardUtils.getCurrentConnectionLocation(mPtlManager)); 
                
        mProviderRegInfo.setProviderId(producerId);
        mProviderRegInfo.setProviderName(producer.getName());
        mProviderRegInfo.setRegistered(true);
        
        // Picking up the edit icon
        icon = PortletJDevDTUtils.
                  getImage("/oracle/adfdtinternal/model/portlet/images/ProviderRegEdit.gif");
      }
      else // new registraion
      {
        // New registrations start from a fresh connection with the default timeout, no session,
        // and a provider name generated to be unique within the current manager.
        mProviderConnInfo = new WebProviderConnectionInfoDT();
        mProviderConnInfo.setTimeout(DEFAULT_TIMEOUT);
        mProviderConnInfo.setEstablishSession(false);
        mProviderConnInfo.setConnLocation(
            WizardUtils.getCurrentConnectionLocation(mPtlManager));
        mProviderRegInfo.setProviderName(
            PortletJDevDTUtils.generateUniqueProviderName(mPtlManager, 
            1,
            null, false)); 
        mProviderRegInfo.setRegistered(false);
        
        // Picking up the registration icon
        icon = PortletJDevDTUtils.
                  getImage("/oracle/adfdtinternal/model/portlet/images/ProviderRegNew.gif");
        
        // Only new registrations can be prefilled from debug system properties; edits keep the
        // stored connection values.
        setDebugModeRegistrationProperties();
      }
      
      //RP context doesn't deal with external apps.
      List<String> extAppNames = null;
      // Left null in the resource palette context, so the connection panel receives no external
      // application names there.
      if (!dtCtx.isResourcePaletteContext())
      {
        //Get a complete list of configured external apps
        extAppNames = WizardUtils.getExternalApps(mIdeContext);
      }
      
      // All three panels get the same info objects, so values written by one panel are visible to
      // the others and to getWizardValues.
      mGeneralPropsPanel = new WebGeneralPropertiesPanel(
              mProviderRegInfo, mProviderConnInfo, mPtlManager, mAppPtlManager,
              mRPPtlManager);
      
      mConnectionPanel = new WebConnectionPanel(mProviderRegInfo, 
                      mProviderConnInfo, extAppNames, mIdeContext);
      
      mWebRegPanel = new WebProducerRegDetailsPanel(mProviderRegInfo, 
                    mProviderConnInfo);
    
      mWizPageOne = new ImageWizardPage(mGeneralPropsPanel, icon, 
            sExtResBundle.getString("PANEL_TITLE_GENERAL"));                           
      mWizPageOne.setInitialFocus(mGeneralPropsPanel.getDefaultComponent());
      mWizPageOne.setCanAdvance(true);
      mWizPageOne.setCanGoBack(true);
      
      // Each page's validate listener runs when the user leaves that page and can stop the move by
      // showing an error.
      mWizPageOne.addWizardValidateListener(getGenPanelValidateListener());
                                                  
      mWizPageTwo = new ImageWizardPage(mConnectionPanel, icon, 
            sExtResBundle.getString("PANEL_TITLE_CONNECTION"));                           
      mWizPageTwo.setInitialFocus(mConnectionPanel.getDefaultComponent());
       
      mWizPageTwo.addWizardValidateListener(getConnPanelValidateListener());

      mWizPageThree = new ImageWizardPage(mWebRegPanel, icon, 
            sExtResBundle.getString("PANEL_TITLE_REGISTRATION_DETAILS"));   
      mWizPageThree.setInitialFocus(mWebRegPanel.getDefaultComponent());
      mWizPageThree.addWizardValidateListener(getWebRegDetailsValidateListener());
      
      // Without this registration, wizardFinished and wizardSelectionChanged would never be called
      // and finishing would do nothing.
      mBaseWiz.addWizardListener(this);
      
      // The dialog owns the base wizard; wizardFinished uses it to cancel the finish when an error
      // occurs.
      mWizDialog = new ProducerWizardDialog(mBaseWiz, Ide.getMainWindow());

      //register help topics
      HelpSystem.getHelpSystem().registerTopic(
                              (JComponent)mWizPageOne.getContent(),
                              "f1_jps_pdkppname_html");
      HelpSystem.getHelpSystem().registerTopic(
                              (JComponent)mWizPageTwo.getContent(),
                              "f1_jps_pdkppconnection_html");
      HelpSystem.getHelpSystem().registerTopic(
                              (JComponent)mWizPageThree.getContent(),
                              "f1_jps_pdkppdetails_html");
      
      // Both modes add the same three pages in the same order; only the dialog title differs
      // between edit and new registration.
      if (mProviderRegInfo.isRegistered())
      {
        mWizDialog.setWizardTitle(sExtResBundle.getString("PDK_WIZ_TITLE_EDIT"));
        mBaseWiz.addPage(mWizPageOne);
        mBaseWiz.addPage(mWizPageTwo);                   
        mBaseWiz.addPage(mWizPageThree);                   
      }
      else
      {
        mWizDialog.setWizardTitle(sExtResBundle.getString("PDK_WIZ_TITLE"));
        mBaseWiz.addPage(mWizPageOne);
        mBaseWiz.addPage(mWizPageTwo);
        mBaseWiz.addPage(mWizPageThree);
      }

    }          
    catch (Exception e)
    {
      String errMsg = CommonUtils.formatMessage(sExtResBundle,"ERR_GEN_EXC", 
              new Object[]{e.toString()});
      
      mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, errMsg, e);
      ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                        sExtResBundle.getString("ERR_TITLE_REG"), 
                                        errMsg, null); 
      
    }
  }
  
  /**
   * Prefills the new connection only when the system property oracleAdfpDebugMode equals "true",
   * ignoring case. The URL, proxy host and proxy port each come from their own system property,
   * and a built-in value is used when that property is missing or empty.
   */
  private void setDebugModeRegistrationProperties()
  {
    String debugMode = System.getProperty("oracleAdfpDebugMode");
    if (debugMode != null && debugMode.equalsIgnoreCase("true"))
    {                
      mProviderConnInfo.setUrl(System.getProperty("pdkUrl"));
      if (mProviderConnInfo.getUrl() == null || 
          mProviderConnInfo.getUrl().equals(""))
      {
          mProviderConnInfo.setUrl("http://portal-db.example:5000/jpdk/providers/sample");
      }
      
      mProviderConnInfo.setProxyHost(System.getProperty("pdkProxyHost"));
      if (mProviderConnInfo.getProxyHost() == null || 
          mProviderConnInfo.getProxyHost().equals(""))
      {                
          mProviderConnInfo.setProxyHost("proxy.example");
      }
      
      mProviderConnInfo.setProxyPort(System.getProperty("pdkProxyPort"));
      if (mProviderConnInfo.getProxyPort() == null || 
          mProviderConnInfo.getProxyPort().equals(""))
      {
          mProviderConnInfo.setProxyPort("80");
      }
    }            
  }
  
  /**
   * {@inheritDoc}
   * @param event
   */  
  public void wizardApplyState(WizardEvent event)
  {
    //Do nothing by default
  }

  /**
   * {@inheritDoc}
   * @param event
   */
  public void wizardCanceled(WizardEvent event)
  {
    //Do nothing by default
  }

  /**
   * {@inheritDoc}
   * @param event
   */
  public void wizardFinished(WizardEvent event)
  {
    // Any Exception, including one rethrown by the configurator, ends in cancelWizardFinish so the
    // dialog stays open with the entered values. An Error is reported first and then handled the
    // same way.
    try
    {
      
      if (!mProviderRegInfo.isRegistered())
      {           
        Project project = null;
        // Only a new registration stored in application resources configures the project. The
        // chosen project is set on the IDE context first because PortletConfigurator.execute reads
        // it from there; if configuration fails, registration is skipped.
        if (mGeneralPropsPanel.getConnectionLocation().equals(
                "CONNECTION_IN_APP_RESOURCES"))
        {
          project = mGeneralPropsPanel.getSelectedProject();
          mIdeContext.setProject(project);
            
          try
          {
            PortletConfigurator.execute(mIdeContext);
          }
          catch(Exception e)
          {
            ExceptionDialog.showExceptionDialog(
                    IdeUtil.getMainWindow(), e, 
                    sExtResBundle.getString("PDK_PROV_REG_TITLE"),
                    CommonUtils.formatMessage(sExtResBundle,
                            "ERROR_PORTLET_CONFIGURATION", new Object[]{project}),
                    null);                  
            // Rethrown after its own dialog so the outer catch cancels the finish instead of
            // registering into a project that was not configured.
            throw e;
          }
        }         

        executeProviderRegistration();
      }
      else // edit case
      {
        executeProviderUpdate();
      }   
    }
    catch (Exception exc)
    {
      // to prevent the wizard from going away
      mWizDialog.cancelWizardFinish();    
    }
    catch (Error err)
    {
      // Report the error and prevent the wizard from going away
      String titleId, msgId;
      // The title and message keys match for each mode; the message is formatted with the provider
      // name.
      if (!mProviderRegInfo.isRegistered())
      {
        titleId = "ERROR_REG_PRODUCER";
        msgId = "ERROR_REG_PRODUCER";
      }
      else
      {
        titleId = "ERR_EDIT_PRODUCER";
        msgId = "ERR_EDIT_PRODUCER";
      }
      
      WizardUtils.displayErrorRunnable(IdeUtil.getMainWindow(), err, 
              CommonUtils.formatMessage(sExtResBundle, msgId, 
              new Object[] { mProviderRegInfo.getProviderName() }), 
              sExtResBundle.getString(titleId));
      
      mWizDialog.cancelWizardFinish();
    }
  }
  
  /**
   * Registration runs in a progress runnable that cannot be cancelled. Failures from reading the
   * values, from registering, or from starting the runnable are all wrapped in a
   * PortletDTException with the same registration error message.
   */
  private void executeProviderRegistration() throws PortletDTException
  {
    String METHOD_NAME = "executeProviderRegistration";
  
    ProgressRunnable loader = new ProgressRunnable() {
      protected Object doWork() throws NamingException,
                                         PortletDTException,
                                         PortletException, Exception {
        try
        {
          // Values are copied from the panels inside the runnable, right before registration, so
          // the shared info objects hold what the user last entered.
          getWizardValues();

          return mRegUtil.registerOrUpdateProducer(mProviderRegInfo, 
                                                   mProviderConnInfo, 
                                                   mPtlManager, mWizDialog,
                                                   null);
        }
        catch (Exception e)
        {
          throw new PortletDTException(
                  sExtResBundle.getString("ERROR_REG_PRODUCER"), e);
        }
      }
      // The runnable's result is ignored; success or failure only reaches this class through
      // exceptions.
      protected void finish(Object result) {}
    };

    // The right portlet manager to be used for registration is determined
    // after the wizard pages are created. During such registration we'll
    // want to get the portlet manager that was set by the panels
    setRegistrationPtlManager();
    
    loader.setTitle(sExtResBundle.getString("PDK_REG_PROGRESS_TITLE"));
    loader.setMessage(sExtResBundle.getString("PDK_REG_PROGRESS_MSG"));
    loader.setCancelable(false);
    try
    {
      loader.start(true);
    }
    catch(ProgressException ex)
    {
      throw new PortletDTException(
              sExtResBundle.getString("ERROR_REG_PRODUCER"), ex);
    }
    catch (Exception e) 
    {
      throw new PortletDTException(
              sExtResBundle.getString("ERROR_REG_PRODUCER"), e);
    } 
  }

  /**
   * Updates run synchronously with the overload that takes no manager argument. If the IDE's
   * selected node is a resource palette root node it is passed along, otherwise null is passed.
   */
  private void executeProviderUpdate() throws PortletDTException
  {
    try
    {
      getWizardValues();
      
      Object node = PortletJDevDTUtils.getSelectedNodeObject(mIdeContext);
      RepositoryRootNode rpNode = null;
      
      if (node instanceof RepositoryRootNode)
      {
        rpNode = (RepositoryRootNode)node;
      }
      
      mRegUtil.registerOrUpdateProducer(mProviderRegInfo, mProviderConnInfo, 
                                        mWizDialog, rpNode);
    }
    catch (Exception e)
    {
      throw new PortletDTException(sExtResBundle.getString("ERR_EDIT_PRODUCER"), e);
    }
  }

  /**
   * Reads every panel value into fresh scratch objects and then copies into the shared info
   * objects only the fields that requiresUpdate reports as changed, setting the dirty flag for
   * each change. URL and service id changes also request a refresh. On failure it shows an input
   * error dialog, logs, and rethrows.
   */
  private void getWizardValues() throws Exception
  {
    String METHOD_NAME = "getWizardValues";
  
    try
    {      
      WebProviderRegistrationInfoDT newProviderRegInfo = 
          new WebProviderRegistrationInfoDT();
      WebProviderConnectionInfoDT newProviderConnInfo = 
          new WebProviderConnectionInfoDT();
  
      // Empty strings from the panels are passed through convertEmptyString so blank fields can be
      // compared with stored values by requiresUpdate.
      newProviderConnInfo.
              setUrl(PortletJDevDTUtils.convertEmptyString(mConnectionPanel.getUrlEndPoint()));
      newProviderConnInfo.
              setServiceId(PortletJDevDTUtils.convertEmptyString(mConnectionPanel.getServiceId()));
      newProviderConnInfo.
              setSharedKey(PortletJDevDTUtils.convertEmptyString(mWebRegPanel.getSharedKey()));        
      newProviderConnInfo.
              setProxyHost(PortletJDevDTUtils.convertEmptyString(mConnectionPanel.getProxyHost()));
      newProviderConnInfo.
              setProxyPort(PortletJDevDTUtils.convertEmptyString(mConnectionPanel.getProxyPort()));
      newProviderConnInfo.
              setExternalAppId(PortletJDevDTUtils.convertEmptyString(mConnectionPanel.getExternalAppId()));
          
      // Proxy fields are adjusted by fixupProxy before they are compared with the stored proxy
      // values.
      WizardUtils.fixupProxy(newProviderConnInfo);
              
      int timeout = 0;
      try
      {
        // Unparseable or negative input falls back to DEFAULT_TIMEOUT; for example "abc" and "-5"
        // both give 30, while "45" stays 45.
        timeout = Integer.parseInt(mWebRegPanel.getTimeout());
      }
      catch (NumberFormatException e)
      {
        mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                              "ERR_INVALID_TIMEOUT", e.getMessage());
        timeout = DEFAULT_TIMEOUT;
      }
              
      if (timeout < 0)
      {
        timeout = DEFAULT_TIMEOUT;
      }
      
      newProviderConnInfo.setTimeout(timeout);
      newProviderConnInfo.setEstablishSession(mConnectionPanel.getEstablishSession());
      newProviderConnInfo.setSubscriberId(mWebRegPanel.getSubscriberId());
      newProviderRegInfo.setProviderName(mGeneralPropsPanel.getProvRegName());
          
      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getUrl(), 
              newProviderConnInfo.getUrl()))
      {
        // A changed endpoint marks the connection both dirty and in need of refresh; most other
        // fields below only mark it dirty.
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setRefreshNeeded(true);
        mProviderConnInfo.setUrl(newProviderConnInfo.getUrl());
      }
      
      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getServiceId(), 
              newProviderConnInfo.getServiceId()))
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setRefreshNeeded(true);
        mProviderConnInfo.setServiceId(newProviderConnInfo.getServiceId());
      }
            
      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getSharedKey(), 
              newProviderConnInfo.getSharedKey()))
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setSharedKey(newProviderConnInfo.getSharedKey());
      }

      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getProxyHost(), 
              newProviderConnInfo.getProxyHost()))
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setProxyHost(newProviderConnInfo.getProxyHost());     
      }
      
      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getProxyPort(), 
              newProviderConnInfo.getProxyPort()))
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setProxyPort(newProviderConnInfo.getProxyPort());        
      }
      
      // Check if external Application was removed/modfied
      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getExternalAppId(),
                                            newProviderConnInfo.getExternalAppId()))
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setExternalAppId(newProviderConnInfo.getExternalAppId());
      }
        
      // Timeout and session flag are primitives, so they are compared with != instead of
      // requiresUpdate.
      if (mProviderConnInfo.getTimeout() != newProviderConnInfo.getTimeout())
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setTimeout(newProviderConnInfo.getTimeout());        
      }
      
      if (mProviderConnInfo.getEstablishSession() != 
              newProviderConnInfo.getEstablishSession())
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setEstablishSession(newProviderConnInfo.getEstablishSession());        
      }
      
      if (PortletJDevDTUtils.requiresUpdate(mProviderConnInfo.getSubscriberId(), 
              newProviderConnInfo.getSubscriberId()))
      {
        mProviderConnInfo.setIsDirty(true);
        mProviderConnInfo.setSubscriberId(newProviderConnInfo.getSubscriberId());        
      }
      
      // The name change marks the registration info dirty, not the connection info.
      if (PortletJDevDTUtils.requiresUpdate(mProviderRegInfo.getProviderName(), 
              newProviderRegInfo.getProviderName()))
      {
        mProviderRegInfo.setIsDirty(true);
        mProviderRegInfo.setProviderName(newProviderRegInfo.getProviderName());        
      }
    }
    catch (Exception e)
    {
      ExceptionDialog.showExceptionDialog(mWebRegPanel,
                e, sExtResBundle.getString("ERR_TITLE_USER_INPUT"),
                CommonUtils.formatMessage(sExtResBundle, "ERR_MSG_USER_INPUT", 
                new Object[]{mProviderRegInfo.getProviderName()}),
                null);

      mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
      // Rethrown so the caller wraps it in a PortletDTException and the finish is cancelled.
      throw e;
    }
  }
  
  /**
   * {@inheritDoc}
   * @param event
   */
  public void wizardSelectionChanged(WizardEvent event)
  {    
    // Entering the general page requires finishing; entering the connection page clears that
    // requirement, and the details page leaves the current setting unchanged.
    ImageWizardPage ip = (ImageWizardPage)event.getPage();
    if ((ip != null) && (mBaseWiz instanceof Wizard)) 
    {
      if (ip.getInteractiveArea() instanceof WebGeneralPropertiesPanel)
      {
        ((Wizard)mBaseWiz).setMustFinish(true);
      }
      else if (ip.getInteractiveArea() instanceof WebConnectionPanel)
      {
        ((Wizard)mBaseWiz).setMustFinish(false);
      }
    }
  }

  /**
   * Runs the dialog wizard
   */
  public boolean runWizard()
  {
  	// The dialog runs once: afterwards it is disposed and both references are cleared, so a second
  	// call returns false.
  	if (mWizDialog != null)
  	{
    	boolean result = mWizDialog.runDialog();
    	mWizDialog.dispose();
      mWizDialog = null;
      mBaseWiz = null;
    	return result;
  	}    
    return false;
  } 
   
  /**
   * Checks page one in order: the name is not empty; for a new registration, the name is valid for
   * the current manager; for a new registration in application resources, a project is selected.
   * Each failure shows an error and cancels the event. When all checks pass, the external
   * application choice on the connection page is turned on or off to match the chosen location.
   */
  private WizardValidateListener getGenPanelValidateListener()
  {
    WizardValidateListener listener = new WizardValidateListener()
    {
      public void wizardValidatePage(WizardEvent event)
      {
        String METHOD_NAME = "getGenPanelValidateListener().wizardValidatePage()";
        
        // Refreshed first so the name check below validates against the manager for the location
        // chosen on this page.
        setRegistrationPtlManager();
        
        String currentRegName = mGeneralPropsPanel.getProvRegName();            
        String errorMsgTitle="";
        
        if (mProviderRegInfo.isRegistered()) 
        {
          errorMsgTitle = sExtResBundle.getString("ERR_TITLE_EDIT");
        }
        else
        {
          errorMsgTitle = sExtResBundle.getString("ERR_TITLE_REG");
        }
        
        if (currentRegName == null || currentRegName.equals(""))
        {
          WizardUtils.displayErrorDialog(mGeneralPropsPanel,
                                    sExtResBundle.getString("ERR_MISSING_NAME"), 
                                    errorMsgTitle, event);        
          Cancelable cancelable = (Cancelable)event;
          cancelable.cancel();

          return;
        }
                   
        if (!mProviderRegInfo.isRegistered()) // new registration
        {
          // Validate name before proceeding any further, 
          StringBuffer errorMsg = new StringBuffer(1000);
          
          // isValidID fills errorMsg with the reason, and that text is shown to the user as is.
          if (!PortletUtils.isValidID(currentRegName, mPtlManager, errorMsg))
          {
            WizardUtils.displayErrorDialog(mGeneralPropsPanel,
                errorMsg.toString(), errorMsgTitle, event);
            Cancelable cancelable = (Cancelable)event;
            cancelable.cancel();
            return;
          }           
        }
                    
        if (!mProviderRegInfo.isRegistered() &&  // new registration
             mGeneralPropsPanel.getConnectionLocation().equals(
                       "CONNECTION_IN_APP_RESOURCES"))                                
        {
          Project project = mGeneralPropsPanel.getSelectedProject();

          if (project == null)
          {
            WizardUtils.displayErrorDialog(mGeneralPropsPanel,
                    sExtResBundle.getString("ERR_PROJECT_NOT_SELECTED"), 
                                      errorMsgTitle, event);
            Cancelable cancelable = (Cancelable)event;
            cancelable.cancel();

            return;
          }
        }                         
   
        // If we pick resource-palette as the connection location, 
        // external app is not required.
        if ("CONNECTION_IN_RESOURCE_PALETTE".equals(
            mGeneralPropsPanel.getConnectionLocation()))
        {
          // The resource palette location does not use an external application, so that control is
          // turned off before the user reaches the connection page.
          mConnectionPanel.enableExternalApp(false);
        }
        else
        {
          mConnectionPanel.enableExternalApp(true);
        }        
      }
    };   

    return listener;
  }
   
  /**
   * Checks the connection page in a fixed order and stops at the first failure: connection
   * existence by mode, a non-blank endpoint, no omniPortlet endpoint, a complete proxy when a
   * proxy is required, an external app when one is required, and finally a live URL test, which
   * contacts the endpoint and so comes last. Only an exception cancels the event explicitly here.
   */
  private WizardValidateListener getConnPanelValidateListener()
  {
    WizardValidateListener listener = new WizardValidateListener()
    {
      public void wizardValidatePage(WizardEvent event)
      {
        String METHOD_NAME = "getConnPanelValidateListener().wizardValidatPage()";

        try
        {
          // First make sure if this is an edit-connection or a 
          // new connection. If it is a new connection, we should not allow 
          // users to register a producer with a connection id that is the same 
          // as an existing connection.
          boolean connExists = 
                  mPtlManager.getProducerConnectionManager().connectionExists(
                                    mProviderConnInfo.getId());

          if (!mProviderRegInfo.isRegistered())
          {
            if (connExists)
            {
              WizardUtils.displayErrorDialog(mConnectionPanel,
                                    CommonUtils.formatMessage(sExtResBundle, 
                                    "ERR_CONNECTION_EXIST", 
                                    new Object[]{mProviderConnInfo.getId()}), 
                                    sExtResBundle.getString("ERR_TITLE_REG"), event);
                return;
            }
          }
          else  // it's an update
          {
            if (!connExists)
            {
              WizardUtils.displayErrorDialog(mConnectionPanel,
                                sExtResBundle.getString("ERROR_CONNECTION_DOES_NOT_EXIST"), 
                                sExtResBundle.getString("ERR_TITLE_REG"), event);

                return;
            }
          }

          // Must make sure that the End URL is available  
          String endPoint = mConnectionPanel.getUrlEndPoint();
          if (endPoint == null || endPoint.trim().length() == 0)
          {
            WizardUtils.displayErrorDialog(mConnectionPanel,
                                    sExtResBundle.getString("ERR_INVALID_CONN_ENDPOINT"), 
                                    sExtResBundle.getString("ERR_TITLE_REG"), event);
            return;
          }
          
          // OmniPortlet cannot be registered as a producer
          if (endPoint.contains("omniPortlet"))
          {
            WizardUtils.displayErrorDialog(mConnectionPanel,
                                    sExtResBundle.getString("OMNI_PORTLET_REG_NOT_SUPPORTED"), 
                                    sExtResBundle.getString("ERR_TITLE_REG"), event);
            return;
          }
          
          //If proxy is required, make sure we have both proxy HOST and PORT
          if (mConnectionPanel.isProxyRequired() && 
              (mConnectionPanel.getProxyHost() == null  || 
              mConnectionPanel.getProxyHost().length() == 0 ||
              mConnectionPanel.getProxyPort() == null  || 
              mConnectionPanel.getProxyPort().length() == 0))
          {
            WizardUtils.displayErrorDialog(mConnectionPanel,
                                    sExtResBundle.getString("ERROR_INVALID_PROXY_INFO"), 
                                    sExtResBundle.getString("ERR_TITLE_REG"), event);
            return;
          }

          //If external app. is required, check if it was selected
          if (mConnectionPanel.isExternalAppRequired() && 
              (mConnectionPanel.getExternalAppId() == null))
          {
            WizardUtils.displayErrorDialog(mConnectionPanel,
                              sExtResBundle.getString("ERROR_EXTERNAL_APP_NOT_SELECTED"), 
                              sExtResBundle.getString("ERR_TITLE_REG"), event);
            return;
          }

          // Runs only after every local field check has passed.
          boolean isWorkingUrl = mPtlManager.getProducerConnectionManager().testUrl(
                  mConnectionPanel.getUrlEndPoint());

          if (isWorkingUrl) 
          {
            return;
          }

          WizardUtils.displayErrorDialog(mConnectionPanel,
                                  sExtResBundle.getString("ERROR_INACTIVE_URL"), 
                                  sExtResBundle.getString("ERR_TITLE_REG"), event);
          return;
        }
        catch (Exception e)
        {
          mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, 
                       "ERR_CONNECTION_CREATION", e);

          ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                              sExtResBundle.getString("ERR_TITLE_REG"),
                                              sExtResBundle.getString("ERR_CONNECTION_CREATION"),
                                              null);                                                
          // An exception during validation cancels the page change so the user stays on the
          // connection page.
          Cancelable cancelable = (Cancelable)event;
          cancelable.cancel();
        }
      }
    };
    
    return listener;
  }
 
  /**
   * Validates the details page: the timeout must parse as a non-negative int, and a shared key,
   * when one is entered, must pass the hasValidLength check with bounds 10 and 20 and be
   * alphanumeric.
   */
  private WizardValidateListener getWebRegDetailsValidateListener()
  {
    WizardValidateListener listener = new WizardValidateListener()
    {
      public void wizardValidatePage(WizardEvent event)
      {
        String METHOD_NAME = "getWebRegDetailsValidateListener()";        
         
        String timeoutStr = mWebRegPanel.getTimeout();
        int timeout = DEFAULT_TIMEOUT;
        try
        {
          timeout = Integer.parseInt(timeoutStr);          
          // A negative value is turned into an exception so that parse errors and negative values
          // share one error dialog.
          if (timeout < 0)
          {
            throw new Exception(sExtResBundle.getString("ERR_INVALID_TIMEOUT"));
          }
          
        }
        catch (Exception e)
        {
          WizardUtils.displayErrorDialog(mWebRegPanel,
                                sExtResBundle.getString("ERR_INVALID_TIMEOUT"), 
                                sExtResBundle.getString("ERR_TITLE_REG"), event);
          
          return;
        }

        String sharedKey = mWebRegPanel.getSharedKey();
        // An empty or null shared key skips both checks, so the key is optional.
        if (sharedKey != null && !sharedKey.equals(""))
        {
          if (!WizardUtils.hasValidLength(sharedKey, 10, 20))
          {
            WizardUtils.displayErrorDialog(mWebRegPanel, 
                    sExtResBundle.getString("ERROR_INVALID_SHARED_KEY"), 
                    sExtResBundle.getString("ERR_TITLE_REG"), event);
            return;
          }
          // Length and character failures show the same shared key error message.
          if (!WizardUtils.isAlphanumeric(sharedKey))
          {
            WizardUtils.displayErrorDialog(mWebRegPanel,
                    sExtResBundle.getString("ERROR_INVALID_SHARED_KEY"), 
                    sExtResBundle.getString("ERR_TITLE_REG"), event);
            return;
          }
        }  
      }
    }; 

    return listener;
  }

}
