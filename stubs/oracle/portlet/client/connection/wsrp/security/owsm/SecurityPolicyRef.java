// Stand-in for the portlet client's OWSM client policy references of WSRP connections (oracle.portlet.client.connection.wsrp.security.owsm).
package oracle.portlet.client.connection.wsrp.security.owsm;

/** The constant names are the ids shown in the wizard; NO_POLICY sorts first among them. */
public enum SecurityPolicyRef {
    NO_POLICY("oracle/no_authentication_client_policy"),
    SAML_TOKEN_MSG_INTEGRITY("oracle/wss10_saml_token_with_message_integrity_client_policy"),
    SAML_TOKEN_MSG_PROTECTION("oracle/wss10_saml_token_with_message_protection_client_policy"),
    USERNAME_TOKEN_WITHOUT_PASSWORD("oracle/wss10_username_id_propagation_with_msg_protection_client_policy"),
    USERNAME_TOKEN_WITH_PASSWORD("oracle/wss10_username_token_with_message_protection_client_policy"),
    WSS10_SAML_TOKEN_ONLY("oracle/wss10_saml_token_client_policy"),
    WSS11_SAML_TOKEN_MSG_PROTECTION("oracle/wss11_saml_token_with_message_protection_client_policy");

    private final String mPolicyURI;

    SecurityPolicyRef(String policyURI) {
        mPolicyURI = policyURI;
    }

    /** The OWSM client policy that a web-service connection carries for this reference. */
    public String getPolicyURI() {
        return mPolicyURI;
    }
}
