// Stand-in for the portlet manager's producer connection manager (oracle.adfinternal.model.portlet.manager): keeps
// producer connections in the connection store of its context. A PDK-Java producer connection names a URL
// connection ("<name>-urlconn": URL and proxy); a WSRP producer connection names a web-service connection
// ("<name>-wsconn") made from the producer's WSDL.
package oracle.adfinternal.model.portlet.manager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import oracle.adf.model.connection.webservice.api.WebServiceConnection;
import oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl;
import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPRegistrationProperty;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;
import oracle.portlet.client.container.ConnectionNotFoundException;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore;

import org.w3c.dom.Element;

public class ProducerConnectionManager {
    /** The class of the URL connections that PDK-Java producer connections use. */
    private static final String URL_CONNECTION = "URLConnection";

    private final PortletProviderManagerContext mContext;

    public ProducerConnectionManager(PortletProviderManagerContext context) {
        mContext = context;
    }

    public PortletProviderManagerContext getPortletProviderManagerContext() {
        return mContext;
    }

    /**
     * The producer connection id of that type (1 = PDK-Java, 2 = WSRP) read from connCtx, a
     * WebProviderConnectionInfoDT or a WSRPProducerConnectionInfoDT.
     */
    public static ProviderConnectionInfoDT getProducerConnection(String id, int type, Context connCtx)
        throws Exception {
        ProducerConnection conn = ProducerConnection.lookup(connCtx, id);
        if (conn == null || (type == 1) != (conn instanceof WebProducerConnection)) {
            throw new ConnectionNotFoundException("There is no " + (type == 1 ? "PDK-Java" : "WSRP") +
                                                  " producer connection " + id);
        }
        if (type == 1) {
            WebProviderConnectionInfoDT info = new WebProviderConnectionInfoDT();
            info.setId(id);
            info.load(conn);
            Object urlConn = ProducerConnection.find(connCtx, info.getUrlConnName());
            if (urlConn instanceof Reference) {
                info.setUrl(ProducerConnection.value((Reference)urlConn, "url"));
                info.setProxyHost(ProducerConnection.value((Reference)urlConn, "proxyHost"));
                info.setProxyPort(ProducerConnection.value((Reference)urlConn, "proxyPort"));
            }
            return info;
        }
        WSRPProducerConnectionInfoDT info = new WSRPProducerConnectionInfoDT();
        info.setId(id);
        info.load(conn);
        Object wsConn = ProducerConnection.find(connCtx, info.getWSConnName());
        if (wsConn instanceof WebServiceConnectionImpl && ((WebServiceConnectionImpl)wsConn).getWsdlUrl() != null) {
            info.setUrl(((WebServiceConnectionImpl)wsConn).getWsdlUrl().toExternalForm());
        }
        return info;
    }

    /** The stored producer connection id of that type, from this manager's store (unchecked failures). */
    public ProviderConnectionInfoDT getProducerConnection(String id, int type) {
        try {
            return getProducerConnection(id, type, store());
        } catch (Exception e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** Whether a connection (of any kind) is stored under id; false for null. */
    public boolean connectionExists(String id) {
        try {
            return ProducerConnection.find(store(), id) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The first free connection name base + n + suffix, counting n from start. */
    public String createUniqueConnId(String base, int start, String suffix) {
        for (int n = start; ; n++) {
            if (!connectionExists(base + n + suffix)) {
                return base + n + suffix;
            }
        }
    }

    /** Whether url can be opened (an HTTP answer below 400, or a readable file). */
    public boolean testUrl(String url) {
        try {
            ProducerConnection.open(url, null, null, 0).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the URL connection name in connCtx. */
    public void createURLConnection(Context connCtx, String name, String url, String proxyHost, String proxyPort)
        throws Exception {
        Reference ref = new Reference(URL_CONNECTION);
        add(ref, "url", url);
        add(ref, "proxyHost", proxyHost);
        add(ref, "proxyPort", proxyPort);
        connCtx.rebind(name, ref);
        save();
    }

    /**
     * Stores the web-service connection name in connCtx, made from the WSDL at url (read now, so that its
     * services and SOAP addresses are known). Throws PortletHttpException when the WSDL cannot be fetched
     * and PortletWSDLProcessingException when it has no SOAP address.
     */
    public WebServiceConnection createWSConnection(Context connCtx, String name, String url, String proxyHost,
                                                   String proxyPort, int timeout) throws Exception {
        WebServiceConnectionImpl wsConn = new WebServiceConnectionImpl(name, new URL(url));
        wsConn.setProperty("proxyHost", proxyHost);
        wsConn.setProperty("proxyPort", proxyPort);
        wsConn.setProperty("timeout", String.valueOf(timeout));
        WSRPProducerConnection.getAddress(wsConn);
        connCtx.rebind(name, wsConn);
        save();
        return wsConn;
    }

    /** Gives the stored web-service connection no authentication policy. */
    public void setNoAuthPolicy(WebServiceConnection wsConn) throws Exception {
        WebServiceConnectionImpl impl = (WebServiceConnectionImpl)wsConn;
        impl.setProperty("policy", SecurityPolicyRef.NO_POLICY.getPolicyURI());
        store().rebind(impl.getJndiName(), impl);
        save();
    }

    /** Stores a new PDK-Java producer connection (in connCtx, or this manager's store when null) and its URL connection. */
    public void createWebProducerConnection(WebProviderConnectionInfoDT info, Context connCtx) throws Exception {
        Context store = connCtx != null ? connCtx : store();
        if (ProducerConnection.find(store, info.getId()) != null) {
            throw new NameAlreadyBoundException(info.getId());
        }
        storeWebProducerConnection(info, store);
    }

    /** Rewrites the stored PDK-Java producer connection and its URL connection. */
    public void updateWebProducerConnection(WebProviderConnectionInfoDT info) throws Exception {
        storeWebProducerConnection(info, store());
    }

    public void deleteWebProducerConnection(String id) throws Exception {
        delete(id, ((WebProviderConnectionInfoDT)getProducerConnection(id, 1)).getUrlConnName());
    }

    /**
     * Stores a new WSRP producer connection (in connCtx, or this manager's store when null) with its web-service
     * connection, and fills info's registration properties from the producer's description.
     */
    public void createWSRPProducerConnection(WSRPProducerConnectionInfoDT info, Context connCtx) throws Exception {
        Context store = connCtx != null ? connCtx : store();
        if (ProducerConnection.find(store, info.getId()) != null) {
            throw new NameAlreadyBoundException(info.getId());
        }
        WebServiceConnectionImpl wsConn = createWSConnection(info, store);
        try {
            readRegistrationProperties(info, wsConn);
        } catch (PortletException e) {
            store.unbind(info.getWSConnName());
            save();
            throw e;
        }
        WSRPProducerConnection conn = new WSRPProducerConnection();
        info.storeSecurity(conn);
        info.store(conn);
        store.rebind(info.getId(), conn);
        save();
    }

    /**
     * Rewrites the stored WSRP producer connection. The web-service connection is made again when the WSDL URL,
     * proxy or timeout changed, and then, unless updateRegistrationProperties is set (store the values info holds), the
     * registration properties are read again. The security settings are written when updateSecurity is set.
     */
    public void updateWsrpProducerConnection(WSRPProducerConnectionInfoDT info, boolean updateSecurity,
                                             boolean updateRegistrationProperties) throws Exception {
        Context store = store();
        ProducerConnection old = ProducerConnection.lookup(store, info.getId());
        Object wsConn = ProducerConnection.find(store, info.getWSConnName());
        if (!(wsConn instanceof WebServiceConnectionImpl) || !matches(info, (WebServiceConnectionImpl)wsConn)) {
            wsConn = createWSConnection(info, store);
            if (!updateRegistrationProperties) {
                readRegistrationProperties(info, (WebServiceConnectionImpl)wsConn);
            }
        }
        WSRPProducerConnection conn = old instanceof WSRPProducerConnection ? (WSRPProducerConnection)old :
            new WSRPProducerConnection();
        if (updateSecurity || old == null) {
            info.storeSecurity(conn);
        }
        info.store(conn);
        store.rebind(info.getId(), conn);
        save();
    }

    public void deleteWsrpProducerConnection(String id) throws Exception {
        delete(id, ((WSRPProducerConnectionInfoDT)getProducerConnection(id, 2)).getWSConnName());
    }

    private void storeWebProducerConnection(WebProviderConnectionInfoDT info, Context store) throws Exception {
        if (info.getUrlConnName() == null) {
            info.setUrlConnName(info.getId() + "-urlconn");
        }
        createURLConnection(store, info.getUrlConnName(), info.getUrl(), info.getProxyHost(), info.getProxyPort());
        WebProducerConnection conn = new WebProducerConnection();
        info.store(conn);
        store.rebind(info.getId(), conn);
        save();
    }

    /** Makes info's web-service connection ("<id>-wsconn" unless named) from its WSDL URL. */
    private WebServiceConnectionImpl createWSConnection(WSRPProducerConnectionInfoDT info, Context store)
        throws Exception {
        if (info.getWSConnName() == null) {
            info.setWSConnName(info.getId() + "-wsconn");
        }
        return (WebServiceConnectionImpl)createWSConnection(store, info.getWSConnName(), info.getUrl(),
                                                            info.getProxyHost(), info.getProxyPort(),
                                                            info.getTimeout());
    }

    /** Whether the web-service connection has info's WSDL URL, proxy and timeout. */
    private static boolean matches(WSRPProducerConnectionInfoDT info, WebServiceConnectionImpl wsConn) {
        return info.getUrl().equals(String.valueOf(wsConn.getWsdlUrl())) &&
            Objects.equals(info.getProxyHost(), wsConn.getProperty("proxyHost")) &&
            Objects.equals(info.getProxyPort(), wsConn.getProperty("proxyPort")) &&
            String.valueOf(info.getTimeout()).equals(wsConn.getProperty("timeout"));
    }

    /**
     * Sets the registration properties that the producer's description (at the WSDL's SOAP address) offers,
     * keeping the values that info already holds for them.
     */
    private static void readRegistrationProperties(WSRPProducerConnectionInfoDT info, WebServiceConnectionImpl wsConn)
        throws PortletException {
        Element description = ProducerConnection.read(WSRPProducerConnection.getAddress(wsConn),
                                                      info.getProxyHost(), info.getProxyPort(),
                                                      info.getTimeout()).getDocumentElement();
        List<WSRPRegistrationProperty> props = new ArrayList<WSRPRegistrationProperty>();
        for (Element p : ProducerMetadataStore.children(description, "registrationProperty")) {
            String value = p.hasAttribute("value") ? p.getAttribute("value") : null;
            for (int i = 0; info.getRegistrationProperties() != null && i < info.getRegistrationProperties().length; i++) {
                if (info.getRegistrationProperties()[i].getPropertyName().equals(p.getAttribute("name"))) {
                    value = info.getRegistrationProperties()[i].getPropertyValue();
                }
            }
            props.add(new WSRPRegistrationProperty(p.getAttribute("name"), p.getAttribute("label"),
                                                   p.getAttribute("hint"), value));
        }
        info.setRegistrationProperties(props.toArray(new WSRPRegistrationProperty[props.size()]));
    }

    private void delete(String id, String childConnName) throws Exception {
        Context store = store();
        if (childConnName != null) {
            store.unbind(childConnName);
        }
        store.unbind(id);
        save();
    }

    private Context store() throws Exception {
        return mContext.getConnectionsContext();
    }

    private void save() throws Exception {
        mContext.closeConnectionsContext();
    }

    private static void add(Reference ref, String type, String value) {
        if (value != null) {
            ref.add(new StringRefAddr(type, value));
        }
    }
}
