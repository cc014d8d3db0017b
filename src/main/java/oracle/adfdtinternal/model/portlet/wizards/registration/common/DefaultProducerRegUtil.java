/*
 * ProducerRegUtil variant with no application-level registration: both hooks return null, so a
 * portlet drop still runs portlet configuration and then yields null.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.common;

import java.awt.datatransfer.Transferable;

import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.ide.Context;

/**
 * Default implementation used where registering producers to an application
 * is not supported.
 */
public class DefaultProducerRegUtil extends ProducerRegUtil {
    public DefaultProducerRegUtil(Context ideContext) {
        super(ideContext);
    }

    @Override
    public ProviderDT findProducerInApp(String connId) {
        return null;
    }

    @Override
    public ProviderDT executeAppProducerRegistration(String sourceConnID, Transferable trans) throws Exception {
        // Nothing is registered or thrown here; registerProducerWithAppForPortletDrop stores this
        // null in mProvDT and returns it.
        return null; 
    }
}
