/*
 * Copies portlet producers into the current application and deletes producers or bare producer
 * connections, in response to resource-catalog actions. handleConnectionEvent picks the path from
 * the action's command id. For Add to Application, fixupConnection recreates the producer's child
 * URL or web service connection in the application's connection manager under a free name and runs
 * the portlet configurator. A RegistrationProgressRunnable then registers the producer under a
 * progress dialog. The delete path deregisters the selected producer in a progress task and offers
 * a forced delete when the first attempt fails, or removes a bare connection directly; errors are
 * shown in dialogs rather than thrown, and producer type 1 selects the web classes throughout
 * while any other type selects the WSRP ones.
 */
package oracle.adfdtinternal.model.portlet.rc;

import java.util.ResourceBundle;

import javax.naming.NamingException;

import oracle.adf.model.connection.webservice.api.WebServiceConnection;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.wsrp.WSRPProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.ProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WebProducerContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.ResCatController;
import oracle.jdeveloper.rescat2.model.spi.ConnectionHelper;
import oracle.portlet.client.container.PortletConnectionException;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PortletIOException;
import oracle.portlet.client.container.PortletRemoteException;
import oracle.portlet.client.container.PortletSecurityException;
import oracle.webcenter.dt.utils.CommonUtils;

/**
 * Its only mutable state is the producer id stored for a pending delete; everything else is static
 * or final.
 */
public class ProducerConnectionHelper implements ConnectionHelper{
    
    /**
     * Source of every title and message shown here. getString throws MissingResourceException for
     * a key the bundle lacks, and formatMessage is given a key together with the values for its
     * placeholders.
     */
    private static final ResourceBundle sExtResBundle = 
        ResourceBundle.getBundle(ExtRes.class.getName());
    
    /**
     * Result values of the delete task's doWork. finish tests the result against OPERATION_FAILED
     * with equals, so any other value, including null, counts as not failed.
     */
    private final String OPERATION_SUCCESS = "success";
    private final String OPERATION_FAILED  = "failed";
    /**
     * Id of the producer being deleted. handleDelete assigns it before starting the delete task,
     * and that task's doWork reads it instead of the ProviderDT, so it must be set before start is
     * called.
     */
    private String mCurrentProducerId = null;
    
    /**
     * The selected producer may be null, for example when the selection is a bare connection;
     * handleDelete handles that case, and Add to Application then has no registration to add.
     * Command ids other than the two checked here are ignored.
     */
    public void handleConnectionEvent(IdeAction ideAction, Context context) {
        // May be null; the add branch below requires a producer, while the other branch passes a
        // null on to handleDelete.
        ProviderDT producer = 
            PortletJDevDTUtils.getSelectedProducer(context);
        if(ideAction.getCommandId() == (ResCatController.ADD_TO_APPLICATION_ID) && producer != null){
            handleAddToApplication(context, producer);
        }else if (ideAction.getCommandId() == 20){
            handleDelete(context, producer);
        }
    }

    /**
     * Copies the selected producer into the application and registers it there. Titles, progress
     * text and the empty registration info object are chosen by producer type. Connection details
     * come from the manager returned by getPortletProviderManager, while the copy and the
     * registration go to the application's manager. fixupConnection must succeed before
     * registration starts, because it creates the child connection and names the registration; on
     * failure it has already reported and cleaned up, so this method just returns.
     */
    private void handleAddToApplication(final Context ideContext, final ProviderDT prodDT){
        ProviderRegistrationInfoDT regInfoDT = null;
        String producerName             = prodDT.getName();
        String title                    = null;
        String msg                      = null;
        
        // Type 1 gets web registration info, which later sends RegistrationProgressRunnable down
        // its web branch through its instanceof test.
        if (prodDT.getType() == 1){
            title = sExtResBundle.getString("PDK_REG_PROGRESS_TITLE");
            msg   = CommonUtils.formatMessage(sExtResBundle,
                                              "PDK_REG_PROGRESS_MSG",
                                              new Object[] { producerName });
            regInfoDT = new WebProviderRegistrationInfoDT();
        } else {
            title = sExtResBundle.getString("WSRP_REG_TITLE");
            msg = CommonUtils.formatMessage(sExtResBundle,
                                            "WSRP_REG_PROGRESS_MSG",
                                            new Object[] { producerName });
            
            regInfoDT = new WSRPProducerRegistrationInfoDT();
        }
        
        PortletProviderManager rpPtlManager  = 
            PortletJDevDTUtils.getPortletProviderManager(ideContext);
      
        PortletProviderManager appPtlManager = 
            PortletJDevDTUtils.getApplicationPortletProviderManager(ideContext);
        
        // Looks up the producer's connection by connection id and type in the source manager.
        // fixupConnection casts the result to the web or WSRP class by the same type test, so the
        // two must agree.
        ProviderConnectionInfoDT connInfo = 
            rpPtlManager
            .getProducerConnectionManager()
            .getProducerConnection(prodDT.getProducerConnectionId(), 
                                   prodDT.getType());
        if (!fixupConnection(ideContext, 
                             rpPtlManager, 
                             appPtlManager,
                             prodDT,
                             regInfoDT,
                             connInfo)){
            return;
        }
        
        // The registration info starts as an unregistered, clean entry whose id is treated as
        // already validated, before the runnable hands it to the registration utility.
        regInfoDT.setRegistered(false);
        regInfoDT.setIsDirty(false);
        regInfoDT.setIsIdValidated(true);
        
        // Registration goes to appPtlManager, the application's manager, so the new producer lands
        // beside the connection that fixupConnection just created. prodDT is passed so that a
        // failed registration can remove that connection.
        RegistrationProgressRunnable prodRegRunnable = 
            new RegistrationProgressRunnable(regInfoDT,
                                             connInfo,
                                             ideContext,
                                             appPtlManager,
                                             prodDT);
         
         prodRegRunnable.setTitle(title);
         prodRegRunnable.setMessage(msg);
         prodRegRunnable.setCancelable(false);
       
         try {
             // A ProgressException from starting the task is reported with the producer name and
             // is not rethrown.
             prodRegRunnable.start(true);
         } catch (ProgressException e) {
             ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                 sExtResBundle.getString("PDK_PROV_REG_TITLE"),
                                                 CommonUtils.formatMessage(sExtResBundle, 
                                                                           "ERROR_REG_PRODUCER",
                                                                           new Object[] {producerName}),
                                                                           null);
         }
    }
    
    
    /**
     * Recreates the producer's connection inside the application and prepares the application for
     * registration, returning true only if every step succeeded. Worked case: type 1 with
     * rescat2.CONNECTION_NAME set to Sales. connInfo's id becomes Sales and its URL connection
     * name becomes Sales-urlconn. If the application already has Sales-urlconn, createUniqueConnId
     * supplies another name built from Sales and the suffix, and that name is written back into
     * connInfo before the application's producer connection is updated.
     */
    private boolean fixupConnection(Context ideContext, 
                                    PortletProviderManager rpPtlManager,
                                    PortletProviderManager appPtlManager,
                                    ProviderDT sourceProdDT,
                                    ProviderRegistrationInfoDT regInfoDT,
                                    ProviderConnectionInfoDT connInfo){
        WebProviderConnectionInfoDT webConnInfo  = null;
        WSRPProducerConnectionInfoDT wsrpConnInfo = null;
        String  childConnName = null;
        
        // webConnInfo and wsrpConnInfo are casts of the same connInfo object, so later setters on
        // either change connInfo itself; only the one matching the type is non-null.
        if (sourceProdDT.getType() == 1){
            webConnInfo   = (WebProviderConnectionInfoDT)connInfo;
            childConnName = webConnInfo.getUrlConnName();
        } else {
            wsrpConnInfo   = (WSRPProducerConnectionInfoDT)connInfo;
            childConnName = wsrpConnInfo.getWSConnName();
        }
        
        // A name given for the copy, if the context carries one, replaces the source connection's
        // id and the child name is derived from it. A null or empty value keeps the source names.
        String newConnName         = 
        (String)ideContext.getProperty("rescat2.CONNECTION_NAME");
        boolean useNewConnName     = false;
        
        if (newConnName != null && !newConnName.equals("")){
            useNewConnName = true;
            connInfo.setId(newConnName);
            if (sourceProdDT.getType() == 1){
                childConnName = newConnName + "-urlconn";
                ((WebProviderConnectionInfoDT)connInfo).setUrlConnName(childConnName);
            } else {
                childConnName = newConnName + "-wsconn";
                ((WSRPProducerConnectionInfoDT)connInfo).setWSConnName(childConnName);
            }
        }
    
        ProducerConnectionManager appConnManager = 
            appPtlManager.getProducerConnectionManager();
        
        String newChildConnName = null;
        // The child name is checked only against the application's connection manager. When it is
        // taken, a unique name is requested, based on connInfo's id, which is already the new name
        // if one was given.
        if (appConnManager.connectionExists(childConnName)){
            String extraConnNameSuffix = null;
            if (sourceProdDT.getType() == 1){
                extraConnNameSuffix = "-urlconn";
            } else {
                extraConnNameSuffix = "-wsconn";
            }
            try {
                newChildConnName = 
                        appConnManager.createUniqueConnId(connInfo.getId(), 
                                                          2, 
                                                          extraConnNameSuffix);
            } catch (Exception e) {
                // Failing to get a free name ends the copy before anything has been created, so
                // nothing is deleted on this path.
                ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                    sExtResBundle.getString("ERR_TITLE_REG"),
                                                    sExtResBundle.getString("ERROR_CREATE_UNIQUE_CONN_ID"),
                                                    null);
                return false;
            }
        } else {
            newChildConnName = childConnName;
        }
        
        
        // Creates the child connection in the application's connections context from connInfo's
        // URL and proxy settings; the web service variant also takes the timeout.
        try {
            if (sourceProdDT.getType() == 1){
                appConnManager
                    .createURLConnection(appConnManager.getPortletProviderManagerContext().getConnectionsContext(), 
                                        newChildConnName,
                                        connInfo.getUrl(),
                                        connInfo.getProxyHost(),
                                        connInfo.getProxyPort());
                    
            } else {
                WebServiceConnection wsConn = 
                    appConnManager
                        .createWSConnection(appConnManager.getPortletProviderManagerContext().getConnectionsContext(), 
                                            newChildConnName,
                                            connInfo.getUrl(),
                                            connInfo.getProxyHost(),
                                            connInfo.getProxyPort(),
                                            connInfo.getTimeout());
                // Only the WSRP path sets a policy on the created connection; the URL connection
                // gets none.
                appConnManager.setNoAuthPolicy(wsConn);
            }   
            
            // The producer connection is rewritten only when its child name differs from what it
            // held, either because a new name was given or because a clash forced a unique name.
            // Example: with no new name and Sales-wsconn free in the application, newChildConnName
            // equals childConnName and no update runs.
            if (useNewConnName || !newChildConnName.equals(childConnName)){
                if (sourceProdDT.getType() == 1){
                    webConnInfo.setUrlConnName(newChildConnName);
                    appConnManager
                      .updateWebProducerConnection(webConnInfo);
                } else {
                    wsrpConnInfo.setWSConnName(newChildConnName);
                    appConnManager
                      .updateWsrpProducerConnection(wsrpConnInfo, false, false);
                }
            }
        } catch (Exception e) {
            // Any failure while creating or updating connections is reported. The producer
            // connection with connInfo's id is then deleted from the application's manager before
            // giving up.
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                sExtResBundle.getString("ERR_TITLE_REG"),
                                                sExtResBundle.getString("ERR_CONNECTION_CREATION"),
                                                null);
            deleteProducerConnection(appPtlManager, sourceProdDT, connInfo);
            return false;
        }
        
        // The registration is named after the new connection name when one was given, otherwise
        // after the source producer.
        if (useNewConnName) {
            regInfoDT.setProviderName(newConnName);
        } else {
            regInfoDT.setProviderName(sourceProdDT.getName());
        }
        
        // Three checks run in order, each only if the one before passed: the workspace must be a
        // valid producer-consuming application, a target project must be set on the context, and
        // the portlet configurator must run without error on that same context.
        boolean isRegistrationValid = 
            WizardUtils.isValidProducerConsumingApp(ideContext.getWorkspace());
        
        if (isRegistrationValid){
            isRegistrationValid = WizardUtils.setTargetProject(ideContext);
        }
        
        if (isRegistrationValid){
            isRegistrationValid = executeConfiguration(ideContext);
        }
        // A failed check removes the producer connection from the application's manager, matching
        // the cleanup done when connection creation fails.
        if (!isRegistrationValid){
            deleteProducerConnection(appPtlManager, sourceProdDT, connInfo);
            return false;
        }
        return true;
    }

    /**
     * Deletes the producer connection with connDT's id from the given manager, choosing the web or
     * WSRP delete by provDT's type. Errors are shown in a dialog and swallowed, so callers go on
     * to their own failure return.
     */
    private void deleteProducerConnection(PortletProviderManager ptlManager,
                                          ProviderDT provDT,
                                          ProviderConnectionInfoDT connDT){
        try {
            if (provDT.getType() == 1){
                ptlManager
                    .getProducerConnectionManager()
                    .deleteWebProducerConnection(connDT.getId());
      
            } else {
                ptlManager
                    .getProducerConnectionManager()
                    .deleteWsrpProducerConnection(connDT.getId());
            }
        } catch (Exception e) {
            
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                sExtResBundle.getString("ERR_TITLE_REG"),
                                                sExtResBundle.getString("ERR_CONNECTION_DELETE"),
                                                null);
        }
    }
    
    /**
     * Used when no producer is selected: deletes the producer connection behind the current
     * selection from the manager returned by getPortletProviderManager. A WebProducerContext
     * selection takes the web delete; any other selection takes the WSRP delete with the id that
     * getSelectedProducerConnId returns.
     */
    private void deleteProducerConnection(Context ideContext){
        try {
           Object selection = PortletJDevDTUtils.getSelection(ideContext);
           String connId    = PortletJDevDTUtils.getSelectedProducerConnId(selection);
           PortletProviderManager ptlManager =
               PortletJDevDTUtils.getPortletProviderManager(ideContext);
           ProducerConnectionManager connMgr =
               ptlManager.getProducerConnectionManager();
            if (selection instanceof WebProducerContext){
                connMgr.deleteWebProducerConnection(connId);
            } else {
                connMgr.deleteWsrpProducerConnection(connId);
            }

        } catch (Exception e){
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                sExtResBundle.getString("ERR_TITLE_REG"),
                                                sExtResBundle.getString("ERR_CONNECTION_DELETE"),
                                                null);
        }
    }
    /**
     * Deletes the selected producer, or only the selected connection when prodDT is null. For a
     * producer, the task below runs under a non-cancelable progress dialog and reads the producer
     * id from mCurrentProducerId, which is assigned just before the task starts.
     */
    private void handleDelete(final Context ideContext, final ProviderDT prodDT){
        ProgressRunnable loader = new ProgressRunnable() {
            // Filled in during doWork. producer stays null if the lookup throws, and the outer
            // catch uses that to pick the generic error message.
            PortletProviderManager ptlManager;
            ProviderDT producer;
            @Override
            protected Object doWork() throws NamingException, 
                                             PortletDTException, 
                                             PortletException, 
                                             Exception{
                try {
                    ptlManager = 
                        PortletJDevDTUtils.getPortletProviderManager(ideContext);
                    
                    // The producer is looked up again by id instead of using prodDT, so the delete
                    // acts on the manager's own object.
                    producer = ptlManager.
                                getPortletProvider(mCurrentProducerId);
                    String errMesg          = "";
                    boolean deregisterFailed = false;
                    
                    // First delete attempt, without forcing. Each failure kind maps to its own
                    // message key, filled with the producer name (or the bundle's PRODUCER text
                    // when the name is null) and the exception message.
                    try{
                        producer.delete();
                    } catch (PortletConnectionException pce){
                        errMesg = CommonUtils.formatMessage(sExtResBundle,
                                                            "ERROR_PRODUCER_DEL_CONN", 
                                                            new Object[] {
                                                            producer.getName() != null ? 
                                                            producer.getName() : 
                                                            sExtResBundle.getString("PRODUCER"), 
                                                            pce.getMessage() });
                        deregisterFailed = true;
                    } catch (PortletSecurityException pse){
                        errMesg = CommonUtils.formatMessage(sExtResBundle,
                                                            "ERROR_PRODUCER_DEL_SEC", 
                                                            new Object[] {
                                                            producer.getName() != null ? 
                                                            producer.getName() : 
                                                            sExtResBundle.getString("PRODUCER"), 
                                                            pse.getMessage() });
                        deregisterFailed = true;
                    } catch (PortletRemoteException pre){
                        errMesg = CommonUtils.formatMessage(sExtResBundle,
                                                            "ERROR_PRODUCER_DEL_REMOTE", 
                                                            new Object[] {
                                                            producer.getName() != null ? 
                                                            producer.getName() : 
                                                            sExtResBundle.getString("PRODUCER"),
                                                            pre.getMessage() });
                        deregisterFailed = true;
                    } catch (PortletIOException  pioe){
                        errMesg = CommonUtils.formatMessage(sExtResBundle,
                                                            "ERROR_PRODUCER_DEL_IO", 
                                                            new Object[] {
                                                            producer.getName() != null ? 
                                                            producer.getName() : 
                                                            sExtResBundle.getString("PRODUCER"), 
                                                            pioe.getMessage() });
                        deregisterFailed = true;
                    } catch (PortletException pe){
                        errMesg = CommonUtils.formatMessage(sExtResBundle,
                                                            "ERROR_PRODUCER_DEL_GEN", 
                                                            new Object[] {
                                                            producer.getName() != null ? 
                                                            producer.getName() : 
                                                            sExtResBundle.getString("PRODUCER"), 
                                                            pe.getMessage() });
                        deregisterFailed = true;
                    }
                    // Example: a PortletIOException leaves deregisterFailed true and errMesg built
                    // from ERROR_PRODUCER_DEL_IO, so the user is asked whether to go on. A delete
                    // that throws nothing returns success at once.
                    if (!deregisterFailed){
                        return OPERATION_SUCCESS;
                    } else {
                        // The confirm dialog shows the deregistration error together with a help
                        // topic id. Declining returns failed without a second delete.
                        boolean deleteClientData = 
                             MessageDialog.confirm(Ide.getMainWindow(),
                                                   errMesg,
                                                   sExtResBundle.getString("PRODUCER_DELETE_TITLE"),// dialog title
                                                   "f1_jps_producerderegister_incomplete_html",
                                                   true);

                        if (!deleteClientData){
                            return OPERATION_FAILED;
                        }
                        try {
                            // delete(true) is the second attempt, made only after the user agreed.
                            // If it fails, the error is reported and the task falls through to the
                            // failed result.
                            producer.delete(true);
                            return OPERATION_SUCCESS;
                        } catch (Exception e){
                           ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                   e, 
                                                   sExtResBundle.getString("PRODUCER_DELETE_TITLE"),
                                                   CommonUtils.formatMessage(sExtResBundle,
                                                                         "ERROR_PRODUCER_DEL_CLIENT",
                                                                         new Object[] {producer.getName() != null ? 
                                                                             producer.getName() : 
                                                                             sExtResBundle.getString("PRODUCER")}
                                                                             ), 
                                                   null);
                        }
                        return OPERATION_FAILED;
                    }
                } catch (Exception e) {
                    // Reached for failures outside the delete attempts, such as a failed manager
                    // or producer lookup; the message names the producer only if one was found.
                    String errorMsg = "";
                    if (producer != null){
                        errorMsg = CommonUtils.formatMessage(sExtResBundle,  
                                                             "ERROR_PRODUCER_DELETE", 
                                                             new Object[] {producer.getName()});
                    } else {
                        errorMsg = sExtResBundle.getString("ERROR_PRODUCER_DELETE_GENERIC");
                    }
                    ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                        e, 
                                                        sExtResBundle.getString("PRODUCER_DELETE_TITLE"),
                                                        errorMsg, 
                                                        null);
                }
                return OPERATION_FAILED;
            }
            // A failed result becomes a RuntimeException; a success or null result returns
            // quietly.
            protected void finish(Object result) {
                if ((result != null) && result.equals(OPERATION_FAILED)){
                    throw new RuntimeException();
                }
            }
        };

        // Without a selected producer there is nothing to deregister, so the connection is deleted
        // directly, with no progress dialog.
        if (prodDT == null){
            deleteProducerConnection(ideContext);
        } else {
            String producerName =  prodDT.getName();
            String producerId = prodDT.getId();
            // Must be set before start, because doWork reads this field rather than prodDT.
            mCurrentProducerId = producerId;
            loader.setTitle(sExtResBundle.getString("PRODUCER_DELETE_TITLE"));
           
            loader.setMessage(CommonUtils.formatMessage(sExtResBundle,
                                                        "PRODUCER_DELETE_IN_PROGRESS",
                                                        new Object[] {producerName}));
            loader.setCancelable(false);
            try {
                loader.start(true);
            } catch (ProgressException e) {
                // A ProgressException from starting the task is reported with the producer name
                // and is not rethrown.
                ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                   e, 
                                                   sExtResBundle.getString("PRODUCER_DELETE_TITLE"),
                                                   CommonUtils.formatMessage(sExtResBundle,
                                                                         "ERROR_PRODUCER_DELETE",
                                                                         new Object[] {producerName}),
                                                   null);
            }
        }
         
    }
    
    /**
     * Runs PortletConfigurator on the context. Any exception becomes a dialog naming the context's
     * project and a false result, which fixupConnection treats as a failed registration and cleans
     * up after.
     */
    private boolean executeConfiguration(Context ideContext){
        try {
            PortletConfigurator.execute(ideContext);
            return true;
        } catch (Exception e) {
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e, 
                                                sExtResBundle.getString("PROV_REG_TITLE"),
                                                CommonUtils.formatMessage(sExtResBundle,
                                                                      "ERROR_PORTLET_CONFIGURATION",
                                                                      new Object[] {ideContext.getProject()}),
                                                                      null);
            return false;
        }
    }
        
    /*---------------------------------
    INNER CLASS
    ---------------------------------*/
    
    private class RegistrationProgressRunnable extends ProgressRunnable {
        /**
         * All five values come from handleAddToApplication. mPtlManager is the application's
         * manager, so both registration and the cleanup after a failure act on the application's
         * connections.
         */
        private ProviderRegistrationInfoDT mRegInfo = null;
        private ProviderConnectionInfoDT mConnInfo = null;
        private Context mIdeContext = null;
        private PortletProviderManager mPtlManager = null;
        private ProviderDT mSourceProdDT = null;
        
        public RegistrationProgressRunnable(ProviderRegistrationInfoDT regInfo, 
                                            ProviderConnectionInfoDT connInfo,
                                            Context ideContext,
                                            PortletProviderManager ptlManager,
                                            ProviderDT sourceProdDT) {
           super();
            mRegInfo    = regInfo;
            mConnInfo   = connInfo;
            mIdeContext = ideContext;
            mPtlManager = ptlManager;
            mSourceProdDT = sourceProdDT;
        }

        /**
         * Registers the producer and returns the new ProviderDT, or null when registration throws.
         * The branch is chosen by the runtime class of mRegInfo. The provider type set on it (1 in
         * the web branch, 2 otherwise) goes with the matching cast of mConnInfo in the same
         * branch.
         */
        protected Object doWork() {
            ProviderDT newProdDT = null;
            try{
                if (mRegInfo instanceof WebProviderRegistrationInfoDT){
                    WebProducerRegUtil regUtil =
                        new WebProducerRegUtil(mIdeContext);
                    mRegInfo.setProviderType(1);
                    newProdDT = 
                        regUtil.registerOrUpdateProducer((WebProviderRegistrationInfoDT)mRegInfo,
                                                         (WebProviderConnectionInfoDT)mConnInfo,
                                                         mPtlManager,
                                                         null,
                                                         null);
                } else {
                    WSRPProducerRegUtil regUtil =     
                        new WSRPProducerRegUtil(mIdeContext);
                    mRegInfo.setProviderType(2);
                    // regStatus is a one-element array handed to registerProducer; its value is
                    // not read afterwards.
                    int [] regStatus = new int[] { 0 };             
                    newProdDT = regUtil.registerProducer((WSRPProducerRegistrationInfoDT) mRegInfo,
                                                         (WSRPProducerConnectionInfoDT) mConnInfo,
                                                         mPtlManager,
                                                         null, 
                                                         regStatus,
                                                         null);
                }
            } catch (Exception e){
                // The registration has already shown why it failed. A connection that it left in
                // the application, such as the one copied under a new name, is removed.
                if (mConnInfo.getId() != null &&
                    mPtlManager.getProducerConnectionManager().connectionExists(mConnInfo.getId())) {
                    // Cleanup goes through the outer class's helper, which picks the web or WSRP
                    // delete by mSourceProdDT's type, matching the connection class held in
                    // mConnInfo.
                    deleteProducerConnection(mPtlManager, mSourceProdDT, mConnInfo);
                }
            }
            return newProdDT;
        }

        /**
         * The result is ignored here, so a null from a failed registration raises nothing, unlike
         * the delete task's finish, which throws on failure.
         */
        protected void finish(Object result) {}
    }
}
