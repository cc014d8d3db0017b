// Stand-in for the portlet manager's PDK-Java producer connection data (oracle.adfinternal.model.portlet.manager).
package oracle.adfinternal.model.portlet.manager;

import oracle.portlet.client.connection.ProducerConnection;

public class WebProviderConnectionInfoDT extends ProviderConnectionInfoDT {
    private String mServiceId;
    private String mSubscriberId;
    private String mSharedKey;
    private boolean mEstablishSession;
    private String mUrlConnName;

    public WebProviderConnectionInfoDT() {
    }

    /** A copy to be stored under a new name: the id and the URL connection name stay null. */
    public WebProviderConnectionInfoDT(WebProviderConnectionInfoDT other) {
        super(other);
        mServiceId = other.mServiceId;
        mSubscriberId = other.mSubscriberId;
        mSharedKey = other.mSharedKey;
        mEstablishSession = other.mEstablishSession;
    }

    String getChildConnName() {
        return mUrlConnName;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public void setServiceId(String serviceId) {
        mServiceId = serviceId;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        mSubscriberId = subscriberId;
    }

    public String getSharedKey() {
        return mSharedKey;
    }

    public void setSharedKey(String sharedKey) {
        mSharedKey = sharedKey;
    }

    public boolean getEstablishSession() {
        return mEstablishSession;
    }

    public void setEstablishSession(boolean establishSession) {
        mEstablishSession = establishSession;
    }

    /** The URL connection holding the producer URL and proxy, "&lt;id&gt;-urlconn" when created here. */
    public String getUrlConnName() {
        return mUrlConnName;
    }

    public void setUrlConnName(String urlConnName) {
        mUrlConnName = urlConnName;
    }

    void store(ProducerConnection conn) {
        super.store(conn);
        conn.setValue("urlConnection", mUrlConnName);
        conn.setValue("serviceId", mServiceId);
        conn.setValue("subscriberId", mSubscriberId);
        conn.setValue("sharedKey", mSharedKey);
        conn.setValue("establishSession", String.valueOf(mEstablishSession));
    }

    void load(ProducerConnection conn) {
        super.load(conn);
        mUrlConnName = conn.getValue("urlConnection");
        mServiceId = conn.getValue("serviceId");
        mSubscriberId = conn.getValue("subscriberId");
        mSharedKey = conn.getValue("sharedKey");
        mEstablishSession = Boolean.parseBoolean(conn.getValue("establishSession"));
    }
}
