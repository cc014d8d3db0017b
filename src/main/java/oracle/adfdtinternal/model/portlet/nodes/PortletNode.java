package oracle.adfdtinternal.model.portlet.nodes;

import java.net.URL;
import java.util.Map;

/**
 * Read-only view of one offered portlet, together with the producer and connection it belongs to.
 */
public interface PortletNode {
    /**
    * The portletId of the source portlet
    */
    String getId();

    /**
    * The portlet name of the offered portlet
    */
    String getName();

    /**
    * The title of the offered portlet
    */
    String getTitle();

    /**
    * The portlet provider id
    */
    String getProviderId();

    /**
    * The JNDI repository id
    */
    String getConnectionId();

    /**
    * The producer type
    */
    int getProducerType();

    /**
    * The url property.
    */
    URL getURL();

    /**
    * The parameter values associated with this Portlet.
    */

    Map<String, String> getParameterValues();
}
