// Stand-in for the portlet catalog provider's resource type of PDK-Java portlets (oracle.adfinternal.model.portlet.rc.ptlprovider).
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import oracle.adf.rc.resource.ResourceType;

public class WebPortletResourceType implements ResourceType {
    public String getId() {
        return WebPortletResourceType.class.getName();
    }
}
