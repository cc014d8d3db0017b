// Stand-in for the IDE's connection wizard base class (oracle.jdeveloper.connection.wizard): creates or edits a connection in a catalog's store.
package oracle.jdeveloper.connection.wizard;

import javax.naming.NamingException;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;

public abstract class ConnectionWizard {
    /** Context property naming the connection being edited. */
    public static final String CONNECTION_ID = "oracle.jdeveloper.rescat2.connectionId";

    protected ConnectionWizard() {
    }

    public abstract boolean invokeCreate(Context context, javax.naming.Context connections);

    public abstract boolean invokeEdit(Context context, javax.naming.Context connections, String editParam);

    public abstract Icon getIcon();

    public abstract String getShortLabel();

    public abstract String getLongLabel();

    /**
     * Gallery entry: edits the connection named by the CONNECTION_ID property, or creates one, in the
     * store of the context's catalog (the application's, or the Resource Palette's).
     */
    public boolean invoke(Context context) throws NamingException {
        RescatContext rc = RescatContextRegistry.getInstance().getRescatContext(context);
        javax.naming.Context conns = rc.getRcInstance().getConnectionContext();
        String id = (String) context.getProperty(CONNECTION_ID);
        return id == null ? invokeCreate(context, conns) : invokeEdit(context, conns, id);
    }
}
