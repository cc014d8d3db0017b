// Stand-in for a WSDL service of the web-service model (oracle.webservices.model).
package oracle.webservices.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Service {
    private final QName mName;
    private final List<Port> mPorts = new ArrayList<Port>();

    Service(Element service, String targetNamespace) {
        mName = new QName(targetNamespace, service.getAttribute("name"));
        for (Node n = service.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && Model.WSDL_NS.equals(n.getNamespaceURI()) && "port".equals(n.getLocalName())) {
                mPorts.add(new Port((Element)n));
            }
        }
    }

    public QName getName() {
        return mName;
    }

    public Port[] getPorts() {
        return mPorts.toArray(new Port[mPorts.size()]);
    }
}
