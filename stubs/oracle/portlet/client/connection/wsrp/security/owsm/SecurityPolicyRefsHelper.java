// Stand-in for the portlet client's list of policies a WSRP connection may use (oracle.portlet.client.connection.wsrp.security.owsm).
package oracle.portlet.client.connection.wsrp.security.owsm;

import java.util.EnumMap;
import java.util.Map;

public class SecurityPolicyRefsHelper {
    /** Every supported reference, mapped to its OWSM policy URI. */
    public static Map<SecurityPolicyRef, String> getValidSecurityPolicyRefs() {
        Map<SecurityPolicyRef, String> refs = new EnumMap<SecurityPolicyRef, String>(SecurityPolicyRef.class);
        for (SecurityPolicyRef ref : SecurityPolicyRef.values()) {
            refs.put(ref, ref.getPolicyURI());
        }
        return refs;
    }
}
