package oracle.adfdtinternal.model.portlet.mds;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.PortletDTJdevExtConstants;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

/**
 * This convenience class
 * 1. wraps the MDSInstance object model
 * 2. gets metadataStore path for the portlet design time
 */
public class PortletMDSInstance implements PropertyStorage 
{
  
  public PortletMDSInstance(Context ideContext)
  {
    mContext = ideContext;
    // Relative metadata directories are resolved against this folder, read from the workspace
    // once.
    baseLocation = ideContext.getWorkspace().getBaseDirectory() + "/.adf/META-INF/";
  }

  /**
   *  Returns the metadataStore path for the application
   */
  public String getPath()
  {
    final String METHOD_NAME = "getPath";
    // Only a non-null result is cached; when no file store is found or the lookup fails, every
    // call repeats the lookup.
    if (mPath != null) { // Use prefetched mds path
      logger.finest(CLASS_NAME, METHOD_NAME,
                    "Returning pre-fetched mds path:" + mPath);
      return mPath;
    }
    try
    {
      JdevDTContext dtContext =JdevDTContext.getOrCreateApplicationContext(mContext);
      MDSConfig mdsConfig      = dtContext.getMDSInstance().getMDSConfig();
      logger.finest(CLASS_NAME,METHOD_NAME,"Done fetching MDS config "+mdsConfig.toString());
      List <NamespaceConfig> nsConfigs = mdsConfig.getPConfig().getNamespaceConfig();
      MetadataStore portletMS = null;
      //is there a ns with the path for portlet mds
      for (NamespaceConfig nConfig :nsConfigs)
      {
        // Substring match: the first namespace whose path contains this segment wins, and later
        // ones are ignored.
        if ((nConfig.getNamespace().getPath().indexOf("/oracle/adf/portlet") !=-1))
        {
          portletMS = nConfig.getMetadataStore();
          break;
        }
      }
      // A missing store is only logged; the instanceof test below is false for null, so mPath
      // stays unset.
      if (portletMS == null)
      {
        logger.fine(CLASS_NAME,METHOD_NAME,"MDS config does not have a metadata store");  
      }
      String path = "";
      if (portletMS instanceof FileMetadataStore)
      {
        File[] files = ((FileMetadataStore) portletMS).getMetadataPath();
        // Joins the directories with ';' between entries and none at the end, e.g. "a" and "b"
        // give "a;b".
        for (int i=0 ; i< files.length; i++)
        {
          if (i != (files.length-1))
            path=path+files[i].getPath()+";";
          else
            path=path+files[i].getPath();
        }
        //handle relative path situations for md dirs
        mPath = PortletMDSUtil.convertToAbsolutePath(baseLocation ,path);
      }
      else
      {
        logger.fine(CLASS_NAME,METHOD_NAME,"MDS config does not have a file metadata store");
      }
    }
    catch (Exception e)
    {
      // Any failure is logged and swallowed, and null is returned.
      logger.info(CLASS_NAME,METHOD_NAME,"Exception: " + e.getMessage());
    }
    return mPath;
  }

  /**
   * Returns the full MDS export path, given the MDS path
   */
  public String getExportPath()
  {
    final String METHOD_NAME = "getExportPath";
    if (mExportPath != null) 
    { // Use prefetched mds path
      logger.finest(CLASS_NAME, METHOD_NAME,
                    "Returning pre-fetched mds export path:" + mExportPath);
      return mExportPath;
    }
    
    // The export path is derived from the metadata path, so fill that cache first.
    if (mPath == null) 
      getPath(); // cache it

    if (mPath != null) 
    {
      String mdsDirPath = "";
      // Only the first directory is used. A ';' at index 0 is not taken as a separator, so the
      // whole path is kept.
      if (mPath.indexOf(';') > 0) {
        mdsDirPath = mPath.substring(0, mPath.indexOf(';'));
      } 
      else
      { // only one md dir path in mdsPath 
        mdsDirPath = mPath;
      }
      char separator = File.separatorChar;
      // strip the metadata folder and add default full MDS export dir
      if (mdsDirPath.lastIndexOf(separator) > 0) 
      { 
        mExportPath = mdsDirPath.substring(0, mdsDirPath.lastIndexOf(separator)) +
                        PortletDTJdevExtConstants.MDS_DEFAULT_FULL_EXPORT_DIR;
      }
      else
      {
        // Fall back to the other platform's separator
        separator = (File.separatorChar == '/') ? '\\' : '/'; 
        // If neither separator is found, mExportPath stays null and the derivation is retried on
        // the next call.
        if (mdsDirPath.lastIndexOf(separator) > 0) 
        {   //re-try with other separator
          mExportPath =  
            mdsDirPath.substring(0, mdsDirPath.lastIndexOf(separator))+ 
                         PortletDTJdevExtConstants.MDS_DEFAULT_FULL_EXPORT_DIR;
        }
      }
      
      if (logger.isLoggable(Level.FINE))
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                    "Portlet MDS Export path: " + mExportPath + " [" +
                    separator + "]");
    }
    return mExportPath;
  }

  // PropertyStorage 
  public HashStructure getProperties()
  {
    return getOrCreateHash(EXPORT_PATH_KEY);
  }

  /**
  * Sets the custom export path for this application.
  */
  public void setCustomExportPath(String path)
  {
    //Stored in the workspace properties as a hash property.
    HashStructure hash = getOrCreateHash(EXPORT_PATH_KEY);
    // The same key names both the hash and the entry inside it.
    hash.putString(EXPORT_PATH_KEY, path);
  }

  /**
  * Returns the most recently set custom export path for this application.
  * Returns null if no custom export path has been set.
  */
  public String getCustomExportPath() 
  {
    HashStructure hash = getOrCreateHash(EXPORT_PATH_KEY);
    return hash.getString(EXPORT_PATH_KEY);
  }
  
  /**
  * Sets the import path for this application.
  */
  public void setImportPath(String path)
  {
    //Stored in the workspace properties as a hash property.
    HashStructure hash = getOrCreateHash(IMPORT_PATH_KEY);
    hash.putString(IMPORT_PATH_KEY, path);
  }

  /**
  * Returns the most recently set import path for this application.
  * Returns null if no import path has been set.
  */
  public String getImportPath() 
  {
    HashStructure hash = getOrCreateHash(IMPORT_PATH_KEY);
    return hash.getString(IMPORT_PATH_KEY);
  }

  
  /**
   * Returns the hash structure for the given key in the workspace properties,
   * creating it if needed.
   */
  private HashStructure getOrCreateHash(String key)
  {
    // Reads also create an empty hash in the workspace properties when none exists.
    return mContext.getWorkspace().getProperties().getOrCreateHashStructure(key);
  }

  
  private static String CLASS_NAME = PortletMDSInstance.class.getName();
  private static ADFLogger logger = PortletJDevDTUtils.getADFLogger();
  private Context mContext   = null;
  /**
   * Never cleared, so later MDS configuration changes are not seen by this instance.
   */
  private String mPath       = null;
  private String mExportPath = null;
  private String baseLocation = null;
  private static final String EXPORT_PATH_KEY = "wc-producer-exp-path";

  private static final String IMPORT_PATH_KEY = "wc-producer-imp-path";

}
