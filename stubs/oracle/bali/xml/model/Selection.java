// Stand-in for the XML editor's selection (oracle.bali.xml.model): where a drag is being dropped.
package oracle.bali.xml.model;

import oracle.bali.xml.dom.position.DomPosition;

public class Selection {
    private DomPosition mDropLocation;

    public DomPosition getDropLocation() {
        return mDropLocation;
    }

    public void setDropLocation(DomPosition location) {
        mDropLocation = location;
    }
}
