/*
 * Supports dropping a portlet node onto a page in the IDE. The constructor picks a producer
 * registration helper from the node's producer type. The instance methods then check the drag
 * source, the JSF drop target and the producer connection, find or register the producer in the
 * application, and look up the portlet by the last segment of its id. Validation methods show an
 * information dialog and return false when a check fails; registration failures show an exception
 * dialog and return null. findProducerInApp, registerProducerWithAppForPortletDrop and
 * getPortletInApp all go through the registration helper, so they depend on init having set it.
 */
package oracle.adfdt.portlet.datatransfer;

import java.awt.datatransfer.Transferable;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.wsrp.WSRPProducerRegUtil;
import oracle.adfdtinternal.view.faces.portlet.PortletNodeCreator;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.webcenter.dt.utils.CommonUtils;

import org.w3c.dom.Node;

public class PortletDndHelper {
    private static final String CLASS_NAME = PortletDndHelper.class.getName();

    private static ADFLogger mLogger = LogUtil.getADFLogger();
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());


    /**
     * These fields are set once by the constructor; mRegUtil is the exception, and init chooses it
     * from the node's producer type.
     */
    private PortletNode mPortletNode = null;
    private Context mIdeContext = null;
    private ProducerRegUtil mRegUtil = null;
    private Transferable mTrans = null;
    private XmlContext mXmlContext;

    public PortletDndHelper(PortletNode portletNode, Context ideContext,
                            Transferable trans, XmlContext xmlContext) {
        mPortletNode = portletNode;
        mIdeContext = ideContext;
        mTrans = trans;
        mXmlContext = xmlContext;
        // init must run after the fields are assigned, because it reads the producer type from
        // mPortletNode and passes mIdeContext to the chosen helper.
        init();
    }

    public static boolean isDropFromResourcePalette(Context ideContext) {
        boolean isDropFromRP = false;
        try {
            // Reads the resource-palette flag from the design-time context for ideContext,
            // creating that context when none exists yet; any exception on the way counts as a
            // drop from elsewhere.
            return JdevDTContext.getOrCreateJdevDTContext(ideContext).isResourcePaletteContext();
        } catch (Exception e) {
            // If the context cannot be determined, the drop is treated
            // as not coming from the RP.
            return false;
        }
    }

    public static boolean isDragAndDropAppSame(Context ideContext, XmlContext dropDestXmlCtx) {
        final String METHOD_NAME = "isDragAndDropAppSame";

        // The workspace URLs are compared ignoring case, so file:/ws/App.jws and FILE:/WS/app.jws
        // count as one application. When the drop context is not a JDevXmlContext its workspace
        // stays empty, and the check fails for any non-empty IDE workspace URL.
        String ideWorkspace = ideContext.getWorkspace().getURL().toString();
        String xmlCtxWorkspace = "";
        if (dropDestXmlCtx instanceof JDevXmlContext) {
            JDevXmlContext jdevXmlCtx = (JDevXmlContext)dropDestXmlCtx;
            xmlCtxWorkspace = jdevXmlCtx.getWorkspace().getURL().toString();
        }

        if (!ideWorkspace.equalsIgnoreCase(xmlCtxWorkspace)) {
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                         "NOT_SAME_APPLICATION");
            return false;
        }
        return true;
    }

    public ProviderDT findProducerInApp() {
        final String METHOD_NAME = "findProducerInApp";

        // The lookup uses the node's connection id, while the log messages below report its
        // provider id instead.
        ProviderDT provDT =
            mRegUtil.findProducerInApp( mPortletNode.getConnectionId());


        // The message lookup and formatting happen only when FINEST logging is enabled, so the
        // bundle is not read on the normal path.
        if (mLogger.isLoggable(Level.FINEST)) {
            String msg = "";
            if (provDT == null) {
                msg =
 java.text.MessageFormat.format(sExtResBundle.getString("PROVIDER_REGISTERED_NO"),
                                                mPortletNode.getProviderId());
            } else {
                msg =
 java.text.MessageFormat.format(sExtResBundle.getString("PROVIDER_REGISTERED_YES"),
                                                mPortletNode.getProviderId());
            }
            mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, msg);
        }

        return provDT;
    }

    public ProviderDT registerProducerWithAppForPortletDrop() {
        ProviderDT provDT = null;
        try {
            // When the workspace is not a valid producer-consuming application, null comes back
            // without any dialog. Callers cannot tell this apart from a failed registration, which
            // also returns null but only after showing the dialog below.
            if (!WizardUtils.isValidProducerConsumingApp(mIdeContext.getWorkspace())) {
                return null;
            }

            provDT =
                    mRegUtil.registerProducerWithAppForPortletDrop(mPortletNode.getConnectionId(),
                                                                   mTrans,
                                                                   mPortletNode.getProducerType());
        } catch (Exception e) {
            // Any exception from the workspace check or the registration reaches this handler,
            // which names the provider id in the message and uses ERR_TITLE_REG as the dialog
            // title.
            String errMsg =
                CommonUtils.formatMessage(sExtResBundle, "ERROR_REG_PRODUCER",
                                          new Object[] { mPortletNode.getProviderId() });
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e,
                                                sExtResBundle.getString("ERR_TITLE_REG"),
                                                errMsg, null);
            return null;
        }

        return provDT;
    }

    public PortletDT getPortletInApp(ProviderDT provDT) {
        // Keeps only the text after the last slash of the node id. For example, "prod/portlets/p3"
        // gives "p3". An id with no slash gives index -1 + 1 = 0, so the whole id is used.
        String portletIDSuffix =
            mPortletNode.getId().substring(mPortletNode.getId().lastIndexOf("/") + 1);
        PortletDT portletDT = mRegUtil.getPortletInApp(provDT, portletIDSuffix);
        return portletDT;
    }

    public boolean isValidDragSource() {
        final String METHOD_NAME = "isValidDragSource";

        // Portlets dragged from the Resource Palette carry its name in the
        // context part of the portlet URL.
        String ptlUrlStr = mPortletNode.getURL().toString();
        // The context name is the text before the first slash. For example, "ctx/portlets/p1"
        // gives "ctx", and a URL string with no slash gives an empty prefix.
        int slashIndex = ptlUrlStr.indexOf("/");
        String ctxName = slashIndex >= 0 ? ptlUrlStr.substring(0, slashIndex) : "";
        // An empty prefix can come from a missing slash or a leading slash; in either case the
        // whole URL string is searched instead.
        if (ctxName == null || ctxName.equals(""))
            ctxName = ptlUrlStr;

        // A source whose context names the Resource Palette is accepted without the
        // same-application check. Any other source must share the drop target's workspace, or the
        // user is told so and false is returned.
        if (ctxName.indexOf("oracle.jdeveloper.rescat2.ResourcePalette") >= 0) {
            return true;
        } else if (!isDragAndDropAppSame(mIdeContext, mXmlContext)) {
            // If drop is not from the Resource Palette, the drag source must be in the same
            // app as the drop target
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                         "INVALID_DRAG_SOURCE");
            MessageDialog.information(Ide.getMainWindow(),
                                      sExtResBundle.getString("SOURCE_PTL_APP_NOT_SAME_AS_PAGE"),
                                      sExtResBundle.getString("INVALID_DROP_TARGET"), null);
            return false;
        } else {
            return true;
        }
    }

    public boolean isValidJsfDropTarget() {
        final String METHOD_NAME = "isValidDropSource";

        // When the target is rejected, the message depends on the container node at the
        // selection's drop location: a nested portlet tag, an html:form, or any other tag, which
        // is named in the message. If no drop location is found, the dialog shows an empty
        // message.
        if (!PortletNodeCreator.isValidDropTarget(mXmlContext)) {
            String messageString = "";
            Node dropTarget = getDropTarget(mXmlContext);
            if (dropTarget != null) {
                String targetName = dropTarget.getNodeName();
                if (targetName.equals("adfp:portlet") ||
                    targetName.equals("adfph:portlet")) {
                    messageString =
                            sExtResBundle.getString("CANNOT_DROP_PORTLET_INSIDE_PORTLET");
                } else {
                    if (targetName.equals("html:form")) {
                        messageString =
                                sExtResBundle.getString("CANNOT_DROP_PORTLET_INSIDE_HTML_FORM");
                    } else {
                        messageString =
 java.text.MessageFormat.format(sExtResBundle.getString("CANNOT_DROP_PORTLET_INSIDE_TAG"),
                                                targetName);
                    }
                }
            }
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                         "INVALID_DROP_TARGET");
            MessageDialog.information(Ide.getMainWindow(), messageString,
                                      sExtResBundle.getString("INVALID_DROP_TARGET"),
                                      null);
            return false;
        }
        return true;
    }

    public boolean isValidProducerConnection() {
        final String METHOD_NAME = "isValidProducerConnection";

        // Make sure the connection for which the portlet was dragged exists.
        try {
            // An exception while getting the managers or checking the connection is logged and
            // yields false without a dialog. Only a connection that is confirmed missing reaches
            // the dialog below.
            PortletProviderManager ptlManager =
                PortletJDevDTUtils.getPortletProviderManager(mIdeContext);
            ProducerConnectionManager connManager =
                ptlManager.getProducerConnectionManager();
            if (connManager.connectionExists(mPortletNode.getConnectionId())) {
                return true;
            }
        } catch (Exception e) {
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                         "ERROR_CHECK_CONN_EXISTS", e);
            return false;
        }

        // If control comes here, connection does not exist, so throw up the
        // invalid producer connection dialog.
        mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                     "INVALID_DROP_TARGET");
        MessageDialog.information(Ide.getMainWindow(),
 java.text.MessageFormat.format(sExtResBundle.getString("INEXISTENT_PORTLET_NODE_CONN"),
                                mPortletNode.getConnectionId()),
                                sExtResBundle.getString("INVALID_PRODUCER_CONNECTION"),
                                null);
        return false;
    }

    /**
     * Returns null when the model has no selection or the selection has no drop location.
     * Otherwise it returns the node that contains the drop position.
     */
    private Node getDropTarget(XmlContext xmlContext) {
        Selection sel = xmlContext.getModel().getSelection();
        if (sel == null) {
            return null;
        }
        DomPosition dropLocation = sel.getDropLocation();
        if (dropLocation == null) {
            return null;
        }
        return dropLocation.getContainerNode();
    }

    private void init() {
        final String METHOD_NAME = "init";

        // Producer type 2 selects WSRP registration and 1 selects web registration. Any other
        // value is only logged, and mRegUtil stays null.
        int producerType = mPortletNode.getProducerType();
        // 2: WSRP producer, 1: web producer
        if (producerType == 2) {
            mRegUtil = new WSRPProducerRegUtil(mIdeContext);
        } else if (producerType == 1) {
            mRegUtil = new WebProducerRegUtil(mIdeContext);
        } else {
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                         "ERROR_UNEXPECTED_PROVIDER_TYPE",
                         new Object[] { new Integer(producerType) });
        }
    }
}
