/*
 * Inline CSS declaration strings for the parts of the design-time portlet frame, most in light,
 * medium and dark variants matching the renderer's skin keys. Each string starts with a space and
 * ends with a semicolon, so it can be appended straight after style=" and followed by further
 * declarations. PortletDTRenderer picks one constant per part and skin; the remaining groups cover
 * footer, menu, selection and customizable-panel styling.
 */
package oracle.adfdtinternal.model.portlet.renderer;

public interface PortletDTRendererCSS
{
	/**
	 * The container style is the same in all three skins; only the other parts differ by skin.
	 */
	public static final String AF_SHOWDETAILFRAME_CONTAINER_LIGHT = " position:relative;";
	public static final String AF_SHOWDETAILFRAME_CONTAINER_MEDIUM = " position:relative;";
	public static final String AF_SHOWDETAILFRAME_CONTAINER_DARK = " position:relative;";
	
	/**
	 * The header styles differ mainly in fill: light is transparent, medium uses a pale fill with
	 * top and bottom borders at 17px height, and dark uses a blue fill with a background image at
	 * 18px.
	 */
	public static final String AF_SHOWDETAILFRAME_HEADER_LIGHT = " background:transparent; color:#3B3B3B; height:18px; vertical-align:middle; white-space:nowrap; width:100%; font-family:Arial,Helvetica,Geneva,sans-serif; font-size:8.5pt; font-weight:bold;";
	public static final String AF_SHOWDETAILFRAME_HEADER_MEDIUM =" background:#EDF0F6; border-top:1px solid #BFC6C9; border-bottom:1px solid #CCD1D4; color:#3B3B3B; height:17px; vertical-align:middle; white-space:nowrap; width:100%; font-family:Arial,Helvetica,Geneva,sans-serif; font-size:8.5pt; font-weight:bold;";
	/**
	 * The dark image URLs start at /adf/images/ with no request context path, unlike the img src
	 * values the renderer builds.
	 */
	public static final String AF_SHOWDETAILFRAME_HEADER_DARK = " background:#6699CC; border-bottom:1px solid #CCD1D4; background-image:url(/adf/images/sdfdark_header_bg.png); color:#FFFFE3; height:18px; vertical-align:middle; white-space:nowrap; width:100%; font-family:Arial,Helvetica,Geneva,sans-serif; font-size:8.5pt; font-weight:bold;";
	
	public static final String AF_SHOWDETAILFRAME_HEADER_START_LIGHT = " padding:0px 4px 0px 0px;";
	public static final String AF_SHOWDETAILFRAME_HEADER_START_MEDIUM = " padding:0px 4px 0px 0px;";
	/**
	 * In the dark skin the start and end cells draw left and right corner images in place of the
	 * 4px padding used by light and medium.
	 */
	public static final String AF_SHOWDETAILFRAME_HEADER_START_DARK = " background-repeat:no-repeat; background-position:top left; background-image:url(/adf/images/sdfdark_header_left.png);";
	
	public static final String AF_SHOWDETAILFRAME_HEADER_END_LIGHT = " padding:0px 0px 0px 4px;";
	public static final String AF_SHOWDETAILFRAME_HEADER_END_MEDIUM = " padding:0px 0px 0px 4px;";
	public static final String AF_SHOWDETAILFRAME_HEADER_END_DARK = " background-repeat:no-repeat; background-position:top right; background-image:url(/adf/images/sdfdark_header_right.png);";
	
	/**
	 * The minimize and actions icon styles are identical across skins and float the icons to
	 * opposite sides of the header cell.
	 */
	public static final String AF_SHOWDETAILFRAME_HEADER_MINIMIZE_LIGHT = " cursor:pointer; float:left; padding:1px 0px 0px 2px; border:none;";
	public static final String AF_SHOWDETAILFRAME_HEADER_MINIMIZE_MEDIUM = " cursor:pointer; float:left; padding:1px 0px 0px 2px; border:none;";
	public static final String AF_SHOWDETAILFRAME_HEADER_MINIMIZE_DARK = " cursor:pointer; float:left; padding:1px 0px 0px 2px; border:none;";
	
	public static final String AF_SHOWDETAILFRAME_HEADER_ACTIONS_LIGHT = " cursor:pointer; clear:none; float:right; padding:2px; border:none;";
	public static final String AF_SHOWDETAILFRAME_HEADER_ACTIONS_MEDIUM = " cursor:pointer; clear:none; float:right; padding:2px; border:none;";
	public static final String AF_SHOWDETAILFRAME_HEADER_ACTIONS_DARK = " cursor:pointer; clear:none; float:right; padding:2px; border:none;";
	
	public static final String AF_SHOWDETAILFRAME_HEADER_TITLE_LIGHT = " float:left; margin:2px 2px 0px 0px; padding-left:5px; white-space:nowrap; overflow:hidden;";
	public static final String AF_SHOWDETAILFRAME_HEADER_TITLE_MEDIUM = " float:left; margin:2px 2px 0px 0px; padding-left:5px; white-space:nowrap; overflow:hidden;";
	/**
	 * The three-value margin sets top 2px, left and right 2px and bottom 0px, so the dark title
	 * has a 2px left margin where light and medium have 0px.
	 */
	public static final String AF_SHOWDETAILFRAME_HEADER_TITLE_DARK = " float:left; margin:2px 2px 0px; padding-left:5px; white-space:nowrap; overflow:hidden;";
	
	/**
	 * Footer styles share font and cursor settings; light has a transparent background, while
	 * medium and dark use the same tiled footer image.
	 */
	public static final String AF_SHOWDETAILFRAME_FOOTER_LIGHT = " background:transparent; color:#FFFFFF; cursor:s-resize; font-family:Verdana,Geneva,Arial,Helvetica,sans-serif; font-size:8px; font-size-adjust:none; font-stretch:normal; font-style:italic; font-variant:normal; font-weight:normal; line-height:normal; text-align:center;";
	public static final String AF_SHOWDETAILFRAME_FOOTER_MEDIUM = " background:#E9F0F8 url(/adf/images/footer_bg.png) repeat-x scroll center top; color:#FFFFFF; cursor:s-resize; font-family:Verdana,Geneva,Arial,Helvetica,sans-serif; font-size:8px; font-size-adjust:none; font-stretch:normal; font-style:italic; font-variant:normal; font-weight:normal; line-height:normal; text-align:center;";
	public static final String AF_SHOWDETAILFRAME_FOOTER_DARK = " background:#E9F0F8 url(/adf/images/footer_bg.png) repeat-x scroll center top; color:#FFFFFF; cursor:s-resize; font-family:Verdana,Geneva,Arial,Helvetica,sans-serif; font-size:8px; font-size-adjust:none; font-stretch:normal; font-style:italic; font-variant:normal; font-weight:normal; line-height:normal; text-align:center;";
	
	/**
	 * Content borders vary by skin: light has none, medium has only a 1px bottom border, and dark
	 * has 1px right, bottom and left borders. All three keep a 50px minimum height.
	 */
	public static final String AF_SHOWDETAILFRAME_CONTENT_LIGHT = " background:transparent none repeat scroll 0%; min-height:50px;";
	public static final String AF_SHOWDETAILFRAME_CONTENT_MEDIUM = " background:#FFFFFF none repeat scroll 0%; min-height:50px; border-color:#F0F4FC; border-style:solid; border-width:0px 0px 1px 0px;";
	public static final String AF_SHOWDETAILFRAME_CONTENT_DARK = " background:#FFFFFF none repeat scroll 0%; min-height:50px; border-color:#BFC6C9; border-style:solid; border-width:0px 1px 1px 1px;";
	
	/**
	 * Styles for the customizable panel, which uses a transparent content background in every
	 * skin.
	 */
	public static final String AF_PANELCUSTOMIZABLE_CONTAINER = " border:none;";
	public static final String AF_PANELCUSTOMIZABLE_CONTENT_LIGHT = " background:transparent none repeat scroll 0%;";
	public static final String AF_PANELCUSTOMIZABLE_CONTENT_MEDIUM = " background:transparent none repeat scroll 0%;";
	public static final String AF_PANELCUSTOMIZABLE_CONTENT_DARK = " background:transparent none repeat scroll 0%;";
	
	public static final String AF_SHOWDETAILFRAME_MENU_ICON = " background-color:#D1DDE7; background-image:none; border-bottom:1px solid #D1DDE7; border-top:1px solid #D1DDE7; cursor:default; padding:5px; text-align:center; width:24px;";
	public static final String AF_SHOWDETAILFRAME_MENU_CONTAINER = " color:#000000; background:#FFFFFF; border:1px solid #E9F0F8;";
	public static final String AF_SHOWDETAILFRAME_MENU_TEXT = " color:#000000; background:#FFFFFF; padding:5px; font-family:Verdana,Geneva,Arial,Helvetica,sans-serif; /*Tahoma,Arial,Helvetica,Geneva,sans-serif */ font-size:12px; font-size-adjust:none; font-stretch:normal; font-style:normal; font-variant:normal; font-weight:bold; text-decoration:none;";
	/**
	 * The hover variant changes only the background colour and drops the text-decoration setting.
	 */
	public static final String AF_SHOWDETAILFRAME_MENU_TEXT_HOVER = " color:#000000; background:#DCE3EB; padding:5px; font-family:Verdana,Geneva,Arial,Helvetica,sans-serif; /*Tahoma,Arial,Helvetica,Geneva,sans-serif */ font-size:12px; font-size-adjust:none; font-stretch:normal; font-style:normal; font-variant:normal; font-weight:bold;";
	
	public static final String AF_SHOWDETAILFRAME_SELECT_TEXT = " cursor:pointer; font-size:11px; font-weight:normal; padding:4px;";
	public static final String AF_SHOWDETAILFRAME_ACTIONS_IMAGE_SEPARATOR = " padding:5px 0px 0px 4px; border:none;";
	
	/**
	 * The same as the frame's select text style, with an added right float.
	 */
	public static final String AF_PANELCUSTOMIZABLE_SELECT_TEXT = " cursor:pointer; font-size:11px; font-weight:normal; padding:4px; float:right;";	
	/**
	 * Edit mode outlines the panel with a 2px dashed grey border and keeps a 50px minimum height.
	 */
	public static final String AF_PANELCUSTOMIZABLE_EDIT_MODE = " min-height:50px; border:2px dashed #CCCCCC;";
}
