/*
 * Wraps a selectable item whose id holds the string form of an OWSM SecurityPolicyRef constant,
 * turning that id back into the constant. Items sort with the NO_POLICY entry ahead of all others
 * and the rest in id order.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import oracle.adfdtinternal.model.portlet.wizards.registration.common.SelectableItem;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;

public class SecurityPolicyType
    extends SelectableItem
    implements Comparable
{

  public SecurityPolicyType(String id,
                            String displayName)
  {
    super(id, displayName);
  }

  /**
   * Convenience method to return the corresponding {@code SecurityPolicyRef} enum object
   * @return Corresponding {@code SecurityPolicyRef} enum object, or null if none matches.
   */
  public SecurityPolicyRef toSecurityPolicyRef()
  {
      // Compares mId with the toString form of seven constants in turn and returns the first
      // match. An id matching none of them yields null.
      if (mId.equals(SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION.toString()))
      {
        return SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION;
      }
      else if (mId.equals(SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY.toString()))
      {
        return SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY;
      }
      else if (mId.equals(SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION.toString()))
      {
        return SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION;
      }
      else if (mId.equals(SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY.toString()))
      {
          return SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY;
      }
     else if (mId.equals(SecurityPolicyRef.USERNAME_TOKEN_WITH_PASSWORD.toString()))
      {
        return SecurityPolicyRef.USERNAME_TOKEN_WITH_PASSWORD;
      }
      else if (mId.equals(SecurityPolicyRef.USERNAME_TOKEN_WITHOUT_PASSWORD.toString()))
      {
        return SecurityPolicyRef.USERNAME_TOKEN_WITHOUT_PASSWORD;
      }
      else if (mId.equals(SecurityPolicyRef.NO_POLICY.toString()))
      {
        return SecurityPolicyRef.NO_POLICY;
      }
      return null;
  }

  /**
   * NO_POLICY sorts before every other entry, and two NO_POLICY entries compare equal. Any other
   * pair falls back to String.compareTo on the ids, so for ids "b" and "a" the result is positive
   * and "a" sorts first. The argument is cast to SecurityPolicyType, so any other type throws
   * ClassCastException.
   */
  public int compareTo(Object obj)
  {
      if (this.toSecurityPolicyRef() == SecurityPolicyRef.NO_POLICY)
      {
          return ((SecurityPolicyType)obj).toSecurityPolicyRef() == SecurityPolicyRef.NO_POLICY ? 0 : -1;
      }
      else if (((SecurityPolicyType)obj).toSecurityPolicyRef() == SecurityPolicyRef.NO_POLICY)
      {
          return 1;
      }
      else
      {
          return mId.compareTo(((SecurityPolicyType)obj).getId());
      }
  }
}
