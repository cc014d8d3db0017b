// Stand-in for the portlet client's exception for failure of an HTTP exchange with a producer (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PortletHttpException extends PortletException {
    public PortletHttpException(String message) {
        super(message);
    }

    public PortletHttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
