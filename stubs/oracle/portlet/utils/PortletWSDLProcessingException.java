// Stand-in for the portlet client's exception for a WSDL that is not a usable WSRP producer description (oracle.portlet.utils).
package oracle.portlet.utils;

import oracle.portlet.client.container.PortletException;

public class PortletWSDLProcessingException extends PortletException {
    public PortletWSDLProcessingException(String message) {
        super(message);
    }

    public PortletWSDLProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
