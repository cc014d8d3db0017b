// Stand-in for the portlet manager's registered PDK-Java producer (oracle.adfinternal.model.portlet.manager).
package oracle.adfinternal.model.portlet.manager;

public class WebProviderDT extends ProviderDT {
    WebProviderDT(PortletProviderManager manager, String id, String name, String connectionId) {
        super(manager, id, name, 1, connectionId);
    }
}
