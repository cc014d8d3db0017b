/*
 * Renders a portlet tag as static HTML for the visual editor at design time.
 * generatePortletFragment reads the tag's attributes from the DOM node and stores the chosen skin
 * in _portletSkin. It then builds a div-and-table frame with an optional header row and a
 * placeholder content row, styled inline through getStyleClass and the PortletDTRendererCSS
 * constants. getAlternateElement escapes that markup and wraps it in an h:outputText with
 * escape="false", so the editor shows it as HTML. Image URLs are prefixed with
 * _requestContextPath, which setRequestContextPath can set and which getAlternateElement otherwise
 * defaults to an empty string.
 */
package oracle.adfdtinternal.model.portlet.renderer;

import java.lang.reflect.Method;
import java.util.ResourceBundle;

import javax.servlet.jsp.PageContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.ide.Ide;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.renderer.FacesActionRenderer;
import oracle.jdevimpl.webapp.design.renderer.utils.FacesUtils;

import org.w3c.dom.Node;

/**
 * Provides portlet representation in design time.
 */
public class PortletDTRenderer extends FacesActionRenderer
{
  private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();
  private static final String CLASS_NAME = PortletDTRenderer.class.getName();
  /**
   * Message bundle for the warning text, the default portlet title and the content placeholder,
   * loaded once when the class initialises.
   */
  private static final ResourceBundle sExtResBundle = 
    ResourceBundle.getBundle(ExtRes.class.getName());
  /**
   * The expansionMode value that swaps the header icon to the maximize image and drops the content
   * row.
   */
  private static final String EXPANSION_MODE_MINIMIZED = "minimized";
  /**
   * Prefix for the header image URLs and the icon URL; null until setRequestContextPath or
   * getAlternateElement assigns it.
   */
  private String _requestContextPath = null;
  /**
   * Read by getStyleClass and overwritten from the background attribute on each
   * generatePortletFragment call, so styles follow the node rendered most recently.
   */
  private String _portletSkin = "";
  
  //Color skins
  private static final String SKIN_LIGHT = "light";
  /**
   * The background attribute values that select a style set; medium is used when the attribute is
   * empty, and any other value gets no skin CSS at all.
   */
  private static final String SKIN_MEDIUM = "medium";
  private static final String SKIN_DARK = "dark";
  
  //Style constants
  private static final String STYLE_CONTAINER = "container";
  /**
   * Style names passed to getStyleClass; each one maps to one PortletDTRendererCSS constant per
   * skin.
   */
  private static final String STYLE_HEADER = "header";
  private static final String STYLE_HEADER_TITLE = "header-title";
  private static final String STYLE_HEADER_START = "header-start";
  private static final String STYLE_HEADER_END = "header-end";
  private static final String STYLE_CONTENT = "content";
  private static final String STYLE_MINIMIZE_ICON = "minimize";
  private static final String STYLE_ACTIONS_ICON = "actions";

  /**
   * @param docContext
   * @param pageContext
   * @param jspNode
   * @return Faces output element wrapping the portlet fragment.
   */
  protected String getAlternateElement(
      DesignTimeDocumentContext docContext, 
      PageContext pageContext, 
      Node jspNode) 
    {
      //PageContext pageContext might be null.
      String fragment = "";
      // Without this default a null path would be concatenated as the text "null"; with it, image
      // URLs become root paths such as /adf/images/actionmenuicon_ena.png.
      if (_requestContextPath == null)
        _requestContextPath = "";
      
      try {
        // Reserved HTML characters are escaped because the markup becomes an attribute value;
        // escape="false" makes the tag emit it unescaped, so the frame displays as HTML rather
        // than text.
        fragment = "<h:outputText value=\"" 
        + IdeUtil.replaceHTMLReservedCharacters(generatePortletFragment(jspNode)) 
        + "\" escape=\"false\" xmlns:h=\"http://java.sun.com/jsf/html\"/>";
      } catch (Exception e) {
        // Failures are logged only at fine level and leave the fragment empty, so the editor shows
        // nothing for the portlet instead of an error.
        sLogger.fine(CLASS_NAME, "getAlternateElement", "Exception generating portlet fragment: " + e);
      }
      return fragment;
    }
  
  protected String getAlternateElement(
        DesignTimeDocumentContext docContext, 
        Node jspNode) 
    {
      // Delegates with a null page context; the three-argument form never reads it.
      return getAlternateElement(docContext, null, jspNode);
    }

  /**
   * Retrieves the current faces context (using reflection since the 
   * classes are not in a known place) and asks it for the external context
   * (which contains the request's context path).
   *
   * @param docContext Design-time document context.
   * @return the request's context path
   */
  private static String getRequestContextPath(DesignTimeDocumentContext docContext)
  {
    final String METHOD_NAME = "getRequestContextPath";
    // Each path through this method closes the timing with endTiming: the success path after the
    // lookup and the exception path before returning the fallback.
    Assert.startTiming(CLASS_NAME + '.' + METHOD_NAME, "starting", false, false);
    
    // find the root of the current faces context
    Class facesContextClass = 
      FacesUtils.getActionClass(docContext, "javax.faces.context.FacesContext");
    Assert.check( facesContextClass!=null, "Unable to locate Faces Context Class.");
    
    try
    {

      // get the current faces context instance
      Method getCurrentInstanceMethod = 
          facesContextClass.getMethod("getCurrentInstance", null);
      // getCurrentInstance is static, so it is invoked with a null target.
      Object facesContext = getCurrentInstanceMethod.invoke(null, null);

      // get the external context
      Method getExternalContextMethod = 
          facesContext.getClass().getMethod("getExternalContext", null);
      // Each method is looked up on the runtime class of the object returned by the previous call,
      // so no compile-time faces type is needed.
      Object externalContext = getExternalContextMethod.invoke(facesContext, null);

      // get the request context path
      Method getRequestContextPathMethod = 
          externalContext.getClass().getMethod("getRequestContextPath", null);
      Object requestContextPath = getRequestContextPathMethod.invoke(externalContext, null);
      Assert.endTiming(CLASS_NAME + '.' + METHOD_NAME, METHOD_NAME, null, true, false);
      return requestContextPath.toString();
      
    }
    catch (Exception e)
    {
      // if it fails just return the path to the skin jar, which is
      // where the icons are stored
      sLogger.warning(CLASS_NAME, METHOD_NAME, sExtResBundle.getString("ERROR_GETTING_FACES_CONTEXT"));
      Assert.printStackTrace(e);
      Assert.endTiming(CLASS_NAME + '.' + METHOD_NAME, "exception - get request", null, false, false);
      // The fallback is a jar URL under the Oracle home directory, not a web context path.
      return 
          "jar:file:/" +
          Ide.getOracleHomeDirectory() +
          "webcenter/modules/oracle.portlet.server_11.1.1/custComps-skin.jar!/META-INF";
    }
  }

  /**
   * Extracts attribute values from the supplied jsp node.
   * @param node Jsp node.
   * @param attributeName Attibute name.
   * @return Attibute value.
   */
  private String getAttributeValue(Node node, String attributeName){
      try {
          // A missing attribute gives a null item and a non-element node gives null attributes;
          // the exception that follows is caught, so callers get "" rather than null in both
          // cases.
          return node.getAttributes().getNamedItem(attributeName).getNodeValue();
        } catch (Exception e) {
            return "";
        }     
  }
  
  /**
   * Retrieves a CSS class for the supplied style name, considering the 
   * chosen skin.
   * @param name Style name.
   * @param inlineStyle Inline style to append.
   * @return Style description.
   */
  private String getStyleClass(String name, String inlineStyle){
    // The result has the form style="<skin css> <inline>" plus a trailing space, so it can be
    // followed directly by another attribute or the closing bracket. Example: name "header-start"
    // with skin "light" and no inline style gives style=" padding:0px 4px 0px 0px;". An unknown
    // name or skin adds no skin CSS.
    String style = " style=\"";     
    if (name.equals(STYLE_CONTAINER)) {
        if (_portletSkin.equals(SKIN_LIGHT)){
          style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_CONTAINER_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_CONTAINER_MEDIUM;
        } else if (_portletSkin.equals(SKIN_DARK)){
                style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_CONTAINER_DARK;
        }
    } else if (name.equals(STYLE_CONTENT)) {
      if (_portletSkin.equals(SKIN_LIGHT)){
          style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_CONTENT_LIGHT;
      } else if (_portletSkin.equals(SKIN_MEDIUM)){
           style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_CONTENT_MEDIUM;
      } else if (_portletSkin.equals(SKIN_DARK)){
           style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_CONTENT_DARK;
      }
    } else if (name.equals(STYLE_HEADER)) {
        if (_portletSkin.equals(SKIN_LIGHT)){              
          style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){
          style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_MEDIUM;
        }  else if (_portletSkin.equals(SKIN_DARK)){
          style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_DARK;
        }
    } else if (name.equals(STYLE_HEADER_TITLE)) {
         if (_portletSkin.equals(SKIN_LIGHT)){  
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_TITLE_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_TITLE_MEDIUM;
        } else if (_portletSkin.equals(SKIN_DARK)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_TITLE_DARK;
        }
    } else if (name.equals(STYLE_HEADER_START)) {
        if (_portletSkin.equals(SKIN_LIGHT)){          
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_START_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_START_MEDIUM;
        } else if (_portletSkin.equals(SKIN_DARK)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_START_DARK;
        }
    } else if (name.equals(STYLE_HEADER_END)) {
        if (_portletSkin.equals(SKIN_LIGHT)){               
          style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_END_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){  
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_END_MEDIUM;
        } else if (_portletSkin.equals(SKIN_DARK)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_END_DARK;
        }
    } else if (name.equals(STYLE_MINIMIZE_ICON)) {
        if (_portletSkin.equals(SKIN_LIGHT)){        
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_MINIMIZE_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_MINIMIZE_MEDIUM;
        } else if (_portletSkin.equals(SKIN_DARK)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_MINIMIZE_DARK;
        }
    } else if (name.equals(STYLE_ACTIONS_ICON)) {
        if (_portletSkin.equals(SKIN_LIGHT)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_ACTIONS_LIGHT;
        } else if (_portletSkin.equals(SKIN_MEDIUM)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_ACTIONS_MEDIUM;
        } else if (_portletSkin.equals(SKIN_DARK)){
            style += PortletDTRendererCSS.AF_SHOWDETAILFRAME_HEADER_ACTIONS_DARK;
        }
    }
    
    // The inline style is placed after the skin CSS, so where both set the same property the
    // inline value wins.
    if (inlineStyle != ""){
        style += " " + inlineStyle;
    }
    
    style += "\" ";
    
    return style;
  }
  
  /**
   * Retrieves a CSS class for the supplied style name, considering the 
   * chosen skin and no inline style.
   * @param name Style name.
   * @return Style description.
   */
  private String getStyleClass(String name){    
    return getStyleClass(name, "");
  }
  
  /**
   * Generates an alternative element for the portlet at design time.
   * @param node Jsp node.
   * @return Alternative element for the portlet.
   */
  public String generatePortletFragment(Node node)
  {
    final String METHOD_NAME = "generatePortletFragment";
    // Start time for the elapsed-time figure logged at finest together with the finished fragment.
    long startTime = System.currentTimeMillis();
    
    //Return if rendered is false.
    String rendered = getAttributeValue(node,"rendered");
    // rendered="false" gives empty markup, so no frame is drawn.
    if (rendered != null && rendered.equals("false")){
        return "";
    }
    
    //Fetch portlet attributes
    String portletWidth="";
    String portletHeight="";
    String portletName = "";
    String portletIcon="";
    String inlineStyle="";
    String displayHeader = "true";
    String expansionMode = "";
    String contentStyle = "";
    
    portletWidth = getAttributeValue(node,"width");              
    portletHeight = getAttributeValue(node,"height");
    
    portletName = getAttributeValue(node,"title");
    if (portletName.equals("")){
      portletName = getAttributeValue(node,"value");
              
      // Values longer than 11 characters keep everything after the first 11, with each '}' turned
      // into a space. Shorter values, including a missing attribute, fall back to the bundle's
      // default name.
      if (portletName != null && portletName != "" && 
              portletName.length() > 11){
          portletName = portletName.substring(11).replace('}', ' ');
      } else {
          portletName = sExtResBundle.getString("PORTLET_RENDERER_DEFAULT_PORTLET_DISP_NAME");
      }
    }
    
    inlineStyle = getAttributeValue(node,"inlineStyle");
    
    // A missing attribute becomes "", which still shows the header, because only the exact value
    // "false" hides it.
    displayHeader = getAttributeValue(node,"displayHeader");
    
    expansionMode = getAttributeValue(node,"expansionMode");
    contentStyle = getAttributeValue(node,"contentStyle");
    // Must be assigned before the first getStyleClass call below, since every style lookup reads
    // it.
    _portletSkin = getAttributeValue(node,"background");
    if (_portletSkin.equals("")){
        _portletSkin = SKIN_MEDIUM;
    }      
    
    //Adjust measurements and styles
    if (!portletWidth.equals("")){
        // Width defaults to 100% when absent. Height is omitted when absent; when present it is
        // applied to both the outer table and the content table.
        portletWidth = " width=\"" + portletWidth + "\"";
    } else {
        portletWidth = " width=\"100%\"";
    }
    
    if (!portletHeight.equals("")){
        portletHeight = " height=\"" + portletHeight + "\"";
    }
          
   
    //Print portlet description

    //Container
    String fragment = "<div " + getStyleClass(STYLE_CONTAINER,inlineStyle);
    fragment += "id=\"outerContainer\">\n";
    fragment += "<table id=\"pt1\" cellspacing=\"0\" cellpadding=\"0\"" + portletWidth + 
        portletHeight;   
        
    // The outer table gets the container style again, this time without the inline style.
    fragment += getStyleClass(STYLE_CONTAINER);
      
    fragment += ">\n";      
   
    //Header
    if (!displayHeader.equals("false")){        
        String imgPath = _requestContextPath+"/adf/images/";
        String actionsImg = imgPath+"actionmenuicon_ena.png";
        
        String minimizeMaximizeImg;                
        // A minimized portlet shows the maximize icon; every other expansionMode value, including
        // empty, shows the minimize icon.
        if (expansionMode.equals(EXPANSION_MODE_MINIMIZED))
            minimizeMaximizeImg = imgPath + "maximizeportleticon_ena.png";
        else
            minimizeMaximizeImg = imgPath + "minimizeportleticon_ena.png";
    
        fragment += "<tr>\n" 
            +  "<td>\n"
            +  "<div id=\"headerDiv\">\n"
            +  "<table id=\"pth1\" cellspacing=\"0\" cellpadding=\"0\" " 
            +  getStyleClass(STYLE_HEADER)
            +  " width=\"100%\">\n" 
            +  "<tr id=\"pr1\">\n" 
            +  "<td id=\"prc1\" width=\"1px\" " + getStyleClass(STYLE_HEADER_START) + ">" + "</td>\n"
            +  "<td id=\"prc2\" width=\"100%\" align=\"left\" nowrap=\"true\">"
            +  "<img src=\"" + minimizeMaximizeImg + "\" " + getStyleClass(STYLE_MINIMIZE_ICON) +  ">";
               
        
        portletIcon = getAttributeValue(node,"icon");
        if (!portletIcon.equals("")){
            // The icon value is appended directly after the context path with no separator.
            fragment += "<img src=\"" + _requestContextPath + portletIcon + "\" border=\"0\">"; 
        }
        
        fragment += "<span " + getStyleClass(STYLE_HEADER_TITLE) + ">" 
          +  portletName  
          +  "</span>"
          +  "</td>\n"
          +  "<td id=\"prc3\" align=\"right\" width=\"18px\">" 
          +  "<img alt=\"Actions\" src=\"" + actionsImg + "\" " + getStyleClass(STYLE_ACTIONS_ICON) + ">" 
          +  "</td>\n"
          +  "<td id=\"prc4\"width=\"1px\" " + getStyleClass(STYLE_HEADER_END) + ">" + "</td>\n"
          +  "</tr>\n </table>\n"
          +  "</div>\n </td>\n"
          +  "</tr> \n";
    }
             
    // Minimized mode drops the content row, but the header row stays if displayHeader allows it.
    if (!expansionMode.equals(EXPANSION_MODE_MINIMIZED)){
        //Content
        fragment += "<tr height=\"100%\"> \n" 
                 +  " <td> \n" 
                 +  "<div id=\"contentDiv\"><table id=\"pt2\" cellspacing=\"4\" cellpadding=\"4\" " + 
                       portletHeight;
        fragment += " width=\"100%\">\n" 
                 +  "<tr id=\"pt2r1\">\n" 
                 +  "<td id=\"pt2r1c1\" align=\"center\"" + getStyleClass(STYLE_CONTENT, contentStyle) + ">\n"  
                 +  sExtResBundle.getString("PORTLET_RENDERER_PLACEHOLDER")
                 +  "</td></tr>\n"  
                 +  " </table>\n"
                 +  "</div>\n";
    }
    // Closes the cell and row opened by the content section, then the outer table and the
    // container div.
    fragment += "</td>\n" 
             +  "</tr>\n" 
             +  "</table></div>";        
    
    sLogger.finest(CLASS_NAME, METHOD_NAME, "[Elapsed time: " +
                (System.currentTimeMillis() - startTime) + 
                "ms ]\n" + fragment);
    
    return fragment;
  }
  
  /**
   * Sets the prefix for image URLs in later fragments; a null value is turned into an empty string
   * on the next getAlternateElement call.
   */
  public void setRequestContextPath(String requestContextPath){
      _requestContextPath = requestContextPath;
  }
}
