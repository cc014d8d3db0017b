// Stand-in for the external application design-time context (oracle.adfdt.extapp): the external applications kept in an application's connection store.
package oracle.adfdt.extapp;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Workspace;

/** An external application is a connection entry whose Reference has the class name EXT_APP_CLASS. */
public class ExtAppDTContext {
    public static final String EXT_APP_CLASS = "oracle.adfdt.extapp.ExternalApplication";

    private final AdfJndiContext mStore;

    private ExtAppDTContext(AdfJndiContext store) {
        mStore = store;
    }

    /** The context of the application of ctx (the active one when ctx has no workspace). */
    public static ExtAppDTContext getDTContext(Context ctx) throws NamingException {
        Workspace ws = ctx != null && ctx.getWorkspace() != null ? ctx.getWorkspace() : Ide.getActiveWorkspace();
        if (ws == null)
            throw new NamingException("No application for external applications");
        return new ExtAppDTContext(ADFContextUtils.findOrCreateADFContext(ws).getConnectionsContext());
    }

    public List<String> getExternalAppNames() throws NamingException {
        List<String> names = new ArrayList<String>();
        for (NamingEnumeration<NameClassPair> e = mStore.list(""); e.hasMore(); ) {
            NameClassPair p = e.next();
            if (EXT_APP_CLASS.equals(p.getClassName()))
                names.add(p.getName());
        }
        return names;
    }

    /** Creates the external application newName, or renames oldName to it (keeping its settings). */
    public void saveExternalApp(String oldName, String newName) throws NamingException {
        Object old = oldName == null ? null : mStore.getReference(oldName);
        if (old != null && !oldName.equals(newName))
            mStore.rename(oldName, newName);
        else if (old == null && mStore.getReference(newName) == null)
            mStore.bind(newName, new Reference(EXT_APP_CLASS));
    }
}
