// Stand-in for the XML editor's context (oracle.bali.xml.model): one per edited document; its model, drop plugins and undo token.
package oracle.bali.xml.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.javatools.datatransfer.DataTransferPluginRegistry;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class XmlContext {
    private static final List<XmlContextSetupHook> sHooks = new CopyOnWriteArrayList<XmlContextSetupHook>();

    private final XmlModel mModel = new XmlModel(this);
    private final DataTransferPluginRegistry mRegistry = new DataTransferPluginRegistry();
    private TransactionToken mToken;

    /** Every context created from now on is handed to the hook once. */
    public static void registerSetupHook(XmlContextSetupHook hook) {
        sHooks.add(hook);
    }

    /** Calls the registered setup hooks; subclasses call it once they are ready. */
    protected void runSetupHooks() {
        for (XmlContextSetupHook h : sHooks) {
            h.setup(this);
        }
    }

    public XmlModel getModel() {
        return mModel;
    }

    /** The model of the source document (the XML model itself here). */
    public XmlModel getSourceModel() {
        return mModel;
    }

    public DataTransferPluginRegistry getDataTransferPluginRegistry() {
        return mRegistry;
    }

    public TransactionToken getTransactionToken() {
        return mToken;
    }

    public void setTransactionToken(TransactionToken token) {
        mToken = token;
    }

    public TransactionToken createTransactionToken() {
        return new TransactionToken();
    }

    public abstract URL getURL();

    /** An IDE context (workspace, project, node) for this document. */
    public abstract Context createContext();

    /** The document edited by this context. */
    protected abstract Document loadDocument();

    /** Called after a transaction changed the document. */
    protected abstract void documentChanged();

    /**
     * Drops one option of a drag (see DataTransferPluginRegistry.getDropOptions) at the position: sets
     * the selection's drop location, fetches the option's data and inserts the node or fragment
     * children at the end of the position's container (the root element when position is null) in one
     * transaction, fixing prefixes. Returns the first inserted node, or null when the option gave none.
     */
    public Node drop(TransferDataInfo option, DomPosition position) throws IOException {
        mModel.getSelection().setDropLocation(position);
        Object data = option.getData(FetchMode.STANDARD, false);
        if (!(data instanceof Node)) {
            return null;
        }
        Document doc = mModel.getDocument();
        Node container = position != null ? position.getContainerNode() : doc.getDocumentElement();
        List<Node> nodes = new ArrayList<Node>();
        if (data instanceof DocumentFragment) {
            for (Node n = ((Node) data).getFirstChild(); n != null; n = n.getNextSibling()) {
                nodes.add(n);
            }
        } else {
            nodes.add((Node) data);
        }
        mModel.startTransaction("drop");
        try {
            for (int i = 0; i < nodes.size(); i++) {
                Node n = nodes.get(i).getOwnerDocument() == doc ? nodes.get(i) : doc.importNode(nodes.get(i), true);
                nodes.set(i, n);
                if (n instanceof Element) {
                    mModel.fixPrefixes(container, (Element) n);
                }
                container.appendChild(n);
            }
            mModel.commitTransaction();
        } catch (XmlCommitException | RuntimeException e) {
            mModel.rollbackTransaction();
            throw new IOException("Drop failed: " + e, e);
        }
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /** The registered setup hooks. */
    public static List<XmlContextSetupHook> getSetupHooks() {
        return new ArrayList<XmlContextSetupHook>(sHooks);
    }
}
