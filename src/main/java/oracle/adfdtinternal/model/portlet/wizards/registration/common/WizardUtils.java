package oracle.adfdtinternal.model.portlet.wizards.registration.common;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.naming.NamingException;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.extapp.ExtAppDTContext;
import oracle.adfdt.extapp.wizard.registration.ExtAppRegWizard;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.SortedComboBoxModel;
import oracle.ide.dialogs.OnePageWizardDialogFactory;
import oracle.ide.dialogs.ProgressException;
import oracle.ide.dialogs.ProgressRunnable;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.util.ResourceUtils;
import oracle.ide.webbrowser.ProxyOptions;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PortletHttpException;
import oracle.portlet.utils.PortletWSDLProcessingException;
import oracle.webcenter.dt.utils.CommonUtils;

/**
 * Contains utility methods which are shared by both the pdk portlet and wsrp producer registration wizards.
 *
 */
public class WizardUtils
{
    /**
     * Used as the source class name in every log record from this class.
     */
    private static final String CLASS_NAME = WizardUtils.class.getName();

    /**
     * String constant used to indicate provider refresh failed.
     */
    public static final String REFRESH_FAILED = "refreshFailed";

    /**
     * String constant used to indicate provider refresh was successful.
     */
    public static final String REFRESH_SUCCESS = "refreshSuccess";

   /**
    * Registry wizard option to save and refresh the provider
    */
    public static final int OPERATION_SAVE_AND_REFRESH = 0;
    
   /**
    * Registry wizard option to save the provider and do not refresh it
    */
    public static final int OPERATION_SAVE_DO_NOT_REFRESH = 1;
    
   /**
    * Registry wizard option to cancel provider registration
    */
    public static final int OPERATION_CANCEL = 2;

    /**
     * Constant used to indicate connection will be registered in Application Resources
     */
    public static final String ACTION_CONN_IN_APP_RESOURCES =
      "CONNECTION_IN_APP_RESOURCES";

    /**
     * Constant used to indicate connection will be registered in Resource Palette
     */
    public static final String ACTION_CONN_IN_RESOURCE_PALETTE =
      "CONNECTION_IN_RESOURCE_PALETTE";

    private static ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

    /**
     * Loaded once when the class initialises. A missing key makes getString throw
     * MissingResourceException at the call site.
     */
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());
        
    /**
     * Passed to String.contains as a CharSequence when searching project ids.
     */
    private static StringBuffer VIEW_CONTROLLER_PROJECT_NAME = 
      new StringBuffer("ViewController.jpr");

    /**
     * Displays an error message.
     */
    public static void displayErrorDialog(JPanel panel,
        String errorMsg,
        String errorTitle,
        WizardEvent event)
    {

        MessageDialog.error(panel, errorMsg, errorTitle, null);

        //cancel the wizard if an event is provided
        if (event != null)
        {
            // Any non-null event must implement Cancelable, or this cast throws
            // ClassCastException. The error is shown before the wizard is cancelled.
            Cancelable cancelable = (Cancelable)event;
            cancelable.cancel();
        }
    }

    /**
     * Displays the error message inside a runnable.
     */
    public static void displayErrorRunnable(Component parent,
        String errorMsg,
        String errorTitle)
    {
        final Component parentFinal = parent;
        final String errorTitleFinal = errorTitle;
        final String errorMsgFinal = errorMsg;
        Runnable showErrorRunnable = new Runnable()
            {
                public void run()
                {
                    MessageDialog.error(parentFinal, errorMsgFinal, errorTitleFinal, null);
                }
            };
        // On the event dispatch thread the dialog is shown immediately and blocks this call. From
        // any other thread it is queued and this method returns at once.
        if (SwingUtilities.isEventDispatchThread())
        {
            showErrorRunnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(showErrorRunnable);
        }
    }

    /**
     * Display the exception message inside a runnable.
     */
    public static void displayErrorRunnable(Component parent,
        Throwable e,
        String errorMsg,
        String errorTitle)
    {
        final Component parentFinal = parent;
        final String errorTitleFinal = errorTitle;
        final String errorMsgFinal = errorMsg;
        final Throwable eFinal = e;
        Runnable showErrorRunnable = new Runnable()
            {
                public void run()
                {
                    ExceptionDialog.showExceptionDialog(parentFinal,
                        eFinal,
                        errorTitleFinal,
                        errorMsgFinal,
                        null);
                }
            };
        // Same threading rule as the message-only variant. The dialog is shown directly on the
        // event dispatch thread and queued otherwise.
        if (SwingUtilities.isEventDispatchThread())
        {
            showErrorRunnable.run();
        }
        else
        {
            SwingUtilities.invokeLater(showErrorRunnable);
        }
    }


     /**
     * Convenience method: Display information dialog showing the messages in msgs.
     *
     * @param msgs list of information messages to display
     */
    public static void displayInformationDialog(List<String> msgs,
                                                    String title)
    {
        // A null or empty list shows no dialog at all.
        if ((msgs == null) || (msgs.size() == 0))
            return;
        StringBuffer strBuffer = new StringBuffer();
        Iterator msgIter = msgs.iterator();
        while (msgIter.hasNext())
        {
            // Each message goes on its own line. For example, ["a", "b"] becomes "a\nb\n".
            strBuffer.append((String)msgIter.next());
            strBuffer.append("\n");
        }
        MessageDialog.information(Ide.getMainWindow(),strBuffer.toString(), title, "");       
    }
    
    /**
     * Convience method: Display confirm or cancel
     *
     * @param mesg Message to be displayed
     * @param title a title for the confirmation dialog
     * @return true if confirmed otherwise false
     */
    public static boolean displayConfirmOrCancel(String mesg, String title)
    {
        boolean userResponse = MessageDialog.confirm(Ide.getMainWindow(),
            mesg,
            title,
            null);
        return userResponse;
    }


    /**
     * Refreshes the producer inside a modal progress dialog and reports the outcome.
     * @param producer producer to refresh
     * @param wizardDialog parent dialog for the messages
     * @param rpNode producer node
     * @throws Exception if the progress dialog fails
     */
    public static void executeProviderRefresh(final ProviderDT producer,
        final ProducerWizardDialog wizardDialog,
        RepositoryRootNode rpNode) throws Exception
    {
        final String METHOD_NAME = "executeProviderRefresh";
        final ADFLogger logger = PortletJDevDTUtils.getADFLogger();
        // Launch progress dialog window during producer refresh
        ProgressRunnable loader =
          new ProgressRunnable() {
            // Each catch shows its own dialog and then rethrows, so the failure still reaches the
            // progress runner. The specific exception types must stay ahead of the generic
            // Exception catch, or their dedicated messages would never be used.
            protected Object doWork() throws NamingException, PortletDTException, PortletException, Exception {
              try {
                  producer.refresh();
              } catch (PortletHttpException he) {
                ExceptionDialog.showExceptionDialog(wizardDialog,
                                                    he,
                                                    sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                    CommonUtils.formatMessage(sExtResBundle,
                                                                              "ERROR_PRODUCER_REFRESH_HTTP",
                                                                              new Object[] {producer.getName()}),
                                                    null);
                logger.throwing(CLASS_NAME,
                                METHOD_NAME,
                                he);
                throw he;
              } catch (PortletWSDLProcessingException pwe) {
                ExceptionDialog.showExceptionDialog(wizardDialog,
                                                    pwe,
                                                    sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                    CommonUtils.formatMessage(sExtResBundle,
                                                                              "ERROR_PRODUCER_WSDL_MISMATCH",
                                                                              new Object[] {producer.getName()}),
                                                    null);
                logger.throwing(CLASS_NAME,
                                METHOD_NAME,
                                pwe);
                throw pwe;
              } catch (Exception e) {
                ExceptionDialog.showExceptionDialog(wizardDialog,
                                                    e,
                                                    sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                                    CommonUtils.formatMessage(sExtResBundle,
                                                                              "ERROR_PRODUCER_REFRESH",
                                                                              new Object[] {producer.getName()}),
                                                    null);
                logger.throwing(CLASS_NAME,
                                METHOD_NAME,
                                e);
                throw e;
              }
              return WizardUtils.REFRESH_SUCCESS;
            }

              protected void finish(Object result) {
                // A success message appears only when doWork returned REFRESH_SUCCESS. A thrown
                // refresh error never produces one.
                if (result!=null && result.equals(WizardUtils.REFRESH_SUCCESS))
                {
                  MessageDialog.information(wizardDialog,
                                            CommonUtils.formatMessage(sExtResBundle,
                                                                      "PRODUCER_REFRESH_COMPLETE",
                                                                       new Object[] {producer.getName()}),
                                            sExtResBundle.getString("PRODUCER_REFRESH_TITLE"),
                                            null);

                }

              }
          };
          loader.setTitle(sExtResBundle.getString("PRODUCER_REFRESH_TITLE"));
          loader.setMessage(CommonUtils.formatMessage(sExtResBundle,
                                                      "PRODUCER_REFRESH_IN_PROGRESS",
                                                      new Object[] {producer.getName()}));
          // The refresh cannot be cancelled from the progress dialog, so it always runs until it
          // ends or fails.
          loader.setCancelable(false);
         //start whe refresh progress modal dialog
         try
         {
           loader.start(true);
         } catch (ProgressException e)
          {
            // A failure to run the progress dialog propagates to the caller unchanged.
            throw e;
          }
    }
    /**
     * Returns the display label for a security policy or key store type id.
     * @param id policy or key store type id
     * @return the label, or an empty string for an unknown id
     */
    public static String getString(String id) {
      // id must not be null, since equals is called on it. Policy ids are compared with the
      // SecurityPolicyRef constants' toString values, and any id not listed maps to an empty
      // label.
      if (id.equals(SecurityPolicyRef.NO_POLICY.toString()))
        return sExtResBundle.getString("WSRP_NO_POLICY");
      else
      if (id.equals(SecurityPolicyRef.USERNAME_TOKEN_WITHOUT_PASSWORD.toString()))
        return sExtResBundle.getString("WSRP_USERNAME_TOKEN_WITHOUT_PASSWORD");
      else
      if (id.equals(SecurityPolicyRef.USERNAME_TOKEN_WITH_PASSWORD.toString()))
        return sExtResBundle.getString("WSRP_USERNAME_TOKEN_WITH_PASSWORD");
      else
      if (id.equals(SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION.toString()))
        return sExtResBundle.getString("WSRP_SAML_TOKEN_MSG_PROTECTION");
      else
      if (id.equals(SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY.toString()))
        return sExtResBundle.getString("WSRP_SAML_TOKEN_MSG_INTEGRITY");
      else
      if (id.equals(SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION.toString()))
        return sExtResBundle.getString("WSRP_WSS11_SAML_TOKEN_MSG_PROTECTION");
      else
      if (id.equals(SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY.toString()))
        return sExtResBundle.getString("WSRP_WSS10_SAML_TOKEN_ONLY");
      else
      if (id.equals("JKS"))
        return sExtResBundle.getString("WSRP_KEY_STORE_TYPE_JKS");
      else
      if (id.equals("ORACLEWALLET"))
        return sExtResBundle.getString("WSRP_KEY_STORE_TYPE_ORACLE_WALLET");
      else
        return "";
    }


    /**
     * Invoked to check if a string has a valid length. The string is valid
     * if its length is between the minLength and maxLength, inclusive.
     *
     * @param str input string
     * @param minLength minimum length
     * @param maxLength maximum length
     * @return boolean true if the length is valid; otherwise return false
     */
    public static boolean hasValidLength(String str,
        int minLength,
        int maxLength)
    {
        if (str == null)
            return false;
        // If minLength is greater than maxLength, no string passes.
        if ((str.length() < minLength) || (str.length() > maxLength))
            return false;
        else
            return true;
    }


    /**
     * Invoked to check if a string is alphanumeric. Zero length strings
     * are considered valid.
     *
     * @param str input string
     */
    public static boolean isAlphanumeric(String str)
    {
        // Null and empty strings both count as valid, because the loop never runs for an empty
        // string.
        if (str == null)
            return true;

        char [] strChars = str.toCharArray();
        for (int i = 0; i < strChars.length; i++)
        {
            char chr = strChars[i];
            // Only ASCII digits and letters pass. Accented letters, spaces and punctuation are
            // rejected.
            if (((chr < '0') || (chr > '9')) &&
                ((chr < 'A') || (chr > 'Z')) &&
                ((chr < 'a') || (chr > 'z')))
                return false;
        }

        return true;
    }

    // get sorted combobox model

    private static SortedComboBoxModel getSortedComboBoxModel(JComboBox comboBox)

    {
        ComboBoxModel comboBoxModel = comboBox.getModel();

        // An existing sorted model is reused so its listeners stay attached. Any other model is
        // replaced by a new empty sorted one, and the items it held are dropped.
        if (comboBoxModel != null && comboBoxModel instanceof SortedComboBoxModel)

            return (SortedComboBoxModel)comboBoxModel;

        SortedComboBoxModel sortedComboBoxModel = new SortedComboBoxModel();

        // Installing the new model replaces whatever model the combo held before.
        comboBox.setModel(sortedComboBoxModel);

        return sortedComboBoxModel;

    }


    /**
     * Invoked to populate the external app dropdown list and also to set the default value in the dropdown list.
     * The first list item is an empty string. If the producer connection already has an external app id, or the
     * checkbox is checked, that id is selected and the list and buttons are enabled; otherwise they are disabled.
     * 
     * @param extAppNameList list of existing external app names.
     * @param extAppList JComboBox object to hold the external applications.
     * @param newExtAppButton add external app button
     * @param editExtAppButton edit external app button
     * @param useExtAppCheckbox checkbox indicating whether an external app is used
     * @param providerConnInfo producer connection holding the current external app id
     */
    public static void
        populateExternalAppList(List<String> extAppNameList,
                                JComboBox extAppList,
                                JButton newExtAppButton,
                                JButton editExtAppButton,
                                JCheckBox useExtAppCheckbox,
                                ProviderConnectionInfoDT providerConnInfo)
    {

        //clear the contents of the combobox before adding new ones
        if (extAppList != null)
        {
            extAppList.removeAllItems();
        }
        
        // The stored id is read before the list is rebuilt, so it drives both the selection and
        // the enabled state below.
        String currentExtAppId = providerConnInfo.getExternalAppId();
        // extAppList must not be null even though the clear above tests for it, because
        // getSortedComboBoxModel reads its model straight away. providerConnInfo must not be null
        // either.
        SortedComboBoxModel comboBoxModel = getSortedComboBoxModel(extAppList);
        
        // add an empty string item to enable right pane display
        comboBoxModel.addElement("");
        
        if ((extAppNameList != null) && (!extAppNameList.isEmpty()))
        {
            for(String extAppName : extAppNameList) {
              comboBoxModel.addElement(extAppName);
            }
            
            //if a external app is already configured for producer the show that
            if ((currentExtAppId != null && !currentExtAppId.equals("")) || useExtAppCheckbox.isSelected())
            {
                extAppList.setSelectedItem(currentExtAppId);
                extAppList.setEnabled(true);
                newExtAppButton.setEnabled(true);
                editExtAppButton.setEnabled(true);
                useExtAppCheckbox.setSelected(true);
            }
            //otherwise default to empty
            else
            {
                extAppList.setEnabled(false);
                newExtAppButton.setEnabled(false);
                editExtAppButton.setEnabled(false);
                useExtAppCheckbox.setSelected(false);
            }
        }    
        else 
        { 
            // With no names at all, the checkbox is disabled as well, so the user cannot switch
            // external app mode on.
            extAppList.setEnabled(false);
            newExtAppButton.setEnabled(false);
            editExtAppButton.setEnabled(false);
            useExtAppCheckbox.setSelected(false);
            useExtAppCheckbox.setEnabled(false);
        }
        
        //previously configured external app is not in the list,
        //therefore keep the drop down list enabled and the checkbox checked
        if ((currentExtAppId != null)&&!currentExtAppId.equals("")&&!((extAppNameList != null && extAppNameList != null) && extAppNameList.contains(currentExtAppId)))
        {
            extAppList.setEnabled(true);
            useExtAppCheckbox.setSelected(true);
        }
    }

    /**
     * Method to check if the external app checkbox is checked.
     * 
     * @param useExtAppCheckbox JCheckBox object.
     * @return boolean true if external app checkbox is checked otherwise false.
    */
    public static boolean isExternalAppRequired(JCheckBox useExtAppCheckbox)
    {
        return useExtAppCheckbox.isSelected();
    }

    /**
     * Method to return the external app id currently selected in the dropdown list. The method will return null
     * if the external app checkbox is unchecked or if the empty default item is selected.
     * 
     * @param extAppList JComboBox object.
     * @param useExtAppCheckbox checkbox indicating whether an external app is used
     */
    public static String getSelectedExtAppId(JComboBox extAppList, JCheckBox useExtAppCheckbox)
    {
        final String METHOD_NAME = "getSelectedExtAppId";
        
        if(! isExternalAppRequired(useExtAppCheckbox)) {
          // no such thing for this case
          return null;
        }
        
        //get current select item index and if greater than 0, i.e.
        //it is not pointing to the empty default item then
        //get the value and return it as new external app id.
        int selItemIndex = extAppList.getSelectedIndex();
        // Index 0 is the blank placeholder and -1 means no selection, so only 1 and above name a
        // real app. For example, with items "", "appA", "appB", selecting "appB" gives index 2 and
        // returns "appB".
        if (selItemIndex >= 1)
        {
            String selExtAppName = (String)extAppList.getItemAt(selItemIndex);
            Object[] args = { selExtAppName };
            mLogger.logp(Level.FINEST, CLASS_NAME, "getSelectedExtAppId",
                    "PDK_SELECTED_EXTERNAL_APP", args);
            return selExtAppName;
        }
        return null;
    }


    /**
     * Obtains the list of existing external applications from the external app design time context
     * @param ideContext jdeveloper ide context
     * @return list of existing external app, or null if they could not be obtained
     */
    public static List<String> getExternalApps(Context ideContext)
    {
        final String METHOD_NAME = "getExternalApps";
        List<String> extAppNames = null;
        try {
          // Any failure is logged and null is returned. populateExternalAppList treats null like
          // an empty list.
          ExtAppDTContext extAppContext = ExtAppDTContext.getDTContext(ideContext);
          extAppNames = extAppContext.getExternalAppNames();
        } catch (Exception e) {
          mLogger.logp (Level.WARNING,
                        CLASS_NAME,
                        METHOD_NAME,
                        "ERROR_GET_EXTERNAL_APPS",
                        e);
        }
        return extAppNames;
    }

    /**
     * Returns an action listener that will be used for adding a new external application and selecting it.
     * The listener runs the external application wizard and refreshes the list afterwards.
     * 
     * @param ideContext jdeveloper ide context
     * @param extAppNames list of existing external apps
     * @param extAppList JComboBox object to hold the external applications.
     * @param newExtAppButton add external app button
     * @param editExtAppButton edit external app button
     * @return ActionListener object.
     */
    public static ActionListener
        getExtAppAddActionListener(Context ideContext,
                                   List<String> extAppNames,
                                   JComboBox extAppList,
                                   JButton newExtAppButton,
                                   JButton editExtAppButton,
                                   JCheckBox useExtAppCheckbox,
                                   ProviderConnectionInfoDT providerConnInfo)


    {
       // A local class keeps its arguments in fields, so a listener refers to the same combo,
       // buttons and connection on every click.
       final class ExtAppAddActionListener implements ActionListener 
       {
           private Context mIdeContext = null;
           private List<String> mExtAppNames = null;
           private JComboBox mExtAppList = null;
           private JButton mNewExtAppButton = null;
           private JButton mEditExtAppButton = null;
           private JCheckBox mUseExtAppCheckbox = null;
           private ProviderConnectionInfoDT mProviderConnInfo = null;

           public ExtAppAddActionListener(Context ideContext,
                                   List<String> extAppNames,
                                   JComboBox extAppList,
                                   JButton newExtAppButton,
                                   JButton editExtAppButton,
                                   JCheckBox useExtAppCheckbox,
                                   ProviderConnectionInfoDT providerConnInfo)
           {
             mIdeContext = ideContext;
             mExtAppNames = extAppNames;
             mExtAppList = extAppList;
             mNewExtAppButton = newExtAppButton;
             mEditExtAppButton = editExtAppButton;
             mUseExtAppCheckbox = useExtAppCheckbox;
             mProviderConnInfo = providerConnInfo;
           }

            public void actionPerformed(ActionEvent e) {
              // null is passed as the app name, unlike the edit listener, which passes the
              // selected id.
              ExtAppRegWizard extAppWizard = new ExtAppRegWizard(mIdeContext,
                                                                 new Wizard(),
                                                                 null,
                                                                 false,
                                                                 true);

              if ( extAppWizard.runWizard() ) {
                //refresh external app names and reset list
                mExtAppNames = getExternalApps(mIdeContext);
                // populateExternalAppList clears every item and resets the selection. The new app
                // must therefore be selected after this call, or the selection would be lost.
                populateExternalAppList(mExtAppNames, mExtAppList, mNewExtAppButton, mEditExtAppButton, mUseExtAppCheckbox, mProviderConnInfo);
                // select the newly created app
                mExtAppList.setSelectedItem(extAppWizard.getExtAppName());
              }
            }
        }
        return new ExtAppAddActionListener(ideContext, extAppNames, extAppList, newExtAppButton, editExtAppButton, useExtAppCheckbox, providerConnInfo);
    }


    /**
     * Returns an action listener that will be used for editing a selected external application.
     * The listener displays the external application wizard and lists the latest list of external
     * application names after the finish button action on external application wizard.
     * 
     * @param ideContext jdeveloper ide context
     * @param extAppNames list of existing external apps
     * @param extAppList JComboBox object to hold the external applications.
     * @param newExtAppButton add external app button
     * @param editExtAppButton edit external app button
     * @return ActionListener object
     */
    public static ActionListener
        getExtAppEditActionListener(Context ideContext,
                                    List<String> extAppNames,
                                    JComboBox extAppList,
                                    JButton newExtAppButton,
                                    JButton editExtAppButton,
                                    JCheckBox useExtAppCheckbox,
                                    ProviderConnectionInfoDT providerConnInfo)
    {
       final class ExtAppEditActionListener implements ActionListener 
       {
           private Context mIdeContext = null;
           private List<String> mExtAppNames = null;
           private JComboBox mExtAppList = null;
           private JButton mNewExtAppButton = null;
           private JButton mEditExtAppButton = null;
           private JCheckBox mUseExtAppCheckbox = null;
           private ProviderConnectionInfoDT mProviderConnInfo = null;

           public ExtAppEditActionListener(Context ideContext,
                                    List<String> extAppNames,
                                    JComboBox extAppList,
                                    JButton newExtAppButton,
                                    JButton editExtAppButton,
                                    JCheckBox useExtAppCheckbox,
                                    ProviderConnectionInfoDT providerConnInfo)
           {
             mIdeContext = ideContext;
             mExtAppNames = extAppNames;
             mExtAppList = extAppList;
             mNewExtAppButton = newExtAppButton;
             mEditExtAppButton = editExtAppButton;
             mUseExtAppCheckbox = useExtAppCheckbox;
             mProviderConnInfo = providerConnInfo;
           }

            public void actionPerformed(ActionEvent e) {
              String selectedExtAppId = getSelectedExtAppId(mExtAppList, mUseExtAppCheckbox);

              // Editing needs the checkbox checked and a real app selected. Otherwise only an
              // error is shown and no wizard is opened.
              if (selectedExtAppId != null && !selectedExtAppId.equals("")) 
              {    
                  // launch the external app wizard for the selected app
                  ExtAppRegWizard extAppWizard = new ExtAppRegWizard(mIdeContext,
                                                                 new Wizard(),
                                                                 selectedExtAppId, 
                                                                 false, true);
              
                  if ( extAppWizard.runWizard() ) {
                    //refresh external app names and reset list
                    mExtAppNames = getExternalApps(mIdeContext);
                    populateExternalAppList(mExtAppNames, mExtAppList, mNewExtAppButton, mEditExtAppButton, mUseExtAppCheckbox, mProviderConnInfo);
                  }
              }
              else
              {
                  MessageDialog.error(Ide.getMainWindow(),
                                      sExtResBundle.getString("EDIT_EXT_APP_NO_SELECTION"),
                                      sExtResBundle.getString("EDIT_EXT_APP_TITLE"),
                                      null);
              }
            }
        }
       return new ExtAppEditActionListener(ideContext, extAppNames, extAppList, newExtAppButton, editExtAppButton, useExtAppCheckbox, providerConnInfo);
    }

    /**
     * This method creates a button group object that controls toggle behavior between
     * two options where user needs to choose one.
     *
     * @param itemListener ItemListener object which would be used ot perform the toggling action
     * @param isRegistered boolean that indicates whether the producer it registered or not.
     * @param currentAction String indicating currently selected action.
     *
     * @return ButtonGroup object
     */
    public static ButtonGroup
      createConnectionLocationBG(ItemListener itemListener,
                                 boolean isRegistered,
                                 String currentAction)
    {
        ButtonGroup connLocationBG = new ButtonGroup();

        JRadioButton arRB =
            new JRadioButton(sExtResBundle.getString("CONNECTION_LOCATION_APP_RESOURCES"));
        arRB.setActionCommand(ACTION_CONN_IN_APP_RESOURCES);
        arRB.addItemListener(itemListener);
        connLocationBG.add(arRB);

        JRadioButton rpRB =
            new JRadioButton(sExtResBundle.getString("CONNECTION_LOCATION_RESOURCE_PALETTE"));


        rpRB.setActionCommand(ACTION_CONN_IN_RESOURCE_PALETTE);
        rpRB.addItemListener(itemListener);
        connLocationBG.add(rpRB);


        // currentAction must not be null. Any value other than the app resources constant selects
        // the resource palette option.
        if (currentAction.equals(ACTION_CONN_IN_APP_RESOURCES))
        {
            arRB.setSelected(true);
            rpRB.setSelected(false);
            // For a registered producer only the currently selected location stays enabled, so the
            // location cannot be switched.
            if (isRegistered)
            {
                //already registered so disable
                arRB.setEnabled(true);
                rpRB.setEnabled(false);
            }
        }
        else
        {
            arRB.setSelected(false);
            rpRB.setSelected(true);
            if (isRegistered)
            {
                //already registered so disable
              arRB.setEnabled(false);
              rpRB.setEnabled(true);
            }
        }

        // The radio buttons are reachable only through the returned group's elements.
        return connLocationBG;
    }

    /**
     * Method to find out whether producer is registered in application resources or
     * resource palette.
     *
     * @param ptlManager PortletProviderManager object the producer is registered with.
     *
     * @return String indicating current connection location.
     */
    public static String
        getCurrentConnectionLocation(PortletProviderManager ptlManager)
    {
        PortletProviderManager resPalPtlManager =
            PortletJDevDTUtils.getResourcePalettePortletProviderManager();

        // This is an identity check against the resource palette manager. Any other manager,
        // including null, is reported as application resources.
        if (resPalPtlManager == ptlManager)
            return ACTION_CONN_IN_RESOURCE_PALETTE;
        else
            return ACTION_CONN_IN_APP_RESOURCES;
    }

    /**
     * Method to find out whether currently active application is present or not. If there
     * is no active application then application workspace will be null. Thus this method
     * checks if workspace is null and returns the status accordingly.
     *
     * @param appPtlManager PortletProviderManager corresponding to active application.
     *
     * @return boolean active application status.
     */
    public static boolean
        activeApplicationExists(PortletProviderManager appPtlManager)
    {
        if (appPtlManager == null)
            return false;

        // get application context
        JdevDTContext jdevDTContext =
            (JdevDTContext)appPtlManager.getContext();

        // The manager's context must be a JdevDTContext, or this cast fails.
        return (jdevDTContext.getIdeContext().getWorkspace() != null);
    }

    /**
     * Refreshes the producer node.
     *
     * @param producerNode RepositoryRootNode object corresponding to the producer which
     * needs to be refreshed.
     */
    public static void refreshProducerNode(RepositoryRootNode producerNode)
    {
        producerNode.forceRefresh();
    }


    /**
     * Method validates whether producer connection is correctly
     * configured by the user.
     *
     * @param ptlManager PortletProviderManager object - used as context.
     * @param producerDT ProviderDT object corresponding to wsrp producer.
     * @param mesgTitle title for the error message.
     * @param mesgDesc description for the error message.
     * @param helpTopic help topic id to be set up for this message.
     * @param testConnection boolean flag to indicate whether
     * the connection should be tested.
     */
    public static boolean
      validateProducer(PortletProviderManager ptlManager,
                       ProviderDT producerDT,
                       String mesgTitle,
                       String mesgDesc,
                       String helpTopic,
                       boolean testConnection)
    {
      final String METHOD_NAME = "validateProducer";

      try
      {
        ProviderConnectionInfoDT connInfoDT =
            ptlManager.getProducerConnectionManager().getProducerConnection(producerDT.getProducerConnectionId(),
                                                                            producerDT.getType());

        List<String> errorMsg =
            connInfoDT.validateConnection(ptlManager.getContext().getConnectionsContext(),
                                          testConnection);
        // validateConnection must return a non-null list. Any message in it counts as a failed
        // validation.
        if (errorMsg.size() > 0) {
          displayInformationDialog(errorMsg,
                                   sExtResBundle.getString("PRODUCER_VALIDATION"));
          return false;
        }
      }
      catch (Exception e)
      {
        // Caller-supplied title and description take precedence, and the defaults apply only when
        // they are null. A failure to look up the connection ends up here as well.
        String errorMsgTitle =
            (mesgTitle != null) ? mesgTitle : (sExtResBundle.getString("PRODUCER_VALIDATION"));

        String errorMsgDesc =
          (mesgDesc != null) ? mesgDesc : (CommonUtils.formatMessage(sExtResBundle,
                                                                     "ERROR_PRODUCER_VALIDATE",
                                                                     new Object[] { e.getMessage() }));

        mLogger.logp(Level.WARNING,
                     CLASS_NAME,
                     METHOD_NAME,
                     errorMsgDesc,
                     e);
        ExceptionDialog.showExceptionDialog(Ide.getMainWindow(),
                                            e,
                                            errorMsgTitle,
                                            errorMsgDesc,
                                            helpTopic);
        return false;
      }

      return true;
    }
    
    /**
     * Check if consuming application already contains portlets
     * If it has, offer choice to stop registration.
     */
    public static boolean
      isValidProducerConsumingApp(Workspace workspace)
    {
        //only detect if a portlet producer project is currently open.
        if (PortletJDevDTUtils.isPortletProducerApp(workspace))
        {
          // Confirmation is asked only for a workspace holding a portlet producer. Every other
          // workspace passes without a prompt.
          boolean execReg =
              WizardUtils.displayConfirmOrCancel(sExtResBundle.getString("APP_CONTAINS_PORTLET_PRODUCER"),
                                                 sExtResBundle.getString("PROV_REG_TITLE"));
          if (!execReg)
          {
              // user has stopped action
              return false;
          }
        }
        return true;
    }
    
    /*
     *  Populate combobox with current projects
     */
    public static void
      populateProjects(JComboBox projectCB)
    {
        Workspace wk = Ide.getActiveWorkspace();
        if (wk != null)
        {
            Iterator<Element> iter = wk.getChildren();
            while (iter.hasNext())
            {
                Element elem = iter.next();
                if (elem instanceof Project)
                {
                    Project project = (Project)elem;
                    String projectName = project.getShortLabel();
                    // remove jpr extension
                    projectName = projectName.replace(".jpr", "");
                    // The project URL is stored as the item id because setSelectedProject matches
                    // on it.
                    SelectableItem projectItem =
                        new SelectableItem(project.getURL().toString(), projectName,
                                           project);
                    projectCB.addItem(projectItem);
                }
            }
        }
    }

    /*
     *  get selected project from combobox of projects SelectableItems
     */
    public static Project
      getSelectedProject(JComboBox projectCB)
    {
        Object obj = projectCB.getSelectedItem();

        // A null selection or an item that is not a SelectableItem yields null.
        if (obj != null && obj instanceof SelectableItem)
        {
            SelectableItem item = (SelectableItem)obj;
            return (Project)item.getObject();
        }
        else
            return null;
    }
    
    /*
     *  set selected project of combobox - if
     *  project is null then check to see if
     *  there is an active project and
     *  select it
     *  then if there is no active project
     *  then try and select the viewcontroller project
     */
    public static void
      setSelectedProject(JComboBox projectCB, Project project)
    {
        Project projectToSelect = null;
        
        // Priority order: the given project, then the IDE's active project, then a ViewController
        // project found in the combo.
        if (project != null)
        {
            projectToSelect = project;
        }
        else
        if (Ide.getActiveProject() != null)
        {
          projectToSelect = Ide.getActiveProject();
        }
        else
        {
          // try and locate a viewcontroller project
          boolean foundViewControllerProject = false;
          // As a last resort, the first item whose id, the project URL, contains
          // "ViewController.jpr" is chosen. Every item must be a SelectableItem or the cast fails.
          for(int i=0; ((! foundViewControllerProject) && (i < projectCB.getItemCount())); i++)
          {
              SelectableItem item = (SelectableItem)projectCB.getItemAt(i);
              
              if (item.getId().contains(VIEW_CONTROLLER_PROJECT_NAME))
              {
                  projectToSelect = (Project)item.getObject();
                  foundViewControllerProject = true;
              }
          }
        }
        
        if (projectToSelect != null)
        {
          boolean foundProject = false;
          
          for(int j = 0; ((! foundProject) && (j < projectCB.getItemCount())); j++)
          {
              SelectableItem item = (SelectableItem)projectCB.getItemAt(j);
  
              // Matching compares URL strings rather than object identity, so a different Project
              // instance for the same file still matches. If nothing matches, the combo's
              // selection is left as it was.
              if ( ((Project)item.getObject()).getURL().toString().equals(projectToSelect.getURL().toString()) )
              {
                  // Setting the index notifies the combo's listeners, and the loop stops at the
                  // first match.
                  projectCB.setSelectedIndex(j);
                  foundProject = true;
              }
          }
        }   
    }
    
    /*
     * Select a project to be the target of the 
     * producer registration wizard
     */
    public static boolean
      setTargetProject(Context ideContext)
    {
        String title = sExtResBundle.getString("PROV_REG_TITLE");
        // The panel is built here and shown only when more than one project exists.
        JPanel panel = new JPanel();
        JLabel projectLabel = new JLabel();
        JComboBox projectCB = new JComboBox();
        JLabel hint = new JLabel(sExtResBundle.getString("TARGET_PROJECT_HINT"));

        panel.setLayout(new GridBagLayout());

        ResourceUtils.resLabel(projectLabel, projectCB,
                               sExtResBundle.getString("TARGET_PROJECT"));

        // hint
        panel.add(hint, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                               GridBagConstraints.EAST,
                                               GridBagConstraints.NONE,
                                               new Insets(15, 0, 10, 5), 0, 0));

        // Project Label
        panel.add(projectLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.EAST,
                                                       GridBagConstraints.NONE,
                                                       new Insets(15, 0, 10,
                                                                  5), 0, 0));

        // Project
        panel.add(projectCB, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(15, 0, 10, 5),
                                                    0, 0));

        //populate the combo with projects from current workspace
        populateProjects(projectCB);

        // Only Project children are added. Swing's default combo model auto-selects the first item
        // added, so with exactly one project getSelectedProject returns it and no dialog is shown.
        // With zero projects the dialog still opens, and pressing OK leads to the not-selected
        // error below.
        int itemCount = projectCB.getModel().getSize();
        
        if (itemCount == 1)
        {
            // only one project so use that one
            Project project = getSelectedProject(projectCB);
            // The IDE context's project is set only when the method returns true.
            ideContext.setProject(project);
            return true;
        }
        else
        {
            // select a project
            setSelectedProject(projectCB,null);
            
            //set help topic
            HelpSystem.getHelpSystem().registerTopic(panel,
                                                     "f1_jps_producerregister_html");

            int buttonMask = 7;

            // Run dialog
            boolean ok = OnePageWizardDialogFactory.runDialog(panel,
                                                              null,
                                                              title,
                                                              buttonMask);
            if (ok) {
                Project project = getSelectedProject(projectCB);
                // project validation
                if (project == null) {
                    WizardUtils.displayErrorDialog(panel,
                                                   sExtResBundle.getString("ERR_PROJECT_NOT_SELECTED"),
                                                   title,
                                                   null);
                    return false;
                }

                ideContext.setProject(project);
                return true;
           } else {
                // user cancelled target location dialog so
                // the registration wizard will be aborted
                return false;
            }
        }

    }
    
  /**
   * Checks whether the host matches one of the proxy exception entries.
   * An entry may start or end with "*" as a wildcard.
   */
  private static boolean isProxyException(List<String> exceptions, String host)
  {
    if (host == null)
      return false;
    String lowerHost = host.toLowerCase();
    for (String exception : exceptions)
    {
      String pattern = exception.trim().toLowerCase();
      if (pattern.length() == 0)
        continue;
      if (pattern.startsWith("*"))
      {
        if (lowerHost.endsWith(pattern.substring(1)))
          return true;
      }
      else if (pattern.endsWith("*"))
      {
        if (lowerHost.startsWith(pattern.substring(0, pattern.length() - 1)))
          return true;
      }
      else if (lowerHost.equals(pattern))
        return true;
    }
    return false;
  }

  /**
   * Method to reverify the exceptions proxy settings
   * and update the connection accordingly
   * 
   * @param providerConnInfo producer connection to update.
   */
  public static void fixupProxy(ProviderConnectionInfoDT providerConnInfo)
  {
    final String METHOD_NAME = "fixupProxy";
    
    ProxyOptions jdevProxyOption = ProxyOptions.getProxyOptions();
    String proxyExceptions = jdevProxyOption.getProxyExceptions();
  
    // no proxy exceptions then no need to fixup
    if ( (proxyExceptions == null)||
         (proxyExceptions.equals("")) )
    {
        // An empty or missing exception list leaves the connection unchanged.
        return;
    }

    List<String> proxyExceptionsList = new ArrayList<>(10);

    // break up the exceptions into a list
    StringTokenizer tokenizer = new StringTokenizer(proxyExceptions, "|");
  
    while (tokenizer.hasMoreElements()) {
      proxyExceptionsList.add((String)tokenizer.nextElement());
    }
  
    String host = null;
    
    try 
    {
        URL producerUrl = new URL(providerConnInfo.getUrl());
        host = producerUrl.getHost();
    } catch (MalformedURLException e) 
    {
        // A malformed URL is only logged, and the host stays null.
        mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                     "INVALID_PRODUCER_URL", 
                     new Object[] { providerConnInfo.getUrl() }, e);
    }

    // host an exception then clear the provider connection
    // proxy information
    if ( isProxyException(proxyExceptionsList, host) )
    {
      // Host and port are cleared together so the connection never keeps a half-set proxy.
      providerConnInfo.setProxyHost(null);
      providerConnInfo.setProxyPort(null);
    }        
  }
}
