// Stand-in for the IDE's resource catalog controller (oracle.jdeveloper.rescat2): runs catalog commands (Add to Application, Delete, Properties) on a selected connection.
package oracle.jdeveloper.rescat2;

import javax.naming.Reference;

import oracle.adf.rc.core.RCInstance;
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
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdeveloper.rescat2.model.spi.ConnectionHelper;

public class ResCatController implements Controller {
    public static final int ADD_TO_APPLICATION_ID = Ide.findOrCreateCmdID("oracle.jdeveloper.rescat2.AddToApplication");
    public static final int DELETE_ID = 20;
    public static final int PROPERTIES_ID = 56;
    /** Context property: the name entered for the connection in the Add to Application dialog. */
    public static final String CONNECTION_NAME = "rescat2.CONNECTION_NAME";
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
     * Add to Application copies the selected connection into the application's store (under the name
     * in CONNECTION_NAME, if set), then goes to every registered connection helper (role
     * "connection-helper"); Delete goes to the helpers, then removes the connection unless a helper
     * threw (it kept it). Properties on a catalog connection opens the edit mode of the connection
     * wizard registered (role "gallery-wizard", attribute "connection-class") for its class.
     */
    public boolean handleEvent(IdeAction action, Context context) {
        int id = action.getCommandId();
        if (id == ADD_TO_APPLICATION_ID || id == DELETE_ID) {
            String[] d = selectedConnection(context);
            try {
                if (id == ADD_TO_APPLICATION_ID && d != null) {
                    String name = (String) context.getProperty(CONNECTION_NAME);
                    RCInstance.forWorkspace(context.getWorkspace()).getConnectionContext()
                        .rebind(name == null || name.isEmpty() ? d[0] : name, store(d).getReference(d[0]));
                }
                for (ExtensionRegistry.Hook h : ExtensionRegistry.getExtensionRegistry().getHooks("connection-helper")) {
                    if (h.getInstance() instanceof ConnectionHelper)
                        ((ConnectionHelper) h.getInstance()).handleConnectionEvent(action, context);
                }
                if (id == DELETE_ID && d != null && store(d).getReference(d[0]) != null)
                    store(d).unbind(d[0]);
            } catch (RuntimeException e) {
                if (id != DELETE_ID)
                    throw e;
                System.out.println("The connection " + d[0] + " was kept.");
            } catch (javax.naming.NamingException e) {
                System.err.println("Cannot " + action.getValue(IdeAction.NAME) + " " + d[0] + ": " + e);
            }
            return true;
        }
        return id == PROPERTIES_ID && editConnection(context);
    }

    public boolean update(IdeAction action, Context context) {
        return false;
    }

    /** {connection name, "", catalog context name} of the one selected catalog connection, or null. */
    private static String[] selectedConnection(Context context) {
        Element[] sel = context.getSelection();
        String[] d = sel.length == 1 && sel[0] instanceof Locatable
            ? ResourceNodeFactory.getInstance().decodeURL(((Locatable) sel[0]).getURL()) : null;
        return d == null || d[0].length() == 0 || d[1].length() > 0 ? null : d;
    }

    /** The connection store of the selected connection's catalog context. */
    private static AdfJndiContext store(String[] d) throws javax.naming.NamingException {
        return RescatContextRegistry.getInstance().getRescatContext(d[2]).getRcInstance().getConnectionContext();
    }

    private boolean editConnection(Context context) {
        String[] d = selectedConnection(context);
        if (d == null)
            return false;
        try {
            AdfJndiContext conns = store(d);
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
