package oracle.adfdtinternal.model.portlet.appnav;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.PortletDTJdevExtConstants;
import oracle.adfdtinternal.model.portlet.mds.PortletMDSInstance;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.help.HelpSystem;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLTextField;
import oracle.ide.util.FilePath;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.portlet.client.container.PortletException;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

/**
 * Controller that handles the export and import producers command events.
 *
 */
public class ProducerLifecyleController implements Controller,
                                                   PortletDTJdevExtConstants {
  private static final String CLASS_NAME =
      ProducerLifecyleController.class.getName();
  private static final ResourceBundle sExtResBundle =
      ResourceBundle.getBundle(ExtRes.class.getName());

  // Export Producers command identifier
  private static final String COMMAND_NAME_EXP_PRODUCERS =
      "PORTLET_DT_EXPORT_PRODUCERS";
  /**
   * Ide.findOrCreateCmdID returns the same id for the same name. handleEvent and update compare
   * against these values.
   */
  public static final int COMMAND_ID_EXP_PRODUCERS =
      Ide.findOrCreateCmdID(COMMAND_NAME_EXP_PRODUCERS);

  // Prefix marking a path as relative to the workspace base directory.
  public static final String RELATIVE_PATH_PREFIX =
      "." + File.separator;
    
  // Import Producers command identifier
  private static final String COMMAND_NAME_IMP_PRODUCERS =
        "PORTLET_DT_IMPORT_PRODUCERS";
  public static final int COMMAND_ID_IMP_PRODUCERS =
        Ide.findOrCreateCmdID(COMMAND_NAME_IMP_PRODUCERS);

  private static final ADFLogger sLogger = PortletJDevDTUtils.getADFLogger();
    //file extension
  private static final String EXPORT_FILE_EXTENSION = ".ear";
  private static final String DEFAULT_EAR = "export.ear";

  /**
   * These fields hold the state of the latest export or import. They are set by the command
   * handlers and read by the path dialogs.
   */
  private Context mCurrentContext = null;
  private String mExportArchivePath = null;
  private String mImportArchivePath = null;
  private PortletMDSInstance mMdsInstance;

  
  /**
   * Handles the command event based on the commandId.
   * @param action
   * @param context
   * @return boolean
   */
  public boolean handleEvent(IdeAction action, final Context context) {
    // Only the two producer commands are handled. Any other action returns false.
    if (action.getCommandId() == COMMAND_ID_EXP_PRODUCERS) {
      exportProducers(context);
      return true;
    } else if (action.getCommandId() == COMMAND_ID_IMP_PRODUCERS) {
        // imported producers from file
        importProducers(context);
        return true;
    }

    return false;
  }

  /**
   * Updates the actions based on context ids.
   * @param action
   * @param context
   * @return boolean
   */
  public boolean update(IdeAction action, Context context) {
    final String METHOD_NAME = "update";
    boolean enableImport = Boolean.getBoolean("oracle.webcenter.portlet.dt.enableImport") ;

    // Only the export command and the import command are handled here. Import additionally
    // requires the system property oracle.webcenter.portlet.dt.enableImport to be "true"
    // (case-insensitive), so without it the import action stays disabled. Any other command is
    // disabled and reported as not handled.
    if (   (action.getCommandId() != COMMAND_ID_EXP_PRODUCERS) 
        && (action.getCommandId()!= COMMAND_ID_IMP_PRODUCERS || !enableImport )) {
      action.setEnabled(false);
      return false;
    }

    //Enable menus only if workspace object is not null.
    if (context.getWorkspace() != null)  {
      // Any failure while checking the configuration disables the action instead of propagating
      // out of update.
      try {
        boolean portletConfigExists =
                WebCenterAppCheckerUtils.adfConfigElementExists(new ConfigurationContext(context.getWorkspace(),
                                                                                         context.getProject(),
                                                                                         "oracle.portlets.consumer"),
                                                                "adf-portlet-config",
                                                                "http://xmlns.oracle.com/adf/portlet/config");


        // Enable menus only if the portlet configuration exists.
        action.setEnabled(portletConfigExists);
      } catch (Exception e) {
        sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Exception getting portlet providers:" + e.getMessage());       
        action.setEnabled(false);
      }
    }
    else
      action.setEnabled(false);

    // True is returned for both commands handled here, whether or not the action ended up enabled.
    return true;
  }

  /**
   * Converts a relative path to an absolute path
   * @param  path           if path starts with RELATIVE_PATH_PREFIX then it
   *                        it is a relative path and will be converted
   * @param  baseDir        the path to the base directory
   * @return                The absolute path to a folder/file.
   */
  public static String relativeToAbsolutePath(String path, String baseDir) {
    // A null path, and any path not starting with RELATIVE_PATH_PREFIX, is returned unchanged.
    // baseDir is only read for prefixed paths, and then must not be null. Example: "./out/a.ear"
    // with base "/ws" gives "/ws/out/a.ear".
    if (path != null && path.startsWith(RELATIVE_PATH_PREFIX)) {
      path = path.substring(RELATIVE_PATH_PREFIX.length());
      // Make into absolute path.
      // Since a relative path was generated this can only be under the Root Dir
      if (baseDir.endsWith(File.separator)) {
        path = baseDir + path;
      } else {
        path = baseDir + File.separator + path;
      }
    }
    return path;
   }
   
  
  
  /**
   * Exports the shared producers in the current project into an archive file. Prompt user to enter file and location
   * @param context
   */
  private void exportProducers(Context context) {
    final String METHOD_NAME = "exportProducers";

    if (context != null && context.getWorkspace() != null) {
      try {
        // The fields are reset on every invocation. setExportPath reads mMdsInstance, so it must
        // be created before the dialog is shown.
        mCurrentContext = context;
        mMdsInstance = new PortletMDSInstance(mCurrentContext);
        // get current producers 
        PortletProviderManager ptlMgr =
          PortletJDevDTUtils.getPortletProviderManager(mCurrentContext);

        // if there is no producers then show information message to the user and quit
        if (!ptlMgr.getPortletProviders().hasNext()) {
          List msgs = new ArrayList(1);
          msgs.add(sExtResBundle.getString("ERR_EXP_NO_PRODUCERS"));
          WizardUtils.displayInformationDialog(msgs,
                                               sExtResBundle.getString("EXPORT_PRODUCERS_TITLE"));
          return;
        }
        ProgressRunnable loader = new ProgressRunnable() {
            @Override
            protected Object doWork() throws NamingException,
                                             PortletDTException,
                                             PortletException, Exception {
                return "success";
            }

            @Override
            protected void finish(Object result) {
            }
        };

        // The path dialog runs before the progress runnable starts, so cancelling starts no work.
        if (!setExportPath(context)) { // user cancelled dialog so quit
          return;
        }

        loader.setTitle(sExtResBundle.getString("EXPORT_PRODUCERS_TITLE"));
        loader.setMessage(sExtResBundle.getString("EXPORT_IN_PROGRESS"));
        // The progress runnable cannot be cancelled and is started with true.
        loader.setCancelable(false);
        loader.start(true);

      } catch (Exception e) {
        ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e,  

                                            sExtResBundle.getString("EXPORT_PRODUCERS_TITLE"), 
                                            sExtResBundle.getString("ERROR_EXP_PRODUCERS"), 
                                            null);      
      }
    } else {
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "There is no workspace in the current context");
    }
  } 

  /** 
   * After the user has entered a filename the path has to 
   * be either added to the IDE work directory if no path is specified or assume entire path
   * has been given. Also add ".ear" extension if not specified.
   */
  private String getArchivePath(URLTextField targetTextField) {
    String fileName = targetTextField.getText();
    if (fileName != null && !fileName.trim().isEmpty()) {
      // The suffix check is case-sensitive. "prod" becomes "prod.ear", and "prod.EAR" becomes
      // "prod.EAR.ear".
      if (!fileName.endsWith(EXPORT_FILE_EXTENSION)) {
        fileName += EXPORT_FILE_EXTENSION;
      }
      File file = new File(fileName);
      String parent = file.getParent();
      // user only entered filename so prepend it with the work directory path
      if (parent == null) {
        URL workdir = getWorkDirectory();
        String path = URLFileSystem.getPath(workdir);
  
        fileName = path + fileName;
      }
      return fileName;
    } 
    // Null is returned for null, empty or whitespace-only text.
    return null;
  }
  
  /**
   * Returns default working directory to find files that are asked for. 
   * This is the IDE work directory     
   * @return URL
   */
  private URL getWorkDirectory() {
    String workDirectory = Ide.getWorkDirectory();
    // Returns null when the IDE reports no work directory or an empty one.
    if (workDirectory != null && workDirectory.length() > 0) {
        return URLFactory.newDirURL(workDirectory);
    }
    return null;
  }
  
  

  /**
   * Imports the producers defined in the archive file. Prompt user to select the archive file.
   * @param context
   */
  private void importProducers(Context context) {
    final String METHOD_NAME = "importProducers";

    if (context != null && context.getWorkspace() != null) {
      try {
        // As in export, setImportPath reads mMdsInstance, so it must be created first.
        mCurrentContext = context;
        mMdsInstance = new PortletMDSInstance(mCurrentContext);
        // get current producers 
        PortletProviderManager ptlMgr =
          PortletJDevDTUtils.getPortletProviderManager(mCurrentContext);

        ProgressRunnable loader = new ProgressRunnable() {
            @Override
            protected Object doWork() throws NamingException,
                                             PortletDTException,
                                             PortletException, Exception {
                return "success";
            }

            @Override
            protected void finish(Object result) {
            }
        };

        // The path dialog runs before the progress runnable starts, so cancelling starts no work.
        if (!setImportPath(context)) { // user cancelled dialog so quit
          return;
        }

        loader.setTitle(sExtResBundle.getString("IMPORT_PRODUCERS_TITLE"));
        loader.setMessage(sExtResBundle.getString("IMPORT_IN_PROGRESS"));
        loader.setCancelable(false);
        loader.start(true);

      } catch (Exception e) {
        ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), e,  

                                            sExtResBundle.getString("EXPORT_PRODUCERS_TITLE"), 
                                            sExtResBundle.getString("ERROR_EXP_PRODUCERS"), 
                                            null);      
      }
    } else {
      sLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "There is no workspace in the current context");
    }
  } 
    
  
  /**
   * Pops up a panel with a file chooser button and a text field 
   * @return true if the user confirmed the dialog
   */
  private boolean setExportPath(Context context) throws Exception {
    final String METHOD_NAME = "setExportPath";
    mCurrentContext = context;
    final String title = sExtResBundle.getString("EXPORT_PRODUCERS_TITLE");
    JPanel panel = new JPanel();
    JLabel textFieldLabel = new JLabel();
    String exportPath = mMdsInstance.getCustomExportPath();

    // if there is no custom export path, start with the archive path
    if (exportPath == null || exportPath.isEmpty()) {
      // With no custom export path saved, the default is DEFAULT_EAR inside the MDS export path.
      exportPath = mMdsInstance.getExportPath() + File.separatorChar + DEFAULT_EAR;
    }

    String baseDir = context.getWorkspace().getBaseDirectory();
    // A saved custom path may be relative (see setExportPath's save step), so it is made absolute
    // before being shown.
    exportPath = relativeToAbsolutePath(exportPath, baseDir);
    final URLTextField targetTextField = new URLTextField();
    targetTextField.setText(exportPath);
    JButton browseButton = new JButton();
    ResourceUtils.resLabel(textFieldLabel, targetTextField, sExtResBundle.getString("EXPORT_ARCHIVE_LABEL"));
    ResourceUtils.resButton(browseButton, sExtResBundle.getString("DEPLOY_DIALOG_BROWSE_BUTTON"));
    targetTextField.setDialogTitle(title);
    targetTextField.clearChooseableURLFilters();
    targetTextField.addChooseableURLFilter(new DefaultURLFilter(sExtResBundle.getString("EXP_FILE_FILTER"),
                                                                EXPORT_FILE_EXTENSION));
    // The text field itself handles the browse click, opening its chooser with the title and .ear
    // filter set above.
    browseButton.addActionListener(targetTextField);
    panel.setLayout(new GridBagLayout());
    int y = 0;
    // The label spans the whole first row (gridwidth 0 is REMAINDER). The field and browse button
    // share the second row, and the field's weightx of 1.0 gives it all extra width.
    panel.add(textFieldLabel,
              new GridBagConstraints(0, y++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                     new Insets(0, 0, 2, 0), 0, 0));
    panel.add(targetTextField,
              new GridBagConstraints(0, y, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 0, 0), 0, 0));
    panel.add(browseButton,
              new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                     new Insets(0, 8, 0, 0), 0, 0));
    HelpSystem.getHelpSystem().registerTopic(panel, "f1_jps_producerexp_html");

    int buttonMask = 7;
    boolean ok = OnePageWizardDialogFactory.runDialog(panel, null, title, buttonMask, new VetoableChangeListener() {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            String exportArchivePath = targetTextField.getText();
            // Validation runs only when the dialog is closing. Throwing PropertyVetoException
            // keeps it open. Both a blank field and a path with no extension that ends in a
            // separator (a directory) are rejected.
            if (JEWTDialog.isDialogClosingEvent(evt)) {
                if (exportArchivePath == null || exportArchivePath.trim().isEmpty()) {
                    WizardUtils.displayErrorDialog(panel, sExtResBundle.getString("ERR_NO_EXP_ARCHIVE"), null, null);
                    throw new PropertyVetoException("",evt);
                } else if (FilePath.getExtension(exportArchivePath).isEmpty() && exportArchivePath.endsWith(File.separator)){
                    WizardUtils.displayErrorDialog(panel, sExtResBundle.getString("ERR_NO_EXP_ARCHIVE"), null, null);
                   throw new PropertyVetoException("",evt);
                }
            }

        }
    });
    if (ok) {
      // The closing check rejects blank text, so getArchivePath returns a non-null path here.
      mExportArchivePath = getArchivePath(targetTextField);
      // make the path stored relative to the ApplicationRoot Directory
      String pathToSave = null;
      String wkBaseDir = mCurrentContext.getWorkspace().getBaseDirectory();
      // Paths under the workspace base directory are stored relative to it. Example: base "/ws",
      // chosen "/ws/out/x.ear" gives "./out/x.ear". The stored value is resolved back by
      // relativeToAbsolutePath when the dialog is next opened.
      if (mExportArchivePath.startsWith(wkBaseDir + File.separator)) {
        pathToSave = mExportArchivePath.substring(wkBaseDir.length());
        // Drops the separator left after cutting the base directory, so the prefix does not
        // produce "." followed by two separators.
        if (pathToSave.startsWith(File.separator)) {
          pathToSave = pathToSave.substring(File.separator.length());
        }
        // make it relative
        pathToSave = RELATIVE_PATH_PREFIX+pathToSave;
      } else {
        pathToSave = mExportArchivePath;
      }
      // Paths outside the workspace are still saved, as absolute paths, and only logged.
      if (!pathToSave.startsWith(RELATIVE_PATH_PREFIX)) {
        sLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "WARNING_PATH_NOT_REL_TO_APPROOT");
      }
      // save custom export path for future reference
      mMdsInstance.setCustomExportPath(pathToSave);

      // resolve the archive path to an absolute path
      mExportArchivePath = relativeToAbsolutePath(mExportArchivePath, wkBaseDir);

      return true;
    }
    return false;
  }
  
  /**
   * Pops up a panel with a file chooser button and a text field 
   * @return true if the user confirmed the dialog
   */
  private boolean setImportPath(Context context) throws Exception {
    mCurrentContext = context;
    final String title = sExtResBundle.getString("IMPORT_PRODUCERS_TITLE");
    JPanel panel = new JPanel();
    JLabel textFieldLabel = new JLabel();
    String importPath = mMdsInstance.getImportPath();
    URL defaultImportPathURL = null;
    // The field is pre-filled only when a non-empty import path was saved before. Otherwise it
    // starts with a null URL.
    if (importPath != null && !importPath.isEmpty())
      defaultImportPathURL = URLFactory.newFileURL(importPath);
    final URLTextField targetTextField = new URLTextField(defaultImportPathURL, false, false);
    JButton browseButton = new JButton();
    ResourceUtils.resLabel(textFieldLabel, targetTextField, sExtResBundle.getString("IMPORT_ARCHIVE_LABEL"));
    ResourceUtils.resButton(browseButton, sExtResBundle.getString("DEPLOY_DIALOG_BROWSE_BUTTON"));
    targetTextField.setDialogTitle(title);
    targetTextField.clearChooseableURLFilters();
    targetTextField.addChooseableURLFilter(new DefaultURLFilter(sExtResBundle.getString("IMP_FILE_FILTER"),
                                                                EXPORT_FILE_EXTENSION));
    browseButton.addActionListener(targetTextField);
    panel.setLayout(new GridBagLayout());
    int y = 0;
    panel.add(textFieldLabel,
              new GridBagConstraints(0, y++, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                     new Insets(0, 0, 2, 0), 0, 0));
    panel.add(targetTextField,
              new GridBagConstraints(0, y, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                     new Insets(0, 0, 0, 0), 0, 0));
    panel.add(browseButton,
              new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                     new Insets(0, 8, 0, 0), 0, 0));
    HelpSystem.getHelpSystem().registerTopic(panel, "f1_jps_producerimp_html");
    int buttonMask = 7;
    boolean ok = OnePageWizardDialogFactory.runDialog(panel, null, title, buttonMask, new VetoableChangeListener() {
        @Override
        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            String importArchivePath = targetTextField.getText();
            if (JEWTDialog.isDialogClosingEvent(evt)) {
                if (importArchivePath == null || importArchivePath.trim().isEmpty()) {
                    WizardUtils.displayErrorDialog(panel, sExtResBundle.getString("ERR_NO_IMP_ARCHIVE"), null, null);
                    throw new PropertyVetoException("",evt);
                } else if (FilePath.getExtension(importArchivePath).isEmpty() && importArchivePath.endsWith(File.separator)){
                    WizardUtils.displayErrorDialog(panel, sExtResBundle.getString("ERR_NO_IMP_ARCHIVE"), null, null);
                   throw new PropertyVetoException("",evt);
                }
            }

        }
    });
    if (ok) {
      mImportArchivePath = getArchivePath(targetTextField);
      // save import path for future reference
      mMdsInstance.setImportPath(mImportArchivePath);
      return true;
    }
    return false;
  }
  
}
