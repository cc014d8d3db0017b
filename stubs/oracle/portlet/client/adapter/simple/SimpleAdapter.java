// Stand-in for the portlet client's simple adapter (oracle.portlet.client.adapter.simple): sets up a portlet
// container over a connection store and an MDS instance.
package oracle.portlet.client.adapter.simple;

import javax.naming.Context;

import oracle.mds.core.MDSInstance;
import oracle.portlet.client.container.PortletContainer;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.containerimpl.LocalPolicy;

public class SimpleAdapter {
    private LocalPolicy mPolicy;
    private Context mConnections;
    private MDSInstance mMds;
    private PortletContainer mContainer;

    public void setPolicy(LocalPolicy policy) {
        mPolicy = policy;
    }

    public void setConnectionsContext(Context connections) {
        mConnections = connections;
    }

    public void setMDSPersistence(MDSInstance mds) {
        mMds = mds;
    }

    /** Creates the container; the connections and the MDS instance must be set. */
    public void init() throws PortletException {
        if (mConnections == null || mMds == null) {
            throw new PortletException("The adapter needs a connection store and an MDS instance");
        }
        mContainer = new PortletContainer(mConnections, mMds);
    }

    public PortletContainer getPortletContainer() throws PortletException {
        if (mContainer == null) {
            throw new PortletException("The adapter is not initialized");
        }
        return mContainer;
    }

    /** The design-time container only reads, so there are no changes to write. */
    public void commit() throws PortletException {
        getPortletContainer();
    }

    /** The design-time container only reads, so there are no changes to drop. */
    public void rollback() throws PortletException {
        getPortletContainer();
    }

    public void destroy() {
        mContainer = null;
    }
}
