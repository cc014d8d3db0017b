// Stand-in for the portlet client's base checked exception of portlet operations (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PortletException extends Exception {
    public PortletException(String message) {
        super(message);
    }

    public PortletException(String message, Throwable cause) {
        super(message, cause);
    }
}
