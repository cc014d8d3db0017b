/*
 * Upgrades a workspace's portlet consumer setup. migrateService first edits adf-config.xml inside
 * an undoable XML model transaction, removing the MDS metadata-namespace entry whose path equals
 * the old portlet client path, then commits and saves. On any exception it rolls back and logs.
 * Either way it then walks the workspace's JNDI connections and sends each producer connection to
 * web or WSRP handling by its runtime type. Both handlers rewrite URLs through updateProducerUrl,
 * which swaps the embedded server port for the integrated server port only on URLs aimed at this
 * machine. A failure inside one connection's migration is logged, and the loop goes on.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.net.URL;
import java.net.UnknownHostException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.util.VersionNumber;
import oracle.jdeveloper.runner.EmbeddedServerOptions;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.webcenter.dt.config.ear.writer.AdfConfigWriterUtil;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.migration.util.MigrationUtil;
import oracle.webcenter.dt.utils.CommonConnectionUtils;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;
import oracle.webcenter.internal.dt.config.AdfConfigManager;
import oracle.webservices.model.Model;
import oracle.webservices.model.Port;
import oracle.webservices.model.Service;
import oracle.webservices.model.soap.SoapPort;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PortletAS11WorkspaceMigrator extends ServiceMigrator {

    /**
     * Serves both as the value of getMigratorName and as the source class in every log record
     * written here.
     */
    private static String CLASS_NAME = PortletAS11WorkspaceMigrator.class.getName();
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());
    private static ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

    /**
     * Compared for exact string equality with each namespace element's path attribute, so a path
     * spelled any other way is left in place.
     */
    private static final String OLD_PORTLET_MDS_NAMESPACE = "/oracle/portlet/client/";  

    /**
     * Kept as strings because they are only used as text, to build URL prefixes and as arguments
     * to replaceFirst.
     */
    private static String DEFAULT_EMBEDDED_SERVER_HTTP_PORT = "6688";
    
    private static String DEFAULT_INTEGRATED_SERVER_HTTP_PORT = "7101";   
    
    public PortletAS11WorkspaceMigrator() {
        super();
    }

    public String getServiceId() {
        return "oracle.portlets.consumer"; // NOI18N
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
        //Check if portlet config is present in adf-config
        if (WebCenterAppCheckerUtils.adfConfigElementExists(migrationCtx.getConfigurationContext(), "adf-portlet-config", "http://xmlns.oracle.com/adf/portlet/config")) {
            return true;
        }
        return false;
    }


    @Override
    public void migrateService(MigrationContext migrationCtx) {

        final String METHOD_NAME = "migrateService";

        //Migrate the adf-config
        TransactionToken token = TransactionMediator.getInstance().createToken();
        token.setOwnerIfUnset(this);
        XmlModel adfConfigModel = null;
        XMLSourceNode adfConfigNode;

        //Migrate the adf-config - remove obsolete portlet MDS namespace
        try {   
            adfConfigNode = migrationCtx.getAdfConfigNode();
            adfConfigModel = XMLSourceNode.getXmlContext(new Context(adfConfigNode)).getModel();
            // The transaction must be open before the DOM is touched, so that the commit or the
            // rollback in the catch block covers the removal.
            adfConfigModel.startTransaction("PORTLET_WS_MIGRATION");
            adfConfigModel.getContext().setTransactionToken(token);
            Document doc = adfConfigModel.getDocument();
  
            AdfConfigManager adfConfigManager = migrationCtx.getAdfConfigManager();
            Element adfMdsConfig = 
                adfConfigManager.getElement(doc, "http://xmlns.oracle.com/adf/mds/config", 
                                            "adf-mds-config");
            
            // Each lookup walks one level down adf-mds-config, mds-config, persistence-config and
            // metadata-namespaces. If no metadata-namespaces element comes back, getChildNodes
            // throws, and the catch block rolls the transaction back.
            Element mdsConfigElem = AdfConfigWriterUtil.findChildElement(adfMdsConfig, "mds-config",
                                                                         "http://xmlns.oracle.com/mds/config");

            Element pConfigElem = 
                AdfConfigWriterUtil.findChildElement(mdsConfigElem, "persistence-config", 
                                                     "http://xmlns.oracle.com/mds/config");
            
            Element namespacesElem = 
                AdfConfigWriterUtil.findChildElement(pConfigElem, "metadata-namespaces", 
                                                     "http://xmlns.oracle.com/mds/config");
            
            NodeList namespaces = namespacesElem.getChildNodes();
  
            Element portletOldNSElem = null;
            Element nsElem = null;
            String path = null;

            for (int i = 0; i < namespaces.getLength(); i++) {
                // Child nodes include whitespace text and comments, so only Element nodes are
                // examined.
                nsElem = namespaces.item(i) instanceof Element ? (Element) namespaces.item(i) : null;
                if (nsElem != null) {
                    if (nsElem.getNodeName().equals("namespace")) {

                        path = nsElem.getAttribute("path");
                        if(path.equals(PortletAS11WorkspaceMigrator.OLD_PORTLET_MDS_NAMESPACE)) {
                            portletOldNSElem = nsElem;
                            // Stops at the first match, so only one entry with the old path is
                            // removed even if duplicates exist.
                            break;
                        }
                    }
                } //Namespace elem
            } //for loop

            // The removal is done after the loop rather than inside it, so the live NodeList is
            // not changed while it is being indexed.
            if(portletOldNSElem != null) {
                namespacesElem.removeChild(portletOldNSElem);
                sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Removed obsolete portlet MDS namespace: /oracle/portlet/client");
            }

            // Commit comes before save so that the saved node reflects the edited document.
            adfConfigModel.commitTransaction();
            adfConfigNode.save();
           
        } catch (Exception e) {

            // The model is null only if the failure came before it was obtained, in which case
            // there is no transaction to roll back.
            if (adfConfigModel != null) {
                adfConfigModel.rollbackTransaction();
            }

            sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Failed to migrate adf-config.xml for portlets", e);    
            
        }
        
        // Runs whether or not the adf-config step succeeded.
        migrateProducerConnections(migrationCtx);
        
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "WebCenter Portlet Workspace migrator: Completed migration");
        
    }

  /**
    * Migrate the producer conections. Load existing producer used in the workspace and update its url
    *
    * @param migrationContext
    */
    private void migrateProducerConnections(MigrationContext migrationContext) {
        String METHOD_NAME = "migrateProducerConnections";
        java.net.URL url = CommonConnectionUtils.getConnectionsFileUrl(migrationContext.getWorkspace());
        // The connections file must be checked out to be writable; if it cannot be, a warning is
        // logged and no producer connection is migrated at all.
        if (!CommonUtils.checkOutFile(url)) {
            sLogger.warning(CLASS_NAME, METHOD_NAME, "WARN_FILE_READ_ONLY", new Object[]{url.toString()});
            return;
        }
                
        // One manager, built over the migration context, is shared by the web and WSRP handlers
        // for every connection.
        PortletProviderManagerContext ptlManagerCtx = new MigrationPortletContext(migrationContext);
        ProducerConnectionManager ptlConnManager = new ProducerConnectionManager(ptlManagerCtx);
        
        try {
            //Get a handle to the context properties
            javax.naming.Context connContext = migrationContext.getConnectionContext();

            // Enumerates the bindings at the root of the connections context. A NamingException
            // from the listing or a lookup ends the loop, so later connections are skipped.
            NamingEnumeration<NameClassPair> allConns = connContext.list("");
            while (allConns.hasMore()) {
                NameClassPair nameClassPair = allConns.next();
                // The class name filters out non-producer bindings cheaply; the lookup then picks
                // the handler by actual type. Producer objects of any other type are left
                // untouched.
                if (PortletUtils.isProducerConnection(nameClassPair.getClassName())) {
                    Object obj = connContext.lookup(nameClassPair.getName());
                    if (obj instanceof WebProducerConnection) {
                        migrateWebProducerConnection(ptlConnManager, nameClassPair.getName());
                    } else if (obj instanceof WSRPProducerConnection) {
                        migrateWsrpProducerConnection(ptlConnManager, nameClassPair.getName());
                    }
                }
            }
        } catch(NamingException ne) {
            sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_PROD_CONN_MIGRATION", ne);
        }
    }

 /**
   * Migrate this web producer connection. Simply load it, update its url and write it back to the
   * file. 
   * 
   * @param ptlConnManager
   * @param webConnName
   */
    private void migrateWebProducerConnection(ProducerConnectionManager ptlConnManager, String webConnName) {
        String METHOD_NAME = "migrateWebProducerConnection";
        
        String newUrl = null;
        
        try {
            WebProviderConnectionInfoDT webConnInfoDT = 
                (WebProviderConnectionInfoDT)ptlConnManager.getProducerConnection(webConnName, 1);
                    
            newUrl = updateProducerUrl(webConnInfoDT.getUrl());
            webConnInfoDT.setUrl(newUrl);
            
            ptlConnManager.updateWebProducerConnection(webConnInfoDT);
             
        } catch (Exception e) {
            // newUrl is still null here if the failure came before the rewrite, and that null is
            // what both log messages then show.
            sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_PROD_CONN_MIGRATION", new Object[]{webConnName,newUrl}, e);
            MigrationUtil.log(CommonUtils.formatMessage(sExtResBundle, "ERROR_PROD_CONN_MIGRATION", new Object[]{webConnName,newUrl}));
        }
     
    }

 /**
   * Migrate this WSRP producer connection. Need to update the href, WSConnection's wsdl href 
   * and end point address
   * 
   * @param ptlConnManager
   * @param wsrpConnName
   */
    private void migrateWsrpProducerConnection(ProducerConnectionManager ptlConnManager, String wsrpConnName) {

        final String METHOD_NAME = "migrateWsrpProducerConnection";
        
        javax.naming.Context connCtx = null;
        try {
            // The same context is used for the proxy clean-up and for the web service connection
            // lookup below.
            connCtx = ptlConnManager.getPortletProviderManagerContext().getConnectionsContext();
        } catch (Exception e) {
            sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_MIGRATION_GET_CONN_CTX", e);
        }

        Object connObj = null;
        String proxyHost = null;
        String proxyPort = null;
        
        //An empty proxy host is reset to null, together with the proxy port
        try {
            connObj = connCtx.lookup(wsrpConnName);
            if (connObj instanceof WSRPProducerConnection) {
                WSRPProducerConnection wsrpConn = (WSRPProducerConnection)connObj;
                proxyHost = wsrpConn.getProxyHost();
                proxyPort = wsrpConn.getProxyPort();
          
                // Only an empty-string proxy host triggers the reset. Null or non-empty values are
                // kept, and rebind stores the changed object back under the same name.
                if(proxyHost != null && proxyHost.equals("")) {
                    wsrpConn.setProxyHost(null);
                    wsrpConn.setProxyPort(null);
                    connCtx.rebind(wsrpConnName, wsrpConn);
                }
                
            }

        } catch(NamingException ne) {
            // A proxy failure is logged, but the URL migration below still runs.
            sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_MIGRATE_PRODUCER_PROXY", new Object[]{wsrpConnName,proxyHost,proxyPort}, ne);
            MigrationUtil.log(CommonUtils.formatMessage(sExtResBundle, "ERROR_MIGRATE_PRODUCER_PROXY", new Object[]{wsrpConnName,proxyHost,proxyPort}));
        }

        //Proceed to the wsdl connection   
        String newUrl = null;
        
        try {
            WSRPProducerConnectionInfoDT wsrpConnInfoDT = 
                (WSRPProducerConnectionInfoDT)ptlConnManager.getProducerConnection(wsrpConnName, 2);
           
            // The producer's URL, after the port rewrite, becomes the WSDL URL of the linked web
            // service connection named by getWSConnName.
            newUrl = updateProducerUrl(wsrpConnInfoDT.getUrl());
            
            //Update WS connection
            WebServiceConnectionImpl connection = 
                (WebServiceConnectionImpl)connCtx.lookup(wsrpConnInfoDT.getWSConnName());
            // new URL throws MalformedURLException for an unparsable string, which the catch below
            // logs.
            connection.setWsdlUrl(new URL(newUrl));

            Model model = connection.getModel();
            Service[] services = model.getServices();
            // Every SOAP port of every service gets its address rewritten. newUrl is reused, so an
            // error message shows the last URL computed.
            for(int i=0; i<services.length; i++) {       
                Port[] ports = services[i].getPorts(); 
                for(int j=0; j<ports.length; j++) {       
                    Port port = ports[j];
                    SoapPort soapPort = 
                        (SoapPort)port.getExtension(SoapPort.EXTENSION_TYPE);
                    newUrl = updateProducerUrl(soapPort.getAddressUrl());
                    soapPort.setAddressUrl(newUrl);
                }
            }
            
            // The updated connection is stored only after all ports succeed; an exception before
            // this leaves the stored connection unchanged.
            connCtx.rebind(connection.getJndiName(), connection);
            
        } catch (Exception e) {
            sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERROR_PROD_CONN_MIGRATION", new Object[]{wsrpConnName,newUrl}, e);
            MigrationUtil.log(CommonUtils.formatMessage(sExtResBundle, "ERROR_PROD_CONN_MIGRATION", new Object[]{wsrpConnName,newUrl}));
        } 
    }

  /**
   * Check if the producer url is based on "localhost" or "127.0.0.1" or the current
   * hostname with the embedded server port (6688). If so, switch it to the integrated
   * server port (7101).
   *
   * @param url
   * @return the updated url
   */
    private String updateProducerUrl(String url) {
 
        String hostFullName = null;
        String hostShortName = null;
        String hostIpAddress = null;
        
        try {
            hostFullName = EmbeddedServerOptions.getHostFullName();
            hostShortName = EmbeddedServerOptions.getHostShortName();
            hostIpAddress = EmbeddedServerOptions.getHostIpAddress();
        } catch (UnknownHostException e) {
            hostFullName = null;
            hostShortName = null;
            hostIpAddress = null;
        }
        
        String hostFullNameUrl = createHostDefaultUrl(hostFullName);
        String hostShortNameUrl = createHostDefaultUrl(hostShortName);
        String hostIpAddressUrl = createHostDefaultUrl(hostIpAddress);
        String hostDefaultIpUrl = createHostDefaultUrl("127.0.0.1");
        String hostDefaultHostUrl = createHostDefaultUrl("localhost");
        
        if((
            (hostDefaultIpUrl != null && url.startsWith(hostDefaultIpUrl)) ||
            (hostDefaultHostUrl != null && url.startsWith(hostDefaultHostUrl)) ||
            (hostFullNameUrl != null && url.startsWith(hostFullNameUrl)) ||
            (hostShortNameUrl != null && url.startsWith(hostShortNameUrl)) ||
            (hostIpAddressUrl != null && url.startsWith(hostIpAddressUrl))
            )) {

                // The first occurrence of the embedded port is replaced. For a URL that passed the
                // prefix check, that is normally the port in the prefix.
                url = url.replaceFirst(DEFAULT_EMBEDDED_SERVER_HTTP_PORT, DEFAULT_INTEGRATED_SERVER_HTTP_PORT);
                
        }
        
        return url;
    }

    private String createHostDefaultUrl(String hostName){
        if(hostName == null) {
            return null;
        }
        return "http://"+hostName+":"+DEFAULT_EMBEDDED_SERVER_HTTP_PORT;
    }
  
}
