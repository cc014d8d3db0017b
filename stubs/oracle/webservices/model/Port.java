// Stand-in for a WSDL port of the web-service model (oracle.webservices.model); its SOAP address is an extension.
package oracle.webservices.model;

import oracle.webservices.model.soap.SoapPort;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Port {
    private final Element mPort;

    Port(Element port) {
        mPort = port;
    }

    /** The extension of that type (SoapPort.EXTENSION_TYPE: the port's soap:address), or null. */
    public Object getExtension(String extensionType) {
        for (Node n = mPort.getFirstChild(); n != null; n = n.getNextSibling()) {
            String ns = n.getNamespaceURI();
            if (n instanceof Element && "address".equals(n.getLocalName()) && SoapPort.EXTENSION_TYPE.equals(extensionType)
                && (SoapPort.EXTENSION_TYPE.equals(ns) || SoapPort.SOAP12_NS.equals(ns))) {
                return new SoapPort((Element)n);
            }
        }
        return null;
    }
}
