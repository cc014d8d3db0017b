/*
 * Helpers that link resource-palette web producer connections to producers registered in the
 * application, and that create or update those registrations. findProducerInApp matches a palette
 * connection to an application producer by URL and service id. executeAppProducerRegistration
 * copies a palette connection into a new, unregistered application registration with a unique name
 * and passes it to registerOrUpdateProducer. That method either creates the connection and
 * registers the producer, deleting the connection again on failure, or updates an existing
 * producer and can refresh it after asking the user. Each failure path shows an ExceptionDialog,
 * logs the error and rethrows it.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import java.awt.datatransfer.Transferable;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerWizardDialog;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.ide.Context;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.container.PortletHttpException;
import oracle.portlet.client.container.web.WebProducerRegistrationInfo;
import oracle.webcenter.dt.utils.CommonUtils;

public class WebProducerRegUtil extends ProducerRegUtil
{
  public WebProducerRegUtil(Context context)
  {
    super(context);
  }
  public ProviderDT findProducerInApp(String connId)
  {
    final String METHOD_NAME = "findProducerInApp";
    try {
      // The palette connection is read with type code 1 from the current context's connections
      // context; the application side below uses the same code.
      PortletProviderManager resPalPtlManager = getCurrentCtxPtlManager();

      WebProviderConnectionInfoDT resPalProdConn =
      (WebProviderConnectionInfoDT)ProducerConnectionManager.getProducerConnection(connId,
                                                                                   1,
                                                                                   (AdfJndiContext)resPalPtlManager.getContext().getConnectionsContext());

      PortletProviderManager appPtlManager = getAppPtlManager();

      // A null iterator means there is nothing to match, so the result is null.
      Iterator allProds = appPtlManager.getPortletProviders();
      if (allProds == null)
      return null;

      boolean found = false;
      WebProviderConnectionInfoDT targetProdConn = null;
      // The return inside the loop ends the search at the first producer that matches.
      for(;!found && allProds.hasNext(); )
      {
      ProviderDT producerDT = (ProviderDT)allProds.next();
      if(producerDT.getType() == 1)
      {
          targetProdConn = 
          (WebProviderConnectionInfoDT)ProducerConnectionManager.getProducerConnection(producerDT.getProducerConnectionId(),
                                                                                       1,
                                                                                       (AdfJndiContext)appPtlManager.getContext().getConnectionsContext());

      }
      // A match needs both the URL and the service id to be equal, compared through equal.
      if(targetProdConn != null &&
          equal(resPalProdConn.getUrl(), targetProdConn.getUrl()) &&
          equal(targetProdConn.getServiceId(), resPalProdConn.getServiceId()))
      {
          found = true;
          return producerDT;
      }

      }

    }
    catch(Exception e) {

      // Every exception is logged at WARNING and the method falls through to return null, so
      // callers cannot tell a failed lookup from no match.
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                  "ERROR_CHECK_PROVIDER_EXISTS",
                  new Object[] { connId }, e);
    }
    return null;
  }

  public ProviderDT executeAppProducerRegistration(String sourceConnID,
                                                    Transferable trans) throws Exception
{
  final String METHOD_NAME = "executeAppProducerRegistration";
  // Starts empty so the log message has a value even if a failure happens before the name is
  // generated.
  String producerName = "";
  try
  {

    // The source connection is read through the portlet manager obtained from mIdeContext.
    PortletProviderManager resPalPtlManager =
    PortletJDevDTUtils.getPortletProviderManager(mIdeContext);
    AdfJndiContext resPalConnCtx =
    (AdfJndiContext)resPalPtlManager.getContext().getConnectionsContext();
    String connId = sourceConnID;
    WebProviderConnectionInfoDT resPalWebConnDT =
    (WebProviderConnectionInfoDT)ProducerConnectionManager.getProducerConnection(connId,

                                                                                 1,
                                                                                 resPalConnCtx);

    WebProviderRegistrationInfoDT provRegInfo  =
    new WebProviderRegistrationInfoDT();
    // The name is generated against the application manager, with the source connection id as an
    // argument, so it must be unique among application producers.
    provRegInfo.setProviderName(PortletJDevDTUtils.generateUniqueProviderName(getAppPtlManager(),
                                                                              1,
                                                                              sourceConnID,
                                                                              false));

    // Marking the registration unregistered sends registerOrUpdateProducer into its
    // new-registration branch. That branch never touches the dialog or node, so passing null for
    // both below is acceptable.
    provRegInfo.setRegistered(false);
    provRegInfo.setProviderType(1);


    producerName = provRegInfo.getProviderName();

    // A new connection info object is built from the palette connection and then registered with
    // the application manager, not the palette manager.
    WebProviderConnectionInfoDT provConnInfo =
    new WebProviderConnectionInfoDT(resPalWebConnDT);

    ProviderDT producer =
    registerOrUpdateProducer(provRegInfo, provConnInfo, getAppPtlManager(), null,
                             null);
    return producer;
  }
  catch (Exception e)
  {
    // The failure is logged with the producer name, if one was generated, and then rethrown to the
    // caller.
    mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                 "ERROR_REG_PRODUCER",
                 new Object[]{ producerName }, e);
    throw e;
  }
}


  public ProviderDT registerOrUpdateProducer(WebProviderRegistrationInfoDT provRegInfoDT,
                                                WebProviderConnectionInfoDT provConnInfoDT,
                                                ProducerWizardDialog wizardDialog,
                                                RepositoryRootNode rpNode) throws Exception
{
// Uses the portlet manager of the current context.
return registerOrUpdateProducer(provRegInfoDT, provConnInfoDT, getCurrentCtxPtlManager(),
                                wizardDialog, rpNode);
}
public ProviderDT registerOrUpdateProducer(WebProviderRegistrationInfoDT provRegInfoDT,
                                              WebProviderConnectionInfoDT provConnInfoDT,
                                              PortletProviderManager ptlManager,
                                              ProducerWizardDialog wizardDialog,
                                              RepositoryRootNode rpNode) throws Exception
{
  // On the new-registration path, the steps run in order: validate the name, create the
  // connection, then register. On the update path, the code saves dirty data and then refreshes or
  // cancels, depending on what the user chose.
  final String METHOD_NAME = "registerOrUpdateProducer";
  ProviderDT producer = null;

  //Set Subscriber Id.
  WebProducerRegistrationInfo webRegInfo =
    new WebProducerRegistrationInfo();
  // Runs on both branches, so the subscriber id from the connection info always replaces the
  // registration info's web registration data.
  webRegInfo.setSubscriberId(provConnInfoDT.getSubscriberId());

  provRegInfoDT.setRegistrationInfo(webRegInfo);

  if (!provRegInfoDT.isRegistered())
  {
    try
    {
      // Skipped when the id was already validated. Otherwise isValidID checks the name against
      // ptlManager and writes its reason into errorMsg.
      if (!provRegInfoDT.getIsIdValidated())
      {
        //Verify whether provider id is valid
        StringBuffer errorMsg = new StringBuffer(1000);
        if (!PortletUtils.isValidID(provRegInfoDT.getProviderName(),
                                    ptlManager, errorMsg))
        {
          //Display Error Dialog Box and log it.
          PortletDTException dtExc =
            new PortletDTException(errorMsg);
          ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                              dtExc,
                                              sExtResBundle.getString("ERR_TITLE_REG"),
                                              sExtResBundle.getString("ERR_CONNECTION_CREATION"),
                                              null);
          mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME,
                                        dtExc);
          throw dtExc;
        }
      }
      //Create producer connection if not exists
      if (provConnInfoDT.getId() == null)
      {
        // When no connection exists yet, the provider name becomes the connection id. For example,
        // a producer named MyProd gets a connection with id MyProd.
        provConnInfoDT.setId(provRegInfoDT.getProviderName());
        ptlManager.getProducerConnectionManager().
          createWebProducerConnection(provConnInfoDT, null);
      }
    }
    catch (Exception e)
    {
      ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                          e,
                                          sExtResBundle.getString("ERR_TITLE_REG"),
                                          sExtResBundle.getString("ERR_CONNECTION_CREATION"),
                                          null);
      mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
      throw e;
    }

    try
    {
      //Register provider.
      provRegInfoDT.setProviderId(provRegInfoDT.getProviderName());
      // The provider id was just set to the provider name, so the producer is registered under its
      // name and bound to the connection id set above.
      producer =
        ptlManager.registerPortletProvider(provRegInfoDT,
                                           provConnInfoDT.getId());
    }
    catch (PortletHttpException he) //HTTP problem
    {
      //Delete created producer connection if registration is not success.
      try
      {
        // A failed registration deletes the connection and clears its id and URL. A retry then
        // takes the create-connection step again.
        ptlManager.getProducerConnectionManager().
          deleteWebProducerConnection(provConnInfoDT.getId());
        provConnInfoDT.setId(null);
        provConnInfoDT.setUrl(null);
      }
      catch (Exception connExc)
      {
        // A failed delete is only logged, so the registration error is still shown and rethrown.
        mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                              "ERR_CONNECTION_DELETE", connExc);
      }
      // HTTP failures get their own message key; every other failure below names the provider in
      // its message.
      ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), he,
                                          sExtResBundle.getString("ERR_TITLE_REG"),

                                          sExtResBundle.getString("ERR_CONNECTION_CREATION_HTTP_PDK"),
                                          null);
      mLogger.throwing(CLASS_NAME, METHOD_NAME, he);
      throw he;
    }
    catch (Exception e)
    {
      //Delete created producer connection if registration is not success.
      try
      {
        ptlManager.getProducerConnectionManager().
          deleteWebProducerConnection(provConnInfoDT.getId());
        provConnInfoDT.setId(null);
        provConnInfoDT.setUrl(null);
      }
      catch (Exception connExc)
      {
        mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                              "ERR_CONNECTION_DELETE", connExc);
      }

      ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                          e,
                                          sExtResBundle.getString("ERR_TITLE_REG"),
                                          CommonUtils.formatMessage(sExtResBundle,
                                                                    "ERROR_REG_PRODUCER",
                                                                    new Object[] { provRegInfoDT.getProviderName() }),
                                          null);
      mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
      throw e;
    }
  }
  else
  {
    //Already registered
    //operation: 0 = update and refresh, 1 = update only, 2 = cancel
    int operation = 1;
    try
    {
      //Update Information
      producer =
         ptlManager.getPortletProvider(provRegInfoDT.getProviderId());
      // The user is asked only when a refresh is needed. A dialog result of 1 maps to operation 0
      // (update and refresh), 0 maps to operation 1 (update only), and any other value maps to
      // operation 2 (cancel).
      if (provConnInfoDT.isRefreshNeeded())
      {
        //Ask the user for refresh now. Do not refresh if the user
        //chooses to cancel.
        Object[] args = { producer.getName() };
        int userSelection =
          MessageDialog.confirmOrCancel(wizardDialog, MessageFormat.format(sExtResBundle.getString("POST_UPDATE_REFRESH"),
                                                                           args),
                                        sExtResBundle.getString("PDK_PROV_EDIT_TITLE"),
                                        "f1_jps_produceredit_refresh_html");
        if (userSelection == 1)
          operation = 0;
        else if (userSelection == 0)
          operation = 1;
        else
          operation = 2;
      }

      // Both update modes save only what is dirty. The null check on producer guards just the
      // registration update, not the connection update.
      if (operation == 1 || operation ==
          0)
      {
        if (provConnInfoDT.isDirty())
        {
          ptlManager.getProducerConnectionManager().
            updateWebProducerConnection(provConnInfoDT);
        }

        if (provRegInfoDT.isDirty() && producer != null)
        {
          producer.update(provRegInfoDT);
        }
      }
    }
    catch (Exception e)
    {
      ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                          e,
                                          sExtResBundle.getString("ERR_TITLE_EDIT"),
                                          CommonUtils.formatMessage(sExtResBundle,
                                                                    "ERR_EDIT_PRODUCER",
                                                                    new Object[] { provRegInfoDT.getProviderName() }),
                                          null);
      mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
      throw e;
    }
    // Refresh and validation run outside the try block, so their exceptions reach the caller
    // without the edit error dialog.
    if (operation == 0)
    {
      //Refresh meta data and import connections from the registered
      //provider if needed
      WizardUtils.executeProviderRefresh(producer, wizardDialog, rpNode);
      //Validate producer
      WizardUtils.validateProducer(ptlManager,
                                   producer,
                                   null, null, null, false);
    }
    else if (operation == 2)
    {
      // This path needs a non-null wizardDialog, because it can only be reached after the confirm
      // dialog above.
      wizardDialog.cancelWizardFinish();
    }
  }
  // Returns the newly registered producer, or the producer found by its id for an update,
  // including after a cancel.
  return producer;
}
    /**
     * Used as the source class in every log call in this helper.
     */
    private static final String CLASS_NAME =
      WebProducerRegUtil.class.getName();
    private static final ResourceBundle sExtResBundle =
            ResourceBundle.getBundle(ExtRes.class.getName());

}
