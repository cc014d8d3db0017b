// Stand-in for the web-service model (oracle.webservices.model): the services and ports of a WSDL, read from a real WSDL document.
package oracle.webservices.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Model {
    public static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private final List<Service> mServices = new ArrayList<Service>();

    public Model(Document wsdl) {
        Element root = wsdl.getDocumentElement();
        String tns = root.getAttribute("targetNamespace");
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && WSDL_NS.equals(n.getNamespaceURI()) && "service".equals(n.getLocalName())) {
                mServices.add(new Service((Element)n, tns));
            }
        }
    }

    /** A model over a parsed (namespace-aware) WSDL document; edits such as SOAP addresses change that document. */
    public static Model fromWsdl(Document wsdl) {
        return new Model(wsdl);
    }

    public Service[] getServices() {
        return mServices.toArray(new Service[mServices.size()]);
    }
}
