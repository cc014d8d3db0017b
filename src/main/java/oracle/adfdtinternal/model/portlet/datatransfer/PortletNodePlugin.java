/*
 * Adds portlet drop choices to a transfer when the dragged item is a portlet node. augmentImpl
 * reads each source info as a context and checks which of two JSP tag libraries the project has.
 * It then augments the transfer with cloned choices, plus offered choices for producer type 2 when
 * offered portlets are enabled, for tag type 1, tag type 2 or both. getSourceFlavor names the
 * context flavor that augmentImpl expects its sources to carry.
 */
package oracle.adfdtinternal.model.portlet.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.config.PortletSystemProperty;
import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Element;
import oracle.javatools.datatransfer.AbstractTransformingDataTransferPlugin;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

public class PortletNodePlugin 
  extends AbstractTransformingDataTransferPlugin {
  
  private final String CLASS_NAME = PortletNodePlugin.class.getName();
  
  private ADFLogger    mLogger = LogUtil.getADFLogger();
  
  private XmlContext mXmlContext;
  
  /**
   * Read once from the system property when the plugin is built, so a later change reaches only
   * plugins created afterwards.
   */
  private boolean mUseOfferedPortlets = false;

  public PortletNodePlugin ( XmlContext xmlContext ) {          

    mXmlContext = xmlContext;
    mUseOfferedPortlets = PortletSystemProperty.isUseOfferedPortlets();
  }

  @Override
  protected void augmentImpl ( AugmentableTransferable trans, 
                               Collection         sourceTransferDataInfos ) {
    
    final String METHOD_NAME = "augmentImpl";
    
    if (mLogger.isLoggable ( Level.FINEST ) )
      mLogger.entering( CLASS_NAME, "augmentImpl" );

    Iterator sourceTransfersIterator = sourceTransferDataInfos.iterator ();

    while ( sourceTransfersIterator.hasNext()) {
      TransferDataInfo sourceTransferDataInfo = 
                                 (TransferDataInfo) sourceTransfersIterator.next();
      TransferableContext trs = null;
      
      try {
        
        // acquire the transferred content
        trs = (TransferableContext)sourceTransferDataInfo.getData (
                                                                 FetchMode.NO_SIDE_EFFECTS, false );
          
      } catch ( IOException e ) {
        
        mLogger.logp(Level.SEVERE, CLASS_NAME, "augmentImpl", "ERROR_RETRIEVE_DATA_TRANSFER");
        // A failed read ends the whole method, so the remaining source infos are not examined and
        // nothing more is added.
        return;
      }

      // A null data result just skips this source.
      if ( trs != null ) {
        
        Context appContext = trs.getContext ();
        
        Element transferElement = appContext.getElement();
        
        // Only portlet nodes get choices; any other element in the context is ignored.
        if ( transferElement != null && transferElement instanceof PortletNode ) {
          
          PortletNode portletElement = (PortletNode)transferElement;

          if (mLogger.isLoggable ( Level.FINEST ) )
            mLogger.logp(Level.FINEST, CLASS_NAME, "augmentImpl", 
                         "PORTLET_NODE_TRANSFERRED",
                         new Object[]{portletElement.getName(), portletElement.getURL() });
                    
          // Both checks look in the project of the dragged context, and their results decide which
          // tag types get choices.
          boolean adfJspLibExists = WebCenterAppCheckerUtils.jspLibExists(appContext
                                         .getProject(), "http://xmlns.oracle.com/adf/faces/rich",
                                         3);
          
          boolean trinidadJspLibExists = WebCenterAppCheckerUtils.jspLibExists(appContext
                                          .getProject(), "http://myfaces.apache.org/trinidad",
                                          3);
          
          /*
           * Either ADF Faces is enabled OR ADF Faces and Trinidad are not enabled,
           * in these cases assume ADF Faces (and give preference)
           */
          if ( adfJspLibExists || (!adfJspLibExists && !trinidadJspLibExists) ) {
            
            // For example, with only the Trinidad library present the test above is false, so only
            // tag type 2 choices are added below. With both libraries present, each tag type gets
            // its own choices. Within a tag type, the offered choice, when added, is augmented
            // before the cloned one.
            if ( portletElement.getProducerType() == 2 ) {
            
              if ( mUseOfferedPortlets )
                trans.augment ( new OfferedPortletDataInfo  ( appContext, mXmlContext, 
                                                              portletElement, trans,
                                                              1 ) );                            
            }                  
            
            // Cloned choices are added whatever the producer type.
            trans.augment ( new ClonedPortletDataInfo  ( appContext, mXmlContext, 
                                                         portletElement, trans,
                                                         1 ) );              
          }
          
          /*
           * The tag libraries for Trinidad was found, enable 
           * the Trinidad drop menu items
           */
          if ( trinidadJspLibExists ) {
            
            if ( portletElement.getProducerType() == 2 ) {
              
              if ( mUseOfferedPortlets )
                trans.augment ( new OfferedPortletDataInfo  ( appContext, mXmlContext, 
                                                              portletElement, trans,
                                                              2 ) );              
            }
            
            trans.augment ( new ClonedPortletDataInfo  ( appContext, mXmlContext, 
                                                         portletElement, trans,
                                                         2 ) );                    
          }
                                               
        }
      }                             
    }
  }

  @Override
  protected DataFlavor getSourceFlavor() {
   // augmentImpl casts each source's data to TransferableContext, which matches this flavor.
   return TransferableContext.contextFlavor;
  }

}
