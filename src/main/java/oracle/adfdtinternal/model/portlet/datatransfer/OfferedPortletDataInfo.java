/*
 * Describes the drop choice that the plugin adds only for producer type 2 when offered portlets
 * are enabled. It fixes binding type 11, which the base class labels as offered, and shows the
 * same portlet image as the cloned choice.
 */
package oracle.adfdtinternal.model.portlet.datatransfer;

import java.awt.datatransfer.Transferable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;

public class OfferedPortletDataInfo 
  extends PortletNodePluginInfo 
{  
  public OfferedPortletDataInfo ( Context ideContext,
                                  XmlContext xmlContext,
                                  PortletNode portletNode,                   
                                  Transferable trans,
                                  int portletTagType
                                 ) {
    // Binding type 11 is the value that selects the offered label in the base getDescription.
    super ( ideContext, xmlContext, portletNode, trans, portletTagType, 
            11);    
  }

  public String getDescription () {
    return getDescription ( mPortletTagType, 11 );
  }

  public Icon getIcon () {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return (new ImageIcon ( loader.getResource(
                                "oracle/adfdtinternal/model/portlet/images/portlet.gif" )));
  }
    
}
