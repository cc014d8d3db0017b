// Stand-in for the portlet manager's portlet (oracle.adfinternal.model.portlet.manager): an offered portlet or a
// portlet instance stored as an MDS document; its id is the document name.
package oracle.adfinternal.model.portlet.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.portlet.client.container.EventDef;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PublicParameterDef;
import oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore;

import org.w3c.dom.Element;

public class PortletDT {
    private final PortletProviderManager mManager;
    private final String mId;
    private final Element mPortlet;

    PortletDT(PortletProviderManager manager, String id, Element portlet) {
        mManager = manager;
        mId = id;
        mPortlet = portlet;
    }

    /** The MDS document name, e.g. /oracle/adf/portlet/P1/offeredPortlets/1. */
    public String getId() {
        return mId;
    }

    public String getName() {
        return mPortlet.getAttribute("name");
    }

    public String getDefaultTitle() {
        return mPortlet.getAttribute("title");
    }

    /** The registered producer that offers the portlet. */
    public ProviderDT getProducer() throws PortletException {
        return mManager.getPortletProvider(
            ProducerMetadataStore.children(mPortlet, "producer").get(0).getTextContent().trim());
    }

    /** The portlet's public parameters (PublicParameterDef). */
    public Iterator getPublicParameterDefs() throws PortletException {
        List<PublicParameterDef> defs = new ArrayList<PublicParameterDef>();
        for (Element p : ProducerMetadataStore.children(mPortlet, "parameter")) {
            defs.add(new PublicParameterDef(p.getAttribute("name")));
        }
        return defs.iterator();
    }

    /** The events the portlet publishes (EventDef), a new iterator on each call. */
    public Iterator getPublishedEventDefs() {
        List<EventDef> defs = new ArrayList<EventDef>();
        for (Element e : ProducerMetadataStore.children(mPortlet, "event")) {
            defs.add(new EventDef(e.getAttribute("name")));
        }
        return defs.iterator();
    }
}
