/*
 * Describes a drop choice with binding type 10, which the base class labels as an instance binding
 * when offered portlets apply. It passes the caller's tag type through and shows a portlet image.
 */
package oracle.adfdtinternal.model.portlet.datatransfer;

import java.awt.datatransfer.Transferable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;

public class ClonedPortletDataInfo 
  extends PortletNodePluginInfo 
{  
  public ClonedPortletDataInfo ( Context     ideContext,
                                 XmlContext  xmlContext,
                                 PortletNode portletNode,
                                 Transferable trans,
                                 int          portletTagType
                               ) {
    
    // Fixes the binding type at 10, and getDescription below passes the same value back to pick
    // its label.
    super ( ideContext, xmlContext, portletNode, trans, portletTagType, 
            10);    
  }
  
  public String getDescription () {
    return getDescription  ( mPortletTagType, 10 );
  }
  
  /**
   * Loads the image through the thread's context class loader on each call, so every call returns
   * a new icon object.
   */
  public Icon getIcon () {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    return ( new ImageIcon ( loader.getResource (
        "oracle/adfdtinternal/model/portlet/images/portlet.gif" ) ) );
  }

}
