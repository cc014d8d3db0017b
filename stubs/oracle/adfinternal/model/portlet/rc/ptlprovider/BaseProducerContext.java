// Stand-in for the portlet catalog provider's producer context (oracle.adfinternal.model.portlet.rc.ptlprovider): the
// catalog root of a producer connection; its items are the offered portlets of the producer registered with that
// connection, listed through the design-time adapter helper.
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import oracle.adf.rc.adapter.RCAdapterManager;
import oracle.adf.rc.core.CatalogContext;
import oracle.adf.rc.core.RepositoryReference;
import oracle.adf.rc.resource.Resource;

import org.w3c.dom.Element;

public abstract class BaseProducerContext implements CatalogContext {
    private final Hashtable<Object, Object> mEnvironment;
    private final RepositoryReference mRepository;

    /** env holds the catalog session and the repository id (the producer connection's name). */
    protected BaseProducerContext(Hashtable<?, ?> env) {
        mEnvironment = new Hashtable<Object, Object>(env);
        mRepository = new RepositoryReference((String)env.get(RCAdapterManager.REPOSITORY_ID_ENV));
    }

    public RepositoryReference getRepositoryReference() {
        return mRepository;
    }

    /** The catalog resource of an offered portlet. */
    protected abstract Resource newResource(String portletId, Element portlet);

    /** The resources of the producer's offered portlets, by the last segment of their ids. */
    private Map<String, Resource> getResources() throws NamingException {
        Map<String, Resource> resources = new LinkedHashMap<String, Resource>();
        try {
            AdapterHelper helper = AdapterHelperFactory.createAdapterHelper(mEnvironment);
            helper.beginRequest();
            try {
                String basePath = helper.getApplicationBasePath();
                Map<String, Element> portlets = helper.getPortletContainer()
                    .getOfferedPortlets(basePath != null ? basePath : helper.getGlobalBasePath(),
                                        mRepository.getRepositoryId());
                for (Map.Entry<String, Element> portlet : portlets.entrySet()) {
                    resources.put(portlet.getKey().substring(portlet.getKey().lastIndexOf('/') + 1),
                                  newResource(portlet.getKey(), portlet.getValue()));
                }
            } finally {
                helper.endRequest();
            }
        } catch (Exception e) {
            NamingException ne = new NamingException("Cannot list the portlets of " + mRepository.getRepositoryId() +
                                                     ": " + e.getMessage());
            ne.setRootCause(e);
            throw ne;
        }
        return resources;
    }

    /** This context for "", else the portlet resource of that name. */
    public Object lookup(String name) throws NamingException {
        if (name.isEmpty()) {
            return this;
        }
        Resource resource = getResources().get(name);
        if (resource == null) {
            throw new NameNotFoundException(name);
        }
        return resource;
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        List<NameClassPair> pairs = new ArrayList<NameClassPair>();
        for (Binding b : Collections.list(listBindings(name))) {
            pairs.add(new NameClassPair(b.getName(), b.getClassName()));
        }
        return new Enumeration<NameClassPair>(pairs);
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        if (!name.isEmpty()) {
            throw new NameNotFoundException(name);
        }
        List<Binding> bindings = new ArrayList<Binding>();
        for (Map.Entry<String, Resource> resource : getResources().entrySet()) {
            bindings.add(new Binding(resource.getKey(), resource.getValue()));
        }
        return new Enumeration<Binding>(bindings);
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return listBindings(name.toString());
    }

    public Object lookupLink(String name) throws NamingException {
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public void bind(String name, Object obj) throws NamingException {
        throw readOnly();
    }

    public void bind(Name name, Object obj) throws NamingException {
        throw readOnly();
    }

    public void rebind(String name, Object obj) throws NamingException {
        throw readOnly();
    }

    public void rebind(Name name, Object obj) throws NamingException {
        throw readOnly();
    }

    public void unbind(String name) throws NamingException {
        throw readOnly();
    }

    public void unbind(Name name) throws NamingException {
        throw readOnly();
    }

    public void rename(String oldName, String newName) throws NamingException {
        throw readOnly();
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        throw readOnly();
    }

    public void destroySubcontext(String name) throws NamingException {
        throw readOnly();
    }

    public void destroySubcontext(Name name) throws NamingException {
        throw readOnly();
    }

    public Context createSubcontext(String name) throws NamingException {
        throw readOnly();
    }

    public Context createSubcontext(Name name) throws NamingException {
        throw readOnly();
    }

    public NameParser getNameParser(String name) {
        return CompositeName::new;
    }

    public NameParser getNameParser(Name name) {
        return CompositeName::new;
    }

    public String composeName(String name, String prefix) {
        return prefix.isEmpty() ? name : prefix + "/" + name;
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        return ((Name)prefix.clone()).addAll(name);
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return mEnvironment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return mEnvironment.remove(propName);
    }

    public Hashtable<?, ?> getEnvironment() {
        return (Hashtable<?, ?>)mEnvironment.clone();
    }

    public String getNameInNamespace() {
        return "";
    }

    public void close() {
    }

    private static NamingException readOnly() {
        return new OperationNotSupportedException("The portlets of a producer are read-only");
    }

    private static final class Enumeration<T> implements NamingEnumeration<T> {
        private final java.util.Iterator<T> mIterator;

        Enumeration(List<T> items) {
            mIterator = items.iterator();
        }

        public T next() {
            return mIterator.next();
        }

        public boolean hasMore() {
            return mIterator.hasNext();
        }

        public void close() {
        }

        public boolean hasMoreElements() {
            return mIterator.hasNext();
        }

        public T nextElement() {
            return mIterator.next();
        }
    }
}
