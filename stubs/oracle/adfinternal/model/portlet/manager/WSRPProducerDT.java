// Stand-in for the portlet manager's registered WSRP producer (oracle.adfinternal.model.portlet.manager).
package oracle.adfinternal.model.portlet.manager;

import java.util.Iterator;

import oracle.portlet.client.container.PortletException;

public class WSRPProducerDT extends ProviderDT {
    WSRPProducerDT(PortletProviderManager manager, String id, String name, String connectionId) {
        super(manager, id, name, 2, connectionId);
    }

    /** The producer's user categories (WSRPUserCategory) with their role mappings, read anew on each call. */
    public Iterator getUserCategories() throws PortletException {
        return mManager.getUserCategories(this).iterator();
    }
}
