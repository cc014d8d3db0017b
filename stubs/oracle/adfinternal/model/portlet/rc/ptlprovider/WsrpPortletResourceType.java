// Stand-in for the portlet catalog provider's resource type of WSRP portlets (oracle.adfinternal.model.portlet.rc.ptlprovider).
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import oracle.adf.rc.resource.ResourceType;

public class WsrpPortletResourceType implements ResourceType {
    public String getId() {
        return WsrpPortletResourceType.class.getName();
    }
}
