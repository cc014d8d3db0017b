// Stand-in for the XML editor's model (oracle.bali.xml.model): the document's DOM, edited in transactions that can be rolled back and are reported to listeners.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

public class XmlModel extends AbstractModel {
    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";
    private static final String[] MUTATIONS =
        { "DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified", "DOMCharacterDataModified" };

    private final XmlContext mContext;
    private final DomModel mDomModel = new DomModel();
    private final Selection mSelection = new Selection();
    private final TreeTraversal mTraversal = new TreeTraversal();
    private final List<XmlModelListener> mListeners = new CopyOnWriteArrayList<XmlModelListener>();

    private Document mWatched;
    private int mDepth;
    private List<Node> mSnapshot;
    private boolean mRecording;
    private boolean mChanged;
    private final Set<Node> mInserted = new LinkedHashSet<Node>();
    private final Set<Node> mRemoved = new LinkedHashSet<Node>();

    XmlModel(XmlContext context) {
        mContext = context;
    }

    public XmlContext getContext() {
        return mContext;
    }

    public Document getDocument() {
        Document doc = mContext.loadDocument();
        if (doc != mWatched && doc instanceof EventTarget) {
            EventListener recorder = new EventListener() {
                public void handleEvent(Event e) {
                    record(e);
                }
            };
            for (String type : MUTATIONS) {
                ((EventTarget) doc).addEventListener(type, recorder, true);
            }
            mWatched = doc;
        }
        return doc;
    }

    public TreeTraversal getTreeTraversal() {
        return mTraversal;
    }

    public DomModel getDomModel() {
        return mDomModel;
    }

    public Selection getSelection() {
        return mSelection;
    }

    /** Single-threaded here: no-op. */
    public void acquireReadLock() {
    }

    /**
     * Releases nothing in this stub, like acquireReadLock above, whereas the library's model
     * releases the read lock that acquireReadLock took.
     */
    public void releaseReadLock() {
    }

    public void addModelListener(XmlModelListener listener) {
        mListeners.add(listener);
    }

    /** Starts a transaction (nested calls join the outer one); the DOM is kept for a rollback. */
    public void startTransaction(String name) {
        Document doc = getDocument();
        if (mDepth++ > 0) {
            return;
        }
        mSnapshot = new ArrayList<Node>();
        for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
                mSnapshot.add(n.cloneNode(true));
            }
        }
        mInserted.clear();
        mRemoved.clear();
        mChanged = false;
        mRecording = true;
    }

    /**
     * Ends the outermost transaction: marks the document changed, runs the namespace configuration
     * tasks of namespaces new to the document, then tells the listeners (removed nodes still readable).
     */
    public void commitTransaction() throws XmlCommitException {
        if (mDepth == 0) {
            throw new XmlCommitException("No transaction is open on " + mContext.getURL());
        }
        if (--mDepth > 0) {
            return;
        }
        mRecording = false;
        boolean changed = mChanged || !(mWatched instanceof EventTarget);
        Set<Node> inserted = new LinkedHashSet<Node>(mInserted);
        NodeChangeDetails details = new NodeChangeDetails(mRemoved);
        List<Node> before = mSnapshot;
        mSnapshot = null;
        mInserted.clear();
        mRemoved.clear();
        if (!changed) {
            return;
        }
        mContext.documentChanged();
        Set<String> namespaces = new LinkedHashSet<String>();
        for (Node n : inserted) {
            collectNamespaces(n, namespaces);
        }
        Set<String> old = new LinkedHashSet<String>();
        for (Node n : before) {
            collectNamespaces(n, old);
        }
        namespaces.removeAll(old);
        for (String ns : namespaces) {
            NamespaceTaskManager.runTasks(ns, new ConfigurationContext(mContext.createContext()));
        }
        XmlModelEvent event = new XmlModelEvent(this, details);
        for (XmlModelListener l : mListeners) {
            l.modelChanged(event);
        }
    }

    /** Ends the transaction and restores the document as it was when it started. */
    public void rollbackTransaction() {
        if (mDepth == 0) {
            return;
        }
        mDepth = 0;
        mRecording = false;
        Document doc = getDocument();
        for (Node n = doc.getFirstChild(), next; n != null; n = next) {
            next = n.getNextSibling();
            if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
                doc.removeChild(n);
            }
        }
        for (Node n : mSnapshot) {
            doc.appendChild(n);
        }
        mSnapshot = null;
        mInserted.clear();
        mRemoved.clear();
    }

    /**
     * Gives the element (not yet inserted under parent) and its descendants the prefixes in scope at
     * parent for their namespaces; a namespace not in scope gets a prefix (the element's own, the
     * project's tag library prefix for it, or a new one) declared on the root element.
     */
    public void fixPrefixes(Node parent, Element element) {
        String ns = element.getNamespaceURI();
        if (ns != null && !ns.isEmpty()) {
            String prefix = element.getPrefix() != null && ns.equals(element.lookupNamespaceURI(element.getPrefix()))
                ? element.getPrefix() : element.lookupPrefix(ns);
            if (prefix == null) {
                prefix = parent.lookupPrefix(ns);
            }
            boolean isDefault = ns.equals(parent.lookupNamespaceURI(null));
            if (prefix == null && !isDefault) {
                prefix = declarePrefix(parent, element, ns);
            }
            if (prefix != null || isDefault) {
                element.setPrefix(prefix);
            }
        }
        for (Node c = element.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element) {
                fixPrefixes(parent, (Element) c);
            }
        }
    }

    private String declarePrefix(Node parent, Element element, String ns) {
        Document doc = parent instanceof Document ? (Document) parent : parent.getOwnerDocument();
        Element root = doc != null && doc.getDocumentElement() != null ? doc.getDocumentElement() : element;
        List<String> candidates = new ArrayList<String>();
        if (element.getPrefix() != null) {
            candidates.add(element.getPrefix());
        }
        String libPrefix = tagLibraryPrefix(ns);
        if (libPrefix != null) {
            candidates.add(libPrefix);
        }
        for (int i = 0; ; i++) {
            String p = i < candidates.size() ? candidates.get(i) : "ns" + (i - candidates.size());
            String bound = root.lookupNamespaceURI(p);
            if (bound == null) {
                root.setAttributeNS(XMLNS, "xmlns:" + p, ns);
                return p;
            }
            if (bound.equals(ns)) {
                return p;
            }
        }
    }

    /** The prefix the project's JSP or Facelets tag library list gives the namespace, or null. */
    private String tagLibraryPrefix(String ns) {
        Project project = mContext.createContext().getProject();
        HashStructure props = project != null ? project.getProperties() : null;
        for (String key : new String[] { "jspTagLibraries", "faceletTagLibraries" }) {
            ListStructure libs = props != null ? props.getListStructure(key) : null;
            for (Object o : libs != null ? libs : new ListStructure()) {
                if (o instanceof HashStructure && ns.equals(((HashStructure) o).getString("uri")) &&
                    ((HashStructure) o).getString("prefix") != null) {
                    return ((HashStructure) o).getString("prefix");
                }
            }
        }
        return null;
    }

    private static void collectNamespaces(Node n, Set<String> namespaces) {
        if (n instanceof Element) {
            if (n.getNamespaceURI() != null) {
                namespaces.add(n.getNamespaceURI());
            }
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                collectNamespaces(c, namespaces);
            }
        }
    }

    private void record(Event e) {
        if (!mRecording) {
            return;
        }
        mChanged = true;
        Node target = (Node) e.getTarget();
        if ("DOMNodeInserted".equals(e.getType())) {
            mInserted.add(target);
        } else if ("DOMNodeRemoved".equals(e.getType()) && !mInserted.remove(target)) {
            mRemoved.add(target);
        }
    }
}
