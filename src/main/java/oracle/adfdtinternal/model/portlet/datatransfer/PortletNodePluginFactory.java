/*
 * Creates a portlet drop plugin for each transfer it is asked about and hands every new plugin the
 * XML context given to the factory. Logging happens only at the finest level.
 */
package oracle.adfdtinternal.model.portlet.datatransfer;

import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.DataTransferPlugin;
import oracle.javatools.datatransfer.DataTransferPluginFactory;

public class PortletNodePluginFactory 
  implements DataTransferPluginFactory {

    private final String CLASS_NAME =
        "PortletToDocFragTransformFactory";

    private ADFLogger mLogger = LogUtil.getADFLogger();

    private XmlContext mContext;

    public PortletNodePluginFactory(XmlContext context) {
        mContext = context;
    }

    public DataTransferPlugin createPlugin(AugmentableTransferable trans) {

      final String METHOD_NAME = "createPlugin";

      if (mLogger.isLoggable(Level.FINEST))
      mLogger.logp(Level.FINEST, CLASS_NAME,
                   METHOD_NAME, "PORTLET_PLUGIN_CREATE");

      // A fresh plugin is built on each call, so each one reads the offered-portlets property when
      // it is created.
      return (new PortletNodePlugin ( mContext ) );
    }
}
