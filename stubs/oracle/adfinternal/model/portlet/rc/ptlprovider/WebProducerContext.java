// Stand-in for the portlet catalog provider's PDK-Java producer context (oracle.adfinternal.model.portlet.rc.ptlprovider).
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import java.util.Hashtable;

import oracle.adf.rc.resource.Resource;

import org.w3c.dom.Element;

public class WebProducerContext extends BaseProducerContext {
    public WebProducerContext(Hashtable<?, ?> env) {
        super(env);
    }

    protected Resource newResource(String portletId, Element portlet) {
        return new WebPortletResource(getRepositoryReference(), portletId, portlet);
    }
}
