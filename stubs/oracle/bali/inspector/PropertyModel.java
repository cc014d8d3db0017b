// Stand-in for the property inspector's model (oracle.bali.inspector): the objects (e.g. DOM nodes) being inspected.
package oracle.bali.inspector;

import java.util.ArrayList;
import java.util.List;

public class PropertyModel {
    private final List<Object> mTargets;

    public PropertyModel(List<?> targets) {
        mTargets = new ArrayList<Object>(targets);
    }

    public List<Object> getTargets() {
        return mTargets;
    }
}
