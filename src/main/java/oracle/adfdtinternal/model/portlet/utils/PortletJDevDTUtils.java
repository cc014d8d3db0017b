/*
 * Static helpers for the portlet design-time code in the IDE. Portlet keys join an id and a
 * display title with the "$#$" separator, and the extract methods split such keys apart again.
 * Provider managers are fetched per application name from a design-time context built from the IDE
 * context, the application context or the resource palette context. The selection helpers turn the
 * single selected IDE element into a connection node or a resolved catalog object, and the
 * producer lookups then map that object to a registered producer through its repository id. The
 * remaining helpers read web.xml through read-only tasks, generate free producer names, and manage
 * directories and image resources.
 */
package oracle.adfdtinternal.model.portlet.utils;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adf.rc.adapter.RCAdapterManager;
import oracle.adf.rc.core.CatalogContext;
import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.core.RCSession;
import oracle.adf.rc.exception.CatalogException;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.wsrp.WSRPProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.rc.ptlprovider.BaseProducerContext;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WebProducerContext;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WsrpProducerContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.GraphicsUtils;
import oracle.jdeveloper.javaee.xml.SecurityRoleType;
import oracle.jdeveloper.javaee.xml.ServletType;
import oracle.jdeveloper.javaee.xml.WebAppReadOnlyTask;
import oracle.jdeveloper.javaee.xml.WebAppType;
import oracle.jdeveloper.rescat2.model.nodes.ConnectionTypeNode;
import oracle.jdeveloper.rescat2.model.nodes.ResourceNodeFactory;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdeveloper.xml.j2ee.SecurityRole;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;
import oracle.webdb.provider.v2.adapter.SOAPServlet;

public class PortletJDevDTUtils {
    public static final String RESOURCE_BUNDLE_NAME = ExtRes.class.getName();
    private static final String CLASS_NAME = PortletJDevDTUtils.class.getName();
    /**
     * Built during class initialization from RESOURCE_BUNDLE_NAME. That field is not a
     * compile-time constant, so it must stay declared above this one, or the logger would be
     * created with a null bundle name.
     */
    private static ADFLogger mLogger = getADFLogger();

    /**
     * Default name prefixes, which generateUniqueProviderName chooses by providerType when no
     * custom prefix is given.
     */
    private static final String PROVIDER_NAME_PREFIX_WEB = "PdkPortletProducer";
    private static final String PROVIDER_NAME_PREFIX_WSRP = "WsrpPortletProducer";
    private static final String PROVIDER_NAME_PREFIX_UNKNOWN = "UnknownPortletProducer";

    /**
     * Builds "id$#$title". The title is defaultTitle, or name when defaultTitle is null or empty,
     * so ("p1", "", "Clock") gives "p1$#$Clock". A null id is appended as the text "null". On any
     * exception it logs at FINER and returns null.
     */
    private static String constructPortletKey(String id, String defaultTitle,
                                              String name) {
        final String METHOD_NAME = "constructPortletKey";

        StringBuffer sb = new StringBuffer(100);
        String title = defaultTitle;
        if (title == null || title.equals(""))
            title = name;

        try {
            sb.append(id).append("$#$").append(title);
        } catch (Exception e) {
            mLogger.logp(Level.FINER,  CLASS_NAME, METHOD_NAME,
                                      "ERROR_RETURN_NULL", e);
            return null;
        }
        return sb.toString();
    }
    
    public static String generatePortletKey(PortletDT portlet) {
      return constructPortletKey(portlet.getId(), portlet.getDefaultTitle(), portlet.getName());
    }
   
    public static String generatePortletKey(String id, String defaultTitle, String name) { 
      return constructPortletKey(id, defaultTitle, name);
    }
    
    /**
     * Returns the text before the first "$#$", so "p1$#$Clock" gives "p1". The index must be above
     * zero, so a key with no separator, or one that starts with it, is returned whole.
     */
    public static String extractPortletIdFromKey(String key){
      int index = key.indexOf("$#$");
      if (index > 0)
        return key.substring(0, index);
        
      return key;
    }

    /**
     * Returns the text after the first "$#$", skipping its three characters, so "p1$#$Clock" gives
     * "Clock". That is the default title or name the key was built from, not necessarily the
     * portlet name. A key with no separator, or one that starts with it, gives null.
     */
    public static String extractPortletNameFromKey(String key) {
      int index = key.indexOf("$#$");
      if (index > 0)
        return key.substring(index+3);

      return null;
    }

    /**
     * Resolves the design-time context for the IDE context, then returns the manager kept for that
     * context's application name, creating it on first use. Any failure is logged at FINER and
     * gives null, so callers must check the result.
     */
    public static PortletProviderManager getPortletProviderManager
                                           (Context ideContext) {
        final String METHOD_NAME = "getPortletProviderManager";
        try {
            JdevDTContext jdevCtx = JdevDTContext.
                                        getOrCreateJdevDTContext(ideContext);
            String appName = jdevCtx.getApplicationName();
            return PortletProviderManager.getOrCreateInstance(appName, jdevCtx);
        } catch (Exception e) {
            mLogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, 
                                      "ERROR_RETURN_NULL", e);
            return null;
        }
    }

    /**
     * Works like getPortletProviderManager but builds the context through the application-level
     * factory. Any failure gives null.
     */
    public static PortletProviderManager getApplicationPortletProviderManager(Context ideContext) {
        final String METHOD_NAME = "getApplicationPortletProviderManager";
        try {
            JdevDTContext jdevCtx = JdevDTContext.getOrCreateApplicationContext(ideContext);
            String appName = jdevCtx.getApplicationName();
            return PortletProviderManager.getOrCreateInstance(appName, jdevCtx);
        } catch (Exception e) {
            mLogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "ERROR_RETURN_NULL", e);
            return null;
        }
    }

    /**
     * Uses the resource palette's catalog context instead of an IDE context, so the manager is
     * keyed by the application name that palette context reports. Any failure gives null.
     */
    public static PortletProviderManager getResourcePalettePortletProviderManager() {
      final String METHOD_NAME = "getResourcePalettePortletProviderManager";

      try {
        JdevDTContext jdevCtx = JdevDTContext.getOrCreateResourcePaletteContext(RescatContextRegistry.getInstance().getResourcePaletteContext());
        String appName = jdevCtx.getApplicationName();
        return PortletProviderManager.getOrCreateInstance(appName, jdevCtx);
      } catch (Exception e) {
        mLogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "ERROR_RETURN_NULL", e);
        return null;
      }
    }

    public static ADFLogger getADFLogger() {
        return ADFLogger.createADFLogger("oracle.adfdtinternal.model.portlet",
                                         RESOURCE_BUNDLE_NAME);
    }

    /**
     * Returns an iterator over the role names declared in the project's web.xml, or an empty
     * iterator when none are declared. A resource palette context has no project to read and gives
     * null. Any exception is logged at INFO and also gives null.
     */
    public static Iterator getWebAppSecurityRoles(JdevDTContext jdevCtx) {
        final String METHOD_NAME = "getWebAppSecurityRoles";
        try {
            Iterator rolesIterator = null;
            if (!jdevCtx.isResourcePaletteContext()) {
                // web.xml
                WebAppNode webXmlNode =
                      WebAppNode.findOrCreateIn(jdevCtx.getIdeContext().getProject());
                XmlContext xmlContext =
                      WebAppNode.getXmlContext(new Context(null, null, jdevCtx.getIdeContext().getProject(),
                                                           webXmlNode));
                // read task on web.xml
                WebAppReadOnlyTask<List<SecurityRoleType>> warot =
                    new WebAppReadOnlyTask<List<SecurityRoleType>>() {
                    protected List<SecurityRoleType> performTask(final WebAppType wat) {
                        return wat.getSecurityRoleList();
                    }
                };
                // The task reads the security-role list of the web.xml found or created for the
                // project.
                List<SecurityRoleType> securityRoles =
                    (List<SecurityRoleType>)warot.run(xmlContext);
                // find the security roles
                ArrayList securityRoleNames = new ArrayList(5);
                if (securityRoles != null && securityRoles.size() > 0) {
                    for (int i = 0; i < securityRoles.size(); i++) {
                        // Each entry is cast to SecurityRole to read its name. An entry of another
                        // type makes the cast throw, and the method then returns null.
                        securityRoleNames.add(((SecurityRole)securityRoles.get(i)).getRoleName());
                    }
                }
                rolesIterator = securityRoleNames.iterator();
            }
            return rolesIterator;
        } catch (Exception e) {
            mLogger.logp(Level.INFO,  CLASS_NAME,
                                      METHOD_NAME, "ERROR", e);
        }
        return null;
    }
    
    public static String convertEmptyString(String str) {
      if ((str == null) || (str.equals("")))
        str = null;
      return str;
    }
    
    /**
     * True when the value changed, with null and empty treated as equal. For example, (null, "")
     * gives false, ("a", "a") gives false, ("a", "b") gives true, ("a", null) gives true, and
     * (null, "x") gives true.
     */
    public static boolean requiresUpdate(String orgStr, String newStr) {
      if (((orgStr == null) || (orgStr.length() == 0)) && ((newStr == null) ||(newStr.length() == 0)))
        return false;
        
      if (((orgStr != null) &&  (!orgStr.equals(newStr))) ||
          (((orgStr == null) || (orgStr.length() == 0)) && ((newStr != null) && (newStr.length() > 0)))
         )
        return true;
        
      return false;
    }

    /**
     * Compares the two references by identity, not with equals. Both null gives false, and two
     * distinct objects describing the same policy still give true.
     */
    public static boolean requiresUpdate(SecurityPolicyRef orgPolRef, SecurityPolicyRef newPolRef) {
      if ((orgPolRef == null) && (newPolRef == null))
        return false;
        
      if (((orgPolRef != null) && orgPolRef != newPolRef) ||
          (orgPolRef == null) && newPolRef != null)
        return true;
      
      return false;
    }
    
    /**
     * Collects every existing provider name and the last path segment of each provider id, then
     * tries candidate names in order until one is free. With no prefix, type 1 tries
     * PdkPortletProducer0, PdkPortletProducer1 and so on, type 2 uses the Wsrp prefix, and any
     * other type uses the Unknown prefix. With the custom prefix "Prod" the candidates are Prod,
     * Prod again at count 1, then Prod2 and Prod3. The loop has no bound, so it returns only once
     * a name is free. A failure to list providers is logged and rethrown.
     */
    public static String generateUniqueProviderName(PortletProviderManager ptlManager, int providerType, String namePrefix, boolean ignoreConnections) throws Exception {
        final String METHOD_NAME = "generateUniqueProviderName";
        
        Iterator providers = null;
        String providerName = "";
        String providerPrefix = "";
        boolean useCustomPrefix = false;
        try {
          providers = ptlManager.getPortletProviders();
        } catch (Exception e) {
          mLogger.throwing(CLASS_NAME, METHOD_NAME, e);
          throw e;
        }
        
        if ((namePrefix != null) && (!namePrefix.equals(""))) {
          providerPrefix = namePrefix;
          useCustomPrefix = true;
        } else {
          if (providerType == 1)
            providerPrefix = PROVIDER_NAME_PREFIX_WEB;
          else if (providerType == 2)
            providerPrefix = PROVIDER_NAME_PREFIX_WSRP;
          else
            providerPrefix = PROVIDER_NAME_PREFIX_UNKNOWN;
        }
          
        // simply check the provider name against the generated name; if not the same, try again with next number        
        HashSet names = new HashSet<String>(30);
        while (providers.hasNext()) {
          ProviderDT provider = (ProviderDT) providers.next();
          names.add(provider.getName());
          
          String id = provider.getId();
          // Keeps only the text after the last "/", so "a/b/Prod3" adds "Prod3". An id with no "/"
          // gives index 0 and is added whole.
          id = id.substring(id.lastIndexOf("/") + 1);
          names.add(id);
        }
        
        int count = 0;
        while (true) {
          if (!useCustomPrefix)
            providerName = providerPrefix + count;
          else {
            if (count > 1)
              providerName = providerPrefix + count;
            else
              providerName = providerPrefix;
          }
          
          // Unless connections are ignored, the candidate must also not be an existing connection
          // name. Neither may the candidate with "-urlconn" added for type 1, or "-wsconn" for
          // type 2.
          if (!ignoreConnections) {
              // same name for both web and wsrp producer, but check for 'urlconn' and 'wsconn'
              String urlOrWSConnName = providerName;
              if (providerType == 1)
                urlOrWSConnName += "-urlconn";
              else if (providerType == 2)
                urlOrWSConnName += "-wsconn";
          
              if (!names.contains(providerName) && 
                  !ptlManager.getProducerConnectionManager().connectionExists(providerName) &&
                  !ptlManager.getProducerConnectionManager().connectionExists(urlOrWSConnName))
                  return providerName;
          } else {
              if (!names.contains(providerName))
                  return providerName;
          }
          
          count++;
        }
    }

    /**
     * Deletes depth first, children before the directory itself, because File.delete removes only
     * empty directories. It stops at the first child that cannot be deleted and returns false, and
     * anything already removed stays removed. A plain file is simply deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    // recreate the given directory
    public static boolean createOrRecreateDir(String name) {
        final String METHOD_NAME = "createOrRecreateDir";
        File exportMdsDir = new File(name);

        // If the existing tree cannot be fully removed, the method logs and returns false without
        // creating anything. Otherwise mkdirs creates the directory together with any missing
        // parents, and its result is returned.
        if (exportMdsDir.exists()) {
            // delete the directory
            boolean deleted = deleteDir(exportMdsDir);
            if (!deleted) {
                mLogger.logp(Level.INFO, CLASS_NAME, 
                             METHOD_NAME, "DEPLOY_DELETE_DIR_ERROR");
                return false;
            }
        }
        return exportMdsDir.mkdirs();
    }
    
    /**
     * Only web and WSRP producer contexts carry a connection id, which is read from their
     * repository reference. Any other selection, or null, gives null.
     */
    public static String getSelectedProducerConnId(Object selection) {
      if (selection == null)
        return null;
        
      BaseProducerContext prodCtx = null;
      if (selection instanceof WebProducerContext)
        prodCtx = (WebProducerContext)selection;
      else if (selection instanceof WsrpProducerContext)
        prodCtx = (WsrpProducerContext)selection;
      else
        return null;
        
      String connId = prodCtx.getRepositoryReference().getRepositoryId();
      return connId;
    }
    
    /**
     * Chooses the registration helper that matches the kind of producer context selected, then
     * looks up the registered producer by the selection's connection id. Returns null when nothing
     * suitable is selected or no id is found.
     */
    public static ProviderDT getSelectedProducer(Context ideContext) {
      Object selection = getSelection(ideContext); 
      if (selection == null)
        return null;
      
      ProducerRegUtil regUtil = null;
      
      if (selection instanceof WebProducerContext)
        regUtil = new WebProducerRegUtil(ideContext);
      else if (selection instanceof WsrpProducerContext)
        regUtil = new WSRPProducerRegUtil(ideContext);
      else
        return null;
        
      String connId = getSelectedProducerConnId(selection);
      if (connId == null)
        return null;

      return regUtil.findProducerFromConn(connId);
    }

    /**
     * Looks up repPath under the repository's initial context and closes that context once the
     * lookup is done. Returns null when the value found is not a CatalogContext.
     */
    private static CatalogContext resolveContext(String decodedRepId, String repPath, String rescatContextName) 
      throws NamingException {
      CatalogContext ret = null;
      // The registry entry named by rescatContextName supplies the session and instance used to
      // open the repository's initial context.
      RescatContextRegistry registry = RescatContextRegistry.getInstance();
      RescatContext rescatContext = registry.getRescatContext(rescatContextName);
      RCSession rcSession = rescatContext.getRcSession();
      RCInstance rcInstance = rescatContext.getRcInstance();
      RCAdapterManager mgr = rcInstance.getAdapterManager();
      CatalogContext ctx = mgr.getInitialContext(rcSession, decodedRepId, null);
      try {
        Object value = ctx.lookup(repPath);
        if (value instanceof CatalogContext)
          ret = (CatalogContext) value;
      } finally {
        ctx.close();
      }
      return ret;
    }

    /**
     * The decoded URL holds the repository id, the path inside it and the catalog context name, in
     * that order. A CatalogException is reported to the IDE feedback manager, and a
     * NamingException is logged at FINER. Both give null, as does a URL that cannot be decoded.
     */
    private static CatalogContext resolveURL(URL url) {
        final String METHOD_NAME = "resolveURL";

        CatalogContext ret = null;
        String[] decodedURL = ResourceNodeFactory.getInstance().decodeURL(url);
        if (decodedURL != null) {
            try {
                String decodedRepId = decodedURL[0];
                String decodedRepPath = decodedURL[1];
                String rescatContextName = decodedURL[2];
                ret = resolveContext(decodedRepId,
                                     decodedRepPath,
                                     rescatContextName);
            } catch (CatalogException e) {
                FeedbackManager.reportException(e);
            } catch (NamingException e) {
                mLogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "SELECTED_CONNECTION_NOT_FOUND", e);
                return null;
            }
        }
        return ret;
    }

    /**
     * Handles only a selection of exactly one non-null Locatable element; anything else gives
     * null. A connection node is returned unchanged. Any other element is resolved from its URL,
     * first through the resource node factory and, if that gives null, through resolveURL for
     * application resources. Exceptions during resolution are logged at SEVERE and leave the
     * result null.
     */
    public static Object getSelection(Context ctx) {
        final String METHOD_NAME = "getSelection";
        

        // a single connection we need
        Object res = null;

        Element[] sel = ctx.getSelection();
        if (sel != null && sel.length == 1 && sel[0] != null) {
            if (sel[0] instanceof Locatable) {

                Locatable loc = (Locatable)sel[0];
                if (loc instanceof ConnectionTypeNode){
                    res = (ConnectionTypeNode) loc;
                }
                else {
                    URL url = ((Locatable)sel[0]).getURL();
                    try {
                      res = ResourceNodeFactory.getInstance().resolveURL(url);
                      if (res == null){
                        //try another way to handle applicationResources
                        res = resolveURL(url);
                      }
                    } catch (Exception ex) {
                      mLogger.logp(Level.SEVERE,  CLASS_NAME,
                                                METHOD_NAME, "URL_OF_CONN_NOT_FOUND", ex);
                    }
                }

            }
        }

        return res;
    }


    /**
     * Returns the single selected element without resolving it, or null when nothing, several
     * elements or a null element is selected.
     */
    public static Object getSelectedNodeObject(Context ctx){
    
      Element[] sel = ctx.getSelection();
      
      if (sel != null && sel.length == 1 && sel[0] != null){
        Object node = sel[0];
        return node;
      }
      
      return null;
    }
    
    /**
     * Strips a leading "/" because ClassLoader.getResource expects names without it, so
     * "/img/a.png" and "img/a.png" load the same resource. Returns null when the resource is
     * missing or no icon could be created from it.
     */
    public static Image getImage(String path) {
      ClassLoader ldr = Thread.currentThread().getContextClassLoader();
      URL sourceUrl = ldr.getResource(path.startsWith("/") ? path.substring(1) : path);
      if (sourceUrl != null) {
        ImageIcon imageIcon = GraphicsUtils.createImageIcon(sourceUrl);
        Image image = (imageIcon != null) ? imageIcon.getImage() : null;
        return image;
      }
      return null;
    }
    
    /**
     * Uses the same lookup as getImage but returns the icon itself, or null when the resource is
     * missing.
     */
    public static Icon getIcon(String path) {
      ClassLoader ldr = Thread.currentThread().getContextClassLoader();
      URL sourceUrl = ldr.getResource(path.startsWith("/") ? path.substring(1) : path);
      if (sourceUrl != null) {
        ImageIcon imageIcon = GraphicsUtils.createImageIcon(sourceUrl);
        return imageIcon;
      }
      return null;
    }
    /**
     * Checks if the workspace contains a portlet producer application
     * @param workspace
     * @return boolean
     */
    public static boolean isPortletProducerApp( Workspace workspace ) {
        final String METHOD_NAME = "isPortletProducerApp";
        try {
            // Returns true at the first project that either lists SOAPServlet as a servlet class
            // in web.xml or has public_html/WEB-INF/portlet.xml under its base directory. Children
            // that are not projects are skipped. Any exception is logged at FINER and gives false.
            Iterator<Element> iter = workspace.getChildren();
            // loop all projects in the workspace
            while( iter.hasNext() ) {
                Element element = iter.next();
                if( element instanceof Project){
                  Project project = (Project) element;
                  // check if workspace contains a SOAPServlet
                    // find WebAppNode
                    WebAppNode webAppNode = WebAppNode.findInElement(project); 
                    // A project with no web.xml skips the servlet check but still gets the
                    // portlet.xml check.
                    if (webAppNode != null) {
                      XmlContext xmlContext =
                            WebAppNode.getXmlContext(new Context(null, null, project,
                                                                 webAppNode));
                      // read task on web.xml
                      WebAppReadOnlyTask<Boolean> warot =
                          new WebAppReadOnlyTask<Boolean>() {
                          protected Boolean performTask(final WebAppType wat) {
                              List<ServletType> servlets = wat.getServletList();
                              for (ServletType s : servlets) {
                                  // The match is on the exact fully qualified class name in the
                                  // servlet-class entry.
                                  if (SOAPServlet.class.getName().equals(s.getServletClass())) {
                                      return true;
                                  }
                              }
                              return false;
                          }
                      };
                    
                      // look for the SOAPServlet
                      boolean isPortletProducerApp = (Boolean)warot.run(xmlContext);
                      if (isPortletProducerApp)
                          return true;
                    }
                  // check if workspace contains a portlet.xml
                  StringBuffer portletXmlFile = new StringBuffer(project.getBaseDirectory());
                  portletXmlFile.append(File.separator).append("public_html").append(File.separator).append("WEB-INF").append(File.separator).append("portlet.xml");
                  // Only this fixed location under the project's base directory is checked.
                  URL url = new URL("file://"+portletXmlFile.toString());
                  //check if it exists
                  if (URLFileSystem.exists(url)){
                      return true;
                  }
                }
            }
          return false;
        } catch (Exception e) {
            mLogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, 
                         "Could not determine if app [{0}] contains any portlet producers", 
                         new Object[] { workspace.getBaseDirectory() }, e);
            return false;
        }
    }
}
