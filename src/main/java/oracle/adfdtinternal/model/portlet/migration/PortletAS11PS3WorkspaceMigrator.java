/*
 * Gives each WSRP producer connection in a workspace a no-authentication client policy on its
 * web-service connection. isServiceUsed first requires an adf-portlet-config element in the
 * configuration context, then looks for at least one binding in the connection context whose
 * recorded class name is the WSRPProducerConnection class. migrateService lists the same
 * connection context again and passes every matching binding name to updateConnection. That method
 * looks the connection up and hands its web-service connection to a single
 * ProducerConnectionManager built over a MigrationPortletContext. Failures are logged rather than
 * thrown.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.ide.util.VersionNumber;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

public class PortletAS11PS3WorkspaceMigrator extends ServiceMigrator
{

  /**
   * Used both as the source class in every log record and as the migrator name returned below.
   */
  private static String CLASS_NAME = PortletAS11PS3WorkspaceMigrator.class.getName();
  private static ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

  public PortletAS11PS3WorkspaceMigrator()
  {
    super();
  }

  public String getServiceId()
  {
    // Same service id as the project-level portlet migrator, so both migrators belong to one
    // service.
    return "oracle.portlets.consumer";
  }

  @Override
  public String getMigratorName()
  {
    return CLASS_NAME;
  }

  /*
   * Provides the min migration version to this service.
   */
  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext)
  {
    // The context argument is ignored, so every workspace gets the same minimum version.
    return MigrationVersion.R1_PS3_INTERMEDIATE_MIG_VER_5;

  }

  public boolean isServiceUsed(MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "isServiceUsed";
    // Search if there is <adf-portlet-config> element in the configuration context
    if (!WebCenterAppCheckerUtils.adfConfigElementExists(
      migrationCtx.getConfigurationContext(), "adf-portlet-config",
      "http://xmlns.oracle.com/adf/portlet/config"))
    {
      // If there's no such element, it doesn't use the service
      return false;
    }
    
    // Search if there is a producer connection registration in the application.
    // The connection context itself is listed by using "" as the name.
    try
    {
      Context connCtx = migrationCtx.getConnectionContext();
      // Listing the empty name enumerates the direct bindings of the connection context, each
      // paired with its class name, without creating the bound objects.
      NamingEnumeration<NameClassPair> connEnum = connCtx.list("");
      while (connEnum.hasMore())
      {
        NameClassPair nc = connEnum.next();
  
        String objClassName = nc.getClassName();
  
        // The class name must match exactly, so a binding recorded under any other class name does
        // not count.
        if (objClassName.equals(WSRPProducerConnection.class.getName()))
        {
          if(sLogger.isFine())
          {
            sLogger.logp(java.util.logging.Level.FINE, CLASS_NAME, METHOD_NAME, "The application contains a WSRP producer registration, therefore the migrator will be executed.");
          }
          // Stops at the first matching connection, because one is enough to run the migrator.
          return true;

        }
      }
    }
    catch ( NamingException e )
    {
      // A listing failure is only logged, and control falls through to return false.
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_RETRIEVING_PROD_CONN", e);
    }

    if(sLogger.isFine())
    {
      sLogger.logp(java.util.logging.Level.FINE, CLASS_NAME, METHOD_NAME, "The application does not contain a WSRP producer registration, therefore the migrator won't be executed.");
      
    }
    return false;

  }

  public void migrateService(MigrationContext migrationCtx)
  {
    migrateWSRPProducerConnections(migrationCtx);
  }

  /*
   * Updates WSRPProducerConnection objects to make sure they use the no-auth
   * client policy
   */
  private void migrateWSRPProducerConnections(MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "migrateWSRPProducerConnections";

    PortletProviderManagerContext ptlManagerCtx = new MigrationPortletContext( migrationCtx );
    // One manager is created here and shared by all the per-connection updates below.
    ProducerConnectionManager ptlConnManager = new ProducerConnectionManager(ptlManagerCtx);
    
    // The connection context itself is listed by using "" as the name.
    try
    {
      Context connCtx = migrationCtx.getConnectionContext();
      NamingEnumeration<NameClassPair> connEnum = connCtx.list("");
      while (connEnum.hasMore())
      {
        NameClassPair nc = connEnum.next();
  
        String objName = nc.getName();
        String objClassName = nc.getClassName();
  
        // Same class-name test as isServiceUsed, so exactly the connections that made the service
        // count are migrated.
        if (objClassName.equals(WSRPProducerConnection.class.getName()))
        {
          updateConnection(objName, connCtx, ptlConnManager);
        }
      }
    }
    catch (Exception e)
     {
      // Catches anything that escapes the loop, including failures from updateConnection that it
      // does not catch itself. Connections not yet reached in the enumeration are then left
      // unmigrated.
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, 
                   "ERROR_SET_NO_AUTH_POL_PROD_CONN", e);
    }


  }

  /*
   * Updates an individual producer connections to use the no-auth client
   * policy
   */
  private void updateConnection(String prodConnName, Context connCtx, ProducerConnectionManager ptlConnManager)

  {
    final String METHOD_NAME = "updateConnection";
    
    if (sLogger.isFine())
    {
      sLogger.logp(java.util.logging.Level.FINE, CLASS_NAME, METHOD_NAME,
                   "Migrating connection [{0}] to set security policy to oracle/no_authentication_client_policy",
                   new Object[] { prodConnName });
    }

    try 
    {
      // Retrieves the associated WSConnection object
      WSRPProducerConnection wsrpConn = (WSRPProducerConnection)connCtx.lookup(prodConnName);
      try
      {
        // A separate inner try lets a policy failure be logged with both the web-service
        // connection name and the producer connection name.
        ptlConnManager.setNoAuthPolicy(wsrpConn.getWSConnection());
      }
      catch(Exception nfe )
      {
          // Log the failure and go on
          sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,"ERROR_GET_WS_CONN", new Object[] { wsrpConn.getWSConnectionName(), prodConnName },
                       nfe);  
          
      }
    } catch (NamingException ne) 
    {
        // A failed lookup skips this connection only, and the caller's loop moves on to the next
        // binding.
        sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,"ERROR_GET_PROD_CONN", new Object[] { prodConnName },
                     ne);
    }            

   }


}
