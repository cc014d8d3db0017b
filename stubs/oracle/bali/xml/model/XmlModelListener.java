// Stand-in for the XML model listener (oracle.bali.xml.model): hears every committed change.
package oracle.bali.xml.model;

import java.util.EventListener;

public interface XmlModelListener extends EventListener {
    void modelChanged(XmlModelEvent event);
}
