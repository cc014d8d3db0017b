package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.datatransfer.Transferable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerWizardDialog;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.PortletConstants;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.ide.Context;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.connection.wsrp.WSRPRegistrationProperty;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;
import oracle.portlet.client.container.wsrp.WSRPUserCategory;
import oracle.webcenter.dt.utils.CommonUtils;

/**
 * Utility class used to register and update WSRP producers
 */
public class WSRPProducerRegUtil extends ProducerRegUtil {
  private static final String CLASS_NAME = WSRPProducerRegUtil.class.getName();
  private static final ResourceBundle sExtResBundle = ResourceBundle.getBundle(ExtRes.class.getName());
      
  /**
   * The mode decides which wizard page indexes setKeyStore reads the security and keystore panels
   * from.
   */
  private static final int    MODE_REG_PRODUCER    = 1;
  private static final int    MODE_UPDATE_PRODUCER = 2;        
      
  /**
   * Constructor
   * 
   * @param ideContext the current IDE context
   */
  public WSRPProducerRegUtil(Context ideContext) {
    super(ideContext);
  }
  
  /**
   *  This procedure returns the provider representing a given portlet producer within the application
   *  if that portlet producer already exists within the application.
   *  This procedure assumes that the given Resource Palette producer connection does exists.
   *  Determine if there is a producer connection in the application that correspond to the given Resource Palette producer
   * 
   * @param connId connection ID of the Resource Palette producer connection
   * @return the provider representing a given portlet producer within the application
   */
  @Override
  public ProviderDT findProducerInApp(String connId) {
    final String METHOD_NAME = "findProducerInApp";
    
    try {
      // get the producer connection from the Resource Palette (type 2 = WSRP producer)
      PortletProviderManager resPalPtlManager = getCurrentCtxPtlManager();
      WSRPProducerConnectionInfoDT resPalProdConn =  
          (WSRPProducerConnectionInfoDT)ProducerConnectionManager.getProducerConnection(connId,
              2,
              (AdfJndiContext)resPalPtlManager.getContext().getConnectionsContext());
      
      // check if there is an application producer connection that matches the Resource Palette producer
      PortletProviderManager appPtlManager = getAppPtlManager();
      
      // A null iterator means the application has no producers, so none can match.
      Iterator allProds = appPtlManager.getPortletProviders();
      if ( allProds == null ) {
        return null;
      }
      
      boolean found = false;
      WSRPProducerConnectionInfoDT targetProdConn = null;
      ProviderDT producerDT;
      // The first WSRP producer whose endpoint URL matches is returned, so duplicates resolve to
      // the earliest in iteration order.
      while(!found && allProds.hasNext()) {
        producerDT = (ProviderDT)allProds.next();
        if (producerDT.getType() == 2) {
          targetProdConn = (WSRPProducerConnectionInfoDT)ProducerConnectionManager.getProducerConnection(producerDT.getProducerConnectionId(), 
                                                       2, 
                                                       (AdfJndiContext)appPtlManager.getContext().getConnectionsContext());
        }  
        
        //Return the producer if a WSRP producer with the same endpoint URL was discovered
        if (targetProdConn != null && equal(resPalProdConn.getUrl(), 
                                            targetProdConn.getUrl())) {
            return producerDT;
        }
      }
      
      // the new producer that doesn't exist in the application
      return null;
    } catch (Exception e) {
      // Any failure, including a missing Resource Palette connection, is logged and reported as
      // not found instead of thrown.
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                   "ERROR_CHECK_PROVIDER_EXISTS", new Object[] { connId }, e);
    }
    
    return null;
  }  
  
  /**
   * Execute the WSRP producer registration when the Portlet Producer from Resource Palette is dropped in the Application
   * 
   * @param sourceConnID The connection ID of the Resource Palette producer
   * @param trans transferable object
   * @return the registered producer
   * @throws Exception 
   */
  @Override
  public ProviderDT executeAppProducerRegistration(String sourceConnID,
                                                 Transferable trans) throws Exception {
    
    final String METHOD_NAME = "executeAppProducerRegistation";

    String producerName = "";
     try {
      //register the producer into the application
      PortletProviderManager resPalPtlManager = 
          PortletJDevDTUtils.getPortletProviderManager(mIdeContext);
      AdfJndiContext resPalConnCtx = (AdfJndiContext)resPalPtlManager.getContext().getConnectionsContext();
      // Resource Palette Portlet producer connection
      String connId = sourceConnID;
      WSRPProducerConnectionInfoDT resPalWsrpConnDT =  (WSRPProducerConnectionInfoDT)
            ProducerConnectionManager.getProducerConnection(connId, 
                              2, 
                              resPalConnCtx);
            
      // registration properties of the Resource Palette producer connection
      WSRPRegistrationProperty[] regProperties = resPalWsrpConnDT.getRegistrationProperties();

      // create application side producer
      WSRPProducerRegistrationInfoDT provRegInfo = new WSRPProducerRegistrationInfoDT();
      // The name is made unique within the application and derived from the source connection ID;
      // registerProducer also uses it as connection ID and provider ID.
      provRegInfo.setProviderName(PortletJDevDTUtils.generateUniqueProviderName(getAppPtlManager(),
              2, sourceConnID, false));
      // Marked unregistered so registerProducer creates the connection and performs the
      // registration.
      provRegInfo.setRegistered(false);
      provRegInfo.setProviderType(2);
      producerName = provRegInfo.getProviderName();

      // create application side producer connection
      WSRPProducerConnectionInfoDT provConnInfo = new WSRPProducerConnectionInfoDT(resPalWsrpConnDT);
      // One-element array so registerProducer can OR flags into index 0 (1 = registered, 2 =
      // properties not saved); the value is not read after the call here.
      int[] regStatus =  new int[1];
      regStatus[0] = 0;
  
      ProviderDT producer = null;
      // Saved first so the finally block can restore it whether registration succeeds or throws.
      ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
      Object regProdRet = null;
      try {
        //Use the producer connection manager's class loader during registration
        ClassLoader osgiClassLoader = getAppPtlManager().getProducerConnectionManager().getClass().getClassLoader();
        // The swap applies only to this thread and must be in place before registerProducer runs.
        Thread.currentThread().setContextClassLoader(osgiClassLoader);

          //Register Application Producer       
          producer = registerProducer(provRegInfo,
                                    provConnInfo, 
                                    getAppPtlManager(),
                                    null, regStatus,
                                    regProperties);

      } catch (Exception e) {
        // Rethrown unchanged; the outer handler logs it with the producer name and rethrows again.
        throw e;
      } finally {
        //Reset Classloader
        Thread.currentThread().setContextClassLoader(contextClassLoader);
      }

      return producer;
    } catch (Exception e) {
      // producerName is still empty if the failure came before the name was generated.
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                   "ERROR_REG_PRODUCER", new Object[] { producerName }, e);    
      throw e;
    }
  }  
  
  /**
   * This method register a new WSRP producer
   * 
   * @param provRegInfoDT the producer registration info
   * @param provConnInfoDT the producer connection
   * @param ptlManager the portlet provider manager
   * @param wizardDialog the wizard dialog
   * @param regStatus registration status
   * @param regProperties registration properties
   * @return the registered producer
   * @throws Exception 
   */
  public ProviderDT registerProducer(WSRPProducerRegistrationInfoDT provRegInfoDT, 
                                            WSRPProducerConnectionInfoDT provConnInfoDT,
                                            PortletProviderManager ptlManager,
                                            ProducerWizardDialog wizardDialog,
                                            int[] regStatus,
                                            WSRPRegistrationProperty[] regProperties) throws Exception {

    // regStatus must have at least one element; flags are ORed into index 0 and never cleared.
    final String METHOD_NAME = "registerProducer";
    ProviderDT producer = null;
    // A null wizard means a drop from the Resource Palette: keystore handling is skipped, and a
    // connection created here is deleted if registration fails.
    final boolean autoRegistration = (wizardDialog == null);
    // An existing connection with this ID is reused; otherwise a new one is created below under
    // the provider name.
    boolean connCreated =
      ptlManager.getProducerConnectionManager().connectionExists(provConnInfoDT.getId());
    boolean connCreatedHere = false;

    //Register the producer only if it is not registered yet
    if (!provRegInfoDT.isRegistered()) {    
      // create the producer connection
      if (! connCreated) {
        // The connection ID becomes the provider name, so connection and provider share one name.
        provConnInfoDT.setId(provRegInfoDT.getProviderName()); 
        try {
          ptlManager.getProducerConnectionManager().createWSRPProducerConnection(provConnInfoDT, null);
        } catch (Exception e) {
          // The user is told why, e.g. no WSDL URL yet when Finish was pressed on the first page.
          ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, sExtResBundle.getString("ERR_TITLE_REG"),
                                              sExtResBundle.getString(provConnInfoDT.getUrl() == null ?
                                                "ERR_INVALID_WSDL_URL" : "ERR_CONNECTION_CREATION"), null);
          mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
          throw e;
        }
        connCreated   = true;
        connCreatedHere = true;
      }
      if (! autoRegistration) {
        // set the keyStore file name and path to the relative path
        // in META-INF and copy the keyStore file to META-INF dir.
        if (provConnInfoDT.supportsSecurity()) {
          setKeyStore(wizardDialog, provConnInfoDT,
                      MODE_REG_PRODUCER);
        } 
      }

      // Non-null properties replace those on the connection, and the dirty flag forces the save
      // below.
      if (regProperties != null) {
        provConnInfoDT.setRegistrationProperties(regProperties); 
        provConnInfoDT.setIsDirty(true);
      }
      // A failed save sets flag 2 and is logged, but registration still goes ahead.
      if (provConnInfoDT.isDirty()) {        
        try {           
          ptlManager.getProducerConnectionManager().updateWsrpProducerConnection(provConnInfoDT,
                                                                                 provConnInfoDT.supportsSecurity(),                                                                                
                                                                                 true);
        } catch (Exception e) {
          // flag 2: registration properties could not be saved
          regStatus[0] |= WSRPProducerRegistrationWizard.REG_SUCCESS_SEC_UPDT_FAILED;
          mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
        }
      }
      try {
        // register the consumer-producer relationship
        // set producer provider ID so the provider name and provider unique name are the same
        provRegInfoDT.setProviderId(provRegInfoDT.getProviderName());            
        producer =
            ptlManager.registerPortletProvider(provRegInfoDT, 
                                               provConnInfoDT.getId());
        // flag 1: registration succeeded
        regStatus[0] |= WSRPProducerRegistrationWizard.REG_SUCCESS;
      } catch (Exception e) {
        // remove the producer connection when the registration fails 
        if (autoRegistration && connCreatedHere) {
          // Only the automatic path removes the connection; after a wizard failure the connection
          // stays.
          ptlManager.getProducerConnectionManager().deleteWsrpProducerConnection(provConnInfoDT.getId());
        }
        ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                            e,
                                            sExtResBundle.getString("ERR_TITLE_REG"),
                                            CommonUtils.formatMessage(sExtResBundle, "ERROR_REG_PRODUCER",
                                              new Object[]{provRegInfoDT.getProviderName()}), null);
                                              
        mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);           
        // The dialog is shown first, then the exception still reaches the caller.
        throw e;
      }
    }
    // Null when provRegInfoDT was already registered, since nothing is done then.
    return producer;
  }

  /**
   * This method updates a WSRP Producer
   * 
   * @param provRegInfoDT the producer registration info
   * @param provConnInfoDT the producer connection
   * @param ptlManager the portlet provider manager
   * @param wizardDialog the wizard dialog
   * @param wsrpRegWizard the WSRP producer registration wizard 
   * @param rpNode The repository root node associated with the application
   * @return the updated producer
   * @throws Exception 
   */
  public ProviderDT updateProducer(WSRPProducerRegistrationInfoDT provRegInfoDT, 
            WSRPProducerConnectionInfoDT provConnInfoDT,
            PortletProviderManager ptlManager,
            ProducerWizardDialog wizardDialog,
            WSRPProducerRegistrationWizard wsrpRegWizard,
            RepositoryRootNode rpNode) throws Exception {

    final String METHOD_NAME = "updateProducer";
    ProviderDT producer = null;        
    WSRPConnectionPanel connectionPanel = (WSRPConnectionPanel) wsrpRegWizard.getPanel(WSRPConnectionPanel.class.getName());
    WSRPKeyStorePanel keyStorePanel = (WSRPKeyStorePanel) wsrpRegWizard.getPanel(WSRPKeyStorePanel.class.getName());      
    // operation: 0 = save and refresh, 1 = save only, 2 = cancel
    int operation = 1;            

    //Update producer
    try {

      // obtain the latest version of the producer to update from the Provider Manager
      producer = ptlManager.getPortletProvider(provRegInfoDT.getProviderId());
      // Without a needed refresh, operation stays 1: changes are saved but not refreshed.
      if (provConnInfoDT.isRefreshNeeded()) {
          Object args[] = {producer.getName()};
          int userSelection = MessageDialog.confirmOrCancel(connectionPanel, 
              MessageFormat.format(sExtResBundle.getString("POST_UPDATE_REFRESH"), args), 
              sExtResBundle.getString("WSRP_PROV_EDIT_TITLE"), "f1_jps_produceredit_refresh_html");     
              
              // A result of 1 maps to save and refresh, 0 to save only, anything else to cancel.
              if (userSelection == 1) {
                  operation = 0;
              } else if (userSelection == 0) {
                  operation = 1;
              } else {
                  operation = 2;
              }        
      } 
      
      //Commit Changes as per user selection
      if ((operation == 1) || 
        (operation == 0)) {  
        if (provConnInfoDT.isDirty()) {  
              if (provConnInfoDT.getIsDirtyKeyStorePath()) { // check if the keyStore path has changed
                setKeyStore(wizardDialog, provConnInfoDT, MODE_UPDATE_PRODUCER);    
              } else {                
                // An unchanged path is taken from the keystore panel's relative path before
                // saving.
                provConnInfoDT.setKeyStorePath(keyStorePanel.getRelativeKeyStorePath());
              }
              // Security is rewritten when it is on or its settings changed, so switching it off
              // is also saved.
              boolean updateSecurity = false;              
              if (provConnInfoDT.supportsSecurity() || provConnInfoDT.getIsDirtySecurity()) { 
                updateSecurity = true;
              }
              
              ptlManager.getProducerConnectionManager().updateWsrpProducerConnection(provConnInfoDT,
                                                                                     updateSecurity,                                                                     
                                                                                     true);                                                                                     
              
          }
           
          // update producer registration info
          if (provRegInfoDT.isDirty() && producer != null) {
              // Registration info is applied only when it changed and the provider was found.
              producer.update(provRegInfoDT);
          }
                  
          // Runs on every save, whether or not anything else changed.
          updateProducerUserCategoryMappings(ptlManager, (WSRPProducerUserPanel) wsrpRegWizard.getPanel(WSRPProducerUserPanel.class.getName()));
      }              
    } catch (Exception e) {
        ExceptionDialog.showExceptionDialog(connectionPanel,
        e,
        sExtResBundle.getString("ERR_TITLE_EDIT"),
        CommonUtils.formatMessage(sExtResBundle, 
                              "ERR_EDIT_PRODUCER",
                              new Object[]{provRegInfoDT.getProviderName()}), null);
        mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
        throw e;
    }

    //Refresh and validate the producer, or cancel finish of wizard if the user cancelled
    if (operation == 0) {
        // Refresh and validation run outside the try, so their failures do not show the edit error
        // dialog.
        WizardUtils.executeProviderRefresh(producer, wizardDialog, rpNode);        
        // verify that the information of the updated producer is correct
        WizardUtils.validateProducer(ptlManager, producer, null,
                                            null, null, false);
    } else if (operation == 2) {
        // Nothing was saved for this choice.
        wizardDialog.cancelWizardFinish();
    }
    
    return producer;
  }
  
  /**
   * Set the keyStore file name and path to the relative path in META-INF
   * and copy the keyStore file to META-INF dir.
   *
   * @param wizDialog the wizard dialog
   * @param provConnInfoDT WSRPProducerConnectionInfoDT the producer connection dt
   * @param mode int create new producer or update it
   * @throws Exception 
   */
  private void setKeyStore(ProducerWizardDialog wizDialog,
                               WSRPProducerConnectionInfoDT provConnInfoDT,
                               int   mode) throws Exception {
      final String METHOD_NAME = "setKeyStore";
      String keystoreFileName;

      // the security and keystore pages sit at different indexes in the register and update wizards
      int secPageIndex;
      int keyStorePageIndex;
      // Register wizard: security at page 3, keystore at 4; update wizard: 4 and 5. Indexes must
      // track each wizard's page order, or the casts below fail.
      if (mode == MODE_REG_PRODUCER) {
          secPageIndex      = 3;
          keyStorePageIndex = 4;
      } else {
          secPageIndex      = 4;
          keyStorePageIndex = 5;
      }
      
      WSRPSecurityPanel securityPanel =
          (WSRPSecurityPanel)((ImageWizardPage)wizDialog.getWizard().getPageAt(secPageIndex)).getInteractiveArea();
      WSRPKeyStorePanel keyStorePanel =
          (WSRPKeyStorePanel)((ImageWizardPage)wizDialog.getWizard().getPageAt(keyStorePageIndex)).getInteractiveArea();
      
      // Keystore handling runs only for a token profile other than NO_POLICY; a null profile also
      // skips it.
      if (securityPanel.getTokenProfile() != null &&
              securityPanel.getTokenProfile() != SecurityPolicyRef.NO_POLICY) {
          try {
              // copy the original keyStore file from the file system to META-INF
              if ( provConnInfoDT.getIsDirtyKeyStorePath() ) { // check if the keyStore path has changed
                  // get the keystore path in META-INF directory
                  keystoreFileName = keyStorePanel.copyKeyStore(provConnInfoDT.getKeyStorePath());
                  // The stored path is META_INF_DIR_PATH followed by the file name returned by
                  // copyKeyStore.
                  String metaInfKeyStorePath = PortletConstants.META_INF_DIR_PATH + keystoreFileName;

                  // set keyStore path to the META-INF dir
                  provConnInfoDT.setKeyStorePath(metaInfKeyStorePath);
                  // Marking dirty makes the caller's connection update write the new path.
                  provConnInfoDT.setIsDirty(true);
              }
          } catch (PortletDTException e) {
              mLogger.throwing(CLASS_NAME, METHOD_NAME, e);
              // The message shows the source path, because the META-INF path has not been set yet.
              ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                                  e,
                                                  sExtResBundle.getString("ERR_TITLE_REG"),
                                                  CommonUtils.formatMessage(sExtResBundle, "ERROR_COPY_KEY_STORE",
                                                    new Object[]{provConnInfoDT.getKeyStorePath()
                                                    }),
                                                  null);
              throw e;
          }
      }
  }
  
   /**
    * Update the mapping of the producer user categories to J2EE roles
    * @param ptlManager the portlet provider manager    
    * @param userPanel the producer user panel
    * @throws Exception
    */
    public static void updateProducerUserCategoryMappings(PortletProviderManager ptlManager, WSRPProducerUserPanel userPanel) throws Exception {            
        try {      
                WSRPProducerDT producer = userPanel.getProducer();                                                
                Iterator producerUserCatList = producer.getUserCategories();       
                
                // Without categories there is nothing to map, and the panel is not asked for
                // roles.
                if (producerUserCatList == null || !producerUserCatList.hasNext()) {
                    return;
                }
                              
                //Selected JDev J2EE roles
                Iterator selectedJ2eeRoleList = userPanel.getSelectedRoles().iterator();

                WSRPUserCategory producerUserCat;
                String selectedRole;
                //Set up a map for updating WSRP User Categories with respect to application roles 
                Map <WSRPUserCategory, List>userCatJ2eeRoleMap = new HashMap<WSRPUserCategory, List>(10);
                
                // Each category is paired with the panel row at the same position, so the panel
                // rows must follow the producer's category order; fewer rows than categories makes
                // next() throw NoSuchElementException.
                while (producerUserCatList.hasNext()) {
                    producerUserCat = (WSRPUserCategory) producerUserCatList.next();
                    selectedRole = (String) selectedJ2eeRoleList.next();
                    List consumerUserRoles = new ArrayList<String>(1); 

                    // A null or blank role leaves an empty list, so the category is mapped to no role.
                    if (selectedRole != null && selectedRole.trim().length() > 0) {
                        selectedRole = selectedRole.trim();
                        consumerUserRoles.add(selectedRole);
                    }
                    
                    userCatJ2eeRoleMap.put(producerUserCat, consumerUserRoles);
                }
                
                // All categories are sent in a single update.
                ptlManager.updateWSRPUserCategories(userCatJ2eeRoleMap);
        } catch(Exception e) {
            throw e;
        }
    }
}
