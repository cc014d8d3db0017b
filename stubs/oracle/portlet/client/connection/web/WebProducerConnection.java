// Stand-in for the portlet client's PDK-Java producer connection (oracle.portlet.client.connection.web): a stored
// reference naming its URL connection (which holds the producer URL and proxy) and the PDK settings.
package oracle.portlet.client.connection.web;

import javax.naming.Reference;

import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.container.ConnectionNotFoundException;
import oracle.portlet.client.container.PortletException;

import org.w3c.dom.Document;

public class WebProducerConnection extends ProducerConnection {
    public WebProducerConnection() {
        super(WebProducerConnection.class.getName());
    }

    public String getURLConnectionName() {
        return getValue("urlConnection");
    }

    public String getExtAppId() {
        return getValue("extAppId");
    }

    public void setExtAppId(String extAppId) {
        setValue("extAppId", extAppId);
    }

    /** Reads the portlet list at the URL of the URL connection. */
    public Document readDescription() throws PortletException {
        Object urlConn = find(getStore(), getURLConnectionName());
        if (!(urlConn instanceof Reference)) {
            throw new ConnectionNotFoundException("URL connection " + getURLConnectionName() + " not found");
        }
        Reference ref = (Reference)urlConn;
        String timeout = getValue("timeout");
        return read(value(ref, "url"), value(ref, "proxyHost"), value(ref, "proxyPort"),
                    timeout == null ? 0 : Integer.parseInt(timeout));
    }
}
