/*
 * Adds portlet producer handling to export/import transfers. prepareTransfer first pulls into the
 * transfer set the URL or web service connection that each producer connection depends on. Then,
 * only when duplicates are set to overwrite, it deletes producers already registered in the target
 * against connections being transferred. After an import, TransferCompleted registers a fresh
 * producer for each producer connection in the set; export runs stop there. Deregistration and
 * registration share a PortletProviderManager and a registration utility that initPortletContext
 * builds lazily for each TransferContext.
 */
package oracle.adfdtinternal.model.portlet.export;

import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import javax.naming.NameNotFoundException;

import oracle.adf.rc.export.DuplicateControl;
import oracle.adf.rc.export.TransferContext;
import oracle.adf.rc.export.TransferHelper;
import oracle.adf.rc.export.TransferSet;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.ProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.ide.Context;
import oracle.portlet.client.container.web.WebProducerRegistrationInfo;

public class PortletTransferHelper extends TransferHelper {

  private static final String CLASS_NAME = PortletTransferHelper.class.getName();
  /**
   * Shared design-time logger; warnings are logged with message keys, not literal text.
   */
  private ADFLogger   mLogger = PortletJDevDTUtils.getADFLogger();
  /**
   * Null until initPortletContext runs; every register and deregister path calls that first.
   */
  private PortletProviderManager mPtlManager = null;
  private ProducerRegUtil        mRegUtil = null;
  /**
   * The transfer that mPtlManager and mRegUtil were built for; a later transfer builds its own.
   */
  private TransferContext        mInitPortletContext = null;
  
  public PortletTransferHelper() {
    super();
  }

  /**
   * Dependencies are added first, so the deregistration pass reads the connection set after those
   * additions.
   */
  public void prepareTransfer(TransferContext transferCtx) throws Exception {    
    handleConnectionDependencies(transferCtx);
    
    //export-import will override the existing registration when it finds a
    //connection with the same name in target.
    try {
        deregisterProducers(transferCtx);
    } catch (Exception e) {
      throw e;
    }
  }

  public void TransferCompleted(TransferContext transferCtx) throws Exception{
    // Export runs need no producer registration, so they end here.
    if(transferCtx.isExportMode()) {
      return;
    } else {
      handleImport(transferCtx);
    }
  }

  /**
   * Look through the set of connections on this transfer and add the
   * URL or web service connection of each producer connection to the
   * transfer set.
   * @param transferCtx the export/import transfer context
   */
  private void handleConnectionDependencies(TransferContext transferCtx) throws Exception {
    final String METHOD_NAME = "handleExport";
    
    TransferSet transferSet = transferCtx.getTransferSet();
    // Connection ids and lookups come from the source context, where the producer connections
    // being exported live.
    Set<String> transferConnIds = transferSet.getConnectionIds();
    AdfJndiContext sourceConnCtx = transferCtx.getSourceConnCtx();
    Object obj = null;
    
    for (Iterator connIdsIter = transferConnIds.iterator(); connIdsIter.hasNext();) {
      String connId = (String) connIdsIter.next();
      String childConnName = null;
      try {
        obj = sourceConnCtx.lookup(connId);
        // Connections that are not producer connections are skipped.
        if (PortletUtils.isProducerConnection(obj)) {
          int producerType = PortletUtils.getProducerType(obj);
          ProviderConnectionInfoDT connDT =
            ProducerConnectionManager.getProducerConnection(connId,
                                                            producerType,
                                                            sourceConnCtx);
          // Type 1 (web) depends on a URL connection and type 2 (WSRP) on a web service
          // connection; any other type leaves childConnName null. Example: producer connection P1
          // whose URL connection is U1; if U1 is not yet in the set it is added, otherwise nothing
          // changes.
          if (producerType == 1) {
            childConnName = ((WebProviderConnectionInfoDT)connDT).getUrlConnName();
          } else if (producerType == 2) {
            childConnName = ((WSRPProducerConnectionInfoDT)connDT).getWSConnName();
          }
          if(!transferConnIds.contains(childConnName)) {
            transferSet.addConnection(childConnName);
          }
        }
      } catch (Exception e) { 
          // childConnName is still null in the log if the failure came before it was resolved;
          // rethrowing stops processing of the remaining ids.
          mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                       "ERROR_EXPORT_PRODUCER_CONNECTION",
                       new Object[] {connId, childConnName});
          throw e;
      }
    }
  }
    
  private void handleImport(TransferContext transferCtx) throws Exception {
    try {
        registerProducers(transferCtx);
    } catch (Exception e) {
      throw e;
    }
  }

  private void deregisterProducers(TransferContext transferCtx)
    throws Exception {
    // With any duplicate control other than OVERWRITE, registrations in the target are left as
    // they are.
    if(transferCtx.getControls().getDuplicateControl() != DuplicateControl.OVERWRITE) {
      return;
    }
    AdfJndiContext targetConnCtx = transferCtx.getTargetConnCtx();
    TransferSet transferSet = transferCtx.getTransferSet();
    Set<String> transferConnIds = transferSet.getConnectionIds();
    for (Iterator connIdsIter = transferConnIds.iterator(); connIdsIter.hasNext();) {
      String connId = (String)connIdsIter.next();
      Object obj;
      try {
        // Lookups here use the target context, because that is where an overriding registration
        // would exist.
        obj = targetConnCtx.lookup(connId);
      } catch (NameNotFoundException e) {
        // A name missing from the target has nothing to deregister; other lookup failures
        // propagate.
        continue;
      }
      if (PortletUtils.isProducerConnection(obj)) {
        deregisterProducer(transferCtx, connId);
      }
    }
  }

  private void registerProducers(TransferContext transferCtx) throws Exception {
    AdfJndiContext sourceConnCtx = transferCtx.getSourceConnCtx();
    TransferSet transferSet = transferCtx.getTransferSet();
    Set<String> transferConnIds = transferSet.getConnectionIds();
    for (Iterator connIdsIter = transferConnIds.iterator();
         connIdsIter.hasNext(); ) {
      String connId = (String)connIdsIter.next();
      // Unlike deregistration, a missing name is not caught here, so one absent connection aborts
      // the whole registration pass.
      Object obj = sourceConnCtx.lookup(connId);
      if (PortletUtils.isProducerConnection(obj)) {          
        registerProducer(transferCtx,
                         PortletUtils.getProducerType(obj), connId);                    
      }
    }
  }
  
  private void deregisterProducer(TransferContext transferCtx, String connId) throws Exception {
    final String METHOD_NAME = "deregisterProducer";
    initPortletContext(transferCtx);
    //Find the producer registered for the given connection name
    //and delete it
    ProviderDT prodDT = null;
    try {
      // A null result means no producer is registered for this connection, so nothing is deleted.
      prodDT = mRegUtil.findProducerFromConn(mPtlManager, connId);
      if(prodDT != null) {
        mPtlManager.deletePortletProviderForExportImport(prodDT.getId());
      }
    } catch (Exception e){
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                   "ERROR_IMPORT_PRODUCER_DEREGISTER",
                   new Object[] {(prodDT != null)?prodDT.getId():null, connId},
      e);
      throw e;
    }
  }
  
  private void registerProducer(TransferContext transferCtx, int producerType,
                                String connId) throws Exception {
    // The manager is initialized even for types 1 and 2 only; other producer types register
    // nothing.
    initPortletContext(transferCtx);
    if(producerType == 1) {
      registerWebProducer(transferCtx, connId);
    } else if(producerType == 2) {
      registerWsrpProducer(transferCtx, connId);
    }
  }
  
  private void registerWebProducer(TransferContext transferCtx, String connId) throws Exception {
    final String METHOD_NAME = "registerWebProducer";
    try{
    // setup the required parameters for registerPortletProviderForExportImport
    WebProviderRegistrationInfoDT provRegInfoDT = 
      new WebProviderRegistrationInfoDT();
      
    // A unique provider name is generated against the manager for this connection id; the provider
    // id is later set to the same name.
    provRegInfoDT.setProviderName(PortletJDevDTUtils.generateUniqueProviderName(mPtlManager, 1, connId, true));
    
    WebProducerRegistrationInfo webRegInfo = 
      new WebProducerRegistrationInfo();
    // The web registration info takes its subscriber id from the provider registration object, so
    // it must be read before registration.
    webRegInfo.setSubscriberId(provRegInfoDT.getSubscriberId());
    
    provRegInfoDT.setRegistrationInfo(webRegInfo);
    // The producer is recorded as not yet registered.
    provRegInfoDT.setRegistered(false);
    provRegInfoDT.setProviderId(provRegInfoDT.getProviderName());

    mPtlManager.registerPortletProviderForExportImport(provRegInfoDT, connId);
    } catch (Exception e) {
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                   "ERROR_IMPORT_PRODUCER_REGISTER",
                   new Object[] {connId},
                   e);
      throw e;      
    }  
  }
  
  private void registerWsrpProducer(TransferContext transferCtx, String connId) throws Exception {
    final String METHOD_NAME = "registerWsrpProducer";
    try{
    // setup the required parameters for registerPortletProviderForExportImport
    WSRPProducerRegistrationInfoDT provRegInfoDT = 
      new WSRPProducerRegistrationInfoDT();
      
    // Same steps as the web case, but no separate web registration info object is attached.
    provRegInfoDT.setProviderName(PortletJDevDTUtils.generateUniqueProviderName(mPtlManager, 1, connId, true));
    provRegInfoDT.setRegistered(false);
    provRegInfoDT.setProviderId(provRegInfoDT.getProviderName());

    mPtlManager.registerPortletProviderForExportImport(provRegInfoDT, connId);
    } catch (Exception e) {
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                   "ERROR_IMPORT_PRODUCER_REGISTER",
                   new Object[] {connId},
                   e);
      throw e;      
    }  
  }  
    
  /**
   * Creates the manager and registration utility once per transfer. The manager is keyed by the
   * target application name, or by "exportimport" when that name cannot be read.
   */
  private void initPortletContext(TransferContext transferCtx) throws Exception {
      final String METHOD_NAME = "initPortletContext";        
      try {
        // Compared by reference, so any different TransferContext object, even an equal one,
        // triggers a rebuild.
        if(mInitPortletContext != transferCtx) {
          ExportImportPortletContext portletContext = new ExportImportPortletContext(transferCtx);
          mPtlManager = PortletProviderManager.createInstance(portletContext.getApplicationName(), portletContext);
          // The registration utility used for lookups is the web variant, built on a new IDE
          // Context; deregisterProducer uses it for both producer types.
          mRegUtil = new WebProducerRegUtil(new Context());

          // The context is kept only after every step succeeds, so a failed initialization is
          // retried on the next call.
          mInitPortletContext = transferCtx;
        }
    } catch (Exception ex) {
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                   "ERROR_EXPORT_INIT_PORTLET_CONTEXT",
                   ex);
      throw ex;
    }    
  }

}
