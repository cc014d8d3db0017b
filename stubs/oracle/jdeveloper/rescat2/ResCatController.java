// Stand-in for the IDE's resource catalog controller (oracle.jdeveloper.rescat2): runs catalog commands (Add to Application, Delete, Properties) on a selected connection.
package oracle.jdeveloper.rescat2;

import javax.naming.Reference;

import oracle.adf.share.jndi.AdfJndiContext;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;
import oracle.jdeveloper.rescat2.model.nodes.ResourceNodeFactory;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdeveloper.rescat2.model.spi.ConnectionHelper;

public class ResCatController implements Controller {
    public static final int ADD_TO_APPLICATION_ID = Ide.findOrCreateCmdID("oracle.jdeveloper.rescat2.AddToApplication");
    public static final int DELETE_ID = 20;
    public static final int PROPERTIES_ID = 56;
    private static ResCatController sInstance;

    private ResCatController() {
    }

    /** The controller, registered with the Add to Application, Delete and Properties actions. */
    public static synchronized ResCatController getInstance() {
        if (sInstance == null) {
            sInstance = new ResCatController();
            IdeAction.get(ADD_TO_APPLICATION_ID, null, "Add to Application").addController(sInstance);
            IdeAction.get(DELETE_ID, null, "Delete").addController(sInstance);
            IdeAction.get(PROPERTIES_ID, null, "Properties").addController(sInstance);
        }
        return sInstance;
    }

    /**
     * Add to Application and Delete go to every registered connection helper (role
     * "connection-helper"). Properties on a catalog connection opens the edit mode of the connection
     * wizard registered (role "gallery-wizard", attribute "connection-class") for its class.
     */
    public boolean handleEvent(IdeAction action, Context context) {
        int id = action.getCommandId();
        if (id == ADD_TO_APPLICATION_ID || id == DELETE_ID) {
            for (ExtensionRegistry.Hook h : ExtensionRegistry.getExtensionRegistry().getHooks("connection-helper")) {
                if (h.getInstance() instanceof ConnectionHelper)
                    ((ConnectionHelper) h.getInstance()).handleConnectionEvent(action, context);
            }
            return true;
        }
        return id == PROPERTIES_ID && editConnection(context);
    }

    public boolean update(IdeAction action, Context context) {
        return false;
    }

    private boolean editConnection(Context context) {
        Element[] sel = context.getSelection();
        String[] d = sel.length == 1 && sel[0] instanceof Locatable
            ? ResourceNodeFactory.getInstance().decodeURL(((Locatable) sel[0]).getURL()) : null;
        if (d == null || d[0].length() == 0 || d[1].length() > 0)
            return false;
        RescatContext rc = RescatContextRegistry.getInstance().getRescatContext(d[2]);
        try {
            AdfJndiContext conns = rc.getRcInstance().getConnectionContext();
            Object ref = conns.getReference(d[0]);
            String cls = ref instanceof Reference ? ((Reference) ref).getClassName() : null;
            for (ExtensionRegistry.Hook h : ExtensionRegistry.getExtensionRegistry().getHooks("gallery-wizard")) {
                if (cls != null && cls.equals(h.getAttribute("connection-class"))
                    && h.getInstance() instanceof ConnectionWizard) {
                    Context c = new Context(context);
                    c.setProperty(ConnectionWizard.CONNECTION_ID, d[0]);
                    ((ConnectionWizard) h.getInstance()).invokeEdit(c, conns, d[0]);
                    return true;
                }
            }
        } catch (javax.naming.NamingException e) {
            System.err.println("Cannot edit connection " + d[0] + ": " + e);
        }
        return false;
    }
}
