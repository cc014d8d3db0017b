/*
 * Accepts only catalog resources whose type id names the Web or WSRP portlet resource type, and
 * wraps each accepted resource in a PortletNodeImpl.
 */
package oracle.adfdtinternal.model.portlet.rc;

import java.net.URL;

import oracle.adf.rc.resource.Resource;
import oracle.adf.rc.resource.ResourceType;
import oracle.adfdtinternal.model.portlet.nodes.PortletNodeImpl;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WebPortletResourceType;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WsrpPortletResourceType;
import oracle.ide.model.Element;
import oracle.jdeveloper.rescat2.model.spi.RCRecognizer;

/*
 * Recognizes Web and WSRP portlet resources and creates portlet nodes for them.
 */

public class PortletRCRecognizer
    implements RCRecognizer 
{

   
    public boolean canCreate( URL url, Resource res)  
    {
        ResourceType resType;
        
 
        
        try
        {
            resType = res.getType();
        }
        catch (Exception e)
        {
            System.out.println("Exception:" + e.toString());
            // A failed type lookup counts as no type, so the resource is rejected instead of the
            // exception propagating.
            resType = null;
        }
        
        if( resType != null &&
           (WebPortletResourceType.class.getName().equals(resType.getId()) ||
            WsrpPortletResourceType.class.getName().equals(resType.getId()))
           )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public Element createElement(URL url, Resource res)
    {
        // The node reads the name, titles and date attributes from the resource in its
        // constructor, logging rather than throwing on errors.
        Element elem = new PortletNodeImpl(url, res);
        return elem;
    }

}
