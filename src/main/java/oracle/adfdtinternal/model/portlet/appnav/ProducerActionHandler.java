/*
 * Carries out producer context-menu commands (refresh, test connection) and the registration of a
 * single producer from a connection id. Refresh and test connection each store the chosen producer
 * in instance fields, then run a non-cancelable ProgressRunnable whose doWork reads those fields
 * and looks the producer up again through the PortletProviderManager for the IDE context. Refresh
 * asks the user to confirm first and reports failures in exception dialogs; test connection
 * validates the producer and shows a success message from finish. Because the fields are shared, a
 * handler instance holds state only for the latest action it started.
 */
package oracle.adfdtinternal.model.portlet.appnav;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.NamingException;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.PortletDTJdevExtConstants;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.wsrp.WSRPProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.utils.PortletWSDLProcessingException;
import oracle.webcenter.dt.utils.CommonUtils;

public class ProducerActionHandler implements PortletDTJdevExtConstants {

    private static final String CLASS_NAME = ProducerActionHandler.class.getName();
    /**
     * Dialog titles and messages come from this bundle, loaded once when the class is initialized;
     * help ids are passed as literals.
     */
    private static final ResourceBundle sExtResBundle = ResourceBundle.getBundle(ExtRes.class.getName());

    private ADFLogger mLogger = null;
    /**
     * Id and name of the producer being acted on. They are set before the progress task starts and
     * read by its doWork and finish.
     */
    private String mCurrentProducerId = null;
    private String mCurrentProducerName = "";
    /**
     * Producer object supplied by the caller, kept for validation inside the refresh task.
     */
    private ProviderDT mCurrentProdDT = null;

    public ProducerActionHandler() {
        mLogger = PortletJDevDTUtils.getADFLogger();
    }

    /**
     * Process all the actions related to producers in producer context menu.
     * @param cmdId
     * @param ideContext
     * @param prodDT
     */
    public void handleEvent(int cmdId, Context ideContext,
                            ProviderDT prodDT) {
        final String METHOD_NAME = "handleEvent";

        // Exceptions thrown on this thread by either handler are logged as a warning and not
        // rethrown to the menu code.
        try {

            // Refresh or test connection with a null producer, and any other command id, return
            // without doing anything.
            if (cmdId ==
                ProducerContextMenuListener.COMMAND_ID_REFRESH) {
                if (prodDT == null) {
                    return;
                } else {
                    handleRefresh(ideContext, prodDT);
                    return;
                }
            } else if (cmdId ==
                       ProducerContextMenuListener.COMMAND_ID_TEST_CONNECTION) {
                if (prodDT != null) {
                    handleTestConnection(ideContext, prodDT);
                    return;
                }
            } else {
                return;
            }

        } catch (Exception e) {
            mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_PROCESS_PRODUCER_ACTION",
                         e);
        }

    }

    /**
     * Register the producer of the given connection and type (WSRP, Web)
     *
     * @param ideContext
     * @param connId
     * @param producerType
     */
    public void handleRegistration(Context ideContext, String connId,
                                   int producerType) {

        final String METHOD_NAME = "handleRegistration";

        ProviderRegistrationInfoDT regInfo = null;
        ProducerRegUtil regUtil = null;
        List<ProviderRegistrationInfoDT> provRegInfos =
            new ArrayList<ProviderRegistrationInfoDT>(1);

        // Type 1 selects the web producer classes, and every other value falls through to WSRP.
        // For example, producerType 1 gives WebProviderRegistrationInfoDT with WebProducerRegUtil,
        // while 2 gives the WSRP pair.
        if (producerType == 1) {

            regInfo = new WebProviderRegistrationInfoDT();
            regUtil = new WebProducerRegUtil(ideContext);

        } else {

            regInfo = new WSRPProducerRegistrationInfoDT();
            regUtil = new WSRPProducerRegUtil(ideContext);

        }

        // The connection id is used as both name and id, and the entry is marked unregistered with
        // the given type, like the entries built by the library listener.
        regInfo.setProviderName(connId);
        regInfo.setProviderId(connId);
        regInfo.setRegistered(false);
        regInfo.setProviderType(producerType);

        provRegInfos.add(regInfo);
        // A single-entry list is passed with false as the third argument, where the library
        // listener passes whether the context has a project.
        regUtil.registerProducers(ideContext, provRegInfos, false);

    }


    /**
     * Refresh producer implementation logic
     */
    private void handleRefresh(final Context ideContext,
                               ProviderDT prodDT) {

        // Stored in a field because the validation step in doWork runs later, inside the progress
        // task.
        mCurrentProdDT = prodDT;

        ProgressRunnable loader = new ProgressRunnable() {

            /**
             * Method to refresh a single producer
             */
            protected Object doWork() throws NamingException,
                                               PortletDTException,
                                               PortletException,
                                               Exception {

                ProviderDT producer = null;
                try {

                    // doWork looks the producer up again by the stored id instead of using prodDT,
                    // refreshes it, refreshes the repository node if that is the selected node,
                    // and then validates.
                    PortletProviderManager ptlManager =
                        PortletJDevDTUtils.getPortletProviderManager(ideContext);

                    // get an instance of the current selected producer
                    producer = ptlManager.getPortletProvider(
                        mCurrentProducerId);

                    // refresh the producer definition
                    producer.refresh();

                    // Refresh repository node implicitly
                    Object rpNode = PortletJDevDTUtils.getSelectedNodeObject(ideContext);
                    if (rpNode instanceof RepositoryRootNode) {
                        WizardUtils.refreshProducerNode((RepositoryRootNode) rpNode);
                    }

                    // Validates mCurrentProdDT, the object the caller passed in.
                    WizardUtils.validateProducer(ptlManager, mCurrentProdDT, sExtResBundle.
                                  getString("PRODUCER_REFRESH_TITLE"), null, null, false);

                    // The returned string goes to finish, which does nothing for refresh; each
                    // outcome is reported inside doWork.
                    return "success";

                } catch (PortletWSDLProcessingException pwe) {

                    // A WSDL processing failure gets its own mismatch message with the producer's
                    // name, or the generic producer label when the name is null.
                    ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                                        pwe, sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                        CommonUtils.formatMessage(sExtResBundle,
                                                                                  "ERROR_PRODUCER_WSDL_MISMATCH",
                                                                                  new Object[] {
                                                                                      ((producer.getName() !=
                                                                                        null) ? producer.getName() :
                                                                                       sExtResBundle.getString("PRODUCER")) }),
                                                        null);


                    return "failed";

                } catch (PortletException he) {


                    ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                                        he, sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                        CommonUtils.formatMessage(sExtResBundle,
                                                                                  "ERROR_PRODUCER_REFRESH_HTTP",
                                                                                  new Object[] {
                                                                                      ((producer.getName() !=
                                                                                        null) ? producer.getName() :
                                                                                       sExtResBundle.getString("PRODUCER")) }),
                                                        null);


                    return "failed";

                } catch (Exception e) {


                    // For other failures, a null producer means the lookup itself failed, so the
                    // generic message without a name is shown.
                    String errorMsg = "";
                    if (producer != null) {
                        errorMsg =
                                CommonUtils.formatMessage(sExtResBundle, "ERROR_PRODUCER_REFRESH", new Object[] {
                                                          producer.getName() });
                    } else {
                        errorMsg =
                                sExtResBundle.getString("ERROR_PRODUCER_REFRESH_GENERIC");
                    }

                    ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                                        e, sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                        errorMsg, null);

                    return "failed";

                }

            }

            protected void finish(Object result) {
            }

        };

        // The id and name are stored after the runnable is built but before start, which is enough
        // because doWork runs only after start.
        String producerName = prodDT.getName();
        String producerId = prodDT.getId();

        mCurrentProducerId = producerId;
        mCurrentProducerName = producerName;

        // If the user declines the confirmation, nothing is refreshed and no progress dialog
        // appears.
        boolean execRefresh =
            MessageDialog.confirm(Ide.getMainWindow(),
                                  CommonUtils.formatMessage(sExtResBundle,
                                                            "PRODUCER_REFRESH_MSG",
                                                            new Object[] {
                                                                producerName }),
                                  sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                  "f1_jps_producerrefresh_html");
        if (!execRefresh) {
            return;
        }

        loader.setTitle(sExtResBundle.getString("PRODUCER_REFRESH_TITLE"));
        loader.setMessage(CommonUtils.formatMessage(sExtResBundle,
                                                    "PRODUCER_REFRESH_IN_PROGRESS",
                                                    new Object[] {
                                                        producerName }));
        // The task cannot be cancelled, so a refresh runs to completion once it has started.
        loader.setCancelable(false);
        try {
            loader.start(true);
        } catch (ProgressException e) {
            // Only a failure to start the progress task reaches this dialog; failures inside
            // doWork are handled there.
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                                e, sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                CommonUtils.formatMessage(sExtResBundle,
                                                                          "ERROR_PRODUCER_REFRESH",
                                                                          new Object[] {
                                                                              producerName }),
                                                null);
        }
    }


    private boolean handleTestConnection(Context ideContext,
                                         ProviderDT prodDT) {
        final Context ctx = ideContext;

        mCurrentProdDT = prodDT;

        // The manager is fetched once on the calling thread and captured by the runnable, unlike
        // refresh, which fetches it inside doWork.
        final PortletProviderManager ptlManager = PortletJDevDTUtils.getPortletProviderManager(ctx);

        ProgressRunnable loader = new ProgressRunnable() {

            protected Object doWork() throws NamingException,
                                               PortletDTException,
                                               PortletException,
                                               Exception {

                boolean isValid = false;
                // Here the producer fetched by the stored id is the one validated, and the result
                // picks the string finish receives.
                ProviderDT producer = ptlManager.getPortletProvider(mCurrentProducerId);
                isValid =
                    WizardUtils.validateProducer(ptlManager, producer,
                                                 sExtResBundle.getString("PRODUCER_TEST_CONN_TITLE"),
                                                 CommonUtils.formatMessage(sExtResBundle,
                                                                           "PRODUCER_TEST_CONN_FAILED",
                                                                           new Object[] {
                                                                               mCurrentProducerName }),
                                                 "f1_jps_testproducerconnection_failed_html", true);
                if (isValid) {
                    return "success";
                } else {
                    return "failed";
                }

            }

            protected void finish(Object result) {
                String message = "";
                // Only a success result shows a dialog here; a failed result adds nothing in
                // finish.
                if (result != null && result.equals("success")) {
                    MessageDialog.information(Ide.getMainWindow(),
                                              CommonUtils.formatMessage(sExtResBundle,
                                                                        "PRODUCER_TEST_CONN_SUCCESS",
                                                                        new Object[] {
                                                                            mCurrentProducerName }),
                                              sExtResBundle.getString("PRODUCER_TEST_CONN_TITLE"),
                                              "f1_jps_testproducerconnection_success_html");
                }
            }

        };

        // Set before start, so doWork and finish both see this producer's id and name.
        mCurrentProducerId = prodDT.getId();
        mCurrentProducerName = prodDT.getName();

        loader.setTitle(sExtResBundle.getString("PRODUCER_TEST_CONN_PROGRESS_TITLE"));
        loader.setMessage(CommonUtils.formatMessage(sExtResBundle,
                                                    "PRODUCER_TEST_CONN_IN_PROGRESS",
                                                    new Object[] {
                                                        mCurrentProducerName }));
        loader.setCancelable(false);
        try {
            loader.start(true);
        } catch (ProgressException e) {
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(),
                                                e, sExtResBundle.getString("PRODUCER_TEST_CONN_TITLE"),
                                                sExtResBundle.getString("ERROR_TEST_CONNECTION"),
                                                null);
        }

        // Returns true whether or not the test succeeds; the outcome reaches the user only through
        // dialogs.
        return true;

    }

}
