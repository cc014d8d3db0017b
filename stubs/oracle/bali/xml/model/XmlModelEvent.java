// Stand-in for the XML model change event (oracle.bali.xml.model): the model and what a committed transaction removed.
package oracle.bali.xml.model;

import java.util.EventObject;

import oracle.bali.xml.dom.NodeChangeDetails;

public class XmlModelEvent extends EventObject {
    private final NodeChangeDetails mDetails;

    public XmlModelEvent(XmlModel model, NodeChangeDetails details) {
        super(model);
        mDetails = details;
    }

    public XmlModel getModel() {
        return (XmlModel) getSource();
    }

    public NodeChangeDetails getNodeChangeDetails() {
        return mDetails;
    }

    /** There is no undo here. */
    public boolean isInUndoOrRedo() {
        return false;
    }
}
