// Stand-in for the portlet catalog provider's portlet resource (oracle.adfinternal.model.portlet.rc.ptlprovider): an
// offered portlet of a registered producer.
package oracle.adfinternal.model.portlet.rc.ptlprovider;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import oracle.adf.rc.core.RepositoryReference;
import oracle.adf.rc.resource.Resource;
import oracle.adf.rc.resource.ResourceType;

import org.w3c.dom.Element;

public class BasePortletResource implements Resource {
    private final RepositoryReference mRepository;
    private final String mPortletId;
    private final Element mPortlet;
    private final ResourceType mType;

    public BasePortletResource(RepositoryReference repository, String portletId, Element portlet, ResourceType type) {
        mRepository = repository;
        mPortletId = portletId;
        mPortlet = portlet;
        mType = type;
    }

    /** The portlet's id in the producer's registration, e.g. /oracle/adf/portlet/P1/offeredPortlets/1. */
    public String getPortletId() {
        return mPortletId;
    }

    public ResourceType getType() {
        return mType;
    }

    public RepositoryReference getRepositoryReference() {
        return mRepository;
    }

    public String getName() {
        return mPortlet.getAttribute("name");
    }

    public String getShortLabel() {
        return mPortlet.hasAttribute("title") ? mPortlet.getAttribute("title") : getName();
    }

    public String getLongLabel() {
        return mPortlet.getAttribute("title");
    }

    public String getToolTipText() {
        return mPortlet.hasAttribute("description") ? mPortlet.getAttribute("description") : getShortLabel();
    }

    /** "Description" when the producer describes the portlet. */
    public Attributes getAttributes() {
        Attributes attributes = new BasicAttributes();
        if (mPortlet.hasAttribute("description")) {
            attributes.put("Description", mPortlet.getAttribute("description"));
        }
        return attributes;
    }
}
