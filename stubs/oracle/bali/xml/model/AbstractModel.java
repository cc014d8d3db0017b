// Stand-in for the XML editor's model base (oracle.bali.xml.model): a DOM document edited in transactions.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.traversal.TreeTraversal;

import org.w3c.dom.Document;

public abstract class AbstractModel {
    public abstract Document getDocument();

    public abstract XmlContext getContext();

    public abstract TreeTraversal getTreeTraversal();

    public abstract void startTransaction(String name);

    public abstract void commitTransaction() throws XmlCommitException;

    public abstract void rollbackTransaction();
}
