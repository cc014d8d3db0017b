/*
 * Holds the values needed to build a portlet tag: id, name, title, producer type, connection id,
 * parameter values, and the tag and binding types. Three constructors fill it from a portlet and
 * its provider, from a tree node, or from explicit values. Only the eight-argument constructor
 * sets the tag and binding types; the others keep the defaults 1 and 10. The class has no setters,
 * so values are read back unchanged through the getters.
 */
package oracle.adfdtinternal.model.portlet.datatransfer;

import java.util.Map;

import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.adfinternal.model.portlet.manager.ProviderDT;

public class PortletData {

    private String mPortletId = null;
    private String mPortletName = null;
    private String mPortletTitle = null;
    private int    mProducerType;
    private String mConnectionId = null;
    private Map<String, String> mParameterValues = null;
    /**
     * Every constructor except the eight-argument one keeps these defaults.
     */
    protected int mPortletTagType = 1;
    protected int mPortletBindingType = 10;

    /**
     * Leaves the strings and the map null and the producer type 0.
     */
    public PortletData  () {

    }
    
    /**
     * The title comes from the portlet's default title, while the producer type and connection id
     * come from the provider.
     */
    public PortletData ( PortletDT portletDT, ProviderDT providerDT, 
                         Map<String,String> paramValues ) {
      
      mPortletId = portletDT.getId();      
      mPortletName = portletDT.getName();
      mPortletTitle = portletDT.getDefaultTitle();        
      mProducerType = providerDT.getType();        
      mConnectionId = providerDT.getProducerConnectionId();
      // The map is stored as given, so later changes by the caller show through
      // getParameterValues.
      mParameterValues = paramValues;      
    }
    
    public PortletData ( PortletNode portletNode ) {
      
      mPortletId = portletNode.getId();
      mPortletName = portletNode.getName();
      mPortletTitle = portletNode.getTitle();        
      mProducerType = portletNode.getProducerType();        
      mConnectionId = portletNode.getConnectionId();
      mParameterValues = portletNode.getParameterValues();      
    }

    public PortletData ( String portletId, 
                         String portletName, 
                         String portletTitle,
                         int    producerType, 
                         String connectionId, 
                         Map<String,String> paramValues,
                         int portletTagType,
                         int portletBindingType
                       ) {
      
      mPortletId = portletId;
      mPortletName = portletName;
      mPortletTitle = portletTitle;   
      mProducerType = producerType;      
      mConnectionId = connectionId;
      mParameterValues = paramValues; 
      mPortletTagType = portletTagType;
      mPortletBindingType = portletBindingType;
    }

    public String getPortletId () {
        return ( mPortletId );
    }

    public String getPortletName () {
        return ( mPortletName );
    }

    public String getPortletTitle () {
        return (mPortletTitle);
    }

    public String getConnectionID () {
      return (mConnectionId);
    }

    public Map<String, String> getParameterValues () {
        return mParameterValues;
    }
    
    public int getPortletTagType () {
      return (mPortletTagType);
    }    
    
    public int getPortletBindingType () {
      return (mPortletBindingType);
    }
    
    public int getProducerType () {
      return (mProducerType);
    }
}
