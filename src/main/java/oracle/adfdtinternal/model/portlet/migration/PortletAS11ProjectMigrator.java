/*
 * Migrates one portlet-enabled project, in a fixed order set by migrateService. That order is: the
 * service configurators, removal of the WSRP v1 and v2 service-ref entries from web.xml, removal
 * of the old portlet tag library from the project, and rewriting of portlet tags in every JSP
 * source node. Last, it removes duplicate portlet dtfactory entries from the application's cpx
 * file. The XML edits run inside model transactions while holding the DOM model's locks, and each
 * XML step logs its own failures instead of throwing. JSPX rewriting is done by an inner
 * transaction task that walks each document and calls migratePortletTag for every portlet element.
 * All instances share one static lock for that rewriting.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.objects.Application;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.objects.ApplicationNodeObject;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.adfdtinternal.view.faces.portlet.PortletDefinitionDTFactory;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.util.VersionNumber;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.portlet.client.utils.XMLUtil;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.migration.util.MigrationUtil;
import oracle.webcenter.dt.utils.CommonUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PortletAS11ProjectMigrator extends ServiceMigrator
{

  private static final String CLASS_NAME = PortletAS11ProjectMigrator.class.getName();
  private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

  private static final String ATTR_11_REMOVE_ACTION = "showRemoveAction";
  private static final String ATTR_11_MAXIMIZE_ACTION = "showMaximizeAction";
  private static final String ATTR_EXPANSION_MODE = "expansionMode";
  private static final String VALUE_ATTR_EXPANSION_MODE_MAXIMIZED = "maximized";

  private static final String ATTR_OLD_CONTENTSTYLE = "contentInlineStyle";
  private static final String ATTR_NEW_CONTENTSTYLE = "contentStyle";

  /**
   * Attribute names dropped from every portlet element, whichever portlet namespace it is in.
   */
  private static Set<String> PORTLET_REMOVED_ATTRS = new HashSet<String>(3);
  static
  {
    PORTLET_REMOVED_ATTRS.add("portletType");
    PORTLET_REMOVED_ATTRS.add("isLinkModeAvailable");
    PORTLET_REMOVED_ATTRS.add("customizationId");
  }
  /**
   * Matched with startsWith, so the html variant namespace, which extends this one, also
   * qualifies.
   */
  private static final String PORTLET_NS_PREFIX = "http://xmlns.oracle.com/adf/faces/portlet";

  /**
   * Matched as a substring of each library's taglib URL rather than compared exactly.
   */
  private static final String PORTLET_TAGLIB_JAR_R11_OLD = "portlet-client-adf-view.jar";
  protected static final String SERVICE_REF_V1 = "service/WSRPServiceRefV1";
  protected static final String SERVICE_REF_V2 = "service/WSRPServiceRefV2";

  private static final String SERVICE_REF_TAG = "service-ref";
  private static final String SERVICE_REF_NAME_TAG = "service-ref-name";

  /**
   * Static, so JSPX tag migration is serialized across all migrator instances and projects, not
   * only within one call.
   */
  private static final Object PTL_MIG_LOCK = new Object();

  public PortletAS11ProjectMigrator()
  {
  }

  public String getServiceId()
  {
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
    return MigrationVersion.PRODUCTION_11111;
  }

  /*
   * Returns true only if the project is configured for Portlets.
   */
  public boolean isServiceUsed(MigrationContext migrationCtx)
  {
    Project project = migrationCtx.getProject();
    // Portlet configuration of the project alone decides whether this migrator runs; the workspace
    // migrator uses its own test.
    if (PortletUtil.isConfiguredForPortlets(project))
    {
      return true;
    }
    return false;
  }

  public void migrateService(MigrationContext migrationCtx)
  {

    Project project = migrationCtx.getProject();
    // First execute all the service configuration steps.
    MigrationUtil.executeServiceConfigurator(migrationCtx);
    // delete WSRP service refs in web.xml
    deleteWSRPServiceRefEntries(project);

    // migrate JSPX files
    migrateProjectTagLibs(project);
    migrateJspxFiles(migrationCtx);

    migrateCpxFile(project);
  }

  private void migrateProjectTagLibs(Project project)
  {
    final String METHOD_NAME = "migrateProjectTagLibs";

    ProjectTagLibraries jspLibs = ProjectTagLibraries.getInstance(project);
    JspLibraryManager.getInstance();
    List<JspLibrary> libs = jspLibs.getLibraries(project);

    // Remove the obsolete R11 portlet tag library.
    Iterator it = libs.iterator();
    while (it.hasNext())
    {
      JspLibrary lib = (JspLibrary)it.next();
      String theURL = lib.getTaglibURL().toString();
      if (theURL.contains(PORTLET_TAGLIB_JAR_R11_OLD))
      {
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                     "Removing obsolete R11 Portlet Tag Library");
        jspLibs.removeLibrary(lib, project);
      }

    }

  }

  private void migrateJspxFiles(MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "migrateJspxFiles";

    // The workspace and project context is needed to obtain each JSP node's XML model below.
    Context context =
        new Context(migrationCtx.getWorkspace(), migrationCtx.getProject());

    // Yields URLs rather than nodes, and each node is found or created from its URL inside the
    // loop.
    Iterator iterator =
      WebAppUtils.findNodeURLs(migrationCtx.getProject(), JspSourceNode.class);

    // Serialize the portlet tag migration of JSPX files.
    synchronized(PTL_MIG_LOCK)
    {
      // One task instance is reused for every file, and performTask resets its change flag at the
      // start of each run.
      PortletFixedNameTransactionTask task =
        new PortletFixedNameTransactionTask("PortletTagMigration");

      while (iterator.hasNext())
      {
        URL jspSourceURL = (URL)iterator.next();
        try
        {
          JspSourceNode jspSourceNode = (JspSourceNode)
              NodeFactory.findOrCreate(jspSourceURL);

          XmlModel xmlModel = IdeHelper.getXmlContext(jspSourceNode, context).getModel();

          task.run(xmlModel);
          // Only changed documents are reparsed and flushed, so untouched files are not written.
          if (task.madeChanges())
          {
            xmlModel.getDomModel().forceReparse();

            final XMLSourceNode xmlSourceNode =
                    ((JDevXmlContext)xmlModel.getContext()).getIdeDocument();

            // The flush is queued on the Swing event thread and runs after this method has
            // returned.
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
        catch (Throwable t)
        {
          sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                       "ERROR_JSPX_MIGRATION_FAILED", t);
        }
        finally
        {
          // Runs once per file, so the exit record is logged once for each URL rather than once
          // per call.
          sLogger.exiting(CLASS_NAME, METHOD_NAME);
        }
      } // while
    }
  }

  /**
   * Inner transaction task that rewrites portlet elements and reports, through madeChanges,
   * whether it touched the last document it ran on.
   */
  private class PortletFixedNameTransactionTask extends FixedNameTransactionTask
  {
    private boolean madeChanges = false;

    PortletFixedNameTransactionTask( String taskName )
    {
      super(taskName);
    }

    public boolean madeChanges()
    {
      return madeChanges;
    }

    protected void performTask( AbstractModel model )
                               throws XmlCommitException
    {
      final String METHOD_NAME = "PortletFixedNameTransactionTask-performTask";
      madeChanges = false;

      Document document = model.getDocument();
      String documentNamespace =
          WebDocumentUtil.getJspNamespace(model);
      // Only XML-syntax JSP documents, whose namespace is the JSP page namespace, are processed;
      // other documents are left unchanged.
      if (!ModelUtil.areEqual(documentNamespace,
                              "http://java.sun.com/JSP/Page"))
      {
        return;
      }

      TreeTraversal treeTraversal = model.getTreeTraversal();
      Node node = treeTraversal.getFirstChild(document);
      if (node == null)
      {
        return;
      }

      // Walks every node in document order, starting from the document's first child and advancing
      // with getNextNode until it returns null.
      do
      {
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
          // Filter portlet elements
          final String ns = node.getNamespaceURI();
          if (ns != null &&
              ns.startsWith(PORTLET_NS_PREFIX))
          {
            final String tagName = node.getLocalName();
            // Only elements whose local name is portlet are migrated; other elements in the
            // portlet namespaces are left alone.
            if ("portlet".equals(tagName))
            {
              sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                           "Migrating portlet tags in JSPX.");
              migratePortletTag(document,node);
              // Set even when migratePortletTag removes or renames nothing, so any portlet element
              // causes a reparse and flush.
              madeChanges = true;
            }
          }
        }
      }
      while ((node = treeTraversal.getNextNode(node)) != null);
    }
  }


  // Obsoleted attributes are removed here.
  // Any conversions (ie: contentInlineStyle) are implemented here
  private void migratePortletTag(Document document, Node node)
  {
    // Strips obsolete attributes and renames two of them. In the html namespace only
    // showRemoveAction is dropped; in any other portlet namespace showMaximizeAction is dropped,
    // and expansionMode is dropped only when its value is exactly maximized. Every portlet element
    // then loses the three names in PORTLET_REMOVED_ATTRS. contentInlineStyle is renamed
    // contentStyle and text is renamed title, each keeping its value. For example,
    // expansionMode="maximized" is removed while expansionMode="normal" stays, and
    // contentInlineStyle="width:100%" becomes contentStyle="width:100%".
    final String METHOD_NAME = "migratePortletTag";
    NamedNodeMap attrs = node.getAttributes();

    Element elem = null;
    try
    {
      // An element cast is needed because setAttribute is not available on Node. The caller passes
      // element nodes only, so the catch is not reached from there.
      elem = (Element)node;
    }
    catch (Exception e)
    {
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                   "ERROR_JSPX_MIGRATION_FAILED", e);
      return;
    }

    if ("http://xmlns.oracle.com/adf/faces/portlet/html".equals(node.getNamespaceURI()))
    {
      Node showRemoveActionAttr = attrs.getNamedItem(ATTR_11_REMOVE_ACTION);
      if (showRemoveActionAttr != null)
      {
        attrs.removeNamedItem(ATTR_11_REMOVE_ACTION);
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Removed showRemoveAction from adfph:portlet");
      }

    }
    else
    {

      Node showMaxActionAttr = attrs.getNamedItem(ATTR_11_MAXIMIZE_ACTION);
      if (showMaxActionAttr != null)
      {
        attrs.removeNamedItem(ATTR_11_MAXIMIZE_ACTION);
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Removed showMaximizeAction from adfp:portlet");
      }

      Node expansionModeAttr = attrs.getNamedItem(ATTR_EXPANSION_MODE);
      if (expansionModeAttr != null)
      {
        String expansionModeValue = expansionModeAttr.getNodeValue();
        if (expansionModeValue != null &&
            expansionModeValue.equals(VALUE_ATTR_EXPANSION_MODE_MAXIMIZED))
        {
          attrs.removeNamedItem(ATTR_EXPANSION_MODE);
          sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                       "Removed attribute [{0}] from adfp:portlet because it is set to the obsoleted value [{1}].",
                       new Object[] { ATTR_EXPANSION_MODE,
                                      VALUE_ATTR_EXPANSION_MODE_MAXIMIZED });


        }

      }

    }

    // Remove obsoleted attributes.
    for (String attrName : PORTLET_REMOVED_ATTRS)
    {
      if (attrs.getNamedItem(attrName) != null)
      {
        attrs.removeNamedItem(attrName);
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                         "Removed portlet attribute [{0}]",
                         new Object[] { attrName });
      }
    }

    Node contentStyleOldAttr = attrs.getNamedItem(ATTR_OLD_CONTENTSTYLE);
    if (contentStyleOldAttr != null)
    {
      attrs.removeNamedItem(ATTR_OLD_CONTENTSTYLE);
      // setAttribute overwrites any existing contentStyle, so when both attributes are present the
      // old value wins.
      elem.setAttribute(ATTR_NEW_CONTENTSTYLE, contentStyleOldAttr.getNodeValue());
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                   "Migrated portlet contentInlineStyle to contentStyle");
    }

    Node textAttr = attrs.getNamedItem("text");
    if (textAttr != null)
    {
      attrs.removeNamedItem("text");
      // Likewise, an existing title is replaced by the value of text.
      elem.setAttribute("title", textAttr.getNodeValue());
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                   "Migrated portlet text to title");
    }

  }

  private String getUniqueId( String tagName )
  {
    return tagName + (long)(Math.random() * 10000000000d);
  }

  /**
   * Returns the <code>service-ref</code> node
   * <br> for the specified <code>service-ref-name</code>
   * <br>or{@code null}if not found.
   * @param doc the web.xml document
   * @param name the <code>service-ref-name</code> to search for
   * @return the <code>service-ref</code> node if found, <br> otherwise
   * {@code null}
   */
  public Node getServiceRefNode(Document doc, String name)
  {
    // Finds elements by tag name anywhere in the document, with no namespace check. Only the first
    // service-ref-name value of each one is compared, and the first match is returned.
    NodeList nl = doc.getElementsByTagName(SERVICE_REF_TAG);
    for ( int i = 0; i < nl.getLength(); i++ )
    {
      String serviceRefName = null;
      Element serviceRefNode = (Element)nl.item(i);
      String[] serviceRefNames =
        XMLUtil.getStringArrayValue(serviceRefNode, SERVICE_REF_NAME_TAG);
      if ( serviceRefNames != null && serviceRefNames.length > 0 )
      {
        serviceRefName = serviceRefNames[0];
        if ( serviceRefName.equals(name) )
        {
          return serviceRefNode;
        }
      }
    }
    return null;
  }

  public void deleteWSRPServiceRefEntries(Project project)
  {
    final String METHOD_NAME = "addWSRPServiceRefEntries";
    if (sLogger.isLoggable(Level.FINER))
      sLogger.entering(CLASS_NAME, METHOD_NAME);

    XmlModel webXmlModel = null;
    Document webXmlDoc = null;
    Element webXmlParent = null;

    try
    {
      // A project without a web.xml node has nothing to remove.
      WebAppNode webAppNode = WebAppNode.findInElement(project);
      if (webAppNode == null)
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "DEST_WEB_XML_NODE_NULL");
        return;
      }

      // If web.xml cannot be checked out for writing, the step is skipped with a warning and no
      // edit is tried.
      if (!CommonUtils.checkOutFile(webAppNode.getURL()))
      {
        sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                     "WARNING_WEB_XML_READ_ONLY");
        return;
      }
      Node wsrpV1ServiceRefNode = null;
      Node wsrpV2ServiceRefNode = null;

      webXmlModel =
          XMLSourceNode.getXmlContext(Context.newIdeContext(webAppNode)).getModel();

      try
      {
        // The search runs under a read lock, which is released before the write lock is taken for
        // the edit.
        webXmlModel.getDomModel().acquireReadLock();
        webXmlDoc = webXmlModel.getDocument();
        webXmlParent = webXmlDoc.getDocumentElement();
        wsrpV1ServiceRefNode = getServiceRefNode(webXmlDoc, SERVICE_REF_V1);
        wsrpV2ServiceRefNode = getServiceRefNode(webXmlDoc, SERVICE_REF_V2);
      }
      finally
      {
        webXmlModel.getDomModel().releaseReadLock();
      }
      // When neither entry exists, no transaction is started and web.xml is not saved.
      if (wsrpV1ServiceRefNode != null || wsrpV2ServiceRefNode != null)
      {
        boolean inTransaction = false;
        try
        {
          webXmlModel.getDomModel().acquireWriteLock();
          webXmlModel.startTransaction("remove ref entries" +
                                       System.currentTimeMillis());
          inTransaction = true;
          //deleting v1 service-refs entry
          if (wsrpV1ServiceRefNode != null)
          {
            // removeChild on the root element works only when the node is a direct child of it;
            // otherwise the DOM throws, the transaction is rolled back and the warning below is
            // logged.
            webXmlParent.removeChild(wsrpV1ServiceRefNode);
            sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                         "Removed [{0}] element from web.xml.",
                         new Object[] { SERVICE_REF_V1 });
          }
          //deleting v2 service-refs entry
          if (wsrpV2ServiceRefNode != null)
          {
            webXmlParent.removeChild(wsrpV2ServiceRefNode);
            sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                         "Removed [{0}] element from web.xml.",
                         new Object[] { SERVICE_REF_V2 });
          }

          webXmlModel.commitTransaction();
          // Cleared before save, so a failure while saving does not roll back a transaction that
          // has already been committed.
          inTransaction = false;
          webAppNode.save();
        }
        catch (Exception e)
        {
          if (inTransaction)
            webXmlModel.rollbackTransaction();
          // Rethrown so the outer catch logs the failure together with the project URL.
          throw e;
        }
        finally
        {
          if (webXmlModel != null)
            webXmlModel.getDomModel().releaseWriteLock();
        }

      }
    }
    catch (Exception e)
    {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                   "ERROR_REMOVE_SERVICE_REF_ELEMENTS",
                   new Object[] { project.getURL().toString() }, e);
    }
    finally
    {
      if (sLogger.isLoggable(Level.FINER))
        sLogger.exiting(CLASS_NAME, METHOD_NAME);
    }

  }

  private void migrateCpxFile(Project project)
  {
    final String METHOD_NAME = "migrateCpxFile";
    Application application = ApplicationManager.findApplication(project);
    // The cpx file is located through the application's node object, and nothing is done when that
    // object is null.
    ApplicationNodeObject appObj =
          (ApplicationNodeObject)application.getNodeObjectAsObject();
    if (appObj != null)
    {
      URL cpxFileUrl = appObj.getNode().getURL();
      removeDuplicatePortletDTFactory(cpxFileUrl);
    }
  }

  /**
   * Remove duplicate portlet DT factory entries from the specified datacontrol.cpx.
   * @param cpxFileUrl the not <code>null</code> cpx file url
   */
  public void removeDuplicatePortletDTFactory(URL cpxFileUrl)
  {
    final String METHOD_NAME = "removeDupicatePortletDTFactory";
    // A cpx file that cannot be checked out for writing is left unchanged, with a warning.
    if (!CommonUtils.checkOutFile(cpxFileUrl))
    {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                   "WARN_FILE_READ_ONLY", new Object[] { cpxFileUrl.toString() });
      return;
    }
    XMLSourceNode xmlSourceNode = new XMLSourceNode(cpxFileUrl);
    XmlModel destModel = null;
    try
    {
      destModel =
          XMLSourceNode.getXmlContext(new Context(xmlSourceNode)).getModel();
      // The write lock is held for the whole read, modify and save sequence and released in the
      // finally block.
      destModel.getDomModel().acquireWriteLock();
      Document doc = destModel.getDocument();


      Element parent = doc.getDocumentElement();

      destModel.startTransaction("remove_dup_portlet_dt_factory_elements" +
                                 System.currentTimeMillis());

      String definitionFactoryNS = "http://xmlns.oracle.com/adfm/application";
      // Namespace-aware search, so definitionFactories elements in any other namespace are
      // ignored.
      NodeList defFactoryNodes = 
          parent.getElementsByTagNameNS(definitionFactoryNS, "definitionFactories");
      for(int i=0; i < defFactoryNodes.getLength(); i++)
      {
        Element defFactoryElem = (Element)defFactoryNodes.item(i);
        
        NodeList dtfactoryList = defFactoryElem.getChildNodes();
        // Matches are collected per definitionFactories element, so duplicates are counted within
        // each parent separately.
        ArrayList<Element> portletFactoryElements = new ArrayList<Element>(10);
        for( int j=0; j < dtfactoryList.getLength(); j++ )
        {
          // Skip whitespace, comments and other non-element children
          if (dtfactoryList.item(j).getNodeType() != Node.ELEMENT_NODE)
          {
            continue;
          }
          Element dtfactoryElem = (Element) dtfactoryList.item(j);
          // getAttribute returns an empty string when className is absent, so the comparison
          // cannot fail on a missing attribute.
          if("dtfactory".equals(dtfactoryElem.getLocalName()) && dtfactoryElem.getAttribute("className").equals(PortletDefinitionDTFactory.class.getName()))
          {
            portletFactoryElements.add(dtfactoryElem);
          }
        }
        // For example, three matching dtfactory children give a list of size 3; entries 1 and 2
        // are removed and entry 0 is kept.
        if( portletFactoryElements.size() > 1 )
        {
          // Keep the first entry and remove the duplicates
          for ( int k = 1; k < portletFactoryElements.size(); k++ )
          {
            defFactoryElem.removeChild(portletFactoryElements.get(k));
          }          
        }
      }
        // The commit and save run even when nothing was removed.
        destModel.commitTransaction();
        xmlSourceNode.save();
      }
      catch(Throwable t)
      {
        // Any failure, including a save failure after the commit, triggers a rollback and a
        // warning that names the cpx URL.
        if (destModel != null) destModel.rollbackTransaction();
          sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                       "ERROR_DATA_BINDINGS_CPX_MIGRATION_FAILED",
                       new Object[] { cpxFileUrl.toString() }, t);
     }
     finally
     {
      // Released here whether the step succeeded or failed, because the lock was taken right after
      // the model was obtained.
      if (destModel != null) destModel.getDomModel().releaseWriteLock();

      sLogger.exiting(CLASS_NAME, METHOD_NAME);

    }


  }



}
