// Stand-in for the resource catalog's adapter manager (oracle.adf.rc.adapter): opens a repository (a stored connection) through the adapter registered for its kind.
package oracle.adf.rc.adapter;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.InitialContextFactory;

import oracle.adf.rc.core.CatalogContext;
import oracle.adf.rc.core.RCSession;
import oracle.adf.rc.exception.CatalogException;

public class RCAdapterManager {
    public static final String SESSION_ENV = "oracle.adf.rc.session.env";
    public static final String REPOSITORY_ID_ENV = "oracle.adf.rc.repository.id";
    private static final Map<String, InitialContextFactory> sAdapters = new HashMap<String, InitialContextFactory>();

    /** Registers the adapter for repositories whose stored Reference has that class name. */
    public static synchronized void registerAdapter(String connectionClassName, InitialContextFactory adapter) {
        sAdapters.put(connectionClassName, adapter);
    }

    /**
     * The root context of repository repId: the adapter registered for the class of the connection
     * stored under repId gets env plus the session (SESSION_ENV) and the id (REPOSITORY_ID_ENV).
     */
    public CatalogContext getInitialContext(RCSession session, String repId, Hashtable env) throws NamingException {
        Object stored = session.getRCInstance().getConnectionContext().getReference(repId);
        if (stored == null)
            throw new CatalogException("No repository " + repId);
        String cls = stored instanceof Reference ? ((Reference)stored).getClassName() : stored.getClass().getName();
        InitialContextFactory adapter;
        synchronized (RCAdapterManager.class) {
            adapter = sAdapters.get(cls);
        }
        if (adapter == null)
            throw new CatalogException("No catalog adapter for " + cls + " (repository " + repId + ")");
        Hashtable<Object, Object> e = env == null ? new Hashtable<Object, Object>() : new Hashtable<Object, Object>(env);
        e.put(SESSION_ENV, session);
        e.put(REPOSITORY_ID_ENV, repId);
        Context ctx = adapter.getInitialContext(e);
        if (!(ctx instanceof CatalogContext))
            throw new CatalogException("Adapter for " + cls + " gave no catalog context");
        return (CatalogContext)ctx;
    }
}
