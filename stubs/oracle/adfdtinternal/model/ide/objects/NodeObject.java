// Stand-in for ADF design time's IDE node object (oracle.adfdtinternal.model.ide.objects): a model object backed by a file node.
package oracle.adfdtinternal.model.ide.objects;

import oracle.ide.model.Node;

public abstract class NodeObject {
    /** The IDE node of the object's file. */
    public abstract Node getNode();

    /** Writes the object's file. */
    public abstract void saveToXML();
}
