/*
 * Adapts a MigrationContext to the PortletProviderManagerContext interface, so portlet provider
 * management can run during migration. The constructor captures the MDS instance, connection
 * context, workspace URL string and ADF application UID once. The getters return those captured
 * values. Some operations are fixed: the MDS session is always null, locales are unsupported,
 * closing connections does nothing, and striping is reported as off.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.util.Locale;

import javax.naming.Context;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.portlet.exceptions.OperationNotSupportedException;
import oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.webcenter.dt.migration.MigrationContext;

public class MigrationPortletContext implements PortletProviderManagerContext {

    private static String CLASS_NAME=MigrationPortletContext.class.getName();
    private MDSInstance mMdsInstance=null;
    private Context mConnContext = null;
    private String mAppName = null;
    private String mAppUID = null;
    private ADFLogger mLogger = LogUtil.getADFLogger();


    public MigrationPortletContext(MigrationContext migrationContext) {
        mMdsInstance = migrationContext.getMdsInstance();
        mConnContext = migrationContext.getConnectionContext();
        // The application name is the workspace URL in string form.
        mAppName = migrationContext.getWorkspace().getURL().toString();
        mAppUID = migrationContext.getAdfContext().getADFApplicationUID();
    }

    public MDSInstance getMDSInstance() throws Exception {
        return mMdsInstance;
    }

    public MDSSession getMDSSession() throws Exception {
        return null;
    }

    @Override
    public Context getConnectionsContext() throws Exception {
        return mConnContext;
    }

    public String getApplicationName() throws Exception {
        return mAppName;
    }

    public Locale[] getSupportedLocales() throws Exception {
        final String METHOD_NAME= "getSupportedLocales";
        // The exception is only logged through throwing(). The caller receives null rather than an
        // exception.
        OperationNotSupportedException exc =
            new OperationNotSupportedException();
        mLogger.throwing(CLASS_NAME, METHOD_NAME, exc);
        return null;
    }

    /**
     * The connection context came from the migration context and is left open here.
     */
    public void closeConnectionsContext() throws Exception {
        // do nothing
    }

    @Override
    public String getApplicationUID() {
        return mAppUID;
    }
    
    @Override
    public boolean isApplicationStriping() {
        return false;
    }

}
