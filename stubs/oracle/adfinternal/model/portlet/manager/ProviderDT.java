// Stand-in for the portlet manager's registered producer (oracle.adfinternal.model.portlet.manager): its id is the
// MDS document name of its registration, e.g. /oracle/adf/portlet/P1.
package oracle.adfinternal.model.portlet.manager;

import oracle.portlet.client.container.PortletException;

public class ProviderDT {
    final PortletProviderManager mManager;
    private final String mId;
    String mName;
    private final int mType;
    private final String mConnectionId;

    ProviderDT(PortletProviderManager manager, String id, String name, int type, String connectionId) {
        mManager = manager;
        mId = id;
        mName = name;
        mType = type;
        mConnectionId = connectionId;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /** 1 = PDK-Java (web) producer, 2 = WSRP producer. */
    public int getType() {
        return mType;
    }

    public String getProducerConnectionId() {
        return mConnectionId;
    }

    /** Reads the producer's portlets and user categories again from the producer. */
    public void refresh() throws PortletException {
        mManager.refresh(this);
    }

    /** Applies a changed registration name. */
    public void update(ProviderRegistrationInfoDT regInfo) throws PortletException {
        mManager.update(this, regInfo);
    }

    /** Deregisters at the producer (which must answer) and removes the registration and its connections. */
    public void delete() throws PortletException {
        mManager.delete(this, false);
    }

    /** Removes the registration and its connections; with localOnly the producer is not contacted. */
    public void delete(boolean localOnly) throws PortletException {
        mManager.delete(this, localOnly);
    }
}
