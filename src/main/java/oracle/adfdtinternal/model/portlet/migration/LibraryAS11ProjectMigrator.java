/*
 * Migrates projects that reference the old composer portlet extension library, acting as a service
 * migrator for the portlet consumer service from a minimum production version. The migration
 * framework can use isServiceUsed, which checks whether the old library exists, to decide if the
 * project needs this migrator. migrateService removes that library and, when the removal succeeds
 * and the project is set up for portlets, adds the renamed library in its place.
 */
package oracle.adfdtinternal.model.portlet.migration;

import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.ide.model.Project;
import oracle.ide.util.VersionNumber;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

public class LibraryAS11ProjectMigrator extends ServiceMigrator {

  private static final String COMPOSER_PORTLET_EXTN_OLD = "Composer Portlet Extension";
  private static final String CLASS_NAME = LibraryAS11ProjectMigrator.class.getName();

  public LibraryAS11ProjectMigrator() {
    super();
  }

  @Override
  public String getServiceId() {
    return "oracle.portlets.consumer";
  }

  @Override
  public String getMigratorName() {
    return CLASS_NAME;
  }

  @Override
  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext) {
    return MigrationVersion.PRODUCTION_11111;
  }
  
  @Override
  public boolean isServiceUsed(MigrationContext migrationCtx) {
    return WebCenterAppCheckerUtils.libExists(migrationCtx.getProject(), 
                                              COMPOSER_PORTLET_EXTN_OLD);
  }

  @Override
  public void migrateService(MigrationContext migrationCtx) {
    migrateProjectLibs(migrationCtx.getProject());      
  }
  
  private void migrateProjectLibs(Project project) {
    JProjectLibraries jprLibs= JProjectLibraries.getInstance (project);
    // The portlet configuration check runs only when removeLibrary returns true. A project that
    // had the old library but is not configured for portlets ends with neither library.
    if (jprLibs.removeLibrary(COMPOSER_PORTLET_EXTN_OLD)  && 
        PortletUtil.isConfiguredForPortlets(project)){
      jprLibs.addLibrary ("Oracle Composer Portlet Extension");
    }
  }
}
