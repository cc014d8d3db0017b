/*
 * Gives the portlet provider manager the target side of an export/import transfer. The constructor
 * copies the target MDS instance, MDS session, connection context and application name out of a
 * TransferContext once, and the getters return those captured values without touching the transfer
 * again. Supported locales and closing the connection context are not supported here: each only
 * logs an OperationNotSupportedException. No application UID is given, and striping is reported as
 * off.
 */
package oracle.adfdtinternal.model.portlet.export;

import java.util.Locale;

import javax.naming.Context;

import oracle.adf.rc.config.ConfigurationException;
import oracle.adf.rc.export.TransferContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.portlet.exceptions.OperationNotSupportedException;
import oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;

/**
 * Implementation of the <code>PortletProviderManagerContext</code> interface
 * to be used by Export-Import.
 */
public class ExportImportPortletContext
  implements PortletProviderManagerContext {

  /**
   * Source class name passed to the logger; static but not final.
   */
  private static String CLASS_NAME = ExportImportPortletContext.class.getName();
  private MDSInstance   mMdsInstance = null;
  private MDSSession    mMdsSession  = null;
  private Context       mConnContext = null;
  private String        mAppName     = null;
  private ADFLogger mLogger = LogUtil.getADFLogger();

  /**
   * Constructs the export import portlet context.
   *
   * @param transferCtx the export/import transfer context
   */
  public ExportImportPortletContext(TransferContext transferCtx) {
    // The instance comes from the target MDS session, so the transfer must already have a target
    // session when this context is built.
    mMdsInstance = transferCtx.getTargetMdsSession().getMDSInstance();
    mMdsSession  = transferCtx.getTargetMdsSession();
    mConnContext = transferCtx.getTargetConnCtx();

    // Only a ConfigurationException is caught, and it leaves the name as the fixed fallback
    // exportimport so construction still succeeds; any other exception propagates to the caller.
    try {
      mAppName = transferCtx.getTargetInstance().getADFContext().getApplicationName();
    } catch (ConfigurationException e) {
      mAppName = "exportimport";
    }
  }
  
  /**
   * @see oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext#getMDSInstance()
   */
  public MDSInstance getMDSInstance() throws Exception {
    return mMdsInstance;
  }
  
  /**
   * @see oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext#getMDSSession()
   */
  public MDSSession getMDSSession() throws Exception {
    return mMdsSession;
  }
  
  /**
   * @see oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext#getConnectionsContext()
   */
  @Override
  public Context getConnectionsContext() throws Exception {
    return mConnContext;
  }

  /**
   * @see oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext#getApplicationName()
   */
  public String getApplicationName() throws Exception {
    return mAppName;
  }

  /**
   * @see oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext#getSupportedLocales()
   */
  public Locale[] getSupportedLocales()  throws Exception {
    // The exception is created only to be recorded through the logger's throwing hook; it is not
    // thrown, so callers receive null and must handle it.
    final String METHOD_NAME = "getSupportedLocales";
    OperationNotSupportedException exc = new OperationNotSupportedException();
    mLogger.throwing(CLASS_NAME, METHOD_NAME, exc);
    return null;
  }

  /**
   * @see oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext#closeConnectionsContext()
   */
  public void closeConnectionsContext()  throws Exception {
    // As with getSupportedLocales, the exception is only logged; the method returns normally and
    // closes nothing.
    final String METHOD_NAME = "closeConnectionsContext";
    OperationNotSupportedException exc = new OperationNotSupportedException();
    mLogger.throwing(CLASS_NAME, METHOD_NAME, exc);
  }
  
  /**
   * No application UID is available for export/import, so callers get null.
   */
  public String getApplicationUID() {
    return null;
  }

  /**
   * Always reports application striping as off.
   */
  public boolean isApplicationStriping() {
    return false;
  }
  
}
