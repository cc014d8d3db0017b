/*
 * Removes obsolete portlet MDS type definitions from adf-config.xml in workspaces migrated from R1
 * PS1 onward. migrateTypeDefs walks adf-mds-config, mds-config, type-config and then
 * type-definitions. It collects the classpath children whose text names one of three portlet
 * container XSDs and removes them. It then prunes type-definitions and type-config if only
 * whitespace is left in them, using hasContent to decide. All edits run inside one XML model
 * transaction that is committed and saved, or rolled back on any exception.
 */
package oracle.adfdtinternal.model.portlet.migration;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.util.VersionNumber;
import oracle.webcenter.dt.config.ear.writer.AdfConfigWriterUtil;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;
import oracle.webcenter.internal.dt.config.AdfConfigManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PortletAS11PS1WorkspaceMigrator
  extends ServiceMigrator
{
  private static String CLASS_NAME = PortletAS11PS1WorkspaceMigrator.class.getName();
  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());
  private static ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

  /* Nodes to be removed from adf-config.xml:*/
  private static final String NODEVALUE_GENERIC_XSD =
    "/oracle/portlet/container/Generic.xsd";
  private static final String NODEVALUE_WEB_XSD =
    "/oracle/portlet/container/Web.xsd";
  private static final String NODEVALUE_WSRP_XSD =
    "/oracle/portlet/container/WSRP.xsd";

  public PortletAS11PS1WorkspaceMigrator()
  { }

  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext)
  {
    return (MigrationVersion.PRODUCTION_R1_PS1);
  }

  public String getServiceId()
  {
    return ("oracle.portlets.consumer");
  }

  @Override
  public String getMigratorName()
  {
    return (CLASS_NAME);
  }

  public boolean isServiceUsed(final MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "isServiceUsed";

    // Use is detected the same way as in the 10.1.3 workspace migrator: by the presence of the
    // adf-portlet-config element in adf-config.xml.
    return WebCenterAppCheckerUtils.adfConfigElementExists(migrationCtx.getConfigurationContext(),
                                                           "adf-portlet-config",
                                                           "http://xmlns.oracle.com/adf/portlet/config");
  }

  public void migrateService(MigrationContext migrationCtx)
  {
    final String METHOD_NAME = "migrateService";

    migrateTypeDefs(migrationCtx);

  }
  
  
  private void migrateTypeDefs(MigrationContext migrationCtx) {
    final String METHOD_NAME = "migrateTypeDefs";
    // The token takes this migrator as owner only if no owner is set yet, and it is attached to
    // the model context before any edit.
    TransactionToken token =
      TransactionMediator.getInstance().createToken();
    token.setOwnerIfUnset(this);
    XmlModel adfConfigModel = null;

    try {

      XMLSourceNode adfConfigNode = migrationCtx.getAdfConfigNode();

      adfConfigModel =
          XMLSourceNode.getXmlContext(new Context(adfConfigNode)).getModel();
      // The transaction starts before any DOM change, so that the rollback in the catch block can
      // undo partial removals.
      adfConfigModel.startTransaction("PORTLET_WS_MIGRATION");
      adfConfigModel.getContext().setTransactionToken(token);
      Document doc = adfConfigModel.getDocument();
      AdfConfigManager adfConfigManager = migrationCtx.getAdfConfigManager();

      // find <adf-mds-config>
      Element adfMdsConfig =
        adfConfigManager.getElement(doc, "http://xmlns.oracle.com/adf/mds/config",
                                    "adf-mds-config");
      // get  <adf-mds-config>'s <mds-config> child
      Element mdsConfigElem =
        AdfConfigWriterUtil.findChildElement(adfMdsConfig, "mds-config", "http://xmlns.oracle.com/mds/config");

      // The returned elements are not null-checked. A missing element in the chain ends in an
      // exception by the time typedefsElem is used at the latest, and the catch block turns that
      // into a rollback and a log entry.
      Element typeConfigElem =
        AdfConfigWriterUtil.findChildElement(mdsConfigElem,
                                             "type-config",
                                             "http://xmlns.oracle.com/mds/config");

      Element typedefsElem =
        AdfConfigWriterUtil.findChildElement(typeConfigElem,
                                             "type-definitions",
                                             "http://xmlns.oracle.com/mds/config");
      //OK, now try to find the obsolete ones
      NodeList typedefs = typedefsElem.getChildNodes();
      // Nodes are collected first and removed after the scan, because removing from the live
      // NodeList while indexing it would shift the indices and skip siblings.
      ArrayList<Node> matchingNodes = new ArrayList<Node>(3);

      Node cpNode = null, childNode = null;
      String path = null;

      for (int i = 0; i < typedefs.getLength(); i++) {
        cpNode = typedefs.item(i);
        // The name match ignores case and namespace. Because getNodeName returns the qualified
        // name, a prefixed name such as "mds:classpath" does not match.
        if (cpNode != null && cpNode.getNodeName().equalsIgnoreCase("classpath")) {
          NodeList children = cpNode.getChildNodes();
          for (int j = 0; j < children.getLength(); j++) {
            childNode = children.item(j); //the only child node: text
            String value = childNode.getNodeValue();
            // Only exact text equality counts, so a value padded with whitespace does not match
            // any of the three paths.
            if (
                (value != null) &&
                ((value.equals(NODEVALUE_GENERIC_XSD))
                || (value.equals(NODEVALUE_WEB_XSD))
                || (value.equals(NODEVALUE_WSRP_XSD)))
            ) {
              sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                            "Found one matching classpath node");
              matchingNodes.add(cpNode);
              // Stopping at the first matching child ensures that each classpath node is added at
              // most once.
              break;
            }
          }
        }
      }

      // When nothing matched, no element is removed or pruned, but the commit and the save below
      // still run.
      if (matchingNodes != null && matchingNodes.size() > 0) {
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                      "Will remove some obsolete nodes.");

        for (int i = 0; i < matchingNodes.size(); i++) {
          Node obsoleteNode = matchingNodes.get(i);
          typedefsElem.removeChild(obsoleteNode);
        }

        // Whitespace-only text does not count as content, so an element that is left with only
        // whitespace is removed.
        if (!hasContent(typedefsElem)) {
          sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                        "<type-definitions> has no more children, will be removed too!");
          typeConfigElem.removeChild(typedefsElem);
        }

        // This check runs even when type-definitions was kept; in that case type-config still has
        // an element child and stays.
        if (!hasContent(typeConfigElem)) {
          sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                        "<type-config> has no more children, will be removed too!");
          mdsConfigElem.removeChild(typeConfigElem);
        }

        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                      "Removed obsolete portlet MDS typedefs");

      }

      // The commit comes before the save so that the written file contains the removals.
      adfConfigModel.commitTransaction();
      adfConfigNode.save();
    } catch (Exception e) {
      if (adfConfigModel != null) {
        // Rollback happens only if the model was obtained. The failure is logged at FINEST only,
        // so it is not visible at the default log levels.
        adfConfigModel.rollbackTransaction();
      }
      sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                    "Failed to migrate adf-config.xml for portlets", e);
    }

    // This message is logged after a failure as well as after success.
    sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                 "WebCenter Portlet Workspace migrator: Completed migration");
  }

  /**
   * Returns true on the first child that is not a text node, such as an element or a comment, or
   * on the first text node with non-whitespace characters. For example, children "\n  " and "\n"
   * give false, while a single comment child gives true.
   */
  private static boolean hasContent(Node node)
  {
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);
      if (child.getNodeType() != Node.TEXT_NODE ||
          child.getNodeValue().trim().length() > 0) {
        return true;
      }
    }
    return false;
  }

 
}
