// Stand-in for ADF design time's factory manager (oracle.adfdt.model.managers): keeps the definition factories and builds executables with them.
package oracle.adfdt.model.managers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Element;

public class FactoryManager {
    private static final FactoryManager sInstance = new FactoryManager();
    private final List<DTObjectFactory> mFactories = new ArrayList<DTObjectFactory>();

    public static FactoryManager getInstance() {
        return sInstance;
    }

    public synchronized void registerFactory(DTObjectFactory factory) {
        for (DTObjectFactory f : mFactories)
            if (f.getClass() == factory.getClass())
                return;
        mFactories.add(factory);
    }

    /**
     * The executable for a page-definition element: built by the first factory of the element's
     * namespace that builds it (registered factories and those DataBindings.cpx names by class),
     * else a plain ControlBinding over the element.
     */
    public ControlBinding createExecutable(TransactionManager tm, Element element, Collection<String> cpxFactories) {
        for (String cls : cpxFactories)
            load(cls);
        List<DTObjectFactory> factories;
        synchronized (this) {
            factories = new ArrayList<DTObjectFactory>(mFactories);
        }
        for (DTObjectFactory f : factories) {
            if (f.getNamespace() != null && f.getNamespace().equals(element.getNamespaceURI())) {
                ControlBinding b = f.createExecutable(tm, element);
                if (b != null)
                    return b;
            }
        }
        ControlBinding b = new ControlBinding();
        b.initializeFromElement(tm, element);
        return b;
    }

    private void load(String className) {
        synchronized (this) {
            for (DTObjectFactory f : mFactories)
                if (f.getClass().getName().equals(className))
                    return;
        }
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Class<?> c = Class.forName(className, true, cl != null ? cl : FactoryManager.class.getClassLoader());
            Object o = c.newInstance();
            if (o instanceof DTObjectFactory)
                registerFactory((DTObjectFactory)o);
        } catch (Exception | LinkageError e) {
            // a factory named in the cpx that is not on the class path builds nothing
        }
    }

    public synchronized List<DTObjectFactory> getFactories() {
        return new ArrayList<DTObjectFactory>(mFactories);
    }
}
