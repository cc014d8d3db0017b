/*
 * Renders a design-time HTML preview of a portlet tag from its DOM node. getAlternateElement calls
 * generatePortletFragment, which reads the node's attributes and builds nested div and table
 * markup as one string. That markup has an optional header row (corner images, expand icon,
 * optional icon, title, actions image) and an optional content row holding placeholder text.
 * getAlternateElement then escapes the markup into the value of an h:outputText with escaping
 * turned off. Styles are inlined by getStyleClass, which picks CSS strings from
 * PortletDTHtmlRendererCSS by the skin that generatePortletFragment stores in mPortletSkin, so
 * that field must be set before any getStyleClass call.
 */
package oracle.adfdtinternal.model.portlet.renderer;

import java.util.ResourceBundle;

import javax.servlet.jsp.PageContext;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.ide.util.IdeUtil;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.renderer.FacesActionRenderer;

import org.w3c.dom.Node;

public class PortletDTHtmlRenderer
  extends FacesActionRenderer
{
  /**
   * Used at the end of generatePortletFragment to log the elapsed time and the generated markup at
   * finest level.
   */
  private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();
  private static final String CLASS_NAME = PortletDTRenderer.class.getName();
  
  /// Strings for rendering
 
  private static final ResourceBundle sExtResBundle = ResourceBundle.getBundle(ExtRes.class.getName());
  /**
   * Only this exact expansionMode value hides the content row and switches the header icon to the
   * minimize image; any other value, including empty, is treated as expanded.
   */
  private static final String EXPANSION_MODE_MINIMIZED = "minimized";
  /**
   * Keys passed to getStyleClass; each one selects one CSS string per skin in its switch
   * statements.
   */
  private static final int STYLE_CONTAINER = 1;
  private static final int STYLE_HEADER = 2;
  private static final int STYLE_CONTENT = 3;
  private static final int STYLE_NO_HEADER_CONTENT = 4;
  private static final int STYLE_HEADER_TOP_BORDER = 5;
  private static final int ACTIONS_IMAGE_SEPARATOR = 6;
  
  /**
   * Values of the background attribute that getStyleClass recognises; the skin value also forms
   * the prefix of the corner image file names.
   */
  private static final String SKIN_LIGHT = "light";
  private static final String SKIN_MEDIUM = "medium";
  private static final String SKIN_DARK = "dark";
  

  // Skin of the portlet currently being rendered; set from the "background" attribute
  // in generatePortletFragment and read by getStyleClass
  private String mPortletSkin = "";

  /** This function returns a properly inner HTML code to be used for rendering the portlet,
   * wrapped in an h:outputText element.
   * 
   * The styles of the portlet are inlined everywhere instead of being taken from an
   * external CSS file.
   **/
  protected String getAlternateElement(DesignTimeDocumentContext docContext, PageContext pageContext,
          Node jspNode) 
  {
    // The fragment is HTML-escaped so it fits inside the quoted value attribute, and
    // escape="false" makes outputText write it back out as markup rather than as text.
    return "<h:outputText value=\"" + IdeUtil.replaceHTMLReservedCharacters(generatePortletFragment(jspNode))+"\" escape=\"false\" " +
      "xmlns:h=\"http://java.sun.com/jsf/html\"/>";
  }

  /** Same as the three-argument form, without a page context.
   **/
  @Override
  protected String getAlternateElement(DesignTimeDocumentContext docContext, Node jspNode)
  {
    // pageContext is passed as null; the three-argument form never reads it.
    return getAlternateElement(docContext, null, jspNode);
  }

  private String getAttributeValue(Node node, String attributeName)
  {
    try
    {
      // Any exception yields an empty string, so a missing attribute (getNamedItem returns null
      // and getNodeValue then throws) reads the same as one set to empty. Callers therefore test
      // for "" and never for null.
      return node.getAttributes().getNamedItem(attributeName).getNodeValue();
    }
    catch (Exception e) 
    {
      return ""; 
    }
  }
  
  /**
   * Builds a ' style="..." ' attribute from the CSS for styleName under the current mPortletSkin,
   * then a space and the inline style, then a closing quote and a trailing space. Example: skin
   * "medium", STYLE_CONTENT and inline "color:red" give ' style=" position:relative; width:100%;
   * ... solid; color:red" '. A skin other than the three names, or an unknown key, adds no CSS,
   * leaving only the inline style or an empty attribute.
   */
  private String getStyleClass(int styleName, String inlineStyle)
  {
    String style = " style=\"";
    
    if (mPortletSkin.equals(SKIN_LIGHT))
    {
      switch (styleName)
      {
        case STYLE_CONTAINER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_CONTAINER;
          break;
        }
        case STYLE_HEADER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_HEADER_LIGHT;
          break;
        }
        case STYLE_CONTENT:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_CONTENT_LIGHT;
          break;
        }
        case STYLE_NO_HEADER_CONTENT:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_NO_HEADER_CONTENT_LIGHT;
          break;
        }
        case STYLE_HEADER_TOP_BORDER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_HEADER_TOP_BORDER_LIGHT;
          break;
        }
        case ACTIONS_IMAGE_SEPARATOR:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_ACTIONS_IMAGE_SEPARATOR;
          break;
        }
      }
    }
    else if (mPortletSkin.equals(SKIN_MEDIUM))
    {
      switch (styleName)
      {
        case STYLE_CONTAINER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_CONTAINER;
          break;
        }
        case STYLE_HEADER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_HEADER_LIGHT;
          break;
        }
        case STYLE_CONTENT:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_CONTENT_MEDIUM;
          break;
        }
        case STYLE_NO_HEADER_CONTENT:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_NO_HEADER_CONTENT_MEDIUM;
          break;
        }
        case STYLE_HEADER_TOP_BORDER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_HEADER_TOP_BORDER_MEDIUM;
          break;
        }
        case ACTIONS_IMAGE_SEPARATOR:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_ACTIONS_IMAGE_SEPARATOR;
          break;
        }
      }
    }
    else if (mPortletSkin.equals(SKIN_DARK))
    {
      switch (styleName)
      {
        case STYLE_CONTAINER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_CONTAINER;
          break;
        }
        case STYLE_HEADER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_HEADER_DARK;
          break;
        }
        case STYLE_CONTENT:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_CONTENT_MEDIUM;
          break;
        }
        case STYLE_NO_HEADER_CONTENT:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_NO_HEADER_CONTENT_MEDIUM;
          break;
        }
        case STYLE_HEADER_TOP_BORDER:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_HEADER_TOP_BORDER_DARK;
          break;
        }
        case ACTIONS_IMAGE_SEPARATOR:
        {
          style += PortletDTHtmlRendererCSS.HTML_SHOWDETAILFRAME_ACTIONS_IMAGE_SEPARATOR;
          break;
        }
      }
    }

    // An empty inline style adds nothing, so no stray space comes before the closing quote.
    if (!"".equals(inlineStyle))
    {
      style += " " + inlineStyle;
    }
    return style + "\" ";
  }

  /**
   * Produces the markup for one portlet node and, as a side effect, sets mPortletSkin, which every
   * later getStyleClass call depends on.
   */
  private String generatePortletFragment(Node node)
  {
    final String METHOD_NAME = "generatePortletFragment";
    long startTime = System.currentTimeMillis();
   
    // These are the attributes to be printed
    String portletWidth = "";
    String portletHeight = "";
    String portletName = "";
    String portletIcon = "";
    String inlineStyle = "";
    String displayHeader = "true";
    String expansionMode = "";

    final String QUOTES = "\"";
    final String LT_BRACKET = "<";
    final String GT_BRACKET = ">";
    final String IMAGES_BUNDLE_PATH = "/adf/images/";

    portletWidth = getAttributeValue(node, "width");
    portletHeight = getAttributeValue(node, "height");
    inlineStyle = getAttributeValue(node, "inlineStyle");
    // A missing displayHeader reads as "", which is not "false", so the header still renders; the
    // initial "true" is always overwritten here.
    displayHeader = getAttributeValue(node, "displayHeader");
    expansionMode = getAttributeValue(node, "expansionMode");
    mPortletSkin = getAttributeValue(node, "background");
    
    // Defaulting to light keeps getStyleClass and the corner image names working when background
    // is absent; any other unrecognised value passes through unchanged.
    if (mPortletSkin.equals(""))
      mPortletSkin = "light";
    
    // Turns the raw value into an attribute fragment, e.g. "300" becomes ' width="300"'; an empty
    // value stays empty, so no attribute is written.
    if (!"".equals(portletWidth))
    {
      portletWidth = " width=\"" + portletWidth + "\"";
    }

    if (!"".equals(portletHeight))
    {
      // Once wrapped, portletHeight is added to both the outer table and the content table.
      portletHeight = " height=\"" + portletHeight + "\"";
    }
    
    // Computed now that the skin is set; it is replaced below by the no-header style if the header
    // is hidden.
    String sContentStyleClass = getStyleClass(STYLE_CONTENT, inlineStyle);
    portletName = getAttributeValue(node, "title");
    
    if (portletName.equals(""))
    {
      // Without a title, everything after the first 11 characters of value is used, with each '}'
      // turned into a space. Example: "abcdefghijkXY}" gives "XY ". A value of 11 characters or
      // fewer, including a missing one, falls back to the default display name from the bundle.
      portletName = getAttributeValue(node, "value");
      portletName = portletName.length() > 11 ? portletName.substring(11).replace('}' , ' ')
        : sExtResBundle.getString("PORTLET_RENDERER_DEFAULT_PORTLET_DISP_NAME");
    }
   
    // The outer div and table opened here are closed at the very end, whichever rows are added in
    // between.
    String fragment = LT_BRACKET + "div " +    getStyleClass(STYLE_CONTAINER, inlineStyle) +
                                     "id=\"outerContainer\">\n" 
                      + LT_BRACKET + "table" + " id=\"pt1\" cellspacing=\"0\" cellpadding=\"0\"" 
                      + portletWidth + portletHeight;
                      
    if (!"".equals(inlineStyle))
    {
      fragment += " style=" + QUOTES + inlineStyle + QUOTES;
    }
    
    fragment +=  " id=\"pt0\"" + 
                  getStyleClass(STYLE_CONTAINER, inlineStyle) + GT_BRACKET + "\n";

    // Render the header unless displayHeader is "false"
    if (!displayHeader.equals("false"))
    {
      // First of all we get all the images
    
      String actionsImg = IMAGES_BUNDLE_PATH + "actionmenuicon_dis.png";
      // Corner images are named after the skin, e.g. skin "dark" gives
      // "/adf/images/dark-quarter_topleft.png".
      String leftCurveImg = IMAGES_BUNDLE_PATH + mPortletSkin + "-quarter_topleft.png";
      String rightCurveImg = IMAGES_BUNDLE_PATH + mPortletSkin + "-quarter_topright.png";
      String minimizeMaximizeImg;
      // The header icon follows the same minimized check that later decides whether the content
      // row is rendered.
      if (expansionMode.equals(EXPANSION_MODE_MINIMIZED))
      {
        minimizeMaximizeImg = IMAGES_BUNDLE_PATH + "minimizeportleticon_ena.png";
      }
      else 
      {
        minimizeMaximizeImg = IMAGES_BUNDLE_PATH + "maximizeportleticon_ena.png";
      }

    
      // Now we will get the extra parameters needed for the top of the portlet

      portletIcon = getAttributeValue(node, "icon");
    
      // And now we are going to compose the portlet header
      fragment += LT_BRACKET + "tr" + GT_BRACKET + "\n" +
                  LT_BRACKET + "td" + GT_BRACKET + "\n"   +
                  LT_BRACKET + "div id=\"headerDiv\">\n" +
                  LT_BRACKET + "table" + " id=\"pt1\" cellspacing=\"0\" cellpadding=\"0\" " +  getStyleClass(STYLE_HEADER, inlineStyle) + 
                  "width=\"100%\">\n" + LT_BRACKET + "tr id=\"pr1\">\n"     + 
                  LT_BRACKET + "td id=\"prc1\" width=\"9px\"" + GT_BRACKET + "<img src=" + QUOTES + leftCurveImg +
                                             QUOTES + GT_BRACKET + LT_BRACKET + "/td"  + GT_BRACKET + "\n" + 
                  LT_BRACKET + "td id=\"prc2\" align=\"left\" nowrap=\"true\"" +
                                        " width=\"100%\"" + getStyleClass(STYLE_HEADER_TOP_BORDER, inlineStyle) + GT_BRACKET + 
                                        "<img src=" + QUOTES + minimizeMaximizeImg + QUOTES +
                                        getStyleClass(ACTIONS_IMAGE_SEPARATOR, inlineStyle) +
                                        "style=\"display:inline\">";
      
      // The icon image is written only when the icon attribute is non-empty, and it goes between
      // the expand image and the title text.
      if (!"".equals(portletIcon))
      {
        fragment += LT_BRACKET + "img src=" + QUOTES + portletIcon + QUOTES + " border="  + QUOTES + "0" + QUOTES + GT_BRACKET ;
      }

      // The title is inserted unescaped at this point, followed by the actions image cell, the
      // right corner cell and the closing tags of the header row.
      fragment += portletName + 
                  LT_BRACKET + "/td"   + 
                  GT_BRACKET + "\n" + 
                  LT_BRACKET + "td id=\"prc3\" align=\"right\" "       + 
                  "width=\"18px\"" +
                  "" + getStyleClass(STYLE_HEADER_TOP_BORDER, inlineStyle) + GT_BRACKET + "<img alt=\"Actions\" src=" + QUOTES + actionsImg + QUOTES + " " +
                  getStyleClass(ACTIONS_IMAGE_SEPARATOR, inlineStyle) + ">"   + LT_BRACKET + "/td" + GT_BRACKET + "\n" +
                  " " +
                  LT_BRACKET + "td id=\"prc4\"" + "width=\"9px\"" + GT_BRACKET + "<img src=" + QUOTES + rightCurveImg + QUOTES + ">" + LT_BRACKET + "/td" + GT_BRACKET + "\n" +
                  LT_BRACKET + "/tr" + GT_BRACKET + "\n" + 
                  " " + 
                  LT_BRACKET + "/table" + GT_BRACKET + "\n" + 
                  LT_BRACKET + "/div"   + GT_BRACKET + "\n " +
                  LT_BRACKET + "/td"    + GT_BRACKET + " \n " + 
                  LT_BRACKET + "/tr"    + GT_BRACKET + " \n" ;
      }
    else
    {
      // Without a header the content table needs its own top border, and only the no-header CSS
      // strings include one.
      sContentStyleClass = getStyleClass(STYLE_NO_HEADER_CONTENT, inlineStyle);
    }
    
    // In minimized mode the content row is left out, leaving only the header, or an empty table if
    // the header is hidden too.
    if (!expansionMode.equals(EXPANSION_MODE_MINIMIZED))
    {
      fragment += 
                  LT_BRACKET + "tr height=\"100%\"" + GT_BRACKET + " \n "  + 
                  LT_BRACKET + "td" + GT_BRACKET + " \n" + 
                  LT_BRACKET + "div id=\"contentDiv\"" + GT_BRACKET;

      // The content table repeats the portlet height and carries the header or no-header content
      // style chosen above.
      fragment += LT_BRACKET + "table" + " id=\"pt2\" cellspacing=\"4\" cellpadding=\"4\" " + 
                  portletHeight +  sContentStyleClass + 
                  "width=\"100%\">" + "\n" + 
                  LT_BRACKET + "tr id=\"pt2r1\">" + "\n" + 
                  LT_BRACKET + "td id=\"pt2r1c1\" align=\"center\">" + "\n" + 
                  sExtResBundle.getString("PORTLET_RENDERER_PLACEHOLDER") +
                  LT_BRACKET + "/td>" + "</tr>" + "\n " +
                  LT_BRACKET + "/table>" + "\n" + 
                  LT_BRACKET + "/div>" + "\n" +
                  LT_BRACKET + "/td>" + "\n" + 
                  LT_BRACKET + "/tr>" + "\n";
    }
    
    // Closes the outer table and div on every path through the method.
    fragment += LT_BRACKET + "/table>" + "</div>";

    // The elapsed milliseconds and the whole fragment are logged together at finest level.
    sLogger.finest(CLASS_NAME, METHOD_NAME, "[Elapsed time: " + 
                   (System.currentTimeMillis()-startTime) + "ms ]\n" + fragment);
      
    return fragment;
  }
}
