// Stand-in for the portlet catalog provider's adapter helper (oracle.adfinternal.model.portlet.rc.ptlprovider): the
// design-time bundle's class (made by AdapterHelperFactory) that gives the provider a portlet container per request.
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import java.util.Hashtable;

import oracle.portlet.client.container.PortletContainer;
import oracle.portlet.client.container.PortletException;

public abstract class AdapterHelper {
    private Hashtable mEnvironment;

    /** The catalog environment: the session under "oracle.adf.rc.session.env", the repository id, ... */
    public Hashtable getEnvironment() {
        return mEnvironment;
    }

    void setEnvironment(Hashtable environment) {
        mEnvironment = environment;
    }

    public abstract void beginRequest() throws Exception;

    public abstract PortletContainer getPortletContainer() throws PortletException;

    public abstract void endRequest() throws Exception;

    /** The MDS namespace of the producers shared by all applications. */
    protected abstract String getGlobalBasePath();

    /** The MDS namespace of the application's own producers, or null when it has none. */
    protected abstract String getApplicationBasePath();
}
