/*
 * Shared string constants for the portlet design-time extension: the logging component name,
 * deployment file groups and their WAR targets, icon resource paths, operation status strings,
 * export settings and the lifecycle service identifiers.
 */
package oracle.adfdtinternal.model.portlet;

import java.io.File;

public interface PortletDTJdevExtConstants {

    public static final String LOG_COMP_NAME_PTLJDEVEXT = "oracle.adfdtinternal.model.portlet";

    /**
     * Each file-group name below is the same string as its target path inside the WAR.
     */
    public static final String DEPLOYMENT_PORTLET_MDS_FILE_GROUP = "mds/portlet";
    public static final String DEPLOYMENT_PORTLET_TARGET_IN_WAR = "mds/portlet";
    public static final String DEPLOYMENT_EXTAPP_MDS_FILE_GROUP = "mds/extapp";
    public static final String DEPLOYMENT_EXTAPP_TARGET_IN_WAR = "mds/extapp";

    public static final String DEPLOYMENT_PORTLET_WSDL_FILE_GROUP = "WEB-INF/wsdl";
    public static final String DEPLOYMENT_PORTLET_WSDL_TARGET_IN_WAR = "WEB-INF/wsdl";
    public static final String DEPLOYMENT_PORTLET_WSDL_CONTRIBUTOR_DIR = "WEB-INF/wsdl";    
    
    //consumer registration wizard constants
    public static final String WIZARD_ICON_NEW =
        "/oracle/adfdtinternal/model/portlet/images/ProviderRegNew.gif";
    public static final String WIZARD_ICON_EDIT=
        "/oracle/adfdtinternal/model/portlet/images/ProviderRegEdit.gif";

    /**
     * Unlike the wizard icon paths, this resource path has no leading slash.
     */
    public static final String ICON =
        "oracle/adfdtinternal/model/portlet/images/provider.gif";
    
    public static final String OPERATION_SUCCESS = "success";
    public static final String OPERATION_FAILED = "failed";

    /**
     * Built with the platform separator, so it is "/.mdsExport" on Unix-like systems and
     * "\.mdsExport" on Windows; the client export directory below is built the same way.
     */
    public static final String MDS_DEFAULT_FULL_EXPORT_DIR = File.separatorChar+".mdsExport";
    public static final String DISABLE_REMOTE_EXPORT = 
                            "oracle.webcenter.portlet.dt.disableRemoteExport";
    public static final String ENABLE_IMPORT = "oracle.webcenter.portlet.dt.enableImport";
    
    // Excludes the portlet export set from ear export
    public static final String EXCLUDE_EXPORT_SET = 
                            "oracle.webcenter.portlet.dt.excludeExportSet";
    
    public static final String EXPORT_ID =
        "/oracle/adf/portlet/export";
    /**
     * The export file path is EXPORT_ID with the .pxml extension appended.
     */
    public static final String EXPORT_FILE_PATH =
        "/oracle/adf/portlet/export.pxml";
    public static final String MDS_DEFAULT_CLIENT_EXPORT_DIR =File.separatorChar+".tempExport";
    public static final String PTL_LIFECYCLE_SERVICE_ID = "oracle.webcenter.portlet";
    public static final String PTL_LIFECYCLE_SERVICE_VERSION = "11.1.1.0";
}
