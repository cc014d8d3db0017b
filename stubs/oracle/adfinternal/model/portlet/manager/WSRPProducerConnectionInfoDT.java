// Stand-in for the portlet manager's WSRP producer connection data (oracle.adfinternal.model.portlet.manager): the
// URL is the producer's WSDL URL.
package oracle.adfinternal.model.portlet.manager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.naming.RefAddr;
import javax.naming.StringRefAddr;

import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPRegistrationProperty;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;

public class WSRPProducerConnectionInfoDT extends ProviderConnectionInfoDT {
    private static final String[] SECURITY = { "authType", "defaultUser", "issuerName", "keyStorePath",
        "keyStorePassword", "keyStoreType", "signatureKeyAlias", "signatureKeyPassword", "encryptionKeyAlias",
        "encryptionKeyPassword", "recipientAlias" };

    private SecurityPolicyRef mTokenProfile;
    /** The security settings, in the order of SECURITY; the auth type is "defaults" or "userDefined". */
    private final String[] mSecurity = new String[SECURITY.length];
    private WSRPRegistrationProperty[] mRegistrationProperties;
    private String mWSConnName;
    private boolean mDirtySecurity;
    private boolean mDirtyKeyStorePath;
    private boolean mConnCreated;

    public WSRPProducerConnectionInfoDT() {
        mSecurity[0] = "defaults";
    }

    /** A copy to be stored under a new name: the id and the web-service connection name stay null. */
    public WSRPProducerConnectionInfoDT(WSRPProducerConnectionInfoDT other) {
        super(other);
        mTokenProfile = other.mTokenProfile;
        System.arraycopy(other.mSecurity, 0, mSecurity, 0, SECURITY.length);
        if (other.mRegistrationProperties != null) {
            mRegistrationProperties = new WSRPRegistrationProperty[other.mRegistrationProperties.length];
            for (int i = 0; i < mRegistrationProperties.length; i++) {
                WSRPRegistrationProperty p = other.mRegistrationProperties[i];
                mRegistrationProperties[i] = new WSRPRegistrationProperty(p.getPropertyName(), p.getPropertyLabel(),
                                                                          p.getPropertyHint(), p.getPropertyValue());
            }
        }
    }

    String getChildConnName() {
        return mWSConnName;
    }

    /** The web-service connection holding the WSDL, "&lt;id&gt;-wsconn" when created here. */
    public String getWSConnName() {
        return mWSConnName;
    }

    public void setWSConnName(String wsConnName) {
        mWSConnName = wsConnName;
    }

    public SecurityPolicyRef getTokenProfile() {
        return mTokenProfile;
    }

    public void setTokenProfile(SecurityPolicyRef tokenProfile) {
        mTokenProfile = tokenProfile;
    }

    /** Whether a token profile other than NO_POLICY is set. */
    public boolean supportsSecurity() {
        return mTokenProfile != null && mTokenProfile != SecurityPolicyRef.NO_POLICY;
    }

    public String getAuthType() {
        return mSecurity[0];
    }

    public void setAuthType(String authType) {
        mSecurity[0] = authType;
    }

    public String getDefaultUser() {
        return mSecurity[1];
    }

    public void setDefaultUser(String defaultUser) {
        mSecurity[1] = defaultUser;
    }

    public String getIssuerName() {
        return mSecurity[2];
    }

    public void setIssuerName(String issuerName) {
        mSecurity[2] = issuerName;
    }

    public String getKeyStorePath() {
        return mSecurity[3];
    }

    public void setKeyStorePath(String keyStorePath) {
        mSecurity[3] = keyStorePath;
    }

    public String getKeyStorePassword() {
        return mSecurity[4];
    }

    public void setKeyStorePassword(String keyStorePassword) {
        mSecurity[4] = keyStorePassword;
    }

    public String getKeyStoreType() {
        return mSecurity[5];
    }

    public void setKeyStoreType(String keyStoreType) {
        mSecurity[5] = keyStoreType;
    }

    public String getSignatureKeyAlias() {
        return mSecurity[6];
    }

    public void setSignatureKeyAlias(String signatureKeyAlias) {
        mSecurity[6] = signatureKeyAlias;
    }

    public String getSignatureKeyPassword() {
        return mSecurity[7];
    }

    public void setSignatureKeyPassword(String signatureKeyPassword) {
        mSecurity[7] = signatureKeyPassword;
    }

    public String getEncryptionKeyAlias() {
        return mSecurity[8];
    }

    public void setEncryptionKeyAlias(String encryptionKeyAlias) {
        mSecurity[8] = encryptionKeyAlias;
    }

    public String getEncryptionKeyPassword() {
        return mSecurity[9];
    }

    public void setEncryptionKeyPassword(String encryptionKeyPassword) {
        mSecurity[9] = encryptionKeyPassword;
    }

    public String getRecipientAlias() {
        return mSecurity[10];
    }

    public void setRecipientAlias(String recipientAlias) {
        mSecurity[10] = recipientAlias;
    }

    public WSRPRegistrationProperty[] getRegistrationProperties() {
        return mRegistrationProperties;
    }

    public void setRegistrationProperties(WSRPRegistrationProperty[] registrationProperties) {
        mRegistrationProperties = registrationProperties;
    }

    public boolean getIsDirtySecurity() {
        return mDirtySecurity;
    }

    public void setIsDirtySecurity(boolean dirtySecurity) {
        mDirtySecurity = dirtySecurity;
    }

    public boolean getIsDirtyKeyStorePath() {
        return mDirtyKeyStorePath;
    }

    public void setIsDirtyKeyStorePath(boolean dirtyKeyStorePath) {
        mDirtyKeyStorePath = dirtyKeyStorePath;
    }

    /** Whether the wizard has already created the connection. */
    public boolean getConnCreated() {
        return mConnCreated;
    }

    public void setConnCreated(boolean connCreated) {
        mConnCreated = connCreated;
    }

    /** Logs the settings (not the passwords) at FINE. */
    public void logConnection() {
        LogUtil.getADFLogger().fine("WSRP producer connection " + getId() + ": WSDL " + getUrl() + ", proxy " +
                                    getProxyHost() + ":" + getProxyPort() + ", timeout " + getTimeout() +
                                    ", ws connection " + mWSConnName + ", token profile " + mTokenProfile +
                                    ", auth type " + getAuthType() + ", key store " + getKeyStorePath());
    }

    void store(ProducerConnection conn) {
        super.store(conn);
        conn.setValue("wsConnection", mWSConnName);
        conn.setValue("proxyHost", getProxyHost());
        conn.setValue("proxyPort", getProxyPort());
        conn.setValue("registrationProperty", null);
        for (int i = 0; mRegistrationProperties != null && i < mRegistrationProperties.length; i++) {
            WSRPRegistrationProperty p = mRegistrationProperties[i];
            conn.add(new StringRefAddr("registrationProperty", encode(p.getPropertyName()) + " " +
                encode(p.getPropertyLabel()) + " " + encode(p.getPropertyHint()) + " " + encode(p.getPropertyValue())));
        }
    }

    /** Stores the token profile and the security settings. */
    void storeSecurity(ProducerConnection conn) {
        conn.setValue("tokenProfile", mTokenProfile == null ? null : mTokenProfile.name());
        for (int i = 0; i < SECURITY.length; i++) {
            conn.setValue(SECURITY[i], mSecurity[i]);
        }
    }

    void load(ProducerConnection conn) {
        super.load(conn);
        mWSConnName = conn.getValue("wsConnection");
        setProxyHost(conn.getValue("proxyHost"));
        setProxyPort(conn.getValue("proxyPort"));
        String tokenProfile = conn.getValue("tokenProfile");
        mTokenProfile = tokenProfile == null ? null : SecurityPolicyRef.valueOf(tokenProfile);
        for (int i = 0; i < SECURITY.length; i++) {
            mSecurity[i] = conn.getValue(SECURITY[i]);
        }
        // Interned: the wizard compares the auth type with the literal "defaults" by identity.
        mSecurity[0] = mSecurity[0] == null ? "defaults" : mSecurity[0].intern();
        List<WSRPRegistrationProperty> props = new ArrayList<WSRPRegistrationProperty>();
        for (int i = 0; i < conn.size(); i++) {
            RefAddr addr = conn.get(i);
            if (addr.getType().equals("registrationProperty")) {
                String[] p = ((String)addr.getContent()).split(" ", -1);
                props.add(new WSRPRegistrationProperty(decode(p[0]), decode(p[1]), decode(p[2]), decode(p[3])));
            }
        }
        mRegistrationProperties = props.toArray(new WSRPRegistrationProperty[props.size()]);
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return s.isEmpty() ? null : URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
