// Stand-in for ADF's connection store (oracle.adf.share.jndi): a javax.naming.Context over a connections.xml file.
package oracle.adf.share.jndi;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

import oracle.adf.share.common.XmlFile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Entries are kept as javax.naming.References (Referenceable objects are stored through their
 * Reference). lookup returns the object made by the Reference's factory, the Reference itself when
 * it names no factory, and null for a name that is not bound. Changes are written to the file at
 * once (file: stores); jar: stores are read-only.
 */
public class AdfJndiContext implements Context {
    public static final String NS = "http://xmlns.oracle.com/adf/jndi";

    private final URL mUrl;
    private final Hashtable<Object, Object> mEnv = new Hashtable<Object, Object>();
    private final Map<String, Object> mEntries = new LinkedHashMap<String, Object>();
    private long mStamp = -1;

    public AdfJndiContext(URL storeUrl) throws NamingException {
        mUrl = storeUrl;
        reload();
    }

    /** Re-reads the store, dropping changes not saved. */
    public synchronized void reload() throws NamingException {
        mEntries.clear();
        Document doc;
        try {
            File f = file();
            mStamp = stamp(f);
            if (f != null && !f.isFile())
                return;
            try (InputStream in = mUrl.openStream()) {
                doc = XmlFile.parse(in);
            }
        } catch (java.io.FileNotFoundException e) {
            return;
        } catch (Exception e) {
            throw naming("Cannot read " + mUrl, e);
        }
        for (Element re : XmlFile.children(doc.getDocumentElement(), null, "Reference")) {
            Element fe = XmlFile.child(re, null, "Factory");
            Reference ref = new Reference(re.getAttribute("className"),
                                          fe != null ? fe.getAttribute("className") : null, null);
            for (Element ae : XmlFile.children(XmlFile.child(re, null, "RefAddresses"), null, null)) {
                Element ce = XmlFile.child(ae, null, "Contents");
                ref.add(new StringRefAddr(ae.getAttribute("addrType"), ce != null ? ce.getTextContent() : null));
            }
            mEntries.put(re.getAttribute("name"), ref);
        }
    }

    /** Writes the store to its file. */
    public synchronized void save() throws NamingException {
        File f = file();
        if (f == null)
            throw new OperationNotSupportedException("Read-only connection store: " + mUrl);
        Document doc = XmlFile.newDocument();
        Element root = doc.createElementNS(NS, "References");
        doc.appendChild(root);
        for (Map.Entry<String, Object> en : mEntries.entrySet()) {
            if (!(en.getValue() instanceof Reference))
                continue;
            Reference ref = (Reference)en.getValue();
            Element re = doc.createElementNS(null, "Reference");
            re.setAttribute("name", en.getKey());
            re.setAttribute("className", ref.getClassName());
            root.appendChild(re);
            if (ref.getFactoryClassName() != null) {
                Element fe = doc.createElementNS(null, "Factory");
                fe.setAttribute("className", ref.getFactoryClassName());
                re.appendChild(fe);
            }
            Element addrs = doc.createElementNS(null, "RefAddresses");
            re.appendChild(addrs);
            for (Enumeration<RefAddr> e = ref.getAll(); e.hasMoreElements(); ) {
                RefAddr a = e.nextElement();
                Element ae = doc.createElementNS(null, "StringRefAddr");
                ae.setAttribute("addrType", a.getType());
                Element ce = doc.createElementNS(null, "Contents");
                if (a.getContent() != null)
                    ce.setTextContent(String.valueOf(a.getContent()));
                ae.appendChild(ce);
                addrs.appendChild(ae);
            }
        }
        try {
            XmlFile.save(doc, f);
        } catch (RuntimeException e) {
            throw naming("Cannot write " + f, e);
        }
        mStamp = stamp(f);
    }

    /** The stored Reference (or plain object) under name, without running its factory; null if none. */
    public synchronized Object getReference(String name) throws NamingException {
        sync();
        return mEntries.get(name);
    }

    public synchronized Object lookup(String name) throws NamingException {
        sync();
        // An empty name gives back this same instance, which shares its environment with every
        // caller, whereas Context.lookup documents a new instance of the context for an empty
        // name.
        if (name == null || name.length() == 0)
            return this;
        Object o = mEntries.get(name);
        if (!(o instanceof Reference) || ((Reference)o).getFactoryClassName() == null)
            return o;
        Reference ref = (Reference)o;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class<?> fc;
            try {
                fc = Class.forName(ref.getFactoryClassName(), true, cl);
            } catch (ClassNotFoundException e) {
                fc = Class.forName(ref.getFactoryClassName());
            }
            Object obj = ((ObjectFactory)fc.newInstance()).getObjectInstance(ref, new CompositeName(name), this,
                                                                             mEnv);
            return obj != null ? obj : ref;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw naming("Cannot create connection " + name, e);
        }
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public synchronized void bind(String name, Object obj) throws NamingException {
        sync();
        if (mEntries.containsKey(name))
            throw new NameAlreadyBoundException(name);
        rebind(name, obj);
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public synchronized void rebind(String name, Object obj) throws NamingException {
        sync();
        if (name == null || name.length() == 0)
            throw new NamingException("Empty name");
        mEntries.put(name, obj instanceof Referenceable ? ((Referenceable)obj).getReference() : obj);
        changed();
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    public synchronized void unbind(String name) throws NamingException {
        sync();
        if (mEntries.remove(name) != null)
            changed();
    }

    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    public synchronized void rename(String oldName, String newName) throws NamingException {
        sync();
        if (mEntries.containsKey(newName))
            throw new NameAlreadyBoundException(newName);
        Object o = mEntries.remove(oldName);
        if (o == null)
            throw new javax.naming.NameNotFoundException(oldName);
        mEntries.put(newName, o);
        changed();
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        rename(oldName.toString(), newName.toString());
    }

    /**
     * The name argument is ignored, so any name lists every entry in the store; the Context
     * contract lists only the bindings of the named context.
     */
    public synchronized NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        sync();
        List<NameClassPair> l = new ArrayList<NameClassPair>();
        for (Map.Entry<String, Object> e : mEntries.entrySet())
            l.add(new NameClassPair(e.getKey(), className(e.getValue())));
        return new ListEnum<NameClassPair>(l);
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(name.toString());
    }

    /**
     * The name argument is also ignored here. Each bound object comes from lookup, so listing runs
     * the factory of every entry that names one.
     */
    public synchronized NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        sync();
        List<Binding> l = new ArrayList<Binding>();
        for (Map.Entry<String, Object> e : mEntries.entrySet())
            l.add(new Binding(e.getKey(), className(e.getValue()), lookup(e.getKey())));
        return new ListEnum<Binding>(l);
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return listBindings(name.toString());
    }

    /**
     * Context defines destroySubcontext as succeeding even when the name is not bound, but this
     * stub throws for every name.
     */
    public void destroySubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("No subcontexts in a connection store");
    }

    public void destroySubcontext(Name name) throws NamingException {
        destroySubcontext(name.toString());
    }

    public Context createSubcontext(String name) throws NamingException {
        throw new OperationNotSupportedException("No subcontexts in a connection store");
    }

    public Context createSubcontext(Name name) throws NamingException {
        return createSubcontext(name.toString());
    }

    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(String name) {
        return new NameParser() {
            public Name parse(String n) throws NamingException {
                return new CompositeName(n);
            }
        };
    }

    public NameParser getNameParser(Name name) {
        return getNameParser(name.toString());
    }

    public String composeName(String name, String prefix) {
        return prefix == null || prefix.length() == 0 ? name : prefix + "/" + name;
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        return ((Name)prefix.clone()).addAll(name);
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return mEnv.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return mEnv.remove(propName);
    }

    public Hashtable<?, ?> getEnvironment() {
        return (Hashtable<?, ?>)mEnv.clone();
    }

    public void close() {
    }

    public String getNameInNamespace() {
        return "";
    }

    /** Reads the file again when someone else changed it since it was read or written here. */
    private void sync() throws NamingException {
        File f = file();
        if (f != null && stamp(f) != mStamp)
            reload();
    }

    private static long stamp(File f) {
        return f == null || !f.isFile() ? -1 : f.lastModified() ^ (f.length() << 20);
    }

    private void changed() throws NamingException {
        if (file() != null)
            save();
    }

    private File file() {
        try {
            return "file".equals(mUrl.getProtocol()) ? new File(mUrl.toURI()) : null;
        } catch (Exception e) {
            return new File(mUrl.getPath());
        }
    }

    private static String className(Object o) {
        return o instanceof Reference ? ((Reference)o).getClassName() : o.getClass().getName();
    }

    private static NamingException naming(String msg, Exception cause) {
        NamingException ne = new NamingException(msg + ": " + cause.getMessage());
        ne.setRootCause(cause);
        return ne;
    }

    private static final class ListEnum<T> implements NamingEnumeration<T> {
        private final Iterator<T> mIt;

        ListEnum(List<T> list) {
            mIt = list.iterator();
        }

        public T next() {
            return mIt.next();
        }

        public boolean hasMore() {
            return mIt.hasNext();
        }

        public void close() {
        }

        public boolean hasMoreElements() {
            return mIt.hasNext();
        }

        public T nextElement() {
            return mIt.next();
        }
    }
}
