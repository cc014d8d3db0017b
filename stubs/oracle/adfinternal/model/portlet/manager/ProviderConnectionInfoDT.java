// Stand-in for the portlet manager's producer connection data (oracle.adfinternal.model.portlet.manager): a plain
// bean; the flags change only through their own setters.
package oracle.adfinternal.model.portlet.manager;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;

import oracle.portlet.client.connection.ProducerConnection;

public abstract class ProviderConnectionInfoDT {
    private String mId;
    private String mUrl;
    private String mProxyHost;
    private String mProxyPort;
    private String mExternalAppId;
    private String mConnLocation;
    private int mTimeout;
    private boolean mDirty;
    private boolean mRefreshNeeded;

    protected ProviderConnectionInfoDT() {
    }

    /** Copies the settings, but neither the id (a copy is a new connection) nor the flags. */
    protected ProviderConnectionInfoDT(ProviderConnectionInfoDT other) {
        mUrl = other.mUrl;
        mProxyHost = other.mProxyHost;
        mProxyPort = other.mProxyPort;
        mExternalAppId = other.mExternalAppId;
        mTimeout = other.mTimeout;
    }

    /** The name of the URL or web-service connection that this connection uses. */
    abstract String getChildConnName();

    /**
     * The problems of the stored connection: missing connections, no URL, and (when
     * testConnection is set) a URL that cannot be opened. Empty when it is usable.
     */
    public List<String> validateConnection(Context connCtx, boolean testConnection) {
        List<String> problems = new ArrayList<String>();
        if (ProducerConnection.find(connCtx, mId) == null) {
            problems.add("The connection " + mId + " does not exist.");
        }
        if (ProducerConnection.find(connCtx, getChildConnName()) == null) {
            problems.add("The connection " + getChildConnName() + " used by " + mId + " does not exist.");
        }
        if (mUrl == null || mUrl.trim().isEmpty()) {
            problems.add("The connection " + mId + " has no URL.");
        } else if (testConnection) {
            try {
                ProducerConnection.open(mUrl, mProxyHost, mProxyPort, mTimeout).close();
            } catch (Exception e) {
                problems.add("The producer cannot be reached: " + e.getMessage());
            }
        }
        return problems;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getProxyHost() {
        return mProxyHost;
    }

    public void setProxyHost(String proxyHost) {
        mProxyHost = proxyHost;
    }

    public String getProxyPort() {
        return mProxyPort;
    }

    public void setProxyPort(String proxyPort) {
        mProxyPort = proxyPort;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public String getExternalAppId() {
        return mExternalAppId;
    }

    public void setExternalAppId(String externalAppId) {
        mExternalAppId = externalAppId;
    }

    /** "CONNECTION_IN_APP_RESOURCES" or "CONNECTION_IN_RESOURCE_PALETTE", as the wizard set it. */
    public String getConnLocation() {
        return mConnLocation;
    }

    public void setConnLocation(String connLocation) {
        mConnLocation = connLocation;
    }

    public boolean isDirty() {
        return mDirty;
    }

    public void setIsDirty(boolean dirty) {
        mDirty = dirty;
    }

    public boolean isRefreshNeeded() {
        return mRefreshNeeded;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        mRefreshNeeded = refreshNeeded;
    }

    /** Stores the settings this class holds in a producer connection reference. */
    void store(ProducerConnection conn) {
        conn.setValue("timeout", String.valueOf(mTimeout));
        conn.setValue("extAppId", mExternalAppId);
    }

    /** Reads the settings this class holds from a stored producer connection. */
    void load(ProducerConnection conn) {
        String timeout = conn.getValue("timeout");
        mTimeout = timeout == null ? 0 : Integer.parseInt(timeout);
        mExternalAppId = conn.getValue("extAppId");
    }
}
