/*
 * Holds the inline CSS declaration strings that PortletDTHtmlRenderer.getStyleClass joins into
 * style attributes, one per skin and page element. Each string begins with a space and ends its
 * declarations with a semicolon. That way, strings and a user inline style can be joined one after
 * another without extra separators. Fields of an interface are implicitly public, static and
 * final.
 */
package oracle.adfdtinternal.model.portlet.renderer;

/* This interface is a repository for several CSS that might be
 * needed in the PortletDTHtmlRenderer.java 
 */

public interface PortletDTHtmlRendererCSS
{
  /* CSS at the HEADER */
  static final String HTML_SHOWDETAILFRAME_HEADER_TOP_BORDER_LIGHT =
     " border-top:1px #6699CC solid; border-bottom:1px #6699CC solid; background-color:#F7F7E7; white-space:nowrap;";
     
  /**
   * The medium and dark top-border strings share a border colour and differ only in background;
   * the light one uses another border colour.
   */
  static final String HTML_SHOWDETAILFRAME_HEADER_TOP_BORDER_MEDIUM =
     " border-top:1px #336699 solid; border-bottom:1px #336699 solid; background-color:#FFFFE3; white-space:nowrap;";
     
  static final String HTML_SHOWDETAILFRAME_HEADER_TOP_BORDER_DARK =
     " border-top:1px #336699 solid; border-bottom:1px #336699 solid; background-color:#6699CC; white-space:nowrap;";
     
  
  /**
   * Used for the container under every skin.
   */
  static final String HTML_SHOWDETAILFRAME_CONTAINER = 
      " position:relative;";
  
  /* CSS at the LIGHT HEADER */
  static final String HTML_SHOWDETAILFRAME_HEADER_LIGHT = 
  " font-family:Arial,Helvetica,Geneva,sans-serif; font-size:10pt; font-weight:bold; " +
  "white-space:nowrap; vertical-align:middle; width:100%; position:relative; color:#336699;";

  /**
   * Identical to the light header string except for the text colour; in the renderer only the dark
   * skin uses it.
   */
  static final String HTML_SHOWDETAILFRAME_HEADER_DARK = 
  " font-family:Arial,Helvetica,Geneva,sans-serif; font-size:10pt; font-weight:bold; " +
  "white-space:nowrap; vertical-align:middle; width:100%; position:relative; color:#FFFFE3;";

  
  /* CSS at the LIGHT CONTENT */
  static final String HTML_SHOWDETAILFRAME_CONTENT_LIGHT =
  " position:relative; width:100%; border-left:1px #6699CC solid; border-right:1px #6699CC solid; border-bottom:1px #6699CC solid;";

  /* CSS at the MEDIUM CONTENT */
  static final String HTML_SHOWDETAILFRAME_CONTENT_MEDIUM =
  " position:relative; width:100%; border-left:1px #336699 solid; border-right:1px #336699 solid; border-bottom:1px #336699 solid;";
  
  /* CSS at the MAIN MENU */
  static final String HTML_SHOWDETAILFRAME_MAIN_MENU_CONTAINER =
  " background:#FFFFFF; " +
  "border-left:1px #969664 solid; border-right:1px #515151 solid; border-top:1px #969664 solid;" +
  " border-bottom:1px #515151 solid;";           
  
  /* CSS for the MENU ITEM */
  static final String HTML_SHOWDETAILFRAME_MENU_ITEM = 
            " font-family:Arial,Helvetica,Geneva,sans-serif; font-size:10pt; font-weight:normal; color:#000000; display:block; " +
            "cursor:pointer; text-decoration:none; white-space:normal; background:#FFFFFF; padding-top:4px; padding-bottom:3px; " +
            "padding-left:5px; padding-right:5px;";
    
    static final String HOVERHTML_SHOWDETAILFRAME_MENU_ITEM =
    " background-color:#CCCC99;";
    
    /**
     * Padding for the expand and actions images in the header, used under every skin.
     */
    static final String HTML_SHOWDETAILFRAME_ACTIONS_IMAGE_SEPARATOR =
    " padding-right:5px; padding-top:1px; padding-bottom:1px;";
    
    static final String AHTML_SHOWDETAILFRAME_TITLE_CLICKABLE =
    " font-family:Arial,Helvetica,Geneva,sans-serif; font-size:10pt; font-weight:bold; text-decoration:none; display:block; " +
    "color:#336699; margin-left:5px;";
    
    static final String HTML_SHOWDETAILFRAME_MENU_ITEM_SEPARATOR =
    " border-top:1px solid #969664; border-bottom:1px solid #515151; margin:4px 2px;";


    /**
     * Like the content strings but with a top border added, for content drawn with no header row
     * above it.
     */
    static final String HTML_SHOWDETAILFRAME_NO_HEADER_CONTENT_LIGHT =
    " border-left:1px #6699CC solid; border-right:1px #6699CC solid; border-bottom:1px #6699CC solid; position:relative; width:100%; border-top:1px #6699CC solid;";

    /**
     * The medium version, used by both the medium and dark skins, with the same border colour as
     * the medium content string.
     */
    static final String HTML_SHOWDETAILFRAME_NO_HEADER_CONTENT_MEDIUM =
    " border-left:1px #336699 solid; border-right:1px #336699 solid; border-bottom:1px #336699 solid; position:relative; width:100%; border-top:1px #336699 solid;";
    
  static final String HTML_PANELCUSTOMIZABLE_NO_HEADER_CONTENT =
  " position:relative; width:100%;";
}
