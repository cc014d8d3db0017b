// Stand-in for the portlet client's exception for missing child connection of a producer connection (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class ConnectionNotFoundException extends PortletException {
    public ConnectionNotFoundException(String message) {
        super(message);
    }
}
