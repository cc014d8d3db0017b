// Stand-in for the SOAP port extension of the web-service model (oracle.webservices.model.soap): the port's soap:address.
package oracle.webservices.model.soap;

import org.w3c.dom.Element;

public class SoapPort {
    public static final String EXTENSION_TYPE = "http://schemas.xmlsoap.org/wsdl/soap/";
    public static final String SOAP12_NS = "http://schemas.xmlsoap.org/wsdl/soap12/";
    private final Element mAddress;

    public SoapPort(Element address) {
        mAddress = address;
    }

    public String getAddressUrl() {
        return mAddress.getAttribute("location");
    }

    public void setAddressUrl(String url) {
        mAddress.setAttribute("location", url);
    }
}
