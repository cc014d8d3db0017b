// Stand-in for the portlet client's exception for I/O failure on producer data (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PortletIOException extends PortletException {
    public PortletIOException(String message) {
        super(message);
    }
}
