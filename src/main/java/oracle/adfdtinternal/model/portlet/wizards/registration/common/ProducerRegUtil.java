/*
 * Registers portlet producers with a project and looks up producers and portlets through a
 * PortletProviderManager obtained from the IDE context given at construction. Lookups use either
 * the current context's manager or the application-level one, and each catches any failure, logs
 * it and answers null or false instead of throwing. Drop registration runs portlet configuration
 * and then hands the work to a subclass through executeAppProducerRegistration. Bulk registration
 * runs in a modal progress dialog whose background step configures the project, registers each
 * entry and collects failures, and whose finish step lists the failed names in one message dialog.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.common;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.NamingException;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.ide.Context;
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.container.PortletException;
import oracle.webcenter.dt.utils.CommonUtils;

/**
 * Does the work of registering portlet producers and looking them up.
 */
public abstract class ProducerRegUtil {
  private static final String CLASS_NAME = ProducerRegUtil.class.getName();
  /**
   * Message bundle for all user-facing texts here; it is loaded once at class initialisation, so a
   * missing bundle makes loading this class fail.
   */
  private static final ResourceBundle sExtResBundle = ResourceBundle.getBundle(ExtRes.class.getName());

  /**
   * Portlet ids are matched on the text after the last occurrence of this separator, see
   * getPortletInApp.
   */
  private static final String PORTLET_ID_SEPARATOR = "/";

  /**
   * Context from which both managers, portlet configuration, the project and the workspace are
   * read; set once by the constructor.
   */
  protected Context           mIdeContext = null;
  protected ADFLogger         mLogger     = PortletJDevDTUtils.getADFLogger();
  /**
   * Holds whatever the latest completed drop registration returned, null included; a registration
   * that throws leaves the previous value in place.
   */
  private ProviderDT            mProvDT = null;
  
  public ProducerRegUtil(Context ideContext) {
      this.mIdeContext = ideContext;
  }

  /**
   * Returns the manager for the current context, or null after a FINE log naming the view id.
   * Callers in this class pass the result on without a null check and rely on their own catch
   * blocks when it is null.
   */
  protected PortletProviderManager getCurrentCtxPtlManager() {
    final String METHOD_NAME = "getCurrentCtxPtlManager";
    PortletProviderManager ptlManager = PortletJDevDTUtils.getPortletProviderManager(mIdeContext);
    if(ptlManager == null) {
      mLogger.logp(Level.FINE, CLASS_NAME, "getCurrentCtxPtlManager", "ERROR_GET_PORTLET_PROVIDER_MANAGER",
                   new Object[] { mIdeContext.getView().getId() });
    }
    return ptlManager;    
  }

  /**
   * Same as getCurrentCtxPtlManager but for the application-level manager; the log entry names the
   * workspace URL instead of the view id.
   */
  protected PortletProviderManager getAppPtlManager() {
      final String METHOD_NAME = "getTargetPtlManager";
      PortletProviderManager ptlManager = PortletJDevDTUtils.getApplicationPortletProviderManager(mIdeContext);
      if(ptlManager == null) {      
        mLogger.logp(Level.FINE, CLASS_NAME, "getTargetPtlManager", "ERROR_GET_PORTLET_PROVIDER_MANAGER",
                     new Object[] { mIdeContext.getWorkspace().getURL() });
      }
      return ptlManager;    
  }
  
  /*
   * Check if the producer with the giving Id is registered to application.
   */
  public boolean isProducerRegisteredInApp(String providerId) {
      final String METHOD_NAME = "isProducerRegisteredInApp";
      
      ProviderDT provDT = null;
      try {          
          provDT = getAppPtlManager().getPortletProvider(providerId);          
      }
      catch (Exception e) {
          mLogger.logp(Level.WARNING, CLASS_NAME, "isProducerRegisteredInApp", "PROVIDER_REGISTERED_NO",
                  new Object[] { providerId });
          return false;
      }
      
      if(provDT != null) {
          return true;
      }
      else {
          return false;
      }

  }
  
  /**
   * Case-insensitive comparison that treats two nulls as equal and exactly one null as unequal,
   * e.g. equal("Abc", "aBC") is true and equal(null, "x") is false.
   */
  protected boolean equal(String str1, String str2) {
      //both can't be null
      if( (str1 == null  && str2 != null) ||
          (str1 != null  && str2 == null)) {
          return false;
      }
      //both are null so they are equal
      else if(str1 == null  && str2 == null) {
          return true;
      }
      else {
          if(str1.equalsIgnoreCase(str2)) {
              return true;
          }
      }

      return false;
  }

  /**
   * Scans the producer's offered portlets in the application manager and returns the first whose
   * id, after the last '/', equals portletIDSuffix case-sensitively. For the id "prov/portlet1"
   * the compared suffix is "portlet1"; an id without '/' gives lastIndexOf -1, so the whole id is
   * compared. No match gives null, and a null producer or any other exception also gives null
   * after a warning.
   */
  public PortletDT getPortletInApp(ProviderDT prodDT, String portletIDSuffix) {
      final String METHOD_NAME = "getPortletInApp";
      try {
          Iterator offerredPortlets = getAppPtlManager().getOfferedPortlets(prodDT.getId());
          PortletDT portletDT = null;
          boolean found = false;
          while (!found && offerredPortlets.hasNext()) {
              portletDT = (PortletDT) offerredPortlets.next();
              String portletID = portletDT.getId();
              int sepIndex = portletID.lastIndexOf(PORTLET_ID_SEPARATOR);
              String newPortletIDSuffix = portletID.substring(sepIndex + 1);
              if (newPortletIDSuffix.equals(portletIDSuffix))
                  return portletDT;
          }
          return null;
      } catch (Exception e) {
          mLogger.logp(Level.WARNING, CLASS_NAME, "getPortletInApp", "ERROR_PORTLET_NOT_FOUND", e);
      }
      return null;
  }

  /**
   * Uses the current context manager; if that is null, the two-argument form catches the resulting
   * exception and returns null.
   */
  public ProviderDT findProducerFromConn(String connId) {
      return findProducerFromConn(getCurrentCtxPtlManager(),connId);
  }

  /**
   * Linear search returning the first provider whose producer connection id equals connId exactly.
   * Providers without a connection id are skipped, so a null connId never matches. A null iterator
   * gives null, and any exception is logged with the connection id and also gives null.
   */
  public ProviderDT findProducerFromConn(PortletProviderManager ptlManager, String connId) {
      final String METHOD_NAME = "findProducerFromConn";
      try {
          Iterator allProds = ptlManager.getPortletProviders();
          if (allProds == null) {
              return null;
          }
          ProviderDT producerDT = null;
          boolean found = false;
          while (!found && allProds.hasNext()) {
              producerDT = (ProviderDT) allProds.next();
              String producerConnId = producerDT.getProducerConnectionId();
              if (producerConnId != null && producerConnId.equals(connId))
                  return producerDT;
          }
          return null;
      } catch (Exception e) {
          mLogger.logp(Level.WARNING, CLASS_NAME, "findProducerFromConn", "ERROR_PRODUCER_WITH_CONN_NOT_FOUND",
              new Object[] { connId }, e);
          return null;
      }
  }

  /**
   * Direct id lookup in the current context manager; a failure, including a null manager, is
   * logged with the id and returns null instead of propagating.
   */
  public ProviderDT findProducer(String producerId) {
      final String METHOD_NAME = "findProducer";
      try {
          return  getCurrentCtxPtlManager().getPortletProvider(producerId);        
      } catch (Exception e) {
          mLogger.logp(Level.WARNING, CLASS_NAME, "findProducer", "ERROR_PRODUCER_WITH_ID_NOT_FOUND",
              new Object[] { producerId }, e);
          return null;
      }
  }

  /**
   * Configures portlets for the project, then delegates to executeAppProducerRegistration and
   * records its result in mProvDT. The two steps are wrapped separately: a configuration failure
   * is reported with the project in its message and the subclass is never called, while a
   * registration failure gets the generic registration message. Both keep the cause.
   */
  public ProviderDT registerProducerWithAppForPortletDrop(String sourceConnID, Transferable trans, int producerType) throws PortletDTException {
      final String METHOD_NAME = "registerProducerWithAppForPortletDrop";

      //Portlet configuration is done before the producer is registered.
      try {
          PortletConfigurator.execute(mIdeContext);
      } catch (Exception e) {
          throw new PortletDTException(CommonUtils.formatMessage(sExtResBundle, "ERROR_PORTLET_CONFIGURATION",
                  new Object[] { mIdeContext.getProject() }), e);
      }

      try {    
              mProvDT = executeAppProducerRegistration(sourceConnID, trans);
              return mProvDT;
      } catch (Exception ex) {
          throw new PortletDTException(sExtResBundle.getString("ERROR_REG_PRODUCER"), ex);
      }
  }

  /*
   * Check if this registration runs in the Resource Palette context or not.
   */
  public boolean isRegistrationInResourcePalette() {
    final String METHOD_NAME = "isRegistrationInResourcePalette";
    
    try {
      return JdevDTContext.getOrCreateJdevDTContext(mIdeContext).isResourcePaletteContext();
    }
    catch (Exception e) {
      if (mLogger.isFiner()) 
          mLogger.finer(CLASS_NAME, METHOD_NAME, "Error getting JdevDTContext! "+e.getMessage());
      
      //default to isResourcePalette == false 
      return false;
    }
  }
  
  /**
   * Registers every entry of provRegInfos with the current context manager inside a modal progress
   * dialog that cannot be cancelled, then reports failures. Title and message are set before the
   * target project check; when projectSelected is false and no target project can be set, the
   * method returns without running anything. A ProgressException from starting the dialog is shown
   * in an exception dialog.
   */
  public void registerProducers(final Context ideContext, final List<ProviderRegistrationInfoDT> provRegInfos,  final boolean projectSelected) {
      final String METHOD_NAME = "registerProducers";
      
      ProgressRunnable loader = new ProgressRunnable() {
          // Returns the entries that were not registered, which finish turns into the user
          // message. Configuration runs first; if it or anything else outside the per-entry try
          // throws, the loop stops, the error is shown in a dialog, and the failures collected so
          // far are still returned.
          protected Object doWork() throws NamingException, PortletDTException, PortletException, Exception {
              PortletProviderManager ptlManager = PortletJDevDTUtils.getPortletProviderManager(ideContext);
              int successfulRegs = 0;
              List<ProviderRegistrationInfoDT> failedRegs = new ArrayList<ProviderRegistrationInfoDT>(5);
              
              try { 
                  // Checked only with assertions enabled; otherwise a null project makes the next
                  // statement throw, and the outer catch reports that in a dialog.
                  assert ideContext.getProject() != null;
                  mLogger.info(CommonUtils.formatMessage(sExtResBundle, "PORTLET_CONFIG_IN_PROGRESS", new Object[] {}), 
                          ideContext.getProject().getURL().toString() );
                  
                  PortletConfigurator.execute(ideContext);                

                  Iterator<ProviderRegistrationInfoDT> regInfoIt = provRegInfos.iterator();
                  while (regInfoIt.hasNext()) {
                      ProviderRegistrationInfoDT regInfo = regInfoIt.next();
                      // Web provider entries are never registered here; they go straight into the
                      // failure list, which finish reports under the not-supported message.
                      if (regInfo instanceof WebProviderRegistrationInfoDT) {
                          failedRegs.add(regInfo);
                          continue;
                      }
                      // The provider name serves both as the connection id passed to the manager
                      // and as the name shown in messages.
                      String connId = regInfo.getProviderName();
                      ProviderDT provDT = null;
                    
                      mLogger.info(CommonUtils.formatMessage(sExtResBundle,"PRODUCER_REGISTER_IN_PROGRESS",new Object[] { connId }));
                      try {
                          // A null result counts as a failure just like an exception, so both
                          // branches below feed failedRegs.
                          provDT = ptlManager.registerPortletProvider(regInfo,connId);
                          
                          //The registration method may not actually throw an exception if something is invalid 
                          //so we need to check explicitly for provDT
                          if(provDT != null) {
                              if(mLogger.isFine()) {
                                  mLogger.logp(Level.FINE, CLASS_NAME, "registerProducers", "Successfully registered portlet producer [{0}]", 
                                          new Object[] { connId });
                              }
                              
                              successfulRegs++;
                          }
                          else {
                              if(mLogger.isFine()) {
                                  mLogger.logp(Level.FINE, CLASS_NAME, "registerProducers", "Could not register portlet producer [{0}]", 
                                          new Object[] { connId });
                              }                              
                              failedRegs.add(regInfo);
                          }

                          // After each attempt that did not throw, the node selected in the
                          // context is refreshed when it is a RepositoryRootNode; other selections
                          // are left alone.
                          Object rpNode = PortletJDevDTUtils.getSelectedNodeObject(ideContext);
                          if (rpNode instanceof RepositoryRootNode) {
                              RepositoryRootNode wsrpProdNode = (RepositoryRootNode) rpNode;
                              WizardUtils.refreshProducerNode(wsrpProdNode);
                          }                          

                      }
                      catch(Exception e) {
                          // A per-entry failure is logged and recorded, and the loop continues
                          // with the next entry.
                          mLogger.logp(Level.WARNING, CLASS_NAME, "registerProducers", "ERROR_REG_PRODUCER", new Object[] { connId },e);
                          failedRegs.add(regInfo);
                      }
                  }
              } catch (Exception e) {
                  mLogger.logp(Level.WARNING, CLASS_NAME, "registerProducers", "ERROR_REG_PROD_FROM_ADF_LIBRARY", e);
                  ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e,
                                                      sExtResBundle.getString("PROV_REG_TITLE"),
                                                      sExtResBundle.getString("ERROR_REG_PROD_FROM_ADF_LIBRARY"), null);
              }
              
              if(mLogger.isFine()) {              
                  mLogger.logp(Level.FINEST, CLASS_NAME, "registerProducers", "Number of portlet producers successfully registered [{0}].", 
                               new Object[] { successfulRegs });
              }
              
              return failedRegs;
          }
          
          // Receives the list from doWork and shows a dialog only when it is non-empty. Names are
          // split by type and joined with ", ": WSRP entries feed the failed-registration message
          // and Web provider entries the not-supported message. For failed WSRP producers A and B
          // and Web provider C the parts are "A, B" and "C". Entries of any other type are not
          // named.
          protected void finish(Object result) {
              if (result instanceof List) {
                  List<ProviderRegistrationInfoDT> failedProdRegs = (List<ProviderRegistrationInfoDT>)result;
                  if (failedProdRegs.size() > 0) {
                      StringBuffer failedWsrpProdRegNames = new StringBuffer();
                      boolean firstTimeWsrp = true;
                      
                      StringBuffer failedPdkProdRegNames = new StringBuffer();
                      boolean firstTimePdk = true;
                      
                      Iterator<ProviderRegistrationInfoDT> failedProdRegsIt = failedProdRegs.iterator();
                      while (failedProdRegsIt.hasNext()) {
                          ProviderRegistrationInfoDT regInfo = failedProdRegsIt.next();
                          if(regInfo instanceof WSRPProducerRegistrationInfoDT) {
                              if (firstTimeWsrp) {
                                  firstTimeWsrp = false;
                              }
                              else {
                                  failedWsrpProdRegNames.append(", ");
                              }
                              failedWsrpProdRegNames.append(regInfo.getProviderName());                              
                              
                          }   
                          else if(regInfo instanceof WebProviderRegistrationInfoDT) {
                              if (firstTimePdk) {
                                  firstTimePdk = false;
                              }
                              else {
                                  failedPdkProdRegNames.append(", ");
                              }
                              failedPdkProdRegNames.append(regInfo.getProviderName());                                                            
                          }                      
                      }
                          
                      StringBuffer failedWsrpMsg = new StringBuffer();
                      if (failedWsrpProdRegNames!= null && failedWsrpProdRegNames.length() > 0) {
                          failedWsrpMsg.append(CommonUtils.formatMessage(sExtResBundle,"ERROR_FAILED_PROD_REGS", new Object[] { failedWsrpProdRegNames }));
                      }
                          
                      StringBuffer failedPdkMsg = new StringBuffer();
                      if (failedPdkProdRegNames != null && failedPdkProdRegNames.length() > 0) {
                          failedPdkMsg.append(CommonUtils.formatMessage(sExtResBundle,"ERROR_NOT_SUPPORTED_AUTO_REGS", new Object[] { failedPdkProdRegNames })); 
                      }
                          
                      StringBuffer msg = new StringBuffer();
                      if (failedWsrpMsg != null && failedWsrpMsg.length() > 0)
                          msg.append(failedWsrpMsg);
                                      
                      // The two parts are separated by a blank line only when both exist; a single
                      // kind of failure gives just its own message.
                      if (failedPdkMsg != null && failedPdkMsg.length() > 0) {
                          if(msg != null && msg.length() > 0) {
                              msg.append("\n\n").append(failedPdkMsg.toString());
                          }
                          else {
                              msg.append(failedPdkMsg.toString());
                          }
                      }
                        MessageDialog.information(IdeUtil.getMainWindow(), msg.toString(), sExtResBundle.getString("PROV_REG_TITLE"), null);                          
                  }
              }
          }
      };
      
      loader.setTitle(sExtResBundle.getString("PROV_REG_TITLE"));
      loader.setCancelable(false);
      // One entry gets a progress message naming it; an empty or longer list gets the generic
      // message.
      if (provRegInfos.size() == 1) {
          loader.setMessage(CommonUtils.formatMessage(sExtResBundle,"PRODUCER_REGISTER_IN_PROGRESS", 
                  new Object[] { (provRegInfos.get(0)).getProviderName() }));          
      }
      else {
          loader.setMessage(CommonUtils.formatMessage(sExtResBundle,"PRODUCER_REGISTER_FROM_ADF_LIB", new Object[] {}));
      }
              
      // The target project has to be settled before start, because doWork reads
      // ideContext.getProject() and configures that project.
      if (!projectSelected) {
          boolean projectSet = WizardUtils.setTargetProject(ideContext);
          if (!projectSet) {
              return;
          }
      }
      
      try {
          //Run the loader job with the modal dialog blocking input until the operation completes.
          boolean modal = true;
          loader.start(modal);
      } catch (ProgressException e) {
          ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e,sExtResBundle.getString("PROV_REG_TITLE"),
                                              sExtResBundle.getString("ERROR_PRODUCER_REGISTRATION"), null);
      }      
  }  
  
  /**
   * Hook for subclasses to find a producer in the application by connection id;
   * DefaultProducerRegUtil answers null.
   */
  public abstract ProviderDT findProducerInApp(String connId); 
  
  /**
   * Hook that does the drop registration; it runs only after portlet configuration succeeded, and
   * anything it throws is wrapped by registerProducerWithAppForPortletDrop.
   */
  public abstract ProviderDT executeAppProducerRegistration(String sourceConnID, Transferable trans) throws Exception;
}
