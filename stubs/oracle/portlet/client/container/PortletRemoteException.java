// Stand-in for the portlet client's exception for error reported by a remote producer (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PortletRemoteException extends PortletException {
    public PortletRemoteException(String message) {
        super(message);
    }
}
