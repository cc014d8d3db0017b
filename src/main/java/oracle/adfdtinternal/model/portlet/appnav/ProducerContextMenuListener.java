/*
 * Adds portlet-producer entries to an IDE context menu and carries out the commands behind them.
 * The constructor fetches four IdeActions and registers one shared controller on each.
 * menuWillShow classifies the selected node. For a producer instance, it asks a Web or WSRP
 * registration utility whether a registration exists for the node's connection: if so it offers
 * refresh and test connection, and if not it offers register, but only for WSRP nodes. handleEvent
 * classifies the selection again and forwards the command to a shared ProducerActionHandler. The
 * actions, handler and controller are static, so they are shared by every instance.
 */
package oracle.adfdtinternal.model.portlet.appnav;

import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JMenuItem;

import oracle.adf.share.connection.ConnectionType;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.wsrp.WSRPProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WebProducerContext;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WsrpProducerContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.rescat2.model.nodes.ConnectionTypeNode;
import oracle.portlet.client.connection.web.WebProducerConnectionType;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnectionType;

/**
 * Serves both as the menu listener, which decides what appears, and as the controller that runs
 * the chosen actions.
 */
public class ProducerContextMenuListener implements Controller, ContextMenuListener {

  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());
  private static final String CLASS_NAME =
    ProducerContextMenuListener.class.getName();

  private static final String COMMAND_NAME_REFRESH =
    "PortletProducer.REFRESH";
  private static final String COMMAND_NAME_TEST_CONNECTION =
    "PortletProducer.TESTCONNECTION";
  private static final String COMMAND_NAME_REGISTER_PRODUCER =
    "PortletProducer.REGISTER";
  /**
   * Resolved when the class loads. handleEvent compares getCommandId() against these three values
   * to pick its branch.
   */
  public static final int COMMAND_ID_REFRESH =
    Ide.findOrCreateCmdID(COMMAND_NAME_REFRESH);
  public static final int COMMAND_ID_TEST_CONNECTION =
    Ide.findOrCreateCmdID(COMMAND_NAME_TEST_CONNECTION);
  public static final int COMMAND_ID_REGISTER =
    Ide.findOrCreateCmdID(COMMAND_NAME_REGISTER_PRODUCER);

  /**
   * These are static, so each construction overwrites them, and menuWillShow builds items from
   * whatever the latest constructor stored.
   */
  private static IdeAction mActionRefresh = null;
  private static IdeAction mActionProperties = null;
  private static IdeAction mActionTestConnection = null;
  private static IdeAction mActionRegisterProducer = null;

  /**
   * Codes returned by getSelectedNodeType. Only the two instance codes lead to menu items or
   * command handling; the grouping codes are treated the same as NODE_OTHER.
   */
  private static final int NODE_OTHER = 0; // Unknown node
  private static final int NODE_PDK_PRODUCER_GROUPING = 1;
  private static final int NODE_WSRP_PRODUCER_GROUPING = 2;
  private static final int NODE_PDK_PRODUCER_INSTANCE = 3;
  private static final int NODE_WSRP_PRODUCER_INSTANCE = 4;
  /**
   * Per-instance logger. It must be set first, because every later step of the constructor logs
   * through it.
   */
  private ADFLogger mLogger;
  /**
   * Makes sure only the first listener constructed becomes the shared controller, and that the
   * action handler is created only once.
   */
  private static boolean mControllerInitialized = false;
  private static ProducerActionHandler mActionHandler = null;
  private static ProducerContextMenuListener mControllerInstance = null;

  public ProducerContextMenuListener() {
    // Initialize the logger
    mLogger = PortletJDevDTUtils.getADFLogger();

    final String METHOD_NAME = "Constructor()";

    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }

    // The menu label comes from the resource bundle. A missing key makes getString throw
    // MissingResourceException, which aborts construction.
    mActionRefresh =
        IdeAction.get(COMMAND_ID_REFRESH, CLASS_NAME,
                      sExtResBundle.getString("MENU_ITEM_REFRESH_PRODUCER"));


    // Command id of the IDE's properties action
    mActionProperties =
        IdeAction.find(56);

    mActionTestConnection =
        IdeAction.get(COMMAND_ID_TEST_CONNECTION, CLASS_NAME,
                      sExtResBundle.getString("MENU_ITEM_TEST_CONNECTION"));

    mActionRegisterProducer =
        IdeAction.get(COMMAND_ID_REGISTER, CLASS_NAME,
                      sExtResBundle.getString("MENU_ITEM_REGISTER_PRODUCER"));

    // Create the instance of the controller
    createControllerInstance();

    // Register the controller instance with the actions
    mActionRefresh.addController(mControllerInstance);
    // The properties action also routes to this controller, but handleEvent matches none of its
    // branches for that command and returns false.
    mActionProperties.addController(mControllerInstance);
    mActionTestConnection.addController(mControllerInstance);
    mActionRegisterProducer.addController(mControllerInstance);

    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.exiting(CLASS_NAME, METHOD_NAME);
    }
  }

  /**
   * This method instantiates the single instances of the private fields for
   * this class.
   */
  private void createControllerInstance() {
    // Later constructions skip this block, so the controller stays the first instance even though
    // the actions are fetched again.
    if (!mControllerInitialized) {
      // Instantiate the controller instance
      mControllerInstance = this;

      // Instantiate the action handler instance
      mActionHandler = new ProducerActionHandler();
      mControllerInitialized = true;
    }
  }

  public void menuWillShow(ContextMenu contextMenu) {
    final String METHOD_NAME = "menuWillShow";

    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }

    // The selection is read from the menu's own context, not from a global one.
    Context currentContext = contextMenu.getContext();
    Object resource = PortletJDevDTUtils.getSelection(currentContext);

    // With no selection, no items are added and the method returns before its exiting log.
    if (resource == null) {
      mLogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME,
                   "SELECTED_PRODUCER_NOT_FOUND");
      return;
    }

    // Check if the node is a producer
    int nodeType = getSelectedNodeType(resource);

    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                   "Selected resource type is {0}",
                   new Object[] { Integer.valueOf(nodeType) });
    }

    // Grouping nodes and unknown nodes fall through, and the menu is left unchanged.
    if ((nodeType == NODE_PDK_PRODUCER_INSTANCE) ||
        (nodeType == NODE_WSRP_PRODUCER_INSTANCE)) {
      boolean producerExists = false;
      // Check the associated producer registration to see if there's a
      // producer registration
      String connId =
          PortletJDevDTUtils.getSelectedProducerConnId(resource);
      try {
        ProducerRegUtil prodRegUtil = null;

        // PDK instances are checked with the Web registration utility and WSRP instances with the
        // WSRP one.
        if (nodeType == NODE_PDK_PRODUCER_INSTANCE) {
          prodRegUtil = new WebProducerRegUtil(currentContext);
        } else {
          prodRegUtil = new WSRPProducerRegUtil(currentContext);
        }

        // A null result means no producer registration is bound to this connection.
        ProviderDT provDT = prodRegUtil.findProducerFromConn(connId);

        if (provDT == null) {
          mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                       "Producer registration does not exist for connection [{0}].",
                       new Object[] { connId });
        } else {
          mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                       "Producer registration exists for connection [{0}].",
                       new Object[] { connId });
          producerExists = true;
        }
      } catch (Exception e) {
        // Do nothing since the exception is logged.
        mLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                     "ERROR_PRODUCER_EXISTS_CHECK", new Object[] { connId },
                     e);
      }

      if (producerExists) {

        // Add the refresh option when the producer is registered.
        JMenuItem refresh = contextMenu.createMenuItem(mActionRefresh);
        // Both items are added with the same weight of 1.0F.
        contextMenu.add(refresh, 1.0F);

        // Add the test connection option when the producer is registered.
        JMenuItem testConnection =
          contextMenu.createMenuItem(mActionTestConnection);
        contextMenu.add(testConnection, 1.0F);

      } else { // if producer doesn't exists
        // An unregistered PDK producer gets no items at all; only WSRP producers are offered
        // registration.
        if (nodeType == NODE_WSRP_PRODUCER_INSTANCE) {
          // Add the register option for an unregistered WSRP producer.
          JMenuItem register = contextMenu.createMenuItem(mActionRegisterProducer);
          contextMenu.add(register, 1.0F);
        }
      }

    } // if producer instance

    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.exiting(CLASS_NAME, METHOD_NAME);
    }
  }


  /**
   * Nothing to undo, because items are added afresh each time the menu is shown.
   */
  public void menuWillHide(ContextMenu contextMenu) {
  }

  public boolean handleEvent(IdeAction action, Context ideContext) {
    final String METHOD_NAME = "handleEvent";

    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }

    // Check if the node is a producer
    int nodeType =
        getSelectedNodeType(PortletJDevDTUtils.getSelection(ideContext));
    if ((nodeType != NODE_PDK_PRODUCER_INSTANCE) &&
        (nodeType != NODE_WSRP_PRODUCER_INSTANCE)) {
      // Any selection that is not a producer instance leaves the command unhandled by this
      // controller.
      return false;
    }

    boolean handled = false;

    // Continue to check the command being invoked.
    int cmd = action.getCommandId();
    int cmdId = action.getCommandId();
    // Refresh and test connection share one path; the handler tells them apart by the command id
    // passed in.
    if ((cmd == COMMAND_ID_REFRESH) || (cmd == COMMAND_ID_TEST_CONNECTION)) {
      ProviderDT producer =
          PortletJDevDTUtils.getSelectedProducer(ideContext);
      mActionHandler.handleEvent(cmdId, ideContext, producer);
      handled = true;
    } else if (cmd == COMMAND_ID_REGISTER) {
      // Producer type: 1 for a PDK producer, 2 for a WSRP producer
      int producerType = 2;
      // For example, a WSRP instance yields 2 and a PDK instance yields 1, even though the menu
      // only shows Register for WSRP nodes.
      if (nodeType == NODE_PDK_PRODUCER_INSTANCE) {
        producerType = 1;
      } else {
        producerType = 2;
      }

      // The selection is fetched again, only to read its connection id for the registration call.
      Object resource = PortletJDevDTUtils.getSelection(ideContext);
      String connId = PortletJDevDTUtils.getSelectedProducerConnId(resource);
      mActionHandler.handleRegistration(ideContext, connId, producerType);
      handled = true;
    }
    if (mLogger.isLoggable(Level.FINEST)) {
      mLogger.exiting(CLASS_NAME, METHOD_NAME, "Handled command = " + handled);
    }
    return handled;
  }

  /**
   * Always returns false, so this controller never changes the enabled state of its actions.
   */
  public boolean update(IdeAction action, Context context) {
    return false;
  }

  /**
   * Producer nodes have no default action here.
   */
  public boolean handleDefaultAction(Context ideContext) {
    return false;
  }


  /**
   * ConnectionTypeNode is tested first. A connection type that is neither Web nor WSRP falls
   * through to NODE_OTHER, as does any other object.
   */
  private int getSelectedNodeType(Object sel) {

    if (sel == null)
      return NODE_OTHER;

    if (sel instanceof ConnectionTypeNode) {
      ConnectionTypeNode connTypeNode = (ConnectionTypeNode)sel;
      ConnectionType connType = connTypeNode.getConnectionType();

      if (connType instanceof WebProducerConnectionType) {
        return NODE_PDK_PRODUCER_GROUPING;
      } else if (connType instanceof WSRPProducerConnectionType) {
        return NODE_WSRP_PRODUCER_GROUPING;
      }
    } else if (sel instanceof WebProducerContext) {
      return NODE_PDK_PRODUCER_INSTANCE;
    } else if (sel instanceof WsrpProducerContext) {
      return NODE_WSRP_PRODUCER_INSTANCE;
    }
    return NODE_OTHER;
  }

}
