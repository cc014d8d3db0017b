// Stand-in for the portlet client's OWSM client policy references of WSRP connections (oracle.portlet.client.connection.wsrp.security.owsm).
package oracle.portlet.client.connection.wsrp.security.owsm;

/** The constant names are the ids shown in the wizard; NO_POLICY sorts first among them. */
public enum SecurityPolicyRef {
    NO_POLICY("oracle/no_authentication_client_policy"),
    SAML_TOKEN_MSG_INTEGRITY,
    SAML_TOKEN_MSG_PROTECTION,
    USERNAME_TOKEN_WITHOUT_PASSWORD,
    USERNAME_TOKEN_WITH_PASSWORD,
    WSS10_SAML_TOKEN_ONLY,
    WSS11_SAML_TOKEN_MSG_PROTECTION;

    private final String mPolicyURI;

    SecurityPolicyRef() {
        mPolicyURI = name();
    }

    SecurityPolicyRef(String policyURI) {
        mPolicyURI = policyURI;
    }

    /** The OWSM client policy that a web-service connection carries for this reference. */
    public String getPolicyURI() {
        return mPolicyURI;
    }
}
