// Stand-in for the portlet catalog provider's helper factory (oracle.adfinternal.model.portlet.rc.ptlprovider).
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import java.util.Hashtable;

import oracle.adf.rc.adapter.RCAdapterManager;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;

public class AdapterHelperFactory {
    /** The design-time bundle's helper class. */
    private static final String HELPER_CLASS = "oracle.adfdtinternal.model.portlet.rc.DTAdapterHelper";
    private static ClassLoader sBundleClassLoader;

    /**
     * Keeps the class loader of the design-time bundle, which holds the helper class, and with that bundle
     * present makes producer connections browsable in the resource catalog.
     */
    public static synchronized void storeBundleClassLoader(ClassLoader loader) {
        sBundleClassLoader = loader;
        RCAdapterManager.registerAdapter(WebProducerConnection.class.getName(), WebProducerContext::new);
        RCAdapterManager.registerAdapter(WSRPProducerConnection.class.getName(), WsrpProducerContext::new);
    }

    /** A new helper over the catalog environment. */
    static synchronized AdapterHelper createAdapterHelper(Hashtable environment) throws Exception {
        ClassLoader loader = sBundleClassLoader != null ? sBundleClassLoader : AdapterHelperFactory.class.getClassLoader();
        AdapterHelper helper = (AdapterHelper)Class.forName(HELPER_CLASS, true, loader).newInstance();
        helper.setEnvironment(environment);
        return helper;
    }
}
