package oracle.adfdtinternal.model.portlet.context;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.util.CatalogUtils;
import oracle.adf.share.ADFContext;
import oracle.adf.share.dt.AppConnContext;
import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.appnav.AdfConfigNodeListener;
import oracle.adfdtinternal.model.portlet.config.AppStripingConfig;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManagerContext;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.internal.dt.config.ConfigUtils;

/**
 * Design-time portlet provider context, one per application name, shared through a static cache.
 * Resource palette contexts have no IDE context and work from the RescatContext alone; application
 * contexts are bound to a workspace.
 */
public final class JdevDTContext implements PortletProviderManagerContext {
    
    // Logger class name
    private static final String CLASS_NAME  = JdevDTContext.class.getName();
    
    /**
     * Reference to the connections context contained in this DTContext
     */
    private AdfJndiContext mContext     = null;
    
    private RescatContext mRescatCtx    = null;   
    
    
    /**
     * Reference to IDEContext contained in this DTContext.
     */
    private Context mIdeContext         = null;
    
    /**
     * Deployment context, set when deploying.
     */
    private Context mDeploymentContext = null;

    /**
     * Reference to Application Name contained in this DTContext
     */
    private String mApplicationName     = null;

    /**
     * Caches the application striping setting read from adf-config.xml
     */
    private boolean mIsApplicationStriping = false;
    // indicates whether mIsApplicationStriping has been initialized
    private boolean mIsApplicationStripingInit = false;
        
    /**
     * Static property : cache for <code>JdevDTContext</code> 
     * objects keyed by application name
     */
    private static HashMap sContextCache = new HashMap(5);
    
    /**
     * Logger
     */
    private static ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

    // sExtResBundle provides resource bundle access to exception messages 
    private static final ResourceBundle sExtResBundle = 
        ResourceBundle.getBundle (ExtRes.class.getName());


    /**
     * The getters are static and synchronized so that lookups and inserts on the shared cache use
     * one lock.
     */
    public static final synchronized JdevDTContext getOrCreateResourcePaletteContext(RescatContext rescatCtx) throws Exception {
        final String METHOD_NAME = "getOrCreateResourcePaletteContext";
        
        String appName = null;
        if(!RescatContextRegistry.getInstance().isResourcePaletteContext(rescatCtx)){
            // the passed RescatContext is not a resource palette one
            PortletDTException ex = new PortletDTException("EXC_INVALID_RESCAT_CTX", sExtResBundle);
            mLogger.throwing(CLASS_NAME, METHOD_NAME, ex);
            throw ex;
        }
        RCInstance rcInstance = rescatCtx.getRcInstance();
        appName = rcInstance.getInstanceId();
        // Keyed by RC instance id. The cache is private and nothing in this class removes entries,
        // so a context stays cached once created.
        JdevDTContext ctx = (JdevDTContext)sContextCache.get(appName);
        if (ctx == null) {
            if (mLogger.isLoggable(Level.FINEST)) {
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "CTX_CREATED", 
                            new Object[]{appName});
            }
            // A null IDE context is accepted here because the constructor skips the IDE checks for
            // resource palette contexts.
            ctx = new JdevDTContext(rescatCtx, appName, null);
            sContextCache.put(appName, ctx);
        }
        return ctx;
    }

    /**
     * Returns a JdevDTContext instance.
     * If an existing instance with a matching IDE context (active WS) is found for the AppName in the cache then 
     * that instance will be returned, else a new instance
     * is created, added to the cache and returned.
     * @param ideContext IDE context
     * @return JdevDTContext instance
     * @throws Exception
     */
    public static final synchronized JdevDTContext getOrCreateApplicationContext(Context ideContext) throws Exception {
        final String METHOD_NAME = "getOrCreateJdevDTContext";
        
        String appName = null;
        String wsKey = null;
        
        //validate the passed IDE context
        if (ideContext == null) {
            PortletDTException ex = new PortletDTException("EXC_IDE_CONTEXT_NULL", sExtResBundle);
            mLogger.throwing(CLASS_NAME, METHOD_NAME, ex);
            throw ex;
        }
        Workspace ws = ideContext.getWorkspace();
        if (ws == null) {
            PortletDTException ex = new PortletDTException("EXC_WS_NULL", sExtResBundle);
            mLogger.throwing(CLASS_NAME, METHOD_NAME, ex);
            throw ex;
        }
        wsKey=RescatContextRegistry.getInstance().getRegistryKey(ws);
        RescatContext rescatCtx = RescatContextRegistry.getInstance().getRescatContext(wsKey);
        // Fallback: makes ws the current workspace of the shared AppConnContext and takes its
        // RescatContext. This is a side effect visible to other users of AppConnContext.
        if(rescatCtx == null ){
            if(mLogger.isLoggable(Level.FINEST)){
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Initializing AppConnectionsContext as RescatContext is null for [{0}]", new Object[]{wsKey});
            }
            AppConnContext appConnContext = AppConnContext.getInstance();
            appConnContext.setCurrentWorkspace(ws);
            rescatCtx = appConnContext.getRescatContext();
        }
        appName = rescatCtx.getRcSession().getRCInstance().getInstanceId();
        
        // A cached instance is returned as is, keeping the IDE context it was first created with;
        // the ideContext passed here is then only validated, not stored.
        JdevDTContext ctx = (JdevDTContext)sContextCache.get(appName);
        if (ctx == null) {
            // not found in cache
            if (mLogger.isLoggable(Level.FINEST)) {
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "CTX_CREATED", 
                            new Object[]{appName});
            }
            ctx = new JdevDTContext(rescatCtx, appName, ideContext);
            sContextCache.put(appName, ctx);
        } 
        return ctx;
    }   

    
    /**
     * Returns a cached or new JdevDTContext for the RescatContext of the given IDE context
     * @param ideContext IDE context
     * @return JdevDTContext instance
     * @throws Exception
     */
    public static final synchronized JdevDTContext getOrCreateJdevDTContext(Context ideContext) throws Exception {
        final String METHOD_NAME = "getOrCreateJdevDTContext";
        
        String appName = null;
        RescatContext rescatCtx = RescatContextRegistry.getInstance().getRescatContext(ideContext);
        RCInstance rcInstance = rescatCtx.getRcInstance();
        appName = rcInstance.getInstanceId();

        JdevDTContext ctx = (JdevDTContext)sContextCache.get(appName);
        if (ctx == null) {
            if (mLogger.isLoggable(Level.FINEST)) {
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "CTX_CREATED",
                            new Object[]{appName});
            }
            ctx = new JdevDTContext(rescatCtx, appName, ideContext);
            sContextCache.put(appName, ctx);
        }
        return ctx;
    }
    
    public Context getIdeContext() {
        return mIdeContext;
    }
    
    /**
     * For contexts that are not resource palette ones, the IDE context must have a workspace. A
     * missing project is filled with the active project, which modifies the caller's context.
     */
    private JdevDTContext(RescatContext rescatCtx, String appName, Context ideContext) throws Exception {
        final String METHOD_NAME = "JdevDTContext";
        mRescatCtx = rescatCtx;
        mApplicationName = appName;
        
        if (!isResourcePaletteContext()) {
            // validate context
            if (ideContext == null) {
                PortletDTException ex = new PortletDTException("EXC_IDE_CONTEXT_NULL", sExtResBundle);
                    mLogger.throwing(CLASS_NAME, METHOD_NAME, ex);
                    throw ex;
            }
            if (ideContext.getWorkspace() == null) {
                PortletDTException ex = new PortletDTException("EXC_IDE_CONTEXT_WS_NULL", sExtResBundle);
                    mLogger.throwing(CLASS_NAME, METHOD_NAME, ex);
                    throw ex;
            }
            if(ideContext.getProject() == null){
                ideContext.setProject(Ide.getActiveProject());
            }

            mIdeContext = ideContext;
            
            //register adf-config.xml listener to do cache clear whenever adf-config.xml is changed
             URL adfConfigUrl= ConfigUtils.newURL(mIdeContext.getWorkspace(),
                                                            ".adf/META-INF/adf-config.xml");
             // find rather than findOrCreate: the listener is registered only if the adf-config
             // node is already loaded. Otherwise edits to adf-config do not clear the striping
             // cache through this listener.
             Node adfConfigNode = NodeFactory.find(adfConfigUrl);  
             if (adfConfigNode != null)  {
                 // The listener keeps a reference to this context.
                 adfConfigNode.addNodeListener(new AdfConfigNodeListener(this));
             }
        }
    }


    /**
     * Returns the name of the application.
     * @return application name.
     */
    public String getApplicationName() {
        return mApplicationName;
    }

    /**
     * Returns null in a resource palette context.
     */
    public Locale[] getSupportedLocales() throws Exception{
        Locale[] locales = null;

        if(!isResourcePaletteContext()){
            locales = PortletConfigurator.getPortletConfigLocales(mIdeContext.getWorkspace());
        }
        
        return locales;
    }
    public MDSInstance getMDSInstance() throws Exception {
        Object mdsInstance = null;

        if (isResourcePaletteContext()) {
            MDSSession mdsSession = CatalogUtils.getMdsSession(mRescatCtx.getRcSession());
            mdsInstance = mdsSession.getMDSInstance();
        } else {
            ConfigurationContext configCtx = new ConfigurationContext(this.mIdeContext,
                                                                      "oracle.portlets.consumer");
            // configure the MDS instance unless deploying
            if (!isDeploymentContext()){
                PortletConfigurator.configureMdsInstance(configCtx);
            }
            // This will always force an ADFContext to be created for a physical
            // application.
            ADFContext adfCtx = ADFContextUtils.findOrCreateADFContext(this.mIdeContext.getWorkspace());
            mdsInstance = adfCtx.getADFConfig().getMDSInstance();        
        }
        return (MDSInstance)mdsInstance;
    }
    
    /**
     * Not supported; always returns null.
     */
    public MDSSession getMDSSession() throws Exception {
        return null;
    }


    public RescatContext getRescatContext() {
        return mRescatCtx;
    }

    public boolean isResourcePaletteContext(){
        return RescatContextRegistry.getInstance().isResourcePaletteContext(mRescatCtx);
    }        


    /**
     * Gets the user connection
     * @return connection URI context
     * @throws Exception Any error
     */
    @Override
    public javax.naming.Context getConnectionsContext() throws Exception {
        // Fetched lazily once; the poolable flag is set only on that first fetch.
        if (mContext == null) {
            mContext = mRescatCtx.getRcInstance().getConnectionContext();
            mContext.addToEnvironment("oracle.adf.connection.poolable", "false");
        }
        return mContext;
    }
    
    /**
     * Saves and reloads user connections
     * @throws Exception Any error
     */
    public void closeConnectionsContext() throws Exception {
        // Requires getConnectionsContext to have been called first; otherwise mContext is still
        // null.
        mContext.save();
        mContext.reload();
    }
    
   // *********************************
   // ******* HELPERS       ***********
   // *********************************

   
    /**
     * Helper method to set the DeploymentContext
     */
    public void setDeploymentContext(Context deployCtx){
          mDeploymentContext = deployCtx;
    }
   
    /**
     * Returns the UID assigned to this application's designtime ADF Application. This is required 
     * for leveraging concepts of application striping that utilize namespace extensions in the  
     * designtime MDS environment.
     * @return UID representative of the application.
     */
    public String getApplicationUID(){
     
        final String METHOD_NAME = "getApplicationUID";
        
        //supported only in jdev, not in resource palette context
        if (isResourcePaletteContext()) {
            return null;
        }
        String uid = "";
        try{
            ADFContext adfCtx = ADFContextUtils.findOrCreateADFContext(mIdeContext.getWorkspace());
            uid = adfCtx.getADFApplicationUID();
        }catch(Exception e){ // this is not expected
            // simply return null if hit a problem
            mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "COULD_NOT_RETRIEVE_APP_ID", new Object[] {mIdeContext.getWorkspace()});
            return null;
        }
        return uid;
    }
    
    /**
     * Returns whether or not this adf application is enabled for application striping
     * @return boolean if enabled, false if disabled.
     */
    
    public boolean isApplicationStriping(){
    
        final String METHOD_NAME = "isApplicationStriping";
        
        //supported only in jdev, not in resource palette context
        if (isResourcePaletteContext()) {
            return false;
        }
        // Read once and cached until resetConfigCache. The resource palette check runs before the
        // cache, so those contexts always get false.
        if(!mIsApplicationStripingInit){
            ConfigurationContext configContext = new ConfigurationContext(mIdeContext, "oracle.portlets.consumer");
            AppStripingConfig configUtil = new AppStripingConfig();
            mIsApplicationStriping = configUtil.getIsAppStripingFromConfig(configContext);
            mIsApplicationStripingInit = true;
        } 
        return mIsApplicationStriping;
    }
    
    /**
     * Returns the mdsNamespace path assigned to this application's designtime ADF Application. This is required 
     * for leveraging concepts of application striping that utilize namespace extensions in the  
     * designtime MDS environment.
     * @return the mdsNamespace used by this application.
     */
    public String getMdsNamespace(){
        // supported only in jdev, not in resource palette context
        if(isResourcePaletteContext()){
            // Resource palette contexts always use this fixed namespace, regardless of striping.
            return "/oracle/adf/portlet";
        }
        boolean appStriping = isApplicationStriping();
        String appUID = getApplicationUID();
       
        String mdsNamespace = PortletUtils.getMDSNamespace(appStriping , appUID);
        return mdsNamespace;
    }
    
    /**
     * Only the striping flag is cleared; the connections context and other state are kept.
     */
    public void resetConfigCache(){
        // clear cache: set cache flag to false to force a re-read of the updated values from the config.xml
        this.mIsApplicationStripingInit = false;
    }
    
    /**
     * True once setDeploymentContext has been given a non-null context.
     */
    private boolean isDeploymentContext(){
        if(mDeploymentContext == null){
            return false;
        }else{
            return true;
        }
    }
}
