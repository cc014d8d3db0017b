// Stand-in for the portlet design-time provider manager (oracle.adfinternal.model.portlet.manager): one manager per
// application; producers are registered from the description that the producer returns through its connection and
// kept as MDS documents (see ProducerMetadataStore) in the namespace of the application.
package oracle.adfinternal.model.portlet.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.container.ConnectionNotFoundException;
import oracle.portlet.client.container.PortletConnectionException;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.wsrp.WSRPUserCategory;
import oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.OFFERED_PORTLETS;
import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.PORTLET;
import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.PORTLET_INSTANCES;
import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.PRODUCER;
import static oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore.children;

/**
 * In this stub, registrations, their user categories and their offered portlets are kept only as
 * MDS documents written through ProducerMetadataStore, and they are built from the description
 * that the connection's readDescription returns.
 */
public class PortletProviderManager {
    private static final Map<String, PortletProviderManager> sManagers = new HashMap<String, PortletProviderManager>();

    private final PortletProviderManagerContext mContext;
    private final ProducerConnectionManager mConnectionManager;

    private PortletProviderManager(PortletProviderManagerContext context) {
        mContext = context;
        mConnectionManager = new ProducerConnectionManager(context);
    }

    /** The manager of the application, made with context on first use and the same object afterwards. */
    public static synchronized PortletProviderManager getOrCreateInstance(String appName,
                                                                          PortletProviderManagerContext context) {
        PortletProviderManager manager = sManagers.get(appName);
        if (manager == null) {
            manager = new PortletProviderManager(context);
            sManagers.put(appName, manager);
        }
        return manager;
    }

    /** A manager of its own over context (not the application's shared one). */
    public static PortletProviderManager createInstance(String appName, PortletProviderManagerContext context) {
        // This stub never uses appName, and it does not put the new manager in the shared map, so
        // getOrCreateInstance never returns it.
        return new PortletProviderManager(context);
    }

    public PortletProviderManagerContext getContext() {
        return mContext;
    }

    public ProducerConnectionManager getProducerConnectionManager() {
        return mConnectionManager;
    }

    /** The registered producers (ProviderDT) of the application's namespace, read from MDS. */
    public Iterator getPortletProviders() throws PortletException {
        return getPortletProviders(namespace());
    }

    /** The producers (ProviderDT) registered in the given MDS namespace. */
    public Iterator getPortletProviders(String namespace) throws PortletException {
        ProducerMetadataStore store = store();
        List<ProviderDT> producers = new ArrayList<ProviderDT>();
        for (String id : store.list(namespace, PRODUCER)) {
            producers.add(provider(id, store.read(id, PRODUCER)));
        }
        return producers.iterator();
    }

    /** The ids of the registered producers. */
    public List<String> getPortletProducerIds() throws PortletException {
        List<String> ids = new ArrayList<String>();
        for (Iterator it = getPortletProviders(); it.hasNext(); ) {
            ids.add(((ProviderDT)it.next()).getId());
        }
        return ids;
    }

    /** The producer with that id (or bare name, taken in the application's namespace); null if none. */
    public ProviderDT getPortletProvider(String providerId) throws PortletException {
        String id = documentName(providerId);
        Element producer = store().read(id, PRODUCER);
        return producer == null ? null : provider(id, producer);
    }

    /**
     * Registers the producer behind the stored connection connId under regInfo's provider id (or name):
     * reads the producer's portlets and user categories and stores them, with the subscriber id that a PDK-Java
     * registration sends.
     */
    public ProviderDT registerPortletProvider(ProviderRegistrationInfoDT regInfo, String connId)
        throws PortletException {
        ProducerConnection conn = connection(connId);
        // The stub takes the producer type from the connection's class alone: 1 (PDK-Java) for a
        // WebProducerConnection and 2 (WSRP) for any other connection, and a regInfo type of 0
        // accepts either one.
        int type = conn instanceof WebProducerConnection ? 1 : 2;
        if (regInfo.mProviderType != 0 && regInfo.mProviderType != type) {
            throw new PortletException("The connection " + connId + " is not a " +
                                       (regInfo.mProviderType == 1 ? "PDK-Java" : "WSRP") + " producer connection");
        }
        String id = documentName(regInfo.getProviderId() != null ? regInfo.getProviderId() : regInfo.getProviderName());
        ProducerMetadataStore store = store();
        if (store.read(id, PRODUCER) != null) {
            throw new PortletException("A producer " + id + " is already registered");
        }
        Element producer = ProducerMetadataStore.newDocument("producer");
        producer.setAttribute("name", regInfo.getProviderName());
        producer.setAttribute("type", String.valueOf(type));
        producer.setAttribute("connection", connId);
        String subscriberId = regInfo instanceof WebProviderRegistrationInfoDT ?
            ((WebProviderRegistrationInfoDT)regInfo).getRegistrationSubscriberId() : null;
        if (subscriberId != null) {
            producer.setAttribute("subscriberId", subscriberId);
        }
        save(store, id, producer, conn.readDescription());
        return provider(id, producer);
    }

    /** Registers a producer whose connection an import brought, as registerPortletProvider does. */
    public ProviderDT registerPortletProviderForExportImport(ProviderRegistrationInfoDT regInfo, String connId)
        throws PortletException {
        return registerPortletProvider(regInfo, connId);
    }

    /** Removes a registration (and its portlets) without contacting the producer. */
    public void deletePortletProviderForExportImport(String providerId) throws PortletException {
        store().delete(documentName(providerId), PRODUCER);
    }

    /** The portlets (PortletDT) that the producer offers. */
    public Iterator getOfferedPortlets(String providerId) throws PortletException {
        return portlets(documentName(providerId) + OFFERED_PORTLETS).iterator();
    }

    /** The portlet instances (PortletDT) made from the producer's portlets. */
    public Iterator getPortlets(String providerId) throws PortletException {
        return portlets(documentName(providerId) + PORTLET_INSTANCES).iterator();
    }

    /** The offered portlet or portlet instance with that id, or null. */
    public PortletDT getPortlet(String portletId) throws PortletException {
        Element portlet = store().read(portletId, PORTLET);
        return portlet == null ? null : new PortletDT(this, portletId, portlet);
    }

    /** Makes a portlet instance newId named newName from the offered portlet offeredId. */
    public PortletDT copyPortlet(String offeredId, String newName, String newId) throws PortletException {
        ProducerMetadataStore store = store();
        Element offered = store.read(offeredId, PORTLET);
        if (offered == null) {
            throw new PortletException("There is no portlet " + offeredId);
        }
        Element portlet = ProducerMetadataStore.newDocument(offered);
        portlet.setAttribute("name", newName);
        store.write(newId, PORTLET, portlet);
        return new PortletDT(this, newId, portlet);
    }

    /** Stores the consumer roles (a List of role names) that each user category is mapped to. */
    public void updateWSRPUserCategories(Map<WSRPUserCategory, List> mappings) throws PortletException {
        ProducerMetadataStore store = store();
        Map<String, Element> producers = new LinkedHashMap<String, Element>();
        for (Map.Entry<WSRPUserCategory, List> mapping : mappings.entrySet()) {
            String id = mapping.getKey().getProducerId();
            if (!producers.containsKey(id)) {
                producers.put(id, store.read(id, PRODUCER));
            }
            for (Element category : children(producers.get(id), "userCategory")) {
                if (category.getAttribute("name").equals(mapping.getKey().getId())) {
                    for (Element role : children(category, "role")) {
                        category.removeChild(role);
                    }
                    for (Object role : mapping.getValue()) {
                        category.appendChild(category.getOwnerDocument().createElement("role"))
                            .setTextContent(String.valueOf(role));
                    }
                }
            }
        }
        for (Map.Entry<String, Element> producer : producers.entrySet()) {
            store.write(producer.getKey(), PRODUCER, producer.getValue());
        }
    }

    List<WSRPUserCategory> getUserCategories(WSRPProducerDT producer) throws PortletException {
        List<WSRPUserCategory> categories = new ArrayList<WSRPUserCategory>();
        for (Element category : children(registration(store(), producer), "userCategory")) {
            List<String> roles = new ArrayList<String>();
            for (Element role : children(category, "role")) {
                roles.add(role.getTextContent());
            }
            String description = category.getAttribute("description");
            categories.add(new WSRPUserCategory(producer.getId(), category.getAttribute("name"),
                                                description.isEmpty() ? null : description, roles));
        }
        return categories;
    }

    void refresh(ProviderDT producer) throws PortletException {
        ProducerMetadataStore store = store();
        save(store, producer.getId(), registration(store, producer),
             connection(producer.getProducerConnectionId()).readDescription());
    }

    void update(ProviderDT producer, ProviderRegistrationInfoDT regInfo) throws PortletException {
        String name = regInfo.getProviderName();
        if (name != null && !name.equals(producer.getName())) {
            ProducerMetadataStore store = store();
            Element registration = registration(store, producer);
            registration.setAttribute("name", name);
            store.write(producer.getId(), PRODUCER, registration);
            producer.mName = name;
        }
    }

    void delete(ProviderDT producer, boolean localOnly) throws PortletException {
        if (!localOnly) {
            try {
                // With localOnly false, this stub makes no deregistration call to the producer; it
                // only reads the producer's description to check that the producer answers, then
                // removes the local registration and the connection.
                connection(producer.getProducerConnectionId()).readDescription();
            } catch (PortletException e) {
                throw new PortletConnectionException("The producer " + producer.getName() +
                                                     " cannot be reached to deregister: " + e.getMessage(), e);
            }
        }
        store().delete(producer.getId(), PRODUCER);
        try {
            if (producer.getType() == 1) {
                mConnectionManager.deleteWebProducerConnection(producer.getProducerConnectionId());
            } else {
                mConnectionManager.deleteWsrpProducerConnection(producer.getProducerConnectionId());
            }
        } catch (Exception e) {
            throw new PortletException("Cannot delete the connection " + producer.getProducerConnectionId() + ": "
                                       + e.getMessage(), e);
        }
    }

    /**
     * Writes the registration with the user categories of the producer's description (keeping the roles of
     * categories it already had) and replaces the offered portlets by the description's portlets.
     */
    private void save(ProducerMetadataStore store, String id, Element registration, Document description)
        throws PortletException {
        Map<String, Element> oldCategories = new HashMap<String, Element>();
        for (Element category : children(registration, "userCategory")) {
            oldCategories.put(category.getAttribute("name"), category);
            registration.removeChild(category);
        }
        Element root = description.getDocumentElement();
        for (Element category : children(root, "userCategory")) {
            Element old = oldCategories.get(category.getAttribute("name"));
            registration.appendChild(old != null ? old : registration.getOwnerDocument().importNode(category, true));
        }
        store.write(id, PRODUCER, registration);
        store.delete(id + OFFERED_PORTLETS, "");
        for (Element offered : children(root, "portlet")) {
            Element portlet = ProducerMetadataStore.newDocument("portlet");
            NamedNodeMap attributes = offered.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                if (!"id".equals(attributes.item(i).getNodeName())) {
                    portlet.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
                }
            }
            for (Node n = offered.getFirstChild(); n != null; n = n.getNextSibling()) {
                portlet.appendChild(portlet.getOwnerDocument().importNode(n, true));
            }
            portlet.appendChild(portlet.getOwnerDocument().createElement("producer"))
                .appendChild(portlet.getOwnerDocument().createCDATASection(id));
            store.write(id + OFFERED_PORTLETS + "/" + offered.getAttribute("id"), PORTLET, portlet);
        }
    }

    private List<PortletDT> portlets(String folder) throws PortletException {
        ProducerMetadataStore store = store();
        List<PortletDT> portlets = new ArrayList<PortletDT>();
        for (String id : store.list(folder, PORTLET)) {
            portlets.add(new PortletDT(this, id, store.read(id, PORTLET)));
        }
        return portlets;
    }

    private Element registration(ProducerMetadataStore store, ProviderDT producer) throws PortletException {
        Element registration = store.read(producer.getId(), PRODUCER);
        if (registration == null) {
            throw new PortletException("The producer " + producer.getId() + " is not registered");
        }
        return registration;
    }

    private ProviderDT provider(String id, Element registration) {
        String name = registration.getAttribute("name");
        String connection = registration.getAttribute("connection");
        return "2".equals(registration.getAttribute("type")) ? new WSRPProducerDT(this, id, name, connection) :
            new WebProviderDT(this, id, name, connection);
    }

    private ProducerConnection connection(String connId) throws PortletException {
        ProducerConnection conn;
        try {
            conn = ProducerConnection.lookup(mContext.getConnectionsContext(), connId);
        } catch (Exception e) {
            throw new PortletException("Cannot read the connection " + connId + ": " + e.getMessage(), e);
        }
        if (conn == null) {
            throw new ConnectionNotFoundException("There is no producer connection " + connId);
        }
        return conn;
    }

    private ProducerMetadataStore store() throws PortletException {
        try {
            return new ProducerMetadataStore(mContext.getMDSInstance());
        } catch (Exception e) {
            throw new PortletException("No MDS instance: " + e.getMessage(), e);
        }
    }

    private String namespace() {
        return PortletUtils.getMDSNamespace(mContext.isApplicationStriping(), mContext.getApplicationUID());
    }

    private String documentName(String providerId) {
        return providerId.startsWith("/") ? providerId : namespace() + "/" + providerId;
    }
}
