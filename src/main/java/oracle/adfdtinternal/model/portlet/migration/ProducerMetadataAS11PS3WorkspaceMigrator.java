package oracle.adfdtinternal.model.portlet.migration;

import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.mds.PortletMDSInstance;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.VersionNumber;
import oracle.webcenter.dt.migration.MigrationContext;
import oracle.webcenter.dt.migration.MigrationVersion;
import oracle.webcenter.dt.migration.ServiceMigrator;
import oracle.webcenter.dt.migration.util.MigrationUtil;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;
import oracle.xml.parser.v2.XMLCDATA;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Migrator class for the portlet consumer service.  The following is performed:
 *
 * (1) Producer metadata migration:  Move producer metadata from the global MDS
 *     location (/oracle/adf/portlet/) to the application striped location
 *     (/oracle/adf/portletappscope/<APP_UID>/).
 * (2) Update the references in the moved producer metadata that start with
 *     /oracle/adf/portlet/ to point to the striped location.
 * (3) Run the metadata service configurator.
 * (4) Delete the export set, if one exists.
 *
 * Files and directories ending with /.ade_path are never copied, updated or
 * deleted; portlet instance directories (/ap/) are not copied or deleted.
 */
public class ProducerMetadataAS11PS3WorkspaceMigrator extends ServiceMigrator 
{
  // The name of this class.
  private static final String CLASS_NAME =
    ProducerMetadataAS11PS3WorkspaceMigrator.class.getName();

  // Logger.
  private static ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();

  // The resource bundle.
  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());

  // The root path of the migrated global mds metadata location
  private static final String GLOBAL_MDS_PATH = "/oracle/adf/portlet/";
  
  // The root path of the striped mds metadata location
  private static final String STRIPED_MDS_PATH = "/oracle/adf/portletappscope/";

  // Element name/namespace for PS2 adf properties
  private static final String ADF_PROPERTIES_ELEMENT_NAME =
    "adf-properties-child";
  private static final String ADF_PROPERTIES_NAMESPACE =
    "http://xmlns.oracle.com/adf/config/properties";

  // OOTB files/directories that will not be copied, updated, or deleted.
  private static final String ADE_PATH_1 = "/.ade_path/";
  /**
   * The form without the trailing '/' matches a file URL, while directory URLs end in '/' and
   * match ADE_PATH_1. PORTLET_INSTANCE_DIR only matches directory URLs.
   */
  private static final String ADE_PATH_2 = "/.ade_path";
  private static final String PORTLET_INSTANCE_DIR = "/ap/";
  
  // Producer metadata file extension and path separator
  private static final String PRODUCER_METADATA_FILE_EXTENSION = ".pxml";
  private static final String PRODUCER_METADATA_FILE_SEP = "/";
  
  // Producer element names/namespaces
  private static final String ELEMENT_NAME_PORTLET_INSTANCE = "Portlets";
 
  /**
   * Returns the service id.
   *
   * @return  The service id.
   */
  public String getServiceId()
  {
    return "oracle.portlets.consumer";
  }

  /**
   * Return the name of this class.
   *
   * @return  The name of this class.
   */
  @Override
  public String getMigratorName()
  {
    return CLASS_NAME;
  }

  /*
   * Get the min version for this migrator.
   *
   * @param migrationContext
   * 
   * @return
   */
  public VersionNumber getMinMigrationVersion(MigrationContext migrationContext)
  {
    return MigrationVersion.R1_PS3_INTERMEDIATE_MIG_VER_5;
  }

  /**
   * Checks if the Portlets service is used/going to be used.
   *
   * @param migrationContext
   *
   * @return  true if the service is used, false otherwise.
   */
  public boolean isServiceUsed(MigrationContext migrationContext)
  {
    final String METHOD_NAME = "isServiceUsed";

    // If the PS2 adf-portlet-config element does not exist in the ADF
    // configuration, return false.
    if (!WebCenterAppCheckerUtils.adfConfigElementExists(migrationContext.getConfigurationContext(), 
                                                         "adf-portlet-config",
                                                         "http://xmlns.oracle.com/adf/portlet/config")) 
    {
      if (sLogger.isFinest()) 
      {
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                     "Portlet config element does not exist.  The migrator ProducerMetadataAS11PS3WorkspaceMigrator would not be executed.");
      }
      return false;
    }

    // If the PS2 adf-properties-child element does not exist in the ADF
    // configuration, return false.
    if (!WebCenterAppCheckerUtils.adfConfigElementExists(migrationContext.getConfigurationContext(), 
                                                         ADF_PROPERTIES_ELEMENT_NAME,
                                                         ADF_PROPERTIES_NAMESPACE)) 
    {
      return false;
    }
    
    // Create Jdev data context
    JdevDTContext dtContext = null;
    Context ideContext = createIdeContext(migrationContext);
    try 
    {
      dtContext = JdevDTContext.getOrCreateApplicationContext(ideContext);
    } 
    catch (Exception e) 
    {
      // A context that cannot be created is treated as the service not being used.
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "JDEVDTCTX_CREATE_FAILED", e);
      return false;
    }
    
    // Get the application uid and striping value
    String appUID = dtContext.getApplicationUID();
    boolean isAppStriping = dtContext.isApplicationStriping();
    
    // If application striping is not enabled or uid not specified, return false.
    if (!isAppStriping ||
        appUID == null || appUID.trim().equals("")) 
    {
      return false;
    }
    
    return true;
  }

  /**
   * Perform the service migration.
   * <p>
   *
   * Step 1: For each producer registered under /oracle/adf/portlet, copy the
   * producer xml file and directory to the corresponding striped mds location
   * (/oracle/adf/portletappscope/&lt;app-uid&gt;/) and delete them from the old
   * location.
   * <p>
   *
   * Step 2: Update the references in the producer metadata and the portlet
   * instance metadata to point to the striped location.
   * <p>
   *
   * Step 3: Run the metadata service configurator.
   * <p>
   *
   * Step 4: Delete the export set.
   * <p>
   *
   * @param migrationContext
   */
  public void migrateService(MigrationContext migrationContext)
  {
    final String METHOD_NAME = "migrateService";

    if (sLogger.isFinest()) 
    {
      sLogger.entering(CLASS_NAME, METHOD_NAME, migrationContext.toString());
    }
    
    // Get the Jdev data context
    JdevDTContext dtContext = null;
    
    // Get the portlet provider manager
    PortletProviderManager ptlManager = null;
    
    // List of old providers
    Iterator oldProdIter = null;
    
    // Get the Jdev data context
    Context ideContext = createIdeContext(migrationContext);
    try 
    {
      dtContext = JdevDTContext.getOrCreateApplicationContext(ideContext);
    } 
    catch (Exception e) 
    {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "JDEVDTCTX_CREATE_FAILED", e);
      return;
    }
    
    // Get the portlet provider manager
    try 
    {
      ptlManager = PortletProviderManager.getOrCreateInstance(dtContext.getApplicationName(), dtContext);
    } 
    catch (Exception e) 
    {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "PTLDTMGR_CREATE_FAILED", e);
      return;
    }
    
    // A missing uid is only logged here and does not stop the migration.
    if (dtContext.getApplicationUID() == null || dtContext.getApplicationUID().equals("")) 
    {
      sLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, "APP_UID_DOESNOT_EXIST");
    }
    
    // Get the list of producers
    try 
    {
      oldProdIter = ptlManager.getPortletProviders("/oracle/adf/portlet");
    }
    catch (Exception e) 
    {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "RETRIEVE_CURRENT_PRODUCERS_FAILED", e);
      return;
    }
    
    // If there are no producers registered with the application, return since
    // we don't have anything to move.
    if (!oldProdIter.hasNext()) 
    {
      // Returning here also skips the service configurator and the export-set deletion.
      if (sLogger.isFine()) 
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "There are no registered producers with the application.  No producer metadata migration will be performed.");
      }
      return;
    }
    
    // Create the portlet mds instance object, which will be used to get
    // the mds instance location
    PortletMDSInstance ptlMdsInstance = new PortletMDSInstance(ideContext);
    String mdsPath = ptlMdsInstance.getPath();
    // copy and getPortletInstanceDir cut paths at this URL string's length - 1, which relies on it
    // ending with '/'.
    URL mdsUrl = URLFactory.newDirURL(mdsPath);
    
    if (sLogger.isFine()) 
    {
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                   "MDS directory = [{0}]", 
                   new Object[] { mdsUrl.toString() });
    }
    
    // Step 1 - move producer metadata
    moveProducerMetadata(mdsUrl, oldProdIter, dtContext.getApplicationUID());
    
    // Get the new list of producers
    Iterator newProdIter = null;
    try 
    {
      // The list is fetched again after the move because the reference update below works from the
      // ids as they stand after it.
      newProdIter = ptlManager.getPortletProviders();
    }
    catch (Exception e) 
    {
      sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "RETRIEVE_UPDATED_PRODUCERS_FAILED", e);
      newProdIter = Collections.emptyList().iterator();
    }
    
    // The list of new producers is not expected to be empty at this point.  If it is
    // empty, log an appropriate message and continue.
    if (!newProdIter.hasNext()) 
    {
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "RETRIEVE_UPDATED_PRODUCERS_FAILED");
    }
    
    // Step 2 - update references for producer metadata
    updateMetadataReferences(mdsUrl, newProdIter, dtContext.getApplicationUID());

    // Step 3 - now do metadata service config updates
    MigrationUtil.executeServiceConfigurator(migrationContext);
    
    // Step 4 - delete the export set
    deleteExportSet(ptlMdsInstance);
    
    if (sLogger.isFinest()) 
    {
      sLogger.exiting(CLASS_NAME, METHOD_NAME, migrationContext);
    }
  }

  // Helper methods
  
  /**
   * Creates a new IDE context for the migration workspace.
   * 
   * @param migrationContext
   * 
   * @return Context
   */
  private Context createIdeContext(MigrationContext migrationContext)
  {
    Context ideContext = new Context();
    // Only the workspace is set on the new context.
    ideContext.setWorkspace(migrationContext.getWorkspace());
    return ideContext;
  }

  /**
   * Moves the producer metadata to striped space based on app uid.
   * 
   * @param mdsUrl URL used to create relative files
   * @param prodIter Iterator of ProviderDT instances
   * @param appUID The application uid
   */
  private void moveProducerMetadata(URL mdsUrl, 
                                    Iterator prodIter, 
                                    String appUID)
  {
    final String METHOD_NAME = "moveProducerMetadata";
    
    // Each producer is moved on its own, in the order the iterator returns them.
    while (prodIter.hasNext()) 
    {
      // Get the provider DT from the iterator
      ProviderDT provDT = (ProviderDT)prodIter.next();
      
      if (sLogger.isFine()) 
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Copying producer mds metadata for producer with ID = [{0}], name = [{1}]",
                     new Object[] { provDT.getId(), provDT.getName() });
      }
      
      // Get the producer metadata directory location
      URL oldProdDirUrl = URLFactory.newDirURL(mdsUrl, provDT.getId());
      
      // Get the producer directory name as expected for the new location
      String prodNameFromId = provDT.getId().substring(provDT.getId().lastIndexOf(PRODUCER_METADATA_FILE_SEP), 
                                                       provDT.getId().length());
      
      // Create the new producer directory url
      URL newProdDirUrl = URLFactory.newDirURL(mdsUrl, STRIPED_MDS_PATH + appUID + PRODUCER_METADATA_FILE_SEP + prodNameFromId);
      
      // Get the producer file location. Note there is a directory AND file with
      // the same name for each producer.
      URL oldProdFileUrl = URLFactory.newURL(mdsUrl, provDT.getId() + PRODUCER_METADATA_FILE_EXTENSION);
      
      if (sLogger.isFine()) 
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Old producer dir = [{0}], new producer dir [{1}]",
                     new Object[] { oldProdDirUrl.toString(), newProdDirUrl.toString() });
      }
      
      // Copy the old producer directory and producer file to its location under
      // the striped location.  Both must exist for the producer to be consistent
      try 
      {
        // A producer whose .pxml file or directory is missing is only logged and left in place;
        // none of it is copied or deleted.
        if (URLFileSystem.exists(oldProdFileUrl) &&
            URLFileSystem.exists(oldProdDirUrl)) 
        {
          // First copy the metadata file then the directory contents.
          copy(oldProdFileUrl, mdsUrl, appUID);
          copy(oldProdDirUrl, mdsUrl, appUID);
          
          // Now delete the old metadata files and directory
          delete(oldProdFileUrl);
          delete(oldProdDirUrl);
        }
        else 
        {
          sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "PRODUCER_DIR_PXML_INCONSISTENT",
                     new Object[] { oldProdDirUrl.toString(), oldProdFileUrl.toString(), provDT.getId() });
        }
      }
      catch (Exception e) 
      {
        // A failure for one producer is logged and the loop goes on with the next producer.
        sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                     "PROD_FILE_MODE_FAILED", e);
      }
    }
  }

  /**
   * Recursively copy the old metadata with the app uid to the striped location.
   * 
   * @param src
   * @param mdsDir
   * @param appUID   
   */
  private void copy(URL src, 
                    URL mdsDir, 
                    String appUID) 
  {
    // Skipped entries are never copied. The check at the top covers the root URL passed in, and
    // the same check on each child avoids a call that would return at once.
    final String METHOD_NAME = "copy";

    URL[] contents;

    // Don't copy ade_path or portlet instance directory
    if (src.toString().endsWith(ADE_PATH_1) || src.toString().endsWith(ADE_PATH_2) ||
        src.toString().endsWith(PORTLET_INSTANCE_DIR)) 
    {
      return;
    }

    // Directories are walked rather than copied as entries. Each file is copied to a destination
    // computed from its own path, so the tree is rebuilt file by file.
    if (URLFileSystem.isDirectory(src)) 
    {
      URLFileSystem.mkdir(src);

      // A null or empty listing copies nothing below this directory.
      contents = URLFileSystem.list(src);
      if (contents != null && contents.length > 0) 
      {
        for (URL srcUrl : contents) 
        {
          String urlStr = srcUrl.toString();
          // Don't copy ade_path or portlet instance directory
          if (!(urlStr.endsWith(ADE_PATH_1) || urlStr.endsWith(ADE_PATH_2) ||
              urlStr.endsWith(PORTLET_INSTANCE_DIR))) 
          {
            copy(srcUrl, mdsDir, appUID);
          }
        }
      }
    }
    else 
    {
      // Get the source file name, and strip off the mdsPath to create the
      // the relative portion of the source metadata.  For example:
      //    MDS Dir             : /oracle/widget/jars/Server1-1011_ns.0/Server1-1011.ear
      //    source file name    : /oracle/widget/jars/Server1-1011_ns.0/Server1-1011.ear/META-INF/metadata/widget/analytics/resources/dashboardFolder_en_US.xlf
      //    Relative source path: /META-INF/metadata/widget/analytics/resources/dashboardFolder_en_US.xlf
      String fileId = src.toString();
      // A source outside the MDS dir keeps its full URL string, and the striped-path rewrite below
      // does not apply to it.
      if (fileId.startsWith(mdsDir.toString())) 
      {
        // Cutting at length - 1 keeps the trailing '/' of the MDS directory, so the id starts with
        // '/' and the GLOBAL_MDS_PATH test below can match. With an MDS dir of "file:/m/" and a
        // source of "file:/m/oracle/adf/portlet/P1.pxml", the id becomes
        // "/oracle/adf/portlet/P1.pxml". For app uid U1 it is then rewritten to
        // "/oracle/adf/portletappscope/U1/P1.pxml".
        fileId = fileId.substring(mdsDir.toString().length() - 1, fileId.length());
      }

      // Replace the old path root with the stripe location root + app uid.  Note the
      // replace first is used, since only the beginning of the string will match anyway.
      // This is the file id of the destination file.
      if (fileId.startsWith(GLOBAL_MDS_PATH)) 
      {
        fileId = fileId.replaceFirst(GLOBAL_MDS_PATH, 
                                     STRIPED_MDS_PATH + appUID + PRODUCER_METADATA_FILE_SEP);
      }
      
      URL destFile = URLFactory.newURL(mdsDir, fileId);
      try 
      {
        // Copy from the old metadata location to the striped location
        if (sLogger.isFine()) 
        {
          sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                       "Copying file from:\n    [{0}]\n    -> \n    [{1}]",
                       new Object[] { src, destFile });
        }

        URLFileSystem.copy(src, destFile);

      }
      catch (Exception e) 
      {
        sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                     "FILE_COPY_FAILED", 
                     new Object[] { src.toString(), destFile.toString() }, e);
        // The producer's move stops here, so its sources are not deleted.
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Recursively deletes a file or directory.
   * 
   * @param url
   */
  private void delete(URL url) 
  {
    final String METHOD_NAME = "delete";

    // If this is the ade_path or the portlets instance directory then return
    if (url.toString().endsWith(ADE_PATH_1) || url.toString().endsWith(ADE_PATH_2) ||
        url.toString().endsWith(PORTLET_INSTANCE_DIR)) 
    {
      return;
    }

    // Contents are deleted before the directory itself. Skipped entries (.ade_path, /ap/) stay
    // behind inside it.
    if (URLFileSystem.isDirectory(url)) 
    {
      URL[] contents = URLFileSystem.list(url);
      if (contents != null && contents.length > 0) 
      {
        String urlStr;
        for (URL item : contents) 
        {
          // Check if this is the ade_path or the portlets instance directory
          // It's OOTB so don't delete it
          urlStr = item.toString();
          if (!(urlStr.endsWith(ADE_PATH_1) || urlStr.endsWith(ADE_PATH_2) ||
              urlStr.endsWith(PORTLET_INSTANCE_DIR))) 
          {
            delete(item);
          }
        }
      }
    }
    
    try 
    {
      // Delete the old file or directory
      if (sLogger.isFine()) 
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Deleting file [{0}]", 
                     new Object[] { url });
      }

      URLFileSystem.delete(url);
    }
    catch (Exception e) 
    {
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                   "FILE_DELETE_FAILED", 
                   new Object[] { url }, e);
    }
  }

  /**
   * Updates the references for the producer metadata.
   * 
   * @param mdsUrl URL used to create relative files
   * @param prodIter Iterator of ProviderDT instances
   * @param appUID Application uid
   */
  private void updateMetadataReferences(URL mdsUrl, 
                                         Iterator prodIter, 
                                         String appUID) 
  {
    final String METHOD_NAME = "moveProducerMetadata";

    while (prodIter.hasNext()) 
    {
      // Get the provider DT from the iterator
      ProviderDT provDT = (ProviderDT)prodIter.next();
      
      if (sLogger.isFine()) 
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Updating producer metadata for producer with ID = [{0}], name = [{1}]",
                     new Object[] { provDT.getId(), provDT.getName() });
      }
      
      //**********************************************************************
      // Producer XML file:
      // /{mds migration root}/{ id }.pxml
      //**********************************************************************
      URL prodFileUrl = URLFactory.newURL(mdsUrl, provDT.getId() + PRODUCER_METADATA_FILE_EXTENSION);

      //**********************************************************************
      //  Directory:
      //  /{mds migration root}/{ id }
      //**********************************************************************
      URL prodDirUrl = URLFactory.newDirURL(mdsUrl, provDT.getId());

      // The pxml file and directory are addressed through the ids returned after the move.
      try 
      {
        // Update the producer pxml file references to make them striped specific
        updateReferences(prodFileUrl, appUID);

        // Now go down the producer file system and update the references for each file
        updateReferences(prodDirUrl, appUID);

        // Now go to the corresponding portlet instance directory and update its
        // references as well.
        URL portletInstanceDir = getPortletInstanceDir(prodDirUrl, mdsUrl, appUID);
        // The instance dir still sits at the global location and is updated in place. Producers
        // without one are skipped.
        if (URLFileSystem.exists(portletInstanceDir)) 
        {
          updateReferences(portletInstanceDir, appUID);
        }
      }
      catch (Exception e) 
      {
        sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                     "PRODUCER_METADATA_UPDATE_FAILED", 
                     new Object[] { prodDirUrl }, e);
      }
    }
  }

  /**
   * Recursively update the references to the striped location for the file or directory.
   * 
   * @param src
   * @param toAppUID
   */
  private void updateReferences(URL src, String toAppUID) 
  {
    // Unlike copy and delete, this walk does not exclude /ap/ directories, so instance metadata
    // nested under a producer dir is rewritten too. Only .ade_path entries are skipped.
    final String METHOD_NAME = "updateReferences";

    URL[] contents;

    // Don't update ade_path portions
    if (src.toString().endsWith(ADE_PATH_1) || src.toString().endsWith(ADE_PATH_2)) 
    {
      return;
    }

    // If the source doesn't exist then return
    if (!URLFileSystem.exists(src)) 
    {
      return;
    }

    if (URLFileSystem.isDirectory(src)) 
    {
      if (sLogger.isFine()) 
      {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                     "Updating references for files under [{0}]", 
                     new Object[] { src });
      }

      contents = URLFileSystem.list(src);
      if (contents != null && contents.length > 0) 
      {
        for (URL item : contents) 
        {
          // Check if this is the ade_path. Don't update it because it's OOTB
          if (!(item.toString().endsWith(ADE_PATH_1) ||
              item.toString().endsWith(ADE_PATH_2))) 
          {
            updateReferences(item, toAppUID);
          }
        }
      }
    }
    else 
    {
      update(src, toAppUID);
    }
  }

  /**
   * Updates the references in the pxml file or any portlet instance.
   * 
   * @param src
   * @param toAppUID
   */
  private void update(URL src, String toAppUID) 
  {
    final String METHOD_NAME = "update";
    
    // A file that cannot be checked out is logged twice, once by key and once with the formatted
    // message, and is left unchanged. The walk then continues with the next file.
    if (!CommonUtils.checkOutFile(src)) 
    {
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                   "METADATA_MIGR_FAILED_FOR_FILE", 
                   new Object[] { src });
      
      String msg = CommonUtils.formatMessage(sExtResBundle, "METADATA_MIGR_FAILED_FOR_FILE",
                                               new Object[] { src });
      Exception e = new Exception(msg);

      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, msg, e);
      return;
    }
    
    if (sLogger.isFine()) 
    {
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                   "Updating references in file [{0}]",
                   new Object[] { src });
    }

    // Create the transaction task instance.
    MetadataFixedNameTransactionTask task =
      new MetadataFixedNameTransactionTask("ProducerMetadataMigration");
    
    // Set the application uid to be used to convert old references to new app
    // striped references
    task.setAppUID(toAppUID);

    // A new task is made for each file. The uid must already be set because performTask reads it.
    try 
    {
      // Create the xml model for this file and run the transaction task
      XMLSourceNode sourceNode = (XMLSourceNode)NodeFactory.findOrCreate(src);
      XmlModel xmlModel = XMLSourceNode.getXmlContext(new Context(sourceNode)).getModel();
      // The task changes only the XML model; the save that follows writes it back. A failure
      // anywhere in this block is logged and the file stays as it was on disk.
      task.run(xmlModel);

      // Save the file.
      sourceNode.save();
    }
    catch (Exception e) 
    {
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                   "METADATA_MIGR_FAILED_FOR_FILE",
                   new Object[] { src }, e);
    }
  }

  /**
   * Deletes the export set if it exists.
   * 
   * @param ptlMdsInstance The portlet mds instance used to get export information
   * from.
   */
  private void deleteExportSet(PortletMDSInstance ptlMdsInstance) 
  {
    final String METHOD_NAME = "deleteExportSet";
    
    // Check to see if there is an export set.  If so, delete it.
    String customExportPath = ptlMdsInstance.getCustomExportPath();
    
    try 
    {
      URL exportSetUrl = URLFactory.newFileURL(customExportPath);
      // A null or blank export path means there is no export set, and nothing is deleted.
      if (customExportPath == null || customExportPath.trim().equals("")) 
      {
        // do nothing, no export set was specified
      }
      else if (URLFileSystem.exists(exportSetUrl)) 
      {
        // delete the export set
        if (sLogger.isFine()) 
        {
          sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                       "Deleting export set [{0}]", 
                       new Object[] { exportSetUrl.toString() });
        }
        URLFileSystem.delete(exportSetUrl);
      }
      else 
      {
        // Log message
        if (sLogger.isFine()) 
        {
          sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                       "The export set [{0}] does not exist, nothing to delete.", 
                       new Object[] { exportSetUrl.toString() });
        }
      }
    }
    catch (Exception e) 
    {
      sLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME,
                   "ERROR_DELETE_EXPORT_SET",
                   new Object[] { customExportPath }, e);
    }
  }

  /**
   * This method is used to get the directory location of the producer's
   * instance directory (where the instances are defined).
   *
   * @param prodDirUrl   The producer directory (under mds -> portlets), e.g.
   *                       /oracle/adf/portletappscope/<app id>/ContentRepository/
   * @param mdsUrl The mds URL
   * @param appId The application id
   *
   * @return The portlet instance directory url, or null if the producer directory
   *         is not under the mds directory.
   */
  private URL getPortletInstanceDir(URL prodDirUrl, 
                                    URL mdsUrl, 
                                    String appId) 
  {
    URL instanceDir = null;
    String prodRelPath = null;
    String prodDirStr = prodDirUrl.toString();
    String mdsDirStr = mdsUrl.toString();

    // A producer dir that is not below the MDS dir leaves instanceDir null.
    if (prodDirStr.startsWith(mdsDirStr)) 
    {
      // get the relative path
      prodRelPath = prodDirStr.substring(mdsDirStr.length() - 1, prodDirStr.length());

      // remove appId portion of the relative path (e.g.,
      // /oracle/adf/portletappscope/adflibrarybase/ContentRepository/...) and convert
      // to the global path equivalent, which is: /oracle/adf/portlet/ContentRepository/...
      String stripedDir = STRIPED_MDS_PATH + appId + PRODUCER_METADATA_FILE_SEP; 
      // Instance directories are never moved, so the striped producer dir is mapped back to its
      // global twin. "/oracle/adf/portletappscope/U1/P1/" becomes "/oracle/adf/portlet/P1", and
      // the result is "/oracle/adf/portlet/P1/ap/". A path not under the striped root for this uid
      // is used as it is.
      if (prodRelPath.startsWith(stripedDir)) 
      {
        prodRelPath = prodRelPath.substring(stripedDir.length(), prodRelPath.length());
        prodRelPath = GLOBAL_MDS_PATH + prodRelPath;
        if (prodRelPath.endsWith(PRODUCER_METADATA_FILE_SEP)) 
        {
          prodRelPath = prodRelPath.substring(0, prodRelPath.length() - 1);
        }
      }

      // create the new metadata portlet instance url instance
      instanceDir = URLFactory.newURL(mdsUrl, prodRelPath + PORTLET_INSTANCE_DIR);
    }
    return instanceDir;
  }

  /**
   * TransactionTask for post-processing of metadata for a specific file.  This
   * class is responsible for updating all references to the global mds location
   * to use the striped location of the application uid.
   * <p>
   */
  private class MetadataFixedNameTransactionTask extends FixedNameTransactionTask
  {
    // The application uid.
    private String mAppUID = null;

    /**
     * The constructor.
     *
     * @param taskName
     */
    public MetadataFixedNameTransactionTask(String taskName)
    {
      super(taskName);
    }

    /**
     * Set the application uid.
     *
     * @param appUID
     */
    public void setAppUID(String appUID)
    {
      // This must be called before the task runs, because a null uid would be concatenated into
      // the new paths as the text "null".
      mAppUID = appUID;
    }

    /**
     * Updates the references in the document of the given model.
     *
     * @param model  The abstract model associated with the metadata file on which
     *               to perform the changes.
     */
    protected void performTask(AbstractModel model) throws XmlCommitException
    {
      final String METHOD_NAME = "MetadataFixedNameTransactionTask-performTask";

      // Get the document.
      Document document = model.getDocument();

      Element topElem = document.getDocumentElement();

      if (sLogger.isFinest()) 
      {
        sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                     "Processing element [{0}]",
                     new Object[] { topElem.getNodeName() } );
      }
      
      // Rewriting starts at the document element and covers the whole element tree.
      updateNode(topElem);
    }
    
    /**
     * Update the node and any child elements.
     * @param node
     */
    private void updateNode(Node node) 
    {
      NodeList children = node.getChildNodes();
      if (children != null && children.getLength() > 0) 
      {
        for (int i = 0; i < children.getLength(); i++) 
        {
          Node n = children.item(i);
          // Child elements are recursed into and CDATA sections are rewritten; children of any
          // other node type are not rewritten.
          if (n instanceof Element)
          {
            updateNode(n);
          }
          else if (n instanceof XMLCDATA) 
          {
            updateValue(n);
          }
        }
      }
      updateValue(node);
    }
    
    /**
     * If the node has a value starting with the global mds path, update the
     * value to the striped location of the application uid.
     * 
     * @param node
     */
    private void updateValue(Node node) 
    {
      final String METHOD_NAME = "updateValue";

      String name;
      String currentValue;
      int type;
      
      name = node.getNodeName();
      currentValue = node.getNodeValue();
      type = node.getNodeType();
      
      // Fix the metadata references based on applications striped uid location
      boolean isPortletInstance = false;
      if (currentValue != null &&
          currentValue.startsWith(GLOBAL_MDS_PATH))
      {
        // Values under a Portlets element that point into a portlet instance
        // directory (/ap/) are left unchanged.
        String grandParentNodeName = null;
        try 
        {
          // The parent or grandparent can be null, for example above the document element. The
          // resulting NullPointerException is taken to mean the node is not under Portlets.
          grandParentNodeName = node.getParentNode().getParentNode().getNodeName();
        }
        catch (NullPointerException npe) 
        {
          // No grandparent node
          grandParentNodeName = null;
        }
        // Values under a Portlets element (the node's grandparent, matched ignoring case) that
        // point into an "/ap/" directory keep the global path, because instance directories stay
        // at the global location.
        if (grandParentNodeName != null &&
            grandParentNodeName.equalsIgnoreCase(ELEMENT_NAME_PORTLET_INSTANCE) &&
            currentValue.indexOf(PORTLET_INSTANCE_DIR) >= 0) 
        {
          isPortletInstance = true;
        }
        
        // The striped root "/oracle/adf/portletappscope/" does not start with
        // "/oracle/adf/portlet/", so values already rewritten fail the startsWith test above. A
        // second run therefore leaves them alone.
        if (!isPortletInstance) 
        {
          // Replace the global mds path with the striped path of the application uid.
          String newValue =
            currentValue.replaceFirst(GLOBAL_MDS_PATH, STRIPED_MDS_PATH + mAppUID + PRODUCER_METADATA_FILE_SEP);

          // Log message at FINEST
          if (sLogger.isFinest())
          {
            sLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                         "Updating node with name = [{0}], current value = [{1}], newValue = [{2}], node type = [{3}]",
                         new Object[] { name, currentValue, newValue, type });
          }

          // Update the node value
          node.setNodeValue(newValue);
        }
      }
    }
  }
}
