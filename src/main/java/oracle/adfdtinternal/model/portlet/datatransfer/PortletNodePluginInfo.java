/*
 * Base for portlet drop choices that are delivered as document fragments. It keeps the drag's IDE
 * context, XML context, portlet node and transfer, and labels itself from a resource bundle using
 * its tag and binding types. On a standard fetch it builds the portlet tag fragment. Building
 * validates the drag, may find or register the producer when the drag comes from the resource
 * palette, gathers a PortletData and passes it to PortletNodeCreator. The result is cached for
 * later fetches.
 */
package oracle.adfdtinternal.model.portlet.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.Icon;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.portlet.datatransfer.PortletDndHelper;
import oracle.adfdtinternal.model.portlet.config.PortletSystemProperty;
import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.view.faces.portlet.PortletNodeCreator;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.ide.Context;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdevimpl.rescat2.dockable.ResCatView;

import org.w3c.dom.DocumentFragment;

public abstract class PortletNodePluginInfo
        extends TransferDataInfo {

  private final String CLASS_NAME =
    PortletNodePluginInfo.class.getName();
  private ADFLogger mLogger = 
    LogUtil.getADFLogger();

  private static final ResourceBundle sExtResBundle =
         ResourceBundle.getBundle(ExtRes.class.getName());
    
  /**
   * The cached fragment stays null until a build succeeds, so a rejected or failed build is tried
   * again on the next fetch.
   */
  private DocumentFragment mPortletFragment;
  private XmlContext mXmlContext;
  private PortletNode mPortletNode;
  private Transferable mTrans;
  /**
   * Can be replaced by updateIdeContext when a resource-palette drag crosses applications.
   */
  private Context mIdeContext;
    
  protected int mPortletTagType = 1;
  protected int mPortletBindingType = 10;
   
  public abstract String getDescription();
    
  public abstract Icon getIcon();

  public PortletNodePluginInfo(Context ideContext, XmlContext xmlContext,
                               PortletNode portletNode, Transferable trans,
                               int portletTagType,
                               int portletBindingType) 
  {
    super();
    
    mIdeContext = ideContext;
    mXmlContext = xmlContext;
    mPortletNode = portletNode;
    mTrans = trans;
    mPortletTagType = portletTagType;
    mPortletBindingType = portletBindingType;
  }

  public DataFlavor getDataFlavor() {
    return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
  }

  /**
   * Only a standard, non-reference fetch builds the fragment. Other modes and reference requests
   * get null, so the validation and producer registration never run for them.
   */
  public Object getData(FetchMode mode,
                        boolean asReference) throws IOException {
    // Check if asking for DocumentFragment
    if (FetchMode.STANDARD.equals(mode) && (!asReference)) {
      // Build and return DocumentFragment
      DocumentFragment fragment = constructPortletDocumentFragment();
      return (fragment);

    } else
      // Didn't ask for the appropriate thing
      return null;
  }

  public float getSuitabilityRank() 
  {
    return 5f;
  }

  @Override
  public Object getMetadata(Object key) 
  {    
    // The description and icon keys go to the subclass methods; any other key falls back to
    // TransferDataInfo.
    if ( isDescriptionKey(key)) {
      return getDescription();
    }
    if (METADATA_ICON.equals(key)) {
      return getIcon();
    }
    return super.getMetadata(key);
  }
  
  /**
   * Tag type 1 picks the rich label, and any other value picks the HTML label. The binding label
   * is added only when offered portlets are enabled and this node's producer type is 2; that type
   * is read from the node, not passed in. Example: tag 1, binding 11, property on and producer 2
   * give PORTLET_DROP_MENU_ITEM formatted with the rich and offered labels. With the property off,
   * the result is just the rich label.
   */
  public String getDescription ( int portletTagType, int portletBindingType) {
    
    String menuItem = sExtResBundle.getString( "PORTLET_DROP_MENU_ITEM" );
    String portletTagTypeLabel = null;
    
    if ( portletTagType == 1 )
      portletTagTypeLabel = sExtResBundle.getString(
                                           "PORTLET_TAG_TYPE_RICH" );
    else
      portletTagTypeLabel = sExtResBundle.getString(
                                          "PORTLET_TAG_TYPE_HTML" );
    
    if ( PortletSystemProperty.isUseOfferedPortlets() &&
         mPortletNode.getProducerType() == 2 ) {
      
      String portletBindingTypeLabel = null;
      
      // Any binding type other than 11, such as 10, gets the instance label.
      if ( portletBindingType == 11 )
        portletBindingTypeLabel = sExtResBundle.getString (
                                              "PORTLET_BINDING_TYPE_OFFERRED" );
      else
        portletBindingTypeLabel = sExtResBundle.getString (
                                              "PORTLET_BINDING_TYPE_INSTANCE" );
      
      String menuItemText = MessageFormat.format (menuItem, portletTagTypeLabel,
                                                  portletBindingTypeLabel);  
      return menuItemText;
    } else {
      return portletTagTypeLabel;
    }
  }
  
  /**
   * Returns the cached fragment when there is one. Otherwise it checks the drag source, the drop
   * target and the producer connection, and returns null without caching if any check fails. Any
   * exception is logged at INFO, and the method then returns whatever is cached, possibly null.
   */
  protected DocumentFragment constructPortletDocumentFragment() {
      
      final String METHOD_NAME = "constructPortletDocumentFragment";
                  
      if (mLogger.isLoggable(Level.FINEST)) {
        mLogger.entering(CLASS_NAME,
                         METHOD_NAME, 
                         MessageFormat.format ( sExtResBundle.getString("PORTLET_ID"),
                                                mPortletNode.getId() ));
      }
      
      try {
        
        if ( mPortletFragment == null) {

          boolean isDropFromRP = PortletDndHelper.isDropFromResourcePalette (mIdeContext);
          
          // The context has to be updated before the helper is built, because the helper takes
          // mIdeContext.
          if ( isDropFromRP )
            updateIdeContext();
            
          PortletDndHelper helper = new PortletDndHelper (mPortletNode, mIdeContext, 
                                                          mTrans, mXmlContext);                
          
          if ( !helper.isValidDragSource () || 
               !helper.isValidJsfDropTarget () ||               
               !helper.isValidProducerConnection () )
            return null;

          ProviderDT provDT = null;
                    
          try {
            
            if ( isDropFromRP ) {
              
              /*
               * If the dragged producer is not already registered with this
               * app, try to register. All these steps will take place only
               * if the drag originated from the resource palette.
               */
              provDT = helper.findProducerInApp();
            
              // Registration is tried only when lookup finds nothing; a second null abandons the
              // drop.
              if ( provDT == null ) {
              
                provDT = helper.registerProducerWithAppForPortletDrop();
              } 
           
              if ( provDT == null )
                return null;
            }            
            
          } catch ( Exception e) {
            // An error during lookup or registration is logged at INFO and ends the build with
            // null.
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, 
                         "ERROR_IS_PRODUCER_REGISTERED", e );
            return null;
          }
          
          PortletData portletData = null;
          
          if ( isDropFromRP ) {
                       
            // For palette drops, the id, name and title come from the portlet as registered in the
            // app, paired with the provider's connection id. The producer type and parameters
            // still come from the dragged node.
            PortletDT portletDT = helper.getPortletInApp ( provDT );
            
            portletData = new PortletData ( portletDT.getId(), 
                                            portletDT.getName(), 
                                            portletDT.getDefaultTitle(),
                                            mPortletNode.getProducerType(),
                                            provDT.getProducerConnectionId(), 
                                            mPortletNode.getParameterValues(), 
                                            mPortletTagType, mPortletBindingType );
            
          } else {
           
            // Drags that are not from the resource palette use the node's own values throughout.
            portletData = new PortletData ( mPortletNode.getId(), 
                                            mPortletNode.getName(), 
                                            mPortletNode.getTitle(), 
                                            mPortletNode.getProducerType(), 
                                            mPortletNode.getConnectionId(), 
                                            mPortletNode.getParameterValues(),
                                            mPortletTagType, mPortletBindingType );
            
          }

          /*
           * create the portlet tag fragment from the PortletData
           * of the dragged portlet
           */          
          PortletNodeCreator portletCreator = new PortletNodeCreator ();
          // A null result is kept as null, so a later fetch rebuilds it.
          mPortletFragment = portletCreator.createDocumentFragment( mXmlContext,
                                                                    mIdeContext,
                                                                    portletData );                   
          if ( mLogger.isLoggable(Level.FINEST) ) {            
            
            if ( mPortletFragment != null)
              mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                           "PORTLET_TAG_CREATE_SUCCESS" );
            else
              mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, 
                           "PORTLET_TAG_CREATE_FAILED" );
          }              
        } 
      } catch ( Exception e ) {        
        mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, 
                     "PORTLET_TAG_CREATE_FAILED", e );
      }
      
      if (mLogger.isLoggable(Level.FINEST))
        mLogger.exiting(CLASS_NAME, METHOD_NAME);
      
      return (mPortletFragment);
    }

  
  /**
   * Replaces the context only when the drag and the drop are in different applications. The new
   * context takes its workspace and project from the XML context, cast to JDevXmlContext, and gets
   * a new resource catalog view.
   */
  private void updateIdeContext () {
   
    /*
     * Check if Drag drop is within same application
     */
    
    if ( ! ( PortletDndHelper.isDragAndDropAppSame (mIdeContext, mXmlContext) ) ) {
           
      Context ideContext = new Context();
      JDevXmlContext jdevXmlCtx = (JDevXmlContext)mXmlContext;
      ideContext.setWorkspace ( jdevXmlCtx.getWorkspace() );      
      ideContext.setProject ( jdevXmlCtx.getProject() );
      ideContext.setView( new ResCatView(null) );
      mIdeContext = ideContext;
    }      
  }
}
