// Stand-in for the portlet manager's constants (oracle.adfinternal.model.portlet.manager).
package oracle.adfinternal.model.portlet.manager;

public class PortletConstants {
    /** Where an application keeps WSRP key stores, relative to its .adf folder. */
    public static final String META_INF_DIR_PATH = "META-INF/";
}
