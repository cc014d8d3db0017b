// Stand-in for ADF library support (oracle.adfdt.library): adding an ADF library's connections to an application and notifying the listeners.
package oracle.adfdt.library;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.Reference;

import oracle.adf.library.rc.connections.CAURLDescriptor;
import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adf.share.services.URLDescriptor;
import oracle.adfdt.library.event.ResourceChangeEvent;
import oracle.adfdt.library.event.ResourceChangeListener;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;

public final class ADFLibraryConnections {
    /** Manifest role of ResourceChangeListener hooks. */
    public static final String LISTENER_ROLE = "resource-change-listener";

    private ADFLibraryConnections() {
    }

    /**
     * Adds the connections of an ADF library (a jar, or a folder, holding META-INF/connections.xml)
     * to the application of ctx: each connection not yet in the application's store is copied there,
     * then every resource change listener gets an "ADF_Connections" event describing all of the
     * library's connections. Returns that event.
     */
    public static ResourceChangeEvent addToApplication(Context ctx, URL library) throws Exception {
        String s = library.toExternalForm();
        URL store = library.getPath().endsWith(".jar") ? new URL("jar:" + s + "!/META-INF/connections.xml")
            : new URL((s.endsWith("/") ? s : s + "/") + "META-INF/connections.xml");
        AdfJndiContext lib = new AdfJndiContext(store);
        AdfJndiContext app = ADFContextUtils.findOrCreateADFContext(ctx.getWorkspace()).getConnectionsContext();
        List<URLDescriptor> descriptors = new ArrayList<URLDescriptor>();
        for (NamingEnumeration<NameClassPair> e = lib.list(""); e.hasMore(); ) {
            String name = e.next().getName();
            Object ref = lib.getReference(name);
            if (app.getReference(name) == null)
                app.rebind(name, ref);
            descriptors.add(ref instanceof Reference ? new CAURLDescriptor(name, store, (Reference)ref)
                            : new URLDescriptor(name, store));
        }
        app.save();
        ResourceChangeEvent event = new ResourceChangeEvent(ctx, ResourceChangeEvent.CONNECTIONS, true, descriptors,
                                                            "AddADFLibrary " + library);
        for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks(LISTENER_ROLE)) {
            Object listener = hook.getInstance();
            if (listener instanceof ResourceChangeListener)
                ((ResourceChangeListener)listener).resourcesChanged(event);
        }
        return event;
    }
}
