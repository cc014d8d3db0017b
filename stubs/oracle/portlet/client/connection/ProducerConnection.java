// Stand-in helper of the portlet client's producer connections (oracle.portlet.client.connection): a producer
// connection is the javax.naming.Reference kept in a connection store, its settings in StringRefAddrs; the class is
// also the ObjectFactory that the store names to rebuild it.
package oracle.portlet.client.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PortletHttpException;

import org.w3c.dom.Document;

public abstract class ProducerConnection extends Reference implements Referenceable, ObjectFactory {
    private transient Context mStore;

    protected ProducerConnection(String className) {
        super(className, className, null);
    }

    /** A plain copy of the stored form, for binding. */
    public Reference getReference() {
        return (Reference)clone();
    }

    /** The text of the first address of the given type, or null. */
    public String getValue(String type) {
        return value(this, type);
    }

    /** The text of the first address of the given type in ref, or null. */
    public static String value(Reference ref, String type) {
        RefAddr addr = ref.get(type);
        return addr == null ? null : (String)addr.getContent();
    }

    /** Replaces the addresses of the given type by one holding value (none for null). */
    public void setValue(String type, String value) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i).getType().equals(type)) {
                remove(i);
            }
        }
        if (value != null) {
            add(new StringRefAddr(type, value));
        }
    }

    /** The store the connection was read from, where its child connection lives. */
    protected Context getStore() {
        return mStore;
    }

    /** Rebuilds a connection of this class from its stored reference; nameCtx is the store. */
    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> env) throws Exception {
        if (!(obj instanceof Reference) || !getClassName().equals(((Reference)obj).getClassName())) {
            return null;
        }
        ProducerConnection conn = getClass().newInstance();
        Reference ref = (Reference)obj;
        for (int i = 0; i < ref.size(); i++) {
            conn.add(new StringRefAddr(ref.get(i).getType(), (String)ref.get(i).getContent()));
        }
        conn.mStore = nameCtx;
        return conn;
    }

    /** The producer connection bound to name in store, or null when there is none. */
    public static ProducerConnection lookup(Context store, String name) throws Exception {
        Object obj = find(store, name);
        if (obj instanceof Reference && !(obj instanceof ProducerConnection)) {
            String className = ((Reference)obj).getClassName();
            ProducerConnection factory = WebProducerConnection.class.getName().equals(className) ?
                new WebProducerConnection() :
                WSRPProducerConnection.class.getName().equals(className) ? new WSRPProducerConnection() : null;
            obj = factory == null ? null : factory.getObjectInstance(obj, null, store, null);
        }
        if (!(obj instanceof ProducerConnection)) {
            return null;
        }
        ProducerConnection conn = (ProducerConnection)obj;
        if (conn.mStore == null) {
            conn.mStore = store;
        }
        return conn;
    }

    /** The object bound to name in store, or null when nothing is bound there. */
    public static Object find(Context store, String name) {
        if (store == null || name == null) {
            return null;
        }
        try {
            return store.lookup(name);
        } catch (NamingException e) {
            return null;
        }
    }

    /** The producer's description (its portlet list), read from the producer. */
    public abstract Document readDescription() throws PortletException;

    /** Opens url, through the HTTP proxy when one is given; timeout is in seconds (0: 30). */
    public static InputStream open(String url, String proxyHost, String proxyPort, int timeout)
        throws PortletHttpException {
        try {
            URL u = new URL(url);
            URLConnection conn = proxyHost == null || proxyHost.isEmpty() ? u.openConnection() :
                u.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
                    proxyPort == null || proxyPort.isEmpty() ? 80 : Integer.parseInt(proxyPort.trim()))));
            conn.setConnectTimeout((timeout > 0 ? timeout : 30) * 1000);
            conn.setReadTimeout((timeout > 0 ? timeout : 30) * 1000);
            if (conn instanceof HttpURLConnection && ((HttpURLConnection)conn).getResponseCode() >= 400) {
                HttpURLConnection http = (HttpURLConnection)conn;
                throw new PortletHttpException(url + ": HTTP " + http.getResponseCode() + " " + http.getResponseMessage());
            }
            return conn.getInputStream();
        } catch (IOException | RuntimeException e) {
            throw new PortletHttpException(url + ": " + e, e);
        }
    }

    /** Reads the XML document at url (see open). */
    public static Document read(String url, String proxyHost, String proxyPort, int timeout) throws PortletException {
        try (InputStream in = open(url, proxyHost, proxyPort, timeout)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in, url);
        } catch (PortletException e) {
            throw e;
        } catch (Exception e) {
            throw new PortletException(url + " does not return an XML document: " + e.getMessage(), e);
        }
    }
}
