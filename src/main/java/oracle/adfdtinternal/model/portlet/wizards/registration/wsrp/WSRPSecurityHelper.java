package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.ApplicationContent;
import oracle.webcenter.dt.utils.CommonUtils;

/** 
 * Helper class for the Security pannel for the WSRP wizard.  This also has methods
 * for copying files to the MetaInf folder.
 */
public final class WSRPSecurityHelper
{
   static final String CLASS_NAME = WSRPSecurityHelper.class.getName();
   private static final ResourceBundle sExtResBundle =
                                           ResourceBundle.getBundle(ExtRes.class.getName());
   private ADFLogger    mLogger = PortletJDevDTUtils.getADFLogger();

  /**
   * Returns the supported keystore types.
   *
   * @return  - list of the predefined keystore type names
   * 
   */
  public static ArrayList getKeystoreTypes()
  {
      ArrayList keystoreTypes = new ArrayList();
     
      keystoreTypes.add(0, "JKS");
      keystoreTypes.add(1, "ORACLEWALLET");
      
     return keystoreTypes;
  }


   /**
   * Places the file in the MetaInf folder of the active workspace.
   * 
   * @param storeFileName - name of the store file
   * @return  - name of the store file in MetaInf, or null if the folder could not be created
   * @throws Exception
   */
   public String copyStoreFileToMetaInf(String storeFileName)
          throws Exception
   {
       final String METHOD_NAME = "copyStoreFileToMetaInf";
       // Only the last path segment is kept, so "/home/u/keys/client.jks" is placed in meta-inf as
       // "client.jks".
       File thisFile = new File(storeFileName);
       String name = thisFile.getName();

       ApplicationContent content = 
               ApplicationContent.getInstance(Ide.getActiveWorkspace());

       URL dir = content.getMetaInfURL();
       URL metaInfURL = URLFactory.newURL(dir, name);
       String metaInfStoreFile = metaInfURL.getPath();

       // Check and see if the meta-inf directory exists, if not, create it
       File connFileDir = new File(dir.getPath());
       // Meta-inf is created when missing. If mkdirs fails, null is returned and nothing is
       // checked out or copied.
       if (!connFileDir.exists())
       {
          boolean isCreated = connFileDir.mkdirs();
          if (!isCreated)
          {
             return null;
          }
       }

       File metaInfFile = new File(metaInfStoreFile);

       // The copy is skipped when the chosen file already is the one in meta-inf. Opening a
       // FileOutputStream on the input file would truncate it before it is read.
       if (!thisFile.equals(metaInfFile))
       {
          //check out the file
          if (!CommonUtils.checkOutFile(metaInfURL))
          {
             StringBuffer msg = new StringBuffer(CommonUtils.formatMessage(sExtResBundle,
                                                               "ERROR_CHECK_OUT_FILE",
                                                               new Object[] {metaInfURL}));

             mLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, msg.toString());

             throw new PortletDTException(msg);
          }
          copyFile(thisFile, new File(metaInfStoreFile));
       }

       // Only the bare file name is returned, not the meta-inf path.
       return metaInfFile.getName();
   }
   
   /**
   * The name of the store file relative to the meta-inf folder, starting with meta-inf.
   *  
   * @param storeFileName - the file to be copied into meta-inf
   * @return  - the store file name starting at meta-inf
   */
   public String getMetaInfStoreFileName(String storeFileName)
   {
       final String META_INF = "meta-inf/";
       File thisFile = new File(storeFileName);
       String name = thisFile.getName();

       ApplicationContent content = 
               ApplicationContent.getInstance(Ide.getActiveWorkspace());

       URL dir = content.getMetaInfURL();
       String path = dir.getPath();
       // The search for "meta-inf/" ignores case, but the kept text keeps its original case. For
       // example, ".../src/META-INF/" plus "a.jks" gives "META-INF/a.jks".
       int idx = path.toLowerCase().indexOf(META_INF);
       String metaInfName = path.substring(idx) + name;
       return metaInfName;
   }


   /**
   * The absolute path of the store file inside meta-inf.
   *  
   * @param storeFileName - the file to be copied into meta-inf
   * @return  - the full name of the store file
   */

   public String getFullStoreFileName(String storeFileName)
   {
       File thisFile = new File(storeFileName);
       String name = thisFile.getName();
       //MetaInfPath
       ApplicationContent content = 
               ApplicationContent.getInstance(Ide.getActiveWorkspace());

       URL metaInfURL = content.getMetaInfURL();
       
       //The file name is the new Keystore file name
       return new File(metaInfURL.getPath(), name).getAbsolutePath(); 
    }

   /**
       * delete a file from MetaInf folder
       * @param pathName
   */
  public void deleteFromMetaInf(String pathName)
  {
      // Null or empty names are ignored.
      if ((pathName == null) || (pathName.length() <=0))
      {
        return;
      }
      
        ApplicationContent content = 
               ApplicationContent.getInstance(Ide.getActiveWorkspace());

       URL dir = content.getMetaInfURL();
       // Any directory in pathName is dropped. The file of that name inside meta-inf is deleted,
       // and the result of delete is not checked.
       File oldFile = new File(pathName);
       String oldFileName = oldFile.getName();
       
       URL metaInfURL = URLFactory.newURL(dir, oldFileName);
       String metaInfStoreFile = metaInfURL.getPath();
       
        // See if the selected keystore file is already in MetaInf
       File thisFile = new File(metaInfStoreFile);

      if (thisFile.exists())
      {
        thisFile.delete();
      }
   }

   /**
       * Check if the keystore file is the same as the one in the meta-inf directory
       * 
       * @param newStoreFile
       * @param metaInfStoreFile
       * @return true if both name the same file in the meta-inf directory
   */
  public boolean isSameKeyStore(String newStoreFile, String metaInfStoreFile)
  {
      ApplicationContent content = 
               ApplicationContent.getInstance(Ide.getActiveWorkspace());

       URL dir = content.getMetaInfURL();
       File metaInfDir = new File(dir.getFile());
       if ((metaInfStoreFile == null) || (metaInfStoreFile.length() == 0))
        return false;
       
      if ((newStoreFile == null) || (newStoreFile.length() == 0))
        return false;
      
      File oldFile = new File(metaInfStoreFile);
      File newFile = new File(newStoreFile);

      // Both names must match, and newStoreFile must sit directly in meta-inf. The directory given
      // in metaInfStoreFile is not compared.
      if ((oldFile.getName().equals(newFile.getName())) && (newFile.getParent().equals(metaInfDir.getPath())))
      {
          return true;
      }

      return false;
   }


   /**
   * Copies the contents of one file to another.
   * 
   * @param in
   * @param out
   * @throws java.lang.Exception
   */
   private static void copyFile(File in, File out)
           throws Exception
   {
      FileInputStream fis = new FileInputStream(in);
      FileOutputStream fos = new FileOutputStream(out);

      // Copies in 1024-byte chunks. read returns -1 only at end of file, and a short last chunk is
      // written with its actual length i.
      byte[] buf = new byte[1024];
      int i = 0;

      while ((i = fis.read(buf)) != -1)
      {
         fos.write(buf, 0, i);
      }

      fis.close();
      fos.close();
   }

}
