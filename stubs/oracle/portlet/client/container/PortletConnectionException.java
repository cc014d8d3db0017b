// Stand-in for the portlet client's exception for failure to reach a producer (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PortletConnectionException extends PortletException {
    public PortletConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
