// Stand-in for the portlet client's local (design-time) access policy (oracle.portlet.client.containerimpl).
package oracle.portlet.client.containerimpl;

public class LocalPolicy {
}
