// Stand-in for the portlet catalog provider's PDK-Java portlet resource (oracle.adfinternal.model.portlet.rc.ptlprovider).
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import oracle.adf.rc.core.RepositoryReference;

import org.w3c.dom.Element;

public class WebPortletResource extends BasePortletResource {
    public WebPortletResource(RepositoryReference repository, String portletId, Element portlet) {
        super(repository, portletId, portlet, new WebPortletResourceType());
    }
}
