/*
 * Flags projects configured for portlets for migration to the first R1 PS3 intermediate version,
 * and hands the work for those projects to the shared service configurator in MigrationUtil.
 * isServiceUsed decides only through PortletUtil.isConfiguredForPortlets on the context's project
 * and logs its answer at FINEST. migrateService adds no portlet-specific steps of its own.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.ide.util.VersionNumber;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.migration.util.MigrationUtil;

public class PortletAS11PS3ProjectMigrator extends ServiceMigrator
{
  private static String CLASS_NAME = PortletAS11PS3ProjectMigrator.class.getName();
  private static ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

  public PortletAS11PS3ProjectMigrator()
  {
  }

  public String getServiceId()
  {
    return ("oracle.portlets.consumer");
  }

  @Override
  public String getMigratorName()
  {
    return (CLASS_NAME);
  }
  
    @Override
    public VersionNumber getMinMigrationVersion(MigrationContext migrationContext) {
      return MigrationVersion.R1_PS3_INTERMEDIATE_MIG_VER_1;
    }

  public boolean isServiceUsed(final MigrationContext migrationCtx) {
    final String METHOD_NAME = "isServiceUsed";

    // check if this is portlets project - return true if it is
    if (PortletUtil.isConfiguredForPortlets(migrationCtx.getProject())) {
        // The isFinest guard skips the logp call when FINEST logging is disabled.
        if (mLogger.isFinest()) {
          mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                      "Returning true from isServiceUsed()");     
        }
        return true;         
    }
         
    if (mLogger.isFinest()) {
      mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                   "Returning false from isServiceUsed()");     
    }        
    return false;       
  }

  public void migrateService(MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "migrateService";
    // The whole migration is delegated to MigrationUtil, and its outcome is neither checked nor
    // logged here.
    MigrationUtil.executeServiceConfigurator(migrationCtx);          
  }
    
}
