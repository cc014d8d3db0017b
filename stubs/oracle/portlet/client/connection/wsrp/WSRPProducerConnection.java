// Stand-in for the portlet client's WSRP producer connection (oracle.portlet.client.connection.wsrp): a stored
// reference naming its web-service connection (which holds the WSDL and its model) and the WSRP settings.
package oracle.portlet.client.connection.wsrp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.adf.model.connection.webservice.api.WebServiceConnection;
import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.container.ConnectionNotFoundException;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PortletHttpException;
import oracle.portlet.utils.PortletWSDLProcessingException;
import oracle.webservices.model.Model;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.soap.SoapPort;

import org.w3c.dom.Document;

public class WSRPProducerConnection extends ProducerConnection {
    public WSRPProducerConnection() {
        super(WSRPProducerConnection.class.getName());
    }

    public String getWSConnectionName() {
        return getValue("wsConnection");
    }

    /** The web-service connection named by this connection, from the same store. */
    public WebServiceConnection getWSConnection() throws ConnectionNotFoundException {
        Object wsConn = find(getStore(), getWSConnectionName());
        if (!(wsConn instanceof WebServiceConnection)) {
            throw new ConnectionNotFoundException("Web service connection " + getWSConnectionName() + " not found");
        }
        return (WebServiceConnection)wsConn;
    }

    public String getProxyHost() {
        return getValue("proxyHost");
    }

    public void setProxyHost(String proxyHost) {
        setValue("proxyHost", proxyHost);
    }

    public String getProxyPort() {
        return getValue("proxyPort");
    }

    public void setProxyPort(String proxyPort) {
        setValue("proxyPort", proxyPort);
    }

    /** Reads the portlet list at the SOAP address of the producer's WSDL. */
    public Document readDescription() throws PortletException {
        String timeout = getValue("timeout");
        return read(getAddress(getWSConnection()), getProxyHost(), getProxyPort(),
                    timeout == null ? 0 : Integer.parseInt(timeout));
    }

    /**
     * The first SOAP address of the WSDL's ports, taken relative to the WSDL's URL. Throws PortletHttpException when
     * the WSDL cannot be fetched and PortletWSDLProcessingException when it is no WSDL or has no SOAP address.
     */
    public static String getAddress(WebServiceConnection wsConn) throws PortletException {
        Model model;
        try {
            model = wsConn.getModel();
        } catch (IllegalStateException e) {
            if (e.getCause() instanceof IOException) {
                throw new PortletHttpException("Cannot read the WSDL at " + wsConn.getWsdlUrl() + ": " + e.getCause(), e);
            }
            throw new PortletWSDLProcessingException("The document at " + wsConn.getWsdlUrl() + " is not a WSDL: "
                                                     + e.getMessage(), e);
        }
        for (Service service : model.getServices()) {
            for (Port port : service.getPorts()) {
                SoapPort soapPort = (SoapPort)port.getExtension(SoapPort.EXTENSION_TYPE);
                if (soapPort != null && soapPort.getAddressUrl() != null) {
                    try {
                        return new URL(wsConn.getWsdlUrl(), soapPort.getAddressUrl()).toExternalForm();
                    } catch (MalformedURLException e) {
                        throw new PortletWSDLProcessingException("Bad SOAP address: " + e.getMessage(), e);
                    }
                }
            }
        }
        throw new PortletWSDLProcessingException("The WSDL has no SOAP port address");
    }
}
