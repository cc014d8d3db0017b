// Stand-in for the portlet client's container (oracle.portlet.client.container): at design time, the portlets of
// the producers registered in an MDS instance, reached through the producer connections of a connection store.
package oracle.portlet.client.container;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.Context;

import oracle.mds.core.MDSInstance;
import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore;

import org.w3c.dom.Element;

import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.OFFERED_PORTLETS;
import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.PORTLET;
import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.PRODUCER;

public class PortletContainer {
    private final Context mConnections;
    private final ProducerMetadataStore mStore;

    public PortletContainer(Context connections, MDSInstance mds) {
        mConnections = connections;
        mStore = new ProducerMetadataStore(mds);
    }

    /**
     * The offered portlets (portlet id to stored portlet element) of the producers registered in the MDS
     * namespace basePath that use the producer connection connName.
     */
    public Map<String, Element> getOfferedPortlets(String basePath, String connName) throws PortletException {
        try {
            if (ProducerConnection.lookup(mConnections, connName) == null) {
                throw new ConnectionNotFoundException("There is no producer connection " + connName);
            }
        } catch (PortletException e) {
            throw e;
        } catch (Exception e) {
            throw new PortletException("Cannot read the connection " + connName + ": " + e.getMessage(), e);
        }
        Map<String, Element> portlets = new LinkedHashMap<String, Element>();
        for (String id : mStore.list(basePath, PRODUCER)) {
            if (connName.equals(mStore.read(id, PRODUCER).getAttribute("connection"))) {
                for (String portletId : mStore.list(id + OFFERED_PORTLETS, PORTLET)) {
                    portlets.put(portletId, mStore.read(portletId, PORTLET));
                }
            }
        }
        return portlets;
    }
}
