/*
 * Migrates portlet consumer connections for workspaces from the 10.1.3 series onward, and names
 * ExtApp1013WorkspaceMigrator as its one dependency. isServiceUsed reports use only when
 * adf-config.xml has an adf-portlet-config element in the portlet config namespace. migrateService
 * first rewrites the external application id on Web producer connections, using the old-to-new id
 * map that ExtApp1013WorkspaceMigrator returns for the workspace. It then adds a note to the
 * migration log for each WSRP producer connection whose web service model declares the WSRP v2
 * service. Both steps read the connection context from the migration context and log their
 * failures instead of throwing them.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.xml.namespace.QName;

import oracle.adf.model.connection.webservice.api.WebServiceConnection;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.extapp.migration.ExtApp1013WorkspaceMigrator;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.ide.model.Workspace;
import oracle.ide.util.VersionNumber;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.portlet.client.container.ConnectionNotFoundException;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.migration.util.MigrationUtil;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;
import oracle.webservices.model.Model;
import oracle.webservices.model.Service;

/**
 * This workspace migrator class takes appropriate migration actions for
 * Portlet Consumer connections of 10.1.3-version workspaces.
 */
public class Portlet1013WorkspaceMigrator
  extends ServiceMigrator
{
  /**
   * Serves both as the migrator name and as the source class in every log call.
   */
  private static String CLASS_NAME = Portlet1013WorkspaceMigrator.class.getName();
  private static ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

  private static final ResourceBundle RES_BUNDLE =
    ResourceBundle.getBundle(ExtRes.class.getName());

  /**
   * A service counts as WSRP v2 only when both this local name and the namespace below match its
   * qualified name.
   */
  private static final String WSRP_V2_SERVICE_NAME = "WSRP_v2_Service";
  private static final String WSRP_V2_SERVICE_NAME_NAMESPACE_URI =
    "urn:oasis:names:tc:wsrp:v2:wsdl";

  public String getServiceId() {
    return ("oracle.portlets.consumer");
  }

  @Override
  public String getMigratorName() {
    return (CLASS_NAME);
  }

  /**
   * A ServiceMigrator instance is created only to read its name, so the returned list always holds
   * exactly that one entry.
   */
  public List<String> getDependencies() {
    List<String> deps = new ArrayList<String>(10);
    ServiceMigrator extappMigrator = new ExtApp1013WorkspaceMigrator ();
    deps.add(extappMigrator.getMigratorName());
    return deps;
  }

  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext) {
    return (MigrationVersion.PRODUCTION_1013_SERIES);
  } 

  public boolean isServiceUsed(final MigrationContext migrationCtx)
  {
    // Test if portlet namespace is present in adf-config.xml
    if (WebCenterAppCheckerUtils.adfConfigElementExists(migrationCtx.getConfigurationContext(), 
                                                        "adf-portlet-config",
                                                        "http://xmlns.oracle.com/adf/portlet/config")) {
      return true;
    }
    return false;
  }

  public void migrateService(MigrationContext migrationCtx) {

    // 1. Migrate the externalApplicationId(s) in the portlet's configuration(s).
    // The external app id used by the application module around 10.1.3 should be updated to new style external application id.
    updateExtAppIDs (migrationCtx);

    
    // 2. Recognize presence of WSRP V2 names
    checkProducerVersionCompatibility (migrationCtx);
  }
  
    
  private void updateExtAppIDs (MigrationContext migrationCtx) {
    final  String METHOD_NAME = "updateExtAppIDs";
    Workspace ws = migrationCtx.getWorkspace();
    Context connCtx = migrationCtx.getConnectionContext();
    
    // Keys are old external application ids and values are new ones. An empty map means no id can
    // change, so the connection context is not even listed.
    Map<String, String> extAppIDs = ExtApp1013WorkspaceMigrator.getMigratedExtAppIds(ws);
    if (extAppIDs.isEmpty()) {
      sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,"There are no external applications whose references need to be altered\n");  
      return; 
    }

    try {
      // Only top-level bindings are listed, and a binding is looked up only when its class name is
      // exactly WebProducerConnection. WSRP and other producer types are skipped here.
      NamingEnumeration<NameClassPair> connEnum = connCtx.list("");
      Map<String, WebProducerConnection> webProducersToBeUpdated = new HashMap<String, WebProducerConnection>();

      while (connEnum.hasMore ()) {
        NameClassPair nc = connEnum.next ();
        final String objClassName = nc.getClassName();
        if (objClassName.equals(WebProducerConnection.class.getName())) {
          WebProducerConnection conn = (WebProducerConnection)connCtx.lookup(nc.getName());
          final String oldExtAppID = conn.getExtAppId();
          if (oldExtAppID != null) {
            String newExtAppID = extAppIDs.get (oldExtAppID);  
            // A connection is left alone when its id has no mapping or maps to itself. For
            // example, a mapping from "A" to "A" causes no rebind.
            if (newExtAppID != null && !newExtAppID.equals(oldExtAppID)) {
              sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "WebProducer " + nc.getName() + " extapp id is being changed from " + oldExtAppID + " to " + newExtAppID + "\n");  
              conn.setExtAppId(newExtAppID);
              // Changed connections are gathered here and rebound only after the listing has been
              // fully walked, so the context is not modified in mid-enumeration.
              webProducersToBeUpdated.put(nc.getName(), conn);
            }
          }
        } //end of if
      } //end of while
      
      Iterator itr = webProducersToBeUpdated.entrySet().iterator();
      while (itr.hasNext()) {
        Map.Entry<String, WebProducerConnection> entry = (Map.Entry)itr.next();
        // Rebinding under the same name replaces the stored binding with the reference of the
        // updated connection.
        connCtx.rebind(entry.getKey(), entry.getValue().getReference());
      }
    } //end of try
    catch (Exception e) {
      // Any failure, including one partway through the rebinding loop, is only logged. Connections
      // rebound before the failure keep their new ids.
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "Error encountered while trying to update external app ids " + e.getLocalizedMessage() + "\n", e);
    }
  } 

  /**
   * Leaves a note in the migration log for every WSRP producer connection
   * that uses a <code>WSRP_v2_Service</code>.
   *
   * @param migrationContext the migration context
   */
  private void checkProducerVersionCompatibility(MigrationContext migrationContext) {
    final String METHOD_NAME = "checkProducerConnectionCompatibility";
    try {
      Context connContext = migrationContext.getConnectionContext();
      NamingEnumeration<NameClassPair> allConns = connContext.list("");
      while (allConns.hasMore()) {
        NameClassPair nameClassPair = allConns.next();
        // Only bindings that PortletUtils recognises as producer connections are looked up, and of
        // those only WSRP connections are inspected.
        if (PortletUtils.isProducerConnection(nameClassPair.getClassName())) {
          String prodConnName = nameClassPair.getName(); // producer connection name.
          Object obj = connContext.lookup(nameClassPair.getName());
          //Only applicable to WSRP producers
          if (obj instanceof WSRPProducerConnection) {
            WSRPProducerConnection wsrpConn = (WSRPProducerConnection)obj;
            try {
              WebServiceConnection wsConn = wsrpConn.getWSConnection();
              
              Model model = wsConn.getModel();
              Service[] services = model.getServices();
              // Each matching service adds one informational entry naming the connection. Nothing
              // in the connection or its model is changed.
              for (int i=0; i<services.length; i++) {
                Service service = services[i];
                QName name = service.getName();
                String namespaceUri = name.getNamespaceURI();
                String localName = name.getLocalPart();
                if (WSRP_V2_SERVICE_NAME.equals(localName) &&
                    WSRP_V2_SERVICE_NAME_NAMESPACE_URI.equals(namespaceUri)) {
                  MigrationUtil.log(CommonUtils.formatMessage(RES_BUNDLE,
                                                              "INFO_WSRP_V2_PRODUCER_CONN_DETECTED",
                                                              new Object[] { prodConnName }));
                }
              }
            } catch (ConnectionNotFoundException ce) {
              // A WSRP connection whose web service connection cannot be found is logged and
              // skipped, and the scan continues with the next binding.
              sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_WSCONN_NOT_FOUND", ce);
            }
          }
        }
      }
    } catch (NamingException e) {
      // A naming failure ends the whole scan, and notes that were already logged remain.
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_PROD_COMP_CHECK", e);
    }  
  }
}
