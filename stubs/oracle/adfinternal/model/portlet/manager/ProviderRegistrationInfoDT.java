// Stand-in for the portlet manager's producer registration data (oracle.adfinternal.model.portlet.manager): a plain bean.
package oracle.adfinternal.model.portlet.manager;

public class ProviderRegistrationInfoDT {
    private String mProviderName;
    private String mProviderId;
    private boolean mRegistered;
    private boolean mDirty;
    private boolean mIdValidated;
    /** 1 = PDK-Java (web), 2 = WSRP, 0 = not set; checked against the connection at registration. */
    int mProviderType;

    public String getProviderName() {
        return mProviderName;
    }

    public void setProviderName(String providerName) {
        mProviderName = providerName;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public void setProviderId(String providerId) {
        mProviderId = providerId;
    }

    public void setProviderType(int providerType) {
        mProviderType = providerType;
    }

    public boolean isRegistered() {
        return mRegistered;
    }

    public void setRegistered(boolean registered) {
        mRegistered = registered;
    }

    public boolean isDirty() {
        return mDirty;
    }

    public void setIsDirty(boolean dirty) {
        mDirty = dirty;
    }

    public boolean getIsIdValidated() {
        return mIdValidated;
    }

    public void setIsIdValidated(boolean idValidated) {
        mIdValidated = idValidated;
    }
}
