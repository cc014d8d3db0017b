// Stand-in for ADF's web service connection (oracle.adf.model.connection.webservice.api): a stored connection to a WSDL-described service.
package oracle.adf.model.connection.webservice.api;

import java.net.URL;

import oracle.webservices.model.Model;

public interface WebServiceConnection {
    /** Where the WSDL was read from. */
    URL getWsdlUrl();

    /** The service description (services, ports, SOAP addresses); unchecked failure when the WSDL cannot be read. */
    Model getModel();
}
