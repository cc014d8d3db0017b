package oracle.adfdtinternal.model.portlet.migration;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.view.common.migration.rule.MigrationRule;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.view.faces.migration.java.JavaRenameRule;
import oracle.adfdtinternal.view.faces.migration.java.JavaRulesFactory;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.util.VersionNumber;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.war.WebAppFilter;
import oracle.webcenter.dt.config.war.WebAppModel;
import oracle.webcenter.dt.config.war.WebAppParameter;
import oracle.webcenter.dt.config.war.WebAppServlet;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.migration.util.MigrationUtil;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 *  Migrates 10.1.3 Portlet consumer projects: web.xml, libraries,
 *  tag libraries, Java sources and JSPX portlet tags.
 */
public class Portlet1013ProjectMigrator
  extends ServiceMigrator
{
  private static final String CLASS_NAME = Portlet1013ProjectMigrator.class.getName(); 
  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName()); 
  private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();
  
  private static final String PORTLET_TAGLIB_NAME_1013 =
    "ADF Portlet Components";
  
  private static final String PORTLET_TAGLIB_JAR_1013 =
    "portlet-client-adf.jar";
  
  /**
   * Shared by all instances, because it is static.
   */
  private static final Object PTL_MIG_LOCK = new Object();
  private static final String PTL_PACKAGE_PATTERN =
    "view.faces.component.portlet";
  private static final String PTL_CLASS_NAME =
    "oracle.adf.view.html.component.portlet.PortletBase";
  
  private static final String[] PORTLET_LIBS_1013 =
  {
    "ADF Portlet Runtime",
    "Portlet Runtime Client",
    "Portlet Runtime Dependencies",
    "Portlet Runtime Client WSRP Stubs",
    "ADF Portlet Designtime"
  };
 

  /** The name of the 1013 attributes. */
  private static final String ATTR_1013_DISPLAY_ACTIONS =
    "isSeededInteractionAvailable";
  private static final String ATTR_1013_MINIMIZABLE =
    "isMinimizable";
  private static final String ATTR_1013_MAXIMIZABLE =
    "isMaximizable";
  private static final String ATTR_1013_MOVABLE =
    "isMovable";
  /** The name of the 11g attributes. */
  private static final String ATTR_11_DISPLAY_ACTIONS = "displayActions";
  private static final String ATTR_11_MINIMIZABLE = "showMinimizeAction";
  private static final String ATTR_11_MAXIMIZABLE = "showMaximizeAction";
  private static final String ATTR_11_MOVABLE = "showMoveAction";
  private static final String ATTR_NAME = "name";
  
  /** Namespace of 1013 portlet tags. */
  private static final String PORTLET_NS_1013 =
    "http://xmlns.oracle.com/adf/faces/portlet";
  private static final String PORTLET_NS_PREFIX =
    "http://xmlns.oracle.com/adf/faces/portlet";
  
  /**
   * Filled once by the static initializer and only read afterwards. Each key is a 1013 attribute
   * name, and each Properties maps "name" plus each boolean string to its 11g form.
   */
  private static Map<String, Properties> ATTRS_MAPPING;
  
  static 
  {
    final String TRUE  = Boolean.TRUE.toString();
    final String FALSE = Boolean.FALSE.toString();
    
    ATTRS_MAPPING = new HashMap<String, Properties>(4);
    
    // attributes are mapped: 1013 attrib name -> 11g attrib name
    Properties p1 = new Properties();
    p1.setProperty(ATTR_NAME,                 ATTR_11_DISPLAY_ACTIONS);
    // The keys "true" and "false" come from Boolean.toString and are compared case-sensitively
    // against the attribute text. The "name" key holds the 11g attribute name and cannot clash
    // with them.
    p1.setProperty(FALSE,                     "never");
    p1.setProperty(TRUE,                      "always");
    ATTRS_MAPPING.put(ATTR_1013_DISPLAY_ACTIONS, p1);
    
    Properties p2 = new Properties();
    p2.setProperty(ATTR_NAME,                 ATTR_11_MINIMIZABLE);
    p2.setProperty(FALSE,                     "none");
    p2.setProperty(TRUE,                      "chrome");
    ATTRS_MAPPING.put(ATTR_1013_MINIMIZABLE, p2);
    
    Properties p3 = new Properties();
    p3.setProperty(ATTR_NAME,                 ATTR_11_MAXIMIZABLE);
    p3.setProperty(FALSE,                     "none");
    p3.setProperty(TRUE,                      "chrome");
    ATTRS_MAPPING.put(ATTR_1013_MAXIMIZABLE, p3);
    
    Properties p4 = new Properties();
    p4.setProperty(ATTR_NAME,                 ATTR_11_MOVABLE);
    p4.setProperty(FALSE,                     "none");
    p4.setProperty(TRUE,                      "menu");
    ATTRS_MAPPING.put(ATTR_1013_MOVABLE, p4);
  }  
  

  public String getServiceId()
  {
    return "oracle.portlets.consumer";
  }
  
  
  /**
   * Get the class name of this migrator.
   * @return class name
   */
  @Override
  public String getMigratorName()
  {
    return CLASS_NAME;
  }
  
  /**
   * Check to see whether the Portlet consumer technology is being 
   * used in this project.
   * @param migrationCtx Migration context
   * @return True if the Portlet consumer is being used; else false.
   */
  public boolean isServiceUsed(MigrationContext migrationCtx)
  {
    // check if 1013 Portlet taglib exists in this application
    if(WebCenterAppCheckerUtils.jspLibExists(migrationCtx.getProject(),
        PORTLET_TAGLIB_NAME_1013, 2))
    {
      return true;
    }
    
    return false;
  }
  
  
  /**
   * Return the minimum migration version that this 
   * Portlet migrator can handle.
   * @param migrationContext Migration context used for migration.
   * @return Minumum version required to perform migration.
   */
  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext)
  {
    return MigrationVersion.PRODUCTION_1013_SERIES;
  }
  
  /**
   * Entry point for migrating this service. Called by the migration framework.
   * @param migrationCtx Migration context
   */
  public void migrateService(MigrationContext migrationCtx)
  {
    // The steps run in this order on the same project. migrateProjectTagLibs catches nothing, so
    // an exception there ends this method before the Java and JSPX steps run.
    migrateWebXml(migrationCtx);
    migrateProjectLibs(migrationCtx);
    migrateProjectTagLibs(migrationCtx);
    migrateJavaFiles(migrationCtx.getProject());
    migrateJspxFiles(migrationCtx);
  }
  
  /**
   * Remove 10.1.3 Portlet project libraries.
   * @param migrationContext Migration context.
   */
  private void migrateProjectLibs(MigrationContext migrationContext)
  {
    final String METHOD_NAME = "migrateProjectLibs";
    try
    {
      ConfigurationContext configContext =
        new ConfigurationContext(migrationContext);
      
      // remove any 1013 libraries
      JProjectUtil.removeLibraries(configContext.getProject(), 
                                   PORTLET_LIBS_1013);
    }
     catch(Exception e)
     {
       sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
         "ERROR_PROJECT_LIB_MIGRATION_FAILED", new Object[] {}, e);
     }
  }
  
  /**
   * Remove 1013 tag library.
   * @param migrationCtx Migration context
   */
  private void migrateProjectTagLibs(MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "migrateProjectTagLibs";
    
    // find any existing 1013 Portlet tag libs
    ProjectTagLibraries jspLibs =
      ProjectTagLibraries.getInstance(migrationCtx.getProject());
    
    JspLibraryManager.getInstance();
    
    // lookup a handle to any existing 1013 taglib
    List<JspLibrary> libs =
      jspLibs.getLibraries(migrationCtx.getProject());
    
    for(Iterator it = libs.iterator(); it.hasNext();)
    {
      JspLibrary lib = (JspLibrary)it.next();
      
      // does the overall library name match a known set ?
      if(lib.getName().equals(PORTLET_TAGLIB_NAME_1013))
      {
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                     "Updating 10.1.3 Portlet Tag Library");
        
        // remove the tag library
        jspLibs.removeLibrary(lib, migrationCtx.getProject());
        
        // does 1013 tag library exist?
        File oldPortletClientAdfJar = 
          new File(
            PortletConfigurator.getWebInfLibDir(migrationCtx.getProject()).getPath(), 
            PORTLET_TAGLIB_JAR_1013);
        
        // The return value of delete is not checked, so a jar that cannot be deleted stays without
        // any log entry.
        if(oldPortletClientAdfJar.exists())
        {
          oldPortletClientAdfJar.delete();
        }
        // Only the first library with the 1013 name is removed, and the jar is deleted at most
        // once. Stopping right after removal also means the iterator is not advanced after the
        // project's libraries change.
        break;
      }
    }
  }
 
 
  /**
   * Remove any 1013 Portlet-specific parameters from web.xml
   * @param migrationCtx Migration context
   */
  private void migrateWebXml(MigrationContext migrationCtx)
  {
    Project project= migrationCtx.getProject();
    final String METHOD_NAME = "migrateWebXml";
    try
    {
      WebAppNode webAppNode = WebAppNode.findInElement(project);
      // Projects without a web.xml skip this step entirely.
      if(webAppNode!=null)
      {
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, 
                     "Migrating web.xml");
        
        WebAppModel webappModel = new WebAppModel();
        ConfigurationContext configCtx = new ConfigurationContext(migrationCtx);

        // remove 1013 common cfg
        WebAppParameter paramWebAppRoot =
          new WebAppParameter ("oracle.mds.web-app-root", null);
        webappModel.deleteContextParam(configCtx, paramWebAppRoot);
        

        // remove 1013 view-related cfg
        WebAppParameter paramPers =
          new WebAppParameter ("oracle.adf.view.faces.CHANGE_PERSISTENCE",
                               null);
        webappModel.deleteContextParam(configCtx, paramPers);
        
        WebAppFilter mdsFilter = 
           new WebAppFilter("mdsFilter",
                           "oracle.mds.jsp.MDSJSPFilter");
        webappModel.deleteFilter(configCtx, mdsFilter);
        webappModel.deleteFilterMapping(configCtx, "mdsFilter", "jsp2");
        
        WebAppServlet jsp2Servlet =
          new WebAppServlet("jsp2", "oracle.jsp.runtimev2.JspServlet");
        webappModel.deleteServlet(configCtx, jsp2Servlet);
        webappModel.deleteServletMapping(configCtx, "jsp2", "/*.jspx");
        webappModel.deleteServletMapping(configCtx, "resourceproxy", "/resourceproxy");
      }
    }
     catch(Exception e)
     {
       sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
         "ERROR_WEB_XML_MIGRATION_FAILED", new Object[] {}, e);
     }
  }
  
  /**
   * Migrate all the Java files in the project. 
   * This will remove any references 
   * to the 1013 Portlet classes and upgrade them 
   * to the 11gPortlet equivalent.
   * @param project  JDeveloper Project
   */
  private void migrateJavaFiles(Project project)
  {
    final String METHOD_NAME = "migrateJavaFiles";
    try
    {
      List<Node> javaFiles = MigrationUtil.getJavaClassNodes(project);
      JavaManager javaMgr = JavaManager.getInstance(project);
      for(int i = 0; i < javaFiles.size(); i++)
      {
        JavaSourceNode javaFileNode = (JavaSourceNode) javaFiles.get(i);
        URL javaSourceURL = javaFileNode.getURL();
        SourceFile javaFile = javaMgr.getSourceFile(javaSourceURL);
        
        // Rules are collected over the whole tree first and run afterwards. The walk therefore
        // never sees a tree that a rename has already changed.
        List<MigrationRule> rules = new ArrayList<MigrationRule>(1);
        migrateChildSymbol(javaFile, rules);
        
        // Files with no matching symbols open no transaction. Each file that does match gets one
        // transaction committed after all of its rules run.
        if(!rules.isEmpty())
        {
          SourceTransaction fileModificationTxn = javaFile.beginTransaction();
          for(MigrationRule migrationRule : rules)
          {
            migrationRule.run();
          }
          fileModificationTxn.commit();
        }
      }
    }
    catch(Exception e)
    {
       // The catch is outside the loop, so an error in one Java file stops the files after it. It
       // is logged only at FINE.
       sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, 
       "WebCenter Portlet Project Migrator: Error migrating Java files: ", e);
    }
  }
  
  /**
   * Find the 1013 Portlet import statements and class instances that need to
   * be migrated and add rules to update 
   * them. 
   * @param symbol  Symbol indicating a class.
   * @param rules   The rule list
   */
  private void migrateChildSymbol(SourceElement symbol, 
      List<MigrationRule> rules)
  {
    // ugly walking of whole model to find matching 1013 java elements
    Iterator<SourceElement> symbols = symbol.getChildren().iterator();
    while(symbols.hasNext())
    {
      // Each child is checked before its own children, so rules for outer elements come before
      // rules for the elements nested in them.
      SourceElement childSymbol = symbols.next();
      // add Java migration rules
      addRule(childSymbol, rules);
      
      // continue to find child elements
      migrateChildSymbol(childSymbol, rules);
    }
  }
  
  /**
   * Add java migration rules.
   * @param symbol
   * @param rules
   */
  private void addRule(SourceElement symbol, List<MigrationRule> rules)
  {
    switch(symbol.getSymbolKind())
    {
      // named symbol kinds that may reference 1013 Portlet packages
      case 14 :
      case 27 :
        // The cast relies on the kinds listed above being named source elements.
        String name = ((SourceHasName)symbol).getName();
        if(name!=null)
        {
          String className = null;
          
          // check for 1013 Portlet classes for migration
          if(name.contains(PTL_PACKAGE_PATTERN))
          {
            // Every matching name is renamed to the single PortletBase class, whatever class it
            // named before. For example, any import whose name contains
            // "view.faces.component.portlet" is pointed at PortletBase.
            className = PTL_CLASS_NAME;
          }
          
          if (className!=null)
          {
            MigrationRule rule =
              JavaRulesFactory.getInstance().getRule(
                "oracle.adfdtinternal.view.faces.migration.javaJAVA_RENAME_RULE");
            JavaRenameRule.JavaRenameRuleParam param =
              new JavaRenameRule.JavaRenameRuleParam();
            param.setElement(symbol);
            param.setName(className);
            rule.setParam(param);
            rules.add(rule);
          }
        }
        break;
      default :
        break;
    }
  }
  
  
  private class PortletFixedNameTransactionTask
    extends FixedNameTransactionTask 
  {
    
    private boolean madeChanges = false;
    
    PortletFixedNameTransactionTask(String taskName)
    {
      super(taskName);
    }
    
    public boolean madeChanges()
    {
      return madeChanges;
    }
    
    @Override
    protected void performTask(AbstractModel model) throws XmlCommitException
    {
      final String METHOD_NAME = "PortletFixedNameTransactionTask-performTask";
      
      // Reset on every run because migrateJspxFiles reuses one task instance for all files.
      // Otherwise a change in one file would mark later unchanged files as changed.
      madeChanges = false;
      
      Document document = model.getDocument();
      
      String documentNamespace = WebDocumentUtil.getJspNamespace(model);
      // Only JSP documents in XML syntax are handled. Any other document returns with madeChanges
      // false and is left untouched.
      if (!ModelUtil.areEqual(documentNamespace, "http://java.sun.com/JSP/Page"))
      {
        return;
      }
      
      // get all portlet components within this document
      Element docElem = document.getDocumentElement();
      
      // is there a 1013 namespace for portlet tags?
      NodeList portletElements = docElem.getElementsByTagNameNS(PORTLET_NS_1013,
          "portlet");
      
      // remove 1013 namespace for portlet tags from document
      NamedNodeMap docAttrs = docElem.getAttributes();
      for (int i=0; i< docAttrs.getLength(); i++)
      {
        org.w3c.dom.Node attr = docAttrs.item(i);
        String attrName = attr.getNodeName();
        
        if (attrName.startsWith("xmlns")) 
        {
          String attrValue = attr.getNodeValue();
          if (PORTLET_NS_1013.equals(attrValue))
          {
            docElem.removeAttributeNode((Attr)attr);
            madeChanges = true;
            sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, 
                "Removed 1013 namespace [{0}] for portlet tag", 
                new Object[] { PORTLET_NS_1013 });
            // Only the first xmlns declaration bound to the 1013 namespace is removed. Stopping
            // here also avoids stepping on with i after the attribute map has shrunk, which would
            // skip the next attribute.
            break;
          }
        }
      }
      
      // replace any 1013 Portlet tags with equivalent 11g ones
      if (portletElements != null)
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, 
          "Migrating portlet tags in document [{0}]", 
          new Object[] {model.getContext().getURL().toString()});
        
        model.getContext().getURL().toString();
        
        for (int i = portletElements.getLength() - 1; i >= 0; i--)
        {
          org.w3c.dom.Node portletNode = portletElements.item(i);
          if (portletNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE)
          {
            Element oldPortletElement = (Element)portletNode;
            String ns= oldPortletElement.getNamespaceURI();
            // PORTLET_NS_PREFIX has the same value as PORTLET_NS_1013. The 11g namespace
            // ".../portlet/html" also starts with it, so this test alone does not tell old tags
            // from new ones.
            if (ns != null && ns.startsWith(PORTLET_NS_PREFIX)) 
            {
              // remove this node, re-create, re-add the node.
              org.w3c.dom.Node parent = oldPortletElement.getParentNode();
              // The new element is built in the 11g namespace and has its prefix fixed against the
              // intended parent before it replaces the old one. The old element and its subtree
              // are dropped.
              Element newPortletElement =
                clonePortletTag(document, oldPortletElement);
              // Fix up the prefix for the newly created element. This call would have no
              // effect on the new Element if it has already been correctly synchronized
              // with its part of the document.
              ((XmlModel)model).fixPrefixes(parent, newPortletElement);
              // replace portlet tag with equivalent 11g tag
              parent.replaceChild(newPortletElement, oldPortletElement);
              // Attribute renaming runs on the replacement, not the discarded original, so the
              // renamed attributes are the ones that end up in the document.
              migratePortletTag(document, newPortletElement);
              madeChanges = true;
            }
          }
        }
      }
    }
      
    /**
     * Clone 1013 portlet tag into equivalent 11g portlet tag
     * in the 11g portlet namespace.
     * @param document Document.
     * @param sourceNode Existing 1013 portlet tag.
     * @return Equivalent 11g portlet tag for specified 1013 element.
     */
    private Element clonePortletTag(Document document, Element sourceNode) 
    {
      Element newPortletTag =
        document.createElementNS("http://xmlns.oracle.com/adf/faces/portlet/html",
                               "portlet");
      
      // append all child nodes of original element
      for(org.w3c.dom.Node child=sourceNode.getFirstChild(); 
          child!=null; child=child.getNextSibling())
      {
        // Children are deep-copied, so the new tag keeps the full nested content while the
        // original subtree stays with the replaced element.
        newPortletTag.appendChild(child.cloneNode(true));
      }
      
      // append all attributes of original element
      NamedNodeMap attrs = sourceNode.getAttributes();
      for(int i=0; i<attrs.getLength(); i++)
      {
        Attr attribute = (Attr)attrs.item(i);
        // Every attribute is copied in its own namespace under its name and value, including any
        // the 1013 tag carried. Renaming happens later in migratePortletTag.
        newPortletTag.setAttributeNS(attribute.getNamespaceURI(),
                                   attribute.getName(),
                                   attribute.getNodeValue());
      }
      
      return newPortletTag;
    }
  }
  
  /**
   * Migrate any 1013 portlet tags into equivalent 11g tags.
   * @param migrationCtx Migration context.
   */
  private void migrateJspxFiles(final MigrationContext migrationCtx)
  {  
    final String METHOD_NAME = "migrateJspxFiles";
    
    Context context = new Context(migrationCtx.getWorkspace(), 
                                  migrationCtx.getProject());
    
    Iterator iterator =
      WebAppUtils.findNodeURLs(migrationCtx.getProject(), 
                               JspSourceNode.class);
    
    // The lock is static, so JSPX tag migration for different projects never overlaps inside this
    // class. One task instance is created per call and used by one thread at a time.
    synchronized(PTL_MIG_LOCK)
    {
      PortletFixedNameTransactionTask task = 
        new PortletFixedNameTransactionTask("PortletTagMigration");
      
      while (iterator.hasNext()) 
      {
        URL jspSourceURL = (URL)iterator.next();
        try 
        {
          JspSourceNode jspSourceNode =
            (JspSourceNode)NodeFactory.findOrCreate(jspSourceURL);
          XmlModel xmlModel =
            IdeHelper.getXmlContext(jspSourceNode, context).getModel();
          
          // The same task runs once per JSPX file. Its madeChanges result applies only to the file
          // just processed.
          task.run(xmlModel);

          if (task.madeChanges())
          {
            // Reparse and flush happen only for files the task changed. The flush is posted to the
            // Swing event thread, so it runs after this method returns, not inside the lock.
            xmlModel.getDomModel().forceReparse();
            final XMLSourceNode xmlSourceNode =
              ((JDevXmlContext)xmlModel.getContext()).getIdeDocument();
            SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                CommandProcessor.getInstance().flush(xmlSourceNode);
              }
            });
          }
          sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
            "Completed migrating portlet tags in JSPX");
        }
          catch(Throwable t)
          {
          // Throwable is caught per file, so a failure in one JSPX file is logged and the loop
          // moves on to the next.
          sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                   "ERROR_JSPX_MIGRATION_FAILED", t);
        }
          finally
          {
          // This sits inside the loop, so "exiting" is logged once per JSPX file rather than once
          // per call.
          sLogger.exiting(CLASS_NAME, METHOD_NAME);
        }
      }
    }
  }
  
  /**
   * Migrate 1013 portlet-specific attributes in specified portlet tag.
   * @param document Document.
   * @param node Portlet tag.
   */
  private void migratePortletTag(Document document, org.w3c.dom.Node node)
  {
    final String METHOD_NAME = "migratePortletTag";
    
    NamedNodeMap attrs = node.getAttributes();
    Element elem = null;
    
    try
    {
      // The caller at 536 always passes an Element. A failed cast is logged and leaves the tag
      // unchanged.
      elem = (Element)node;
    }
     catch(Exception e)
     {
       sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
         "ERROR_JSPX_MIGRATION_FAILED", new Object[] {}, e);
       return;
     }
    
    // iterate thru all 1013 attributes
    for (String attrName : ATTRS_MAPPING.keySet())
    {
      // attrs is the element's own attribute map, so removing from it removes the attribute from
      // the element.
      org.w3c.dom.Node attr = attrs.getNamedItem(attrName);
      if (attr != null)
      {
        // remove old 1013 attribute
        attrs.removeNamedItem(attrName);
        
        // set new 11g version of attribute
        Properties props = ATTRS_MAPPING.get(attrName);
        // The lowercased old attribute value is used as the lookup key, so "true" and "false" in
        // any case have a mapped 11g value; any other value is kept as it is. For example,
        // isMovable="true" becomes showMoveAction="menu", and isMinimizable="false" becomes
        // showMinimizeAction="none".
        elem.setAttribute(props.getProperty(ATTR_NAME), 
                          props.getProperty(attr.getNodeValue().toLowerCase(),
                                            attr.getNodeValue()));
        
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
          "Migrated 10.1.3 attribute to [{0}]",
          new Object[] { props.getProperty(ATTR_NAME) });
      }
    }
  }  
}
