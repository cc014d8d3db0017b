// Stand-in for the XML model listener adapter (oracle.bali.xml.model.event): an XmlModelListener that ignores events.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;

public class XmlModelAdapter implements XmlModelListener {
    public void modelChanged(XmlModelEvent event) {
    }
}
