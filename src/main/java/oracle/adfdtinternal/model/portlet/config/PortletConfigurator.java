package oracle.adfdtinternal.model.portlet.config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import oracle.adf.model.portlet.binding.PortletBindingDefFactoryImpl;
import oracle.adf.share.ADFContext;
import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.DTFactory;
import oracle.adfdt.model.objects.Factory;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.objects.NodeObject;
import oracle.adfdtinternal.model.portlet.addins.PortletAddin;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.view.faces.portlet.PortletDefinitionDTFactory;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.portlet.client.utils.LocaleUtils;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.ServiceConfigurator;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.config.ear.ApplicationModel;
import oracle.webcenter.dt.config.war.FilterMapping;
import oracle.webcenter.dt.config.war.FilterMappingType;
import oracle.webcenter.dt.config.war.ProjectModel;
import oracle.webcenter.dt.config.war.WebAppFilter;
import oracle.webcenter.dt.config.war.WebAppListener;
import oracle.webcenter.dt.config.war.WebAppModel;
import oracle.webcenter.dt.config.war.WebAppServlet;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is for configuring a JDeveloper application and project that use the portlet technology.
 * <p>
 * It configures the MDS metadata namespaces and the portlet element in the adf-config.xml
 * file under .adf/META-INF, registers servlets, filters and listeners in web.xml, adds the
 * portlet libraries and tag libraries, registers the portlet binding factories, copies the
 * wsrp schema files into the WEB-INF/wsdl folder and configures the oracle-webservices.xml
 * file for the WSRP services.
 * </p>
 * To invoke the configuration, call the static <code>execute</code> method with an IDE context.
 */
public class PortletConfigurator extends ServiceConfigurator {
  /**
   * Supplies the localized check-out error message in copyFiles.
   */
  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());

  public PortletConfigurator() {
    super();
    addDependency("oracle.webcenter.common.core");
    addDependency("oracle.webcenter.common");
    addDependency("oracle.webcenter.mds.ojsp");
    addDependency("oracle.extapp");
  }


  //
  // ServiceConfigurator implementation
  //

  public String getServiceId() {
    // This id must equal the one used in execute.
    return "oracle.portlets.consumer";
  }

  /**
   * The adf-config.xml changes are made before the project check because they apply at application
   * level. Every later step needs a project.
   */
  protected void configureService(ConfigurationContext configCtx) throws Exception {
    final String METHOD_NAME = "configureService"; //NOI18N

    configureAdfConfigForADFPortlet(configCtx);

    Project project = configCtx.getProject();
    if (project == null)
      return;

    // Configure web.xml for this portlet.
    configureWebXmlForADFPortlet(configCtx);

    ProjectModel projectModel = new ProjectModel();
    projectModel.addLibrary(configCtx, PortletAddin.PORTLET_LIBRARIES);

    // Add the JSP tag lib registration. 
    JspLibrary jspTaglibRich =
      JspLibraryUtils.getTagLibrary("http://xmlns.oracle.com/adf/faces/portlet",
                                    configCtx.getProject());
    // A missing tag library is registered. An existing one only has runInEditor forced on.
    if (jspTaglibRich == null) {
      projectModel.addJspTagLibrary(configCtx,
                                    "http://xmlns.oracle.com/adf/faces/portlet");
    } else {      /* reset runInEditor property for tagLibrary */
      if (!jspTaglibRich.getRunInEditor())
        jspTaglibRich.setRunInEditor(true);
    }    
    // Add the Facelet tag lib registration.
    projectModel.addFaceletTagLibrary(configCtx,
                                  "http://xmlns.oracle.com/adf/faces/portlet");
   
    JspLibrary jspTaglibHtml =
      JspLibraryUtils.getTagLibrary("http://xmlns.oracle.com/adf/faces/portlet/html",
                                    configCtx.getProject());
    // Same register-or-enable rule as the rich tag library above.
    if (jspTaglibHtml == null) {
      projectModel.addJspTagLibrary(configCtx,
                                    "http://xmlns.oracle.com/adf/faces/portlet/html");
    } else {      /* reset runInEditor property for tagLibrary */
      if (!jspTaglibHtml.getRunInEditor())
        jspTaglibHtml.setRunInEditor(true);
    }
    // Add the the PortletBindingFactory to the catalogue.
    addPortletBindingDefinitionFactory(configCtx);

    // Now we'll configure the WebInfDir for WSRP...
    configureWebInfForWSRP(configCtx);
  }


  /**
   * The service id here must match getServiceId, so that WebCenterConfigurator resolves it to this
   * configurator.
   */
  public static void execute(Context ideContext) throws Exception {
    final WebCenterConfigurator webCenterConfigurator =
      WebCenterConfigurator.getInstance();
    final ConfigurationContext configCtx =
      new ConfigurationContext(ideContext,
                               "oracle.portlets.consumer");
    webCenterConfigurator.configure(configCtx);
  }

  /**
   * Resolved against the workspace file's folder. For example, /w/App.jws gives
   * /w/.adf/META-INF/adf-config.xml.
   */
  public static URL getAdfConfigURL(Context ideContext) throws Exception {
    URL url = null;
    url =
        URLFactory.newURL(URLFileSystem.getParent(ideContext.getWorkspace().getURL()),
                          ADF_CONFIG_URL);
    return url;
  }


  public static void configureMdsInstance(ConfigurationContext configContext) throws Exception {
    final String METHOD_NAME = "configureMdsInstance"; //NOI18N

    // When adf-config.xml cannot be updated, the namespaces are skipped with an INFO log. The
    // caller still goes on to the portlet element.
    if (!CommonUtils.isFileUpdatable(configContext.getWorkspace(),
                                     ADF_CONFIG_URL)) {
      mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME,
                   "CANNOT_CREATE_MDS_CONFIG");
      return;
    }
    
    //
    // metadata namespace
    //
    ApplicationModel appModel = new ApplicationModel();
    Map configMap = new HashMap(2);
    // Both MDS namespaces are passed as one array under the "namespace" key.
    configMap.put("namespace", new String[]{PORTLET_MDS_NAMESPACE,
                                            PORTLET_APP_MDS_NAMESPACE});
    appModel.updateConfiguration(configContext, "http://xmlns.oracle.com/adf/mds/config",
                                 "mdsC",
                                 "adf-mds-config", configMap);    
  }

  public void configureAdfConfigForADFPortlet(ConfigurationContext configContext) throws Exception {

    // Ensure that metadata namespaces are correct
    configureMdsInstance(configContext);
    
    // Portlets
    ApplicationModel appModel = new ApplicationModel();
    // Configure the portlet element
    Map configParams = new HashMap(1);
    // An empty map is passed, so only the adf-portlet-config element is requested and no settings
    // are set here.
    appModel.updateConfiguration(configContext, PORTLET_CONFIG_NAMESPACE,
                                 PORTLET_CONFIG_PREFIX,PORTLET_CONFIG_ELEMENT,
                                 configParams);
  }

  public static void configureWebXmlForADFPortlet(ConfigurationContext configContext) throws Exception {
    final String METHOD_NAME = "configureWebXmlForADFPortlet"; //NOI18N

    WebAppModel webAppModel = new WebAppModel();

    // Register or upgrade adfportlet servlet in web.xml.
    WebAppServlet webAppServlet =
      new WebAppServlet(ADF_PORTLET_SERVLET_NAME, ADF_PORTLET_SERVLET_CLASS_NAME);
    // The adfportlet servlet serves both the normal and the full-page URL pattern.
    webAppServlet.addMapping(ADF_PORTLET_SERVLET_URL_PATTERN);
    webAppServlet.addMapping(ADF_PORTLET_FULL_PAGE_SERVLET_URL_PATTERN);
    webAppModel.addServlet(configContext, webAppServlet);

    //
    // Register resourceproxy to web.xml
    //
    webAppServlet =
        new WebAppServlet(WSRP_RESOURCE_PROXY_SERVLET_NAME, WSRP_RESOURCE_PROXY_SERVLET_CLASS_NAME);
    webAppServlet.addMapping(WSRP_RESOURCE_PROXY_PATH);
    webAppModel.addServlet(configContext, webAppServlet);
    //
    // Check whether the adf binding filter is already mapped to the resourceproxy servlet.
    //
    boolean adfBindingsFilterMappingExists =
      webAppModel.filterMappingExists(configContext, ADF_BINDING_FILTER_NAME,
                                      WSRP_RESOURCE_PROXY_SERVLET_NAME);

    //
    // Add an adf servlet filter to web.xml
    //
    WebAppFilter adfFilter =
      new WebAppFilter(ADF_SERVLET_FILTER_NAME, ADF_SERVLET_FILTER_CLASS);
    
    // The check runs before either filter is added, so it reflects web.xml as found. If
    // adfBindings already maps resourceproxy, that mapping is kept on adfBindings and
    // adfServletFilter gets no mapping. Otherwise adfServletFilter takes the resourceproxy mapping
    // in its place.
    if (!adfBindingsFilterMappingExists) {
      adfFilter.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                             WSRP_RESOURCE_PROXY_SERVLET_NAME));
    }
    webAppModel.addFilter(configContext,adfFilter);

    //
    // Upgrade binding filter mapping
    //
    WebAppFilter webAppFilter =
      new WebAppFilter(ADF_BINDING_FILTER_NAME, ADF_BINDING_FILTER_CLASS_NAME);
    webAppFilter.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                              FACES_SERVLET_NAME));
    // Re-adds resourceproxy only when the existing adfBindings entry already had it, so upgrading
    // the filter keeps that mapping. Faces Servlet and adfportlet are always mapped.
    if (adfBindingsFilterMappingExists) {
      webAppFilter.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                              WSRP_RESOURCE_PROXY_SERVLET_NAME));
    }

    webAppFilter.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                              ADF_PORTLET_SERVLET_NAME));

    webAppModel.addFilter(configContext, webAppFilter);    
    
    // Register or upgrade ADFPortletFilter in web.xml.
    WebAppFilter webAppFilterAdf =
      new WebAppFilter(ADF_PORTLET_FILTER_NAME, ADF_PORTLET_FILTER_CLASS);
    // ADFPortletFilter is mapped to all three servlets that take part in portlet rendering:
    // adfportlet, resourceproxy and Faces Servlet.
    webAppFilterAdf.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                                ADF_PORTLET_SERVLET_NAME));
    webAppFilterAdf.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                                WSRP_RESOURCE_PROXY_SERVLET_NAME));
    webAppFilterAdf.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                                FACES_SERVLET_NAME));
    webAppModel.addFilter(configContext, webAppFilterAdf);

    // Register the PortletServletContextListener in web.xml.
    WebAppListener webAppListener =
      new WebAppListener(PORTLET_LISTENER, "WebCenter Portlet Context Listener",
                         "PortletServletContextListener");
    webAppModel.addListener(configContext, webAppListener);


    //
    // Register the Client ADF context listener
    //
    webAppListener =
        new WebAppListener(ADF_PORTLET_LISTENER, "Portlet Client Context Listener",
                           "ADFPortletContextListener");
    webAppModel.addListener(configContext, webAppListener);

    //
    // Register the Client session listener
    //
    webAppListener =
        new WebAppListener(ADF_PORTLET_SESSION_LISTENER, "Portlet Client Session Listener",
                           "ADFPortletSessionListener");
    webAppModel.addListener(configContext, webAppListener);

    // JpsFilter is only extended, never created. Without an existing JpsFilter entry the two
    // portlet servlets are left unmapped by it.
    WebAppFilter jpsFilter = webAppModel.getFilter(configContext, "JpsFilter");
    if (jpsFilter != null) {
      mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Adding JpsFilter mappings");
      jpsFilter.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                             ADF_PORTLET_SERVLET_NAME));
      jpsFilter.addMapping(new FilterMapping(FilterMappingType.SERVLET,
                                             WSRP_RESOURCE_PROXY_SERVLET_NAME));
      webAppModel.addFilter(configContext, jpsFilter);
    } else {
      mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Cannot add JpsFilter mappings because the JpsFilter does not exist");
    }    
}

  /**
   * Copies the WSRP v1/v2 wsdl and schema files into WEB-INF/wsdl and configures
   * the oracle-webservices.xml file of the project.
   */
  public void configureWebInfForWSRP(ConfigurationContext configCtx) {
    final String METHOD_NAME = "configureWebInfDirForWSRP"; //NOI18N

    if (mLogger.isLoggable(Level.FINER)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }

    Project project = configCtx.getProject();
    try {
      // Copy the appropriate wsdl files
      copyFiles(getJarSource(),
                new String[] { "WSRP_v1_Service.wsdl", //NOI18N
                               "wsrp_v1_bindings.wsdl", //NOI18N
                               "wsrp_v1_interfaces.wsdl", //NOI18N
                               "wsrp_v1_types.xsd", //NOI18N
                               "WSRP_v2_Service.wsdl", //NOI18N
                               "wsrp_v2_bindings.wsdl", //NOI18N
                               "wsrp_v2_interfaces.wsdl", //NOI18N
                               "wsrp_v2_types.xsd", //NOI18N

                               "xml.xsd", //NOI18N
                               "oracle_wsrp_v1_types.xsd", //NOI18N
                               "oracle_wsrp_v2_types.xsd" }, //NOI18N 
                getWebInfWsdlDir(project));
      if (mLogger.isLoggable(Level.FINE)) {
        mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Copied WEB-INF/wsdl files");
      }

      // Now we need to ensure we have the appropriate oracle-webservices.xml file
      this.configureOracleWebservicesXml(project);
      if (mLogger.isLoggable(Level.FINE)) {
        mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Configured oracle-webservices.xml");
      }      
    } catch (Exception e) {
      // Any failure here is logged and swallowed, so a problem with the WSRP files never fails the
      // service configuration.
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                   "ERROR_PORTLET_CONFIGURATION", e);
      // just eat the exception
    } finally {
      if (mLogger.isLoggable(Level.FINER)) {
        mLogger.exiting(CLASS_NAME, METHOD_NAME);
      }
    }
  }

  /**
   * Add the web service descriptions required for v1 and v2 producer to the project's
   * oracle-webservices.xml file, or copy the default file if none exists.
   * @param project
   */
  private void configureOracleWebservicesXml(Project project) {
    final String METHOD_NAME = "configureOracleWebservicesXml"; //NOI18N

    if (mLogger.isLoggable(Level.FINER)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }

    // If an oracle-webservices.xml file does not exist in the project, then
    // copy the default oracle-webservices.xml to the WEB-INF folder
    if (!URLFileSystem.exists(getOrclWSFile(project))) {
      copyFiles(getJarSource(), new String[] { "oracle-webservices.xml" },
                getWebInfDir(project));
      if (mLogger.isLoggable(Level.FINE)) {
        mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Copied oracle-wenservices.xml");
      }
      return;
    }

    // If we're here, it means we have a project oracle-webservices.xml
    // file to modify. We need to add the new descriptions for both V1 and V2 producer.

    XmlModel destModel = null;
    Document destDoc = null;
    XMLSourceNode destNode = null;
    Element destParent = null;

    try {
      // get the dest orcl-ws node
      destNode =
          (XMLSourceNode)NodeFactory.findOrCreate(getOrclWSFile(project));

      URL orclWSFileUrl = destNode.getURL();
      // A file that cannot be checked out is left untouched without logging.
      if (!CommonUtils.isCheckOutEnabled(orclWSFileUrl))
        return;
      
      if (destNode == null) {
        mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "DEST_ORCL_WS_NODE_NULL");
        return;
      }

      destModel =
          XMLSourceNode.getXmlContext(new Context(destNode)).getModel();
      // The read lock is held only while the document and its root are fetched. The edits happen
      // later, inside the model transaction in insertNode.
      try {
        destModel.getDomModel().acquireReadLock();
        destDoc = destModel.getDocument();
        destParent = destDoc.getDocumentElement();
      } finally {
        destModel.getDomModel().releaseReadLock();
      }

      // See if record description elements are present or not, add accordingly
      boolean addWSRPV1Desc =
          getWebServiceDescriptionNode(destDoc, WS_DESC_V1_SERVICE) == null;
      boolean addWSRPV2Desc =
          getWebServiceDescriptionNode(destDoc, WS_DESC_V2_SERVICE) == null;

      // none to add, we're good
      if (!addWSRPV1Desc && !addWSRPV2Desc) {
        // Both descriptions already exist, so nothing is written and the file is not saved.
        return;
      }

      XmlModel sourceModel = null;
      Document sourceDoc = null;
      XMLSourceNode sourceNode = null;
      Element sourceParent = null;

      try {
        // get the source orcl-ws node
        sourceNode =
            (XMLSourceNode)NodeFactory.findOrCreate(new URL(getJarSource() +
                                                            ORCL_WS_FILE_NAME));
        if (sourceNode != null) {
          sourceModel =
              XMLSourceNode.getXmlContext(new Context(sourceNode)).getModel();

          try {
            sourceModel.getDomModel().acquireReadLock();
            sourceDoc = sourceModel.getDocument();
            sourceParent = sourceDoc.getDocumentElement();
          } finally {
            sourceModel.getDomModel().releaseReadLock();
          }

          if (addWSRPV1Desc) {
            Node sourceV1ServiceDesc =
              getWebServiceDescriptionNode(sourceDoc, WS_DESC_V1_SERVICE);
            if (sourceV1ServiceDesc != null) {
              insertNode(sourceV1ServiceDesc, destModel, destDoc, destParent);
            }
            mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                         "ADDED_V1_WEB_SERVICE_DESC");
          }

          if (addWSRPV2Desc) {
            Node sourceV2ServiceDesc =
              getWebServiceDescriptionNode(sourceDoc, WS_DESC_V2_SERVICE);
            if (sourceV2ServiceDesc != null) {
              insertNode(sourceV2ServiceDesc, destModel, destDoc, destParent);
            }
            mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                         "ADDED_V2_WEB_SERVICE_DESC");
          }
          // One save covers both insertions.
          destNode.save(); // commit the change
        } else {
          mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                       "SOURCE_ORCL_WS_NODE_NULL");
        }
      } catch (Exception e) {
        mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                     "ERROR_ADD_WS_SERVICE_DESC", e);
      }
    } catch (Exception e) {
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                   "ERR_GEN_EXC", e);
    } finally {
      if (mLogger.isLoggable(Level.FINER)) {
        mLogger.exiting(CLASS_NAME, METHOD_NAME);
      }
    }
  }

  /**
   * Insert a source node into a given document.
   * @param source - source node to insert 
   * @param model - xml model of the destination doc
   * @param doc - destination dom doc
   * @param parent - parent node in the dest doc to append under
   * @throws Exception
   */
  private void insertNode(Node source, XmlModel model, Document doc,
                          Element parent) throws Exception {

    final String METHOD_NAME = "insertNode"; //NOI18N
    if (mLogger.isLoggable(Level.FINER)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }
    try {
      // transform the source node into a doc fragment
      Node dest = doc.createDocumentFragment();
      DOMResult result = new DOMResult(dest);

      TransformerFactory tf = TransformerFactory.newInstance();
      Transformer tm = tf.newTransformer();
      // Indented output keeps the inserted block readable in the saved XML file.
      tm.setOutputProperty(OutputKeys.INDENT, "yes");
      tm.transform(new DOMSource(source), result);

      // append it to the parent

      model.startTransaction("add_" + source.getNodeName()); // NOI18N

      parent.appendChild(dest);

      model.commitTransaction();
    } catch (XmlCommitException xce) {
      // Commit failures, Errors and runtime exceptions roll the model back before being rethrown,
      // so a failed append leaves no partial edit.
      model.rollbackTransaction();
      mLogger.throwing(CLASS_NAME, METHOD_NAME, xce);
      throw xce;
    } catch (Error error) {
      model.rollbackTransaction();
      mLogger.throwing(CLASS_NAME, METHOD_NAME, error);
      throw error;
    } catch (RuntimeException re) {
      model.rollbackTransaction();
      mLogger.throwing(CLASS_NAME, METHOD_NAME, re);
      throw re;
    } finally {
      if (mLogger.isLoggable(Level.FINER)) {
        mLogger.exiting(CLASS_NAME, METHOD_NAME);
      }
    }
  }

  /**
   * Copy these files from this jar source
   * @param jarSource
   * @param sourceFiles
   * @param destDirectory 
   */
  private void copyFiles(String jarSource, String[] sourceFiles,
                         URL destDirectory) {
    final String METHOD_NAME = "copyFiles"; //NOI18N
    if (mLogger.isLoggable(Level.FINER)) {
      mLogger.entering(CLASS_NAME, METHOD_NAME);
    }

    try {

      URL destUrl = null;

      // Files are handled in array order. A check-out failure throws inside the loop and is caught
      // below, so files after it in the list are not copied.
      for (int i = 0; i < sourceFiles.length; i++) {
        // if the destination file has the same size and content, don't bother.
        destUrl = new URL(destDirectory, sourceFiles[i]);
        // An existing file is overwritten only when it differs. Contents are compared only if the
        // lengths match, and files of different length are always recopied.
        boolean contentEqual = false;
        if (URLFileSystem.exists(destUrl)) {
          // jarSource ends in "!/.../resource/", so appending the file name gives the jar entry
          // URL.
          URL sourceUrl = new URL(jarSource + sourceFiles[i]);
          int sourceLength = (int)URLFileSystem.getLength(sourceUrl);
          int destLength = (int)URLFileSystem.getLength(destUrl);
          if (destLength == sourceLength) {
            URLConnection destUrlConn = destUrl.openConnection();
            URLConnection sourceUrlConn = sourceUrl.openConnection();
            byte[] destBuffer = new byte[destLength];
            byte[] sourceBuffer = new byte[sourceLength];
            InputStream destIn = destUrlConn.getInputStream();
            try {
              destIn.read(destBuffer, 0, destLength);
            } finally {
              destIn.close();
            }
            InputStream sourceIn = sourceUrlConn.getInputStream();
            try {
              sourceIn.read(sourceBuffer, 0, sourceLength);
            } finally {
              sourceIn.close();
            }
            // Both buffers are decoded with the same platform charset, so identical bytes give
            // equal strings.
            String destString = new String(destBuffer);
            String sourceString = new String(sourceBuffer);
            if (destString.equals(sourceString))
                contentEqual = true;
          }
        }
          
        if (!contentEqual) {
          if (!CommonUtils.isCheckOutEnabled(destUrl)) {
            StringBuffer msg =
              new StringBuffer(CommonUtils.formatMessage(sExtResBundle,
                                                         "ERROR_CHECK_OUT_FILE",
                                                         new Object[] { destUrl }));
            mLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                         msg.toString());
            throw new PortletDTException(msg);

          }
          URLFileSystem.copy(new URL(jarSource + sourceFiles[i]), destUrl);
          mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                       "Copied " + destUrl.toString());
        }
      }
    } catch (Exception e) {
      mLogger.throwing(Level.WARNING, CLASS_NAME, METHOD_NAME, e);
    } finally {
      if (mLogger.isLoggable(Level.FINER)) {
        mLogger.exiting(CLASS_NAME, METHOD_NAME);
      }
    }
  }

  private String getJarSource() {
    StringBuffer sb = new StringBuffer(1000);
    sb.append("jar:file://").append(Ide.getOracleHomeDirectory()).append(ORCL_HOME_WSRP_JAR_SOURCE);
    return sb.toString();

  }

  public URL getOrclWSFile(Project project) {
    final String METHOD_NAME = "getOrclWSFile"; //NOI18N

    try {

      StringBuffer sb = new StringBuffer(1000);
      // Returns null when the URL cannot be formed. That failure is only logged.
      sb.append(getWebInfDir(project).toString()).append(File.separator).append(ORCL_WS_FILE_NAME);
      return new URL(sb.toString());
    } catch (Exception e) {
      mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, METHOD_NAME, e);
    }
    return null;
  }

  /**
   * This method will return the URL of the WEB-INF
   * folder for the received project instance.
   * @param project
   * @return
   */
  public static URL getWebInfDir(Project project) {
    URL publicHtmlDir =
      J2eeSettings.getInstance(project).getHtmlRootDirectory();
    return URLFactory.newDirURL(publicHtmlDir, WEB_INF_DIR);
  }

  public static URL getWebInfLibDir(Project project) {
    return URLFactory.newDirURL(getWebInfDir(project), LIB_DIR);
  }
  

  /**
   * This method will return the URL of the WEB-INF/wsdl
   * folder for the received project instance.
   * @param project
   * @return
   */
  public static URL getWebInfWsdlDir(Project project) {
    // Built straight from the HTML root. For a root of public_html the result is
    // public_html/WEB-INF/wsdl/, the same folder as getWebInfDir plus "wsdl".
    URL publicHtmlDir =  J2eeSettings.getInstance(project).getHtmlRootDirectory();
    return URLFactory.newDirURL(publicHtmlDir, "WEB-INF/wsdl");
  }

  /**
   * This method will return the WEB-INF/wsdl
   * folder for the active project
   * @return
   */
  public static URL getWebInfWsdlDir() {
    return getWebInfWsdlDir(Ide.getActiveProject());
  }

  /**
   * Return the configured locales for the received workspace 
   * @param ws Workspace to get configured locales for
   * @return An array of locales or null if none are configured
   */
  public static Locale[] getPortletConfigLocales(Workspace ws) throws Exception {
    ADFContext adfContext = ADFContextUtils.findOrCreateADFContext(ws);
    
    Map portletConfig = adfContext.getADFConfig().getConfigObject(PORTLET_CONFIG_NAMESPACE);
    
    // Returns null for a missing portlet config, a missing supportedLocales entry or an empty
    // array. An empty array is never returned.
    if (portletConfig == null) {
      return null;
    }
    
    String[] values = (String[]) portletConfig.get("supportedLocales");
    
    if (values != null && values.length > 0) {
      Locale[] locales = new Locale[values.length];
      
      for (int i = 0; i < values.length; i++) {
        // Each configured string becomes one Locale, in the same order.
        locales[i] = LocaleUtils.createLocale(values[i]);
      }
      return locales;      
    }
    
    return null;
  }

  /**
   * Find a specified web service description in a dom document
   * @param doc  - Document in question
   * @param wsDescNodeName - Name of the wsdl desc name
   * @return node - or null if not found
   */
  private Node getWebServiceDescriptionNode(Document doc,
                                            String wsDescNodeName) {
    NodeList wsDescNodes =
        doc.getElementsByTagName(WS_DESC_ELEMENT);

    if (wsDescNodes != null) {
      for (int i = 0; i < wsDescNodes.getLength(); i++) {
        Node wsDescNode = wsDescNodes.item(i);

        NamedNodeMap attrs = wsDescNode.getAttributes();
        // Every webservice-description element is expected to carry a name attribute. The first
        // element whose name matches is returned.
        String nodeName = attrs.getNamedItem("name").getNodeValue();
        if (nodeName.equals(wsDescNodeName)) {
          return wsDescNode;
        }
      }
    }
    return null;
  }

  private void addPortletBindingDefinitionFactory(ConfigurationContext configCtx) {
    if (configCtx.getProject() == null)
      return;

    Application application =
      ApplicationManager.findOrCreateApplication(new Context(configCtx.getWorkspace(),
                                                             configCtx.getProject()),
                                                 null);
    // The runtime factory is found by namespace, the design-time factory by class name. Each is
    // created only if absent.
    Factory portletBindingFactory =
      application.findFactory("http://xmlns.oracle.com/portlet/bindings");
    boolean saveNeeded = false;

    if (portletBindingFactory == null) {
      portletBindingFactory = application.createFactory();
      portletBindingFactory.setNameSpace("http://xmlns.oracle.com/portlet/bindings");
      portletBindingFactory.setClassName(PortletBindingDefFactoryImpl.class.getName());
      application.addFactory(portletBindingFactory);
      saveNeeded = true;
    }

    DTFactory portletBindingDTFactory =
      application.findDTFactory(PortletDefinitionDTFactory.class.getName());
    if (portletBindingDTFactory == null) {
      portletBindingDTFactory = application.createDTFactory();
      portletBindingDTFactory.setClassName(PortletDefinitionDTFactory.class.getName());
      application.addDTFactory(portletBindingDTFactory);
      saveNeeded = true;
    }

    // The application file is written only when a factory was added, so repeated runs leave it
    // unchanged.
    if (saveNeeded) {
      ((NodeObject)application.getNodeObjectAsObject()).saveToXML();
    }
  }

  //
  // ServiceConfigurator implementation
  //

  public boolean isServiceUsed(ConfigurationContext configCtx) {
    // The service counts as used exactly when adf-portlet-config exists in adf-config.xml.
    if (WebCenterAppCheckerUtils.adfConfigElementExists(configCtx,
                                                        PORTLET_CONFIG_ELEMENT,
                                                        PORTLET_CONFIG_NAMESPACE))
      return true;

    return false;
  }

  private static final String CLASS_NAME =
    PortletConfigurator.class.getName(); //NOI18N  
  private static ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();
  public static final String ADF_CONFIG_URL =
    ".adf/META-INF/adf-config.xml"; //NOI18N
  /** Portlet servlet classname */
  public static final String ADF_PORTLET_SERVLET_CLASS_NAME =
    "oracle.adfinternal.view.faces.renderkit.html.portlet.ADFPortletServlet";
  /** Default portlet servlet name */
  public static final String ADF_PORTLET_SERVLET_NAME = "adfportlet";
  /** Default portlet servlet url-pattern */
  public static final String ADF_PORTLET_SERVLET_URL_PATTERN = "/adfportlet";
  /** Default portlet servlet url-pattern for full-page support*/
  public static final String ADF_PORTLET_FULL_PAGE_SERVLET_URL_PATTERN = "/adfportletfullpage";
  /** Default name of adf binding filter */
  public static final String ADF_BINDING_FILTER_NAME = "adfBindings"; //NOI18N 
  /** Default classname of adf binding filter */
  public static final String ADF_BINDING_FILTER_CLASS_NAME =
    "oracle.adf.model.servlet.ADFBindingFilter";
  /** Default name of Faces servlet */
  public static final String FACES_SERVLET_NAME = "Faces Servlet"; //NOI18N
  /** Default WSRP resourceproxy servlet name */
  public static final String WSRP_RESOURCE_PROXY_SERVLET_NAME =
    "resourceproxy";
  /** Default WSRP resourceproxy classname name */
  public static final String WSRP_RESOURCE_PROXY_SERVLET_CLASS_NAME =
    "oracle.portlet.client.resourceproxy.adf.ADFPortletResourceServlet";
  /** Default WSRP resourceproxy path */
  public static final String WSRP_RESOURCE_PROXY_PATH = "/resourceproxy/*";
  /** Previous default WSRP resourceproxy path */
  public static final String OLD_WSRP_RESOURCE_PROXY_PATH = "/resourceproxy";   
  /** Default ADFPortletFilter name */
  public static final String ADF_PORTLET_FILTER_NAME = "ADFPortletFilter"; //NOI18N
  /** Default ADFPortletFilter classname */
  public static final String ADF_PORTLET_FILTER_CLASS =
    "oracle.portlet.client.adapter.adf.ADFPortletFilter"; //NOI18N
  /** Default ADFServletFilter name */
  public static final String ADF_SERVLET_FILTER_NAME = "adfServletFilter"; //NOI18N  
  /** Default ADFServletFilter classname */
  public static final String ADF_SERVLET_FILTER_CLASS =
    "oracle.adf.share.http.ServletADFFilter"; //NOI18N  

  public static final String MDS_WEB_APP_ROOT =
    "oracle.mds.web-app-root"; //NOI18N
  public static final String MDS_WEB_APP_ROOT_VALUE = "/public_html";
  public static final String PORTLET_CONFIG_NAMESPACE =
    "http://xmlns.oracle.com/adf/portlet/config";
  public static final String PORTLET_CONFIG_PREFIX = "portlet";
  public static final String PORTLET_MDS_NAMESPACE = "/oracle/adf/portlet";
  public static final String PORTLET_APP_MDS_NAMESPACE = "/oracle/adf/portletappscope";
  public static final String PORTLET_CONFIG_ELEMENT = "adf-portlet-config";
  public static final String ADF_DIR_NAME = ".adf"; //NOI18N
  /** Portlet Context Listener classname */
  public static final String PORTLET_LISTENER = "oracle.webcenter.portlet.listener.PortletServletContextListener"; //NOI18N
  /** ADF Portlet Context Listener classname */
  public static final String ADF_PORTLET_LISTENER =
    "oracle.portlet.client.adapter.adf.ADFPortletContextListener"; //NOI18N
  /** ADF Portlet Session Listener classname */
  public static final String ADF_PORTLET_SESSION_LISTENER =
    "oracle.portlet.client.adapter.adf.ADFPortletSessionListener"; //NOI18N
  private static final String ORCL_WS_FILE_NAME =
    "oracle-webservices.xml"; //NOI18N
  /**
   * The path segments are joined with File.separator and the in-jar part after "!" is fixed with
   * "/" separators. The string is appended after the Oracle home in getJarSource.
   */
  private static final String ORCL_HOME_WSRP_JAR_SOURCE =
    new StringBuffer(500).append("..").append(File.separator).
    append("oracle_common").append(File.separator).
    append("modules").append(File.separator).
    append("oracle.wccore").append(File.separator).
    append("wsrp-predeploy.jar!/oracle/portlet/server/containerimpl/deploy/resource/").
    toString();
  public static final String JVM_VAR_APP_STRIPING =
    "oracle.webcenter.portlet.enableApplicationStriping"; //NOI18N  
  private static final String WS_DESC_ELEMENT = "webservice-description";
  private static final String WEB_INF_DIR = "WEB-INF";
  private static final String LIB_DIR = "lib";
  private static final String WS_DESC_V1_SERVICE = "WSRP_v1_Service";
  private static final String WS_DESC_V2_SERVICE = "WSRP_v2_Service";
}
