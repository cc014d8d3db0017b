package oracle.adfdtinternal.model.portlet.migration;

import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.ide.model.Project;
import oracle.ide.util.VersionNumber;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.war.WebAppFilter;
import oracle.webcenter.dt.config.war.WebAppModel;
import oracle.webcenter.dt.exception.InvalidParameterException;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.internal.dt.migration.util.CommonUtil;

public class Portlet12CProjectMigrator extends ServiceMigrator {
  
  private static final String CLASS_NAME = Portlet12CProjectMigrator.class.getName();
  private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();
  /**
   * The filter is looked up by this name, and the mapping is removed by passing both this name and
   * the URL pattern below.
   */
  private static final String FILTER_LIFECYCLE_LOCK = "lifecycleLockFilter";
  private static final String FILTER_LIFECYCLE_LOCK_URL_PATTERN = "/faces/*";
  
  @Override
  public String getMigratorName() {
    return CLASS_NAME;
  }

  @Override
  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext) {
    return MigrationVersion.R1_12C_INTERMEDIATE_MIG_VER_1;
  }

  @Override
  public String getServiceId() {
    return "oracle.portlets.consumer";
  }

  @Override
  public boolean isServiceUsed(MigrationContext migrationContext) {    
    final String METHOD_NAME = "isServiceUsed";    
    Project project = migrationContext.getProject();
    // A missing project is treated as a caller error: it is logged and thrown as
    // InvalidParameterException instead of being reported as unused.
    if (project == null) {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                    "no project in migration context");
      InvalidParameterException mpe =
      new InvalidParameterException("Invalid project in parameter migrationContext");
      throw mpe;
    }

    if (! PortletUtil.isConfiguredForPortlets (project)) {
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                   "Project is not a portlet consumer; Returning false from isServiceUsed()");
      return false;
    } 
    return true;
  }
  
  @Override
  public void migrateService(MigrationContext migrationContext) {
    final String METHOD_NAME = "migrateService";
    Project project = migrationContext.getProject();
        
    // If project uses upper stack technologies, skip the migrator altogether.
    final boolean usesUpperStackTechnologies =
      CommonUtils.isUpperStackProject(project);
    // Force migration overrides the skip, so an upper stack project still has the filter removed
    // when the force flag is set.
    if (usesUpperStackTechnologies && (!CommonUtil.isWCCOREForceMigration())) {
      sLogger.finer(CLASS_NAME, METHOD_NAME,
                    "Skipping Project Migration...; Migration target project (" +
                    project +
                    ") uses upper stack (NON-WCCORE) technologies; migration of web.xml is unecessary.");
    } else {
      // remove the framework lifecycle lock filter and its mapping from web.xml, if present.
      ConfigurationContext configCtx = migrationContext.getConfigurationContext();
      WebAppModel webAppModel = new WebAppModel();
      try {
        WebAppFilter filter = webAppModel.getFilter(configCtx, FILTER_LIFECYCLE_LOCK);
        // When no filter has this name, nothing is touched, including any mapping that might exist
        // under that name.
        if (filter != null) {
          // The filter is deleted before its mapping. A failure between the two calls leaves the
          // mapping in place and is only logged.
          webAppModel.deleteFilter(configCtx, filter);
          webAppModel.deleteFilterMappingWithUrlPattern(configCtx, FILTER_LIFECYCLE_LOCK, FILTER_LIFECYCLE_LOCK_URL_PATTERN);
          sLogger.finer(CLASS_NAME, METHOD_NAME,
                        "web.xml removed framework lifecycle lock filter");
        }
      } catch (Exception e) {
        sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                      "Error removing lifecycle lock filter from web.xml", e);
      }
    }
  }

}
