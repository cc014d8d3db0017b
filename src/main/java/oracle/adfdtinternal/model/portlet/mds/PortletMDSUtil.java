package oracle.adfdtinternal.model.portlet.mds;

import java.io.File;

/**
 * Utility class to handle relative md directory paths.
 */
public class PortletMDSUtil
{
  public PortletMDSUtil()
  {
  }
  
  private static final String FILE_MD_DIR_SEPRATOR = ";";
  
  /**
   * Determines if path is a relative path 
   * @param folderPath path
   * @return boolean whether it is relative    
   */
  private static boolean isARelativePathFolder(String folderPath)
  {
    // Trimming affects only this test; the untrimmed entry is what gets resolved or kept.
    File file = new File(folderPath.trim());
    return !file.isAbsolute();
  }


  /**
   * Return an mdsPath with relative paths converted to absolute paths
   * @param basePath the basePath
   * @param path the mdsPath
   * @return the converted path
   */
  public static String convertToAbsolutePath(String basePath,String path)
  {
    // Capacity is a guess: resolved relative entries usually grow.
    StringBuffer absPath = new StringBuffer(path.length()*2);    
    // Split drops trailing empty entries; empty input yields one empty entry.
    String[] arFolderPaths = path.split(FILE_MD_DIR_SEPRATOR);
    
    for(int i=0; i< arFolderPaths.length ; ++i)
    {   
      String sAppendPath = null;
      if(isARelativePathFolder(arFolderPaths[i]))     
        sAppendPath = convertToAnAbsolutePathFolder(basePath,arFolderPaths[i]);
      else
        sAppendPath = arFolderPaths[i];
      
      // Separators go only between entries, matching the format getPath builds.
      if(i > 0)
        absPath.append(FILE_MD_DIR_SEPRATOR_CHAR);
      absPath.append(sAppendPath);
    }
    
    return absPath.toString();
  }

  private static String convertToAnAbsolutePathFolder(String basePath,String folderPath) 
  {
    // resolve against basePath; keep the folder path unchanged if that fails
    File         file      = new File(basePath, folderPath);
    String       sRtnPath  = null;
    
    try 
    {
      sRtnPath = file.getCanonicalPath();
    } 
    catch (Exception e) 
    {
      // On failure the relative text is returned unchanged instead of raising an error.
      sRtnPath = folderPath;
    } 
    
    return sRtnPath;
  }
  
  private static final  char FILE_MD_DIR_SEPRATOR_CHAR = FILE_MD_DIR_SEPRATOR.charAt(0);
}
