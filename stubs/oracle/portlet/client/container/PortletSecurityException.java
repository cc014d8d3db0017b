// Stand-in for the portlet client's exception for security failure talking to a producer (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PortletSecurityException extends PortletException {
    public PortletSecurityException(String message) {
        super(message);
    }
}
