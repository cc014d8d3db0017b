// Stand-in for ADF's web service connection (oracle.adf.model.connection.webservice.impl): WSDL location, WSDL text and settings, stored as a JNDI Reference.
package oracle.adf.model.connection.webservice.impl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

import oracle.adf.model.connection.webservice.api.WebServiceConnection;
import oracle.adf.share.common.XmlFile;
import oracle.webservices.model.Model;

import org.w3c.dom.Document;

/**
 * The WSDL is read from its URL the first time the model is needed and is then kept (stored in the
 * Reference), so a stored connection gives its model without fetching the WSDL again. The model is
 * a live view of that WSDL: changes made through it (e.g. SOAP addresses) are stored on rebind.
 */
public class WebServiceConnectionImpl implements WebServiceConnection, Referenceable {
    private static final String WSDL_URL = "wsdlUrl";
    private static final String WSDL = "wsdl";

    private final String mJndiName;
    private URL mWsdlUrl;
    private String mWsdlText;
    private Document mWsdl;
    private Model mModel;
    private final Map<String, String> mProperties = new LinkedHashMap<String, String>();

    public WebServiceConnectionImpl(String jndiName, URL wsdlUrl) {
        mJndiName = jndiName;
        mWsdlUrl = wsdlUrl;
    }

    public String getJndiName() {
        return mJndiName;
    }

    public URL getWsdlUrl() {
        return mWsdlUrl;
    }

    /** Moves the connection to another WSDL location; the description already read is kept. */
    public void setWsdlUrl(URL wsdlUrl) {
        mWsdlUrl = wsdlUrl;
    }

    /** A setting such as proxyHost, proxyPort, timeout or policy; null when unset. */
    public String getProperty(String name) {
        return mProperties.get(name);
    }

    public void setProperty(String name, String value) {
        if (value == null)
            mProperties.remove(name);
        else
            mProperties.put(name, value);
    }

    public synchronized Model getModel() {
        if (mModel == null) {
            if (mWsdl == null) {
                try (InputStream in = mWsdlText != null ? new ByteArrayInputStream(mWsdlText.getBytes("UTF-8"))
                                      : mWsdlUrl.openStream()) {
                    mWsdl = XmlFile.parse(in);
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read the WSDL of " + mJndiName + " (" + mWsdlUrl + "): "
                                                    + e.getMessage(), e);
                }
            }
            mModel = Model.fromWsdl(mWsdl);
        }
        return mModel;
    }

    /** The stored form; the WSDL is read now when it was not read before (and kept if it can be read). */
    public synchronized Reference getReference() {
        if (mWsdl == null && mWsdlText == null && mWsdlUrl != null) {
            try {
                getModel();
            } catch (RuntimeException e) {
                // not reachable now: stored without its description, read when first needed
            }
        }
        Reference ref = new Reference(WebServiceConnectionImpl.class.getName(), Factory.class.getName(), null);
        if (mWsdlUrl != null)
            ref.add(new StringRefAddr(WSDL_URL, mWsdlUrl.toExternalForm()));
        String text = mWsdlText;
        if (mWsdl != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                XmlFile.write(mWsdl, out);
                text = out.toString("UTF-8");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (text != null)
            ref.add(new StringRefAddr(WSDL, text));
        for (Map.Entry<String, String> p : mProperties.entrySet())
            ref.add(new StringRefAddr(p.getKey(), p.getValue()));
        return ref;
    }

    /** Rebuilds a stored connection; its JNDI name is the name it is looked up by. */
    public static class Factory implements ObjectFactory {
        public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable<?, ?> env) throws Exception {
            if (!(obj instanceof Reference))
                return null;
            Reference ref = (Reference)obj;
            RefAddr url = ref.get(WSDL_URL);
            WebServiceConnectionImpl c =
                new WebServiceConnectionImpl(name == null ? null : name.toString(),
                                             url == null ? null : new URL((String)url.getContent()));
            for (Enumeration<RefAddr> e = ref.getAll(); e.hasMoreElements(); ) {
                RefAddr a = e.nextElement();
                if (WSDL.equals(a.getType()))
                    c.mWsdlText = (String)a.getContent();
                else if (!WSDL_URL.equals(a.getType()))
                    c.setProperty(a.getType(), (String)a.getContent());
            }
            return c;
        }
    }
}
