/*
 * Holds qualified tag names, prefix included, that portlet code compares with DOM node names.
 * PORTLET_TAG_NAME is the name PortletBindingDeletionListener matches on removed nodes.
 */
package oracle.adfdtinternal.view.faces.portlet;

/**
 * Tag names used for portlet related elements in pages.
 */
public class PortletDefinitionConstants {
    public static final String PORTLET_TAG_NAME = "adfp:portlet";
    public static final String PORTLET_HTML_TAG_NAME = "adfph:portlet";
    public static final String HTML_FORM_TAG_NAME = "html:form";
    public static final String SHOW_DETAIL_FRAME_TAG_NAME = "cust:showDetailFrame";
    public static final String SHOW_DETAIL_FRAME_HTML_TAG_NAME = "custh:showDetailFrame";
}
