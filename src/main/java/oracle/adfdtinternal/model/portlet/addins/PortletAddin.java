/*
 * Registers the portlet consumer extension with the IDE when the addin initializes. It adds
 * configuration tasks for the two portlet tag namespaces, an XML context setup hook, the portlet
 * binding schema and metadata for page definitions, a definition factory, design-time renderers, a
 * MAR packaging plug-in, a WebCenter service configurator, adf-config writers, a transfer helper
 * and a JSP library classes provider. All registration happens in one pass in initialize. Only the
 * page-definition step and the renderer/MAR step are wrapped in try blocks that log a warning, so
 * a failure in those two does not stop the registrations after them. The inner provider adds
 * portlet library classpaths when a portlet tag library is added.
 */
package oracle.adfdtinternal.model.portlet.addins;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.ide.util.MetaClass;

import oracle.adf.rc.export.TransferHelperManager;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.portlet.config.PortletAdfConfigWriter;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.export.PortletTransferHelper;
import oracle.adfdtinternal.model.portlet.mds.PortletMarPlugin;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.view.faces.portlet.PortletDefinitionDTFactory;
import oracle.adfinternal.model.portlet.rc.ptlprovider.AdapterHelperFactory;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryURLClassesProvider;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.mds.dt.MDSDesignTime;
import oracle.mds.dt.packaging.MarPackagingRegistry;
import oracle.webcenter.dt.config.ServiceConfigurator;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.config.ear.AdfConfigWriterRegistry;
import oracle.webcenter.dt.config.ear.writer.MdsAdfConfigWriter;

public class PortletAddin implements Addin 
{
    private static final String CLASS_NAME = PortletAddin.class.getName();
    
    public static final String PTL_EXTENSION_ID = "oracle.portlets.consumer";
    //directory in JDEV_HOME for portlet lib
    public static final String LIB_DIR = "webcenter/modules/oracle.portlet.server_11.1.1/";
    
    /**
     * Prefix key used in page definition files to denote portlet binding.
     */
    public static final String ADF_PORTLET_KEY = "ADFP";
    
    /** 
     * Location of metadata for design time extensions. 
     */    
    private static final String METADATA_LOCATION = "oracle/adfdtinternal/view/faces/portlet/";
    
    private static final String PORTLET_CLIENT_VIEW_LIB = "WebCenter Portlet Client View";
    private static final String CUST_COMPS_LIB = "WebCenter Customizable Components";    
    public static final String COMPOSER_PORTLET_EXTN = "Oracle Composer Portlet Extension";
    
    /**
     * These are library names, not paths. The view-library and customizable-components entries
     * reuse the same constants that the classes provider below looks up.
     */
    public static final String[] PORTLET_LIBRARIES = 
    {
        //portlet libraries
        PORTLET_CLIENT_VIEW_LIB,
        "WebCenter Portlet Tag Library",
        "WebCenter Portlet Skin",
        "WebCenter Portlet Client Model",
        "WebCenter Portlet Client Dependencies",
        "WebCenter Portlet Designtime",
        //adf libraries
        "Oracle JDBC",
        "ADF Controller Runtime",
        "ADF Model Runtime",
        "ADF Faces Runtime 11",
        //adf faces client binding jars
        "ADF Faces Databinding Runtime",
        //customizable components libraries
        CUST_COMPS_LIB,
        "WebCenter Customizable Components Skin",
      
    };
    
    /**
     * These are classpath resource paths resolved through PortletAddin.class.getResource in
     * initialize; the leading slash makes them absolute from the classpath root.
     */
    private static final String PTL_BINDING_SCHEMA_FILE =
        "/oracle/adfdtinternal/model/portlet/metadata/PortletBinding.xsd";

    private static final String PTL_BINDING_MD_FILE =
        "/oracle/adfdtinternal/model/portlet/metadata/PortletBindingMetadata.xml";

    private static final String PTL_TAG_MD_FILE = "ADFPortletMetadata.xml";
    
    private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();
    
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());
    
    /**
     * log writes nothing unless this flag is true.
     */
    private boolean mDebug = false;
    
    /**
     * Creates a new instance of PortletAddin
     */
    public PortletAddin() {
    }
    
    /**
     * This is the implementation of the Addin.initialize callback.
     */
    @Override
    public void initialize() 
    {
        final String METHOD_NAME = "initialize";
        
        // Starts a timing measurement that the matching Assert.endTiming call at the end of
        // initialize closes under the same class name.
        Assert.startTiming(PortletAddin.class.getName(), null, false);

        //set bundle classloader on the AdapterHelperFactory
        AdapterHelperFactory.storeBundleClassLoader(getClass().getClassLoader());

        //register the configuration task with the tag advisor
        NamespaceTaskManager.registerConfigurationTaskForNamespace("http://xmlns.oracle.com/adf/faces/portlet",
                new PortletConfigurationTask());
        NamespaceTaskManager.registerConfigurationTaskForNamespace("http://xmlns.oracle.com/adf/faces/portlet/html",
                new PortletConfigurationTask());        
        log(sExtResBundle.getString("CONFIG_TASK_ADDED"), METHOD_NAME);
        
        //register portlet setup hook with the XML context
        
        PortletXmlContextListener portletXmlListener =
            new PortletXmlContextListener();
        // Registered once for the whole IDE, so the listener is consulted when any XML context is
        // set up.
        XmlContext.registerSetupHook(portletXmlListener);
        log(sExtResBundle.getString("XMLEF_MD_PROV_REGISTERED"), METHOD_NAME);

        // register the portlet binding schema and metadata with the
        // Page Definition framework
        try{
            // The schema and the metadata file share one try block, so a failure while registering
            // the schema also skips the metadata registration.
            URL portletBindingSchemaUrl = PortletAddin.class.getResource(PTL_BINDING_SCHEMA_FILE);
            PageDefinitionManager.registerSchema(portletBindingSchemaUrl);
            log(sExtResBundle.getString("PTL_BINDING_SCHEMA_REGISTERED"), METHOD_NAME);

            URL ptlBindingMetadataUrl = PortletAddin.class.getResource(PTL_BINDING_MD_FILE);
            PageDefinitionManager.registerMetadataFile(ptlBindingMetadataUrl);
            log(sExtResBundle.getString("PTL_BINDING_MD_REGISTERED"), METHOD_NAME);

        } catch (Exception e) {
            mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERR_ADDIN_INIT", e);
        }
        
        // register the PortletDefinition design time factory
        FactoryManager.getInstance().registerFactory(new PortletDefinitionDTFactory());

        // register portlet design time renderers with the design time engine
        try
        {
            DesignTimeEngine dtEngine = DesignTimeEngine.getInstance();
            // Each portlet namespace gets its own renderer, named by class through a MetaClass
            // built on this addin's class loader.
            dtEngine.registerRenderer("http://xmlns.oracle.com/adf/faces/portlet", new MetaClass(ClassUtils.getClassLoader(this.getClass()), "oracle.adfdtinternal.model.portlet.renderer.PortletDTRenderer"));
            dtEngine.registerRenderer("http://xmlns.oracle.com/adf/faces/portlet/html", new MetaClass(ClassUtils.getClassLoader(this.getClass()), "oracle.adfdtinternal.model.portlet.renderer.PortletDTHtmlRenderer"));
            
            /**
             * Register plug-in to package the portlet information to the MAR file.
             */
            MarPackagingRegistry marRegistry = MDSDesignTime.getInstance().getMarPackagingRegistry();
            marRegistry.registerMarPlugin(new PortletMarPlugin());
        } catch (Exception e)
        {
            mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "ERR_ADDIN_INIT", e);
        }

        WebCenterConfigurator webcenterConfigurator = WebCenterConfigurator.getInstance();
        ServiceConfigurator portletConfigurator = new PortletConfigurator();
        webcenterConfigurator.registerConfigurator(portletConfigurator);
        
        log("Webcenter Portlet configurator registered.", METHOD_NAME);
        
        //register PortletAdfConfigWriter to generate portlet configuration in adf-config
        // with the AdfConfigWriterRegistry
        
        AdfConfigWriterRegistry writerRegistry = AdfConfigWriterRegistry.getInstance();
        // Config writers are keyed by the adf-config namespace they handle, so the portlet writer
        // and the MDS writer are registered under different namespaces.
        writerRegistry.registerConfigWriter("http://xmlns.oracle.com/adf/portlet/config",
                new PortletAdfConfigWriter());
        log("Webcenter PortletAdfConfigWriter for portlets registered",METHOD_NAME);        
        
        // Register MDSAdfConfigWriter with AdfConfigWriterRegistry
        MdsAdfConfigWriter mdsAdfConfigWriter = new MdsAdfConfigWriter();
        writerRegistry.registerConfigWriter("http://xmlns.oracle.com/adf/mds/config", mdsAdfConfigWriter);
        log("Webcenter MDSConfigWriter for portlets registered.", METHOD_NAME);
        
        TransferHelperManager.getInstance().register(new PortletTransferHelper());
        log("Portlet transfer helper registered", METHOD_NAME);
        
        // Hooks into JSP library addition so that adding a portlet tag library also brings in the
        // portlet view classpath.
        JspLibraryManager.getInstance().addJspLibraryURLClassesProvider(new PortletViewComponentClassesProvider());
        
        Assert.endTiming(PortletAddin.class.getName(),
                         "  Loaded Portlet Addin",
                         null, false);
    }
    
    /**
     * A message is written only when mDebug is true and FINEST logging is enabled at the same
     * time.
     */
    private void log(String message, String method)
    {
        //to reduce the verbose logging we check for mDebug so not all the informational
        //log messages come in the logs
        if ( mDebug &&  mLogger.isLoggable(Level.FINEST))
        mLogger.logp(Level.FINEST, CLASS_NAME, method, message);
        
    }
    
    /**
     * Adds the portlet libraries to the list of classes to add to the project
     * classpath when the Portlet tag library is added.
     */
    private class PortletViewComponentClassesProvider
    implements JspLibraryURLClassesProvider
    {
        @Override
        public Collection<URL> getAdditionalClasses(JspLibrary library, Context context,
                                                    Collection<URL> currentClasses)
        {
            // The library URI must equal one of the two portlet namespaces exactly; any other
            // library gets an empty list.
            String uri = library.getURI();
            if (uri.equals("http://xmlns.oracle.com/adf/faces/portlet/html") ||
                uri.equals("http://xmlns.oracle.com/adf/faces/portlet"))
            {
                //return Portlet Client View library
                String[] libsToAdd = new String[]
                {PORTLET_CLIENT_VIEW_LIB, CUST_COMPS_LIB};
                // The LinkedHashSet drops duplicate URLs while keeping library order, with the
                // view library's entries first. The currentClasses argument is not consulted.
                Collection<URL> urls = new LinkedHashSet<URL>();
                for (int i = 0; i < libsToAdd.length; i++)
                {
                    JLibrary viewLib = JLibraryManager.findLibrary(libsToAdd[i]);
                    // A library that cannot be found is skipped without notice, so the result may
                    // hold only one library's entries, or none.
                    if (viewLib != null)
                    {
                        URLPath classPath = viewLib.getClassPath();
                        for (URL libUrl : classPath.getEntries())
                            urls.add(libUrl);
                    }
                }
                return urls; 
            }
            else
                return Collections.emptyList();
        }
        
    }
}
