/*
 * Builds and runs the key store step of a WSRP producer registration wizard: a path and password
 * for a key store, a read-only key store type, signature and encryption key aliases with their
 * passwords, and a recipient alias. The constructor stores the registration and connection info,
 * calls init() to lay out the rows and prefill them from stored values, and then enables or
 * disables the controls from the token profile and auth type. Afterwards the path and password
 * fields drive everything. focusGained snapshots both values, and focusLost or a browse choice
 * calls updateKeyStore, which re-reads the key store only when a value differs from that snapshot.
 * The wizard reads the results back through the public getters and isKeyStoreInitialized.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.Button;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.SelectableItem;
import oracle.adfinternal.model.portlet.manager.PortletConstants;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.exceptions.PortletDTException;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.dialogs.MessageDialog;
import oracle.portlet.client.connection.wsrp.security.WSRPSecurityUtil;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;

/**
 * Acts as its own listener: the browse button sends it action events, and the key store path and
 * password fields send it focus events, all of which end in updateKeyStore.
 */
public class WSRPKeyStorePanel
  extends JPanel implements ActionListener, FocusListener
                                    {
    //
    // Class Constants
    //
    private static final String CLASS_NAME= WSRPKeyStorePanel.class.getName();

    //
    // ResourceStrings Object
    //
    private static final ResourceBundle sExtResBundle =
        ResourceBundle.getBundle(ExtRes.class.getName());

    //
    // Local constants
    //
    private static final String ACTION_COMMAND_BROWSE_KEY_STORE_PATH =
        "browseKeyStorePath";
    private static final String ACTION_COMMAND_OPEN_KEY_STORE_PATH = 
        "openKeyStorePath";

    private static final String EXECUTION_PHASE_INIT= "init";
    private static final String EXECUTION_PHASE_AFTER_INIT= "afterinit";

    /**
     * The only key store type populateKeyStoreType accepts. Any other reported type brings up an
     * error dialog and gives a null type.
     */
    private static final String KEY_STORE_TYPE_JKS = "JKS";
    
    //
    // Local variables
    //	
    JWrappedLabel mPanelDetail = new JWrappedLabel();

    //
    // Key Store Path
    //
    private JLabel mKeyStorePathLabel = new JLabel();
    /**
     * Its text is what getKeyStorePath returns, and every key store read in this class uses that
     * text as the file location.
     */
    private JTextField mKeyStorePathField = new JTextField();
    /**
     * An AWT Button that init creates only when a display is available. In headless mode it stays
     * null, so setComponentState checks for null before using it.
     */
    private Button mBrowseKeyStore;

    //
    // Key Store Password
    //
    private JLabel mKeyStorePasswordLabel = new JLabel();
    /**
     * Holds the key store password; every getter rebuilds it as a new String from the char array.
     */
    private JPasswordField mKeyStorePasswordField = new JPasswordField();
    
    //
    // Key Store Type
    //
    private JLabel mKeyStoreTypeLabel = new JLabel();
    /**
     * Made read-only in init and filled only by code: from the stored type in init, or by
     * populateKeyStoreType after a successful read. getKeyStoreType returns this text, and
     * getKeystoreEntries passes it to WSRPSecurityUtil, so the type must be set before the alias
     * lists are filled.
     */
    private JTextField mKeyStoreTypeField = new JTextField();

    //
    // Signature Key Alias
    //
    private JLabel mSignatureKeyAliasLabel = new JLabel();
    /**
     * Holds SelectableItem entries. Once filled, the first entry is an empty string so that no
     * alias can be chosen.
     */
    private JComboBox mSignatureKeyAliasCB = new JComboBox();

    //
    // Signature Key Password
    //
    private JLabel mSignatureKeyPasswordLabel = new JLabel();
    /**
     * Hidden together with its label when the key store type is ORACLEWALLET.
     */
    private JPasswordField mSignatureKeyPasswordField = new JPasswordField();

    //
    // Encryption Key Alias
    //
    private JLabel mEncryptionKeyAliasLabel = new JLabel();
    /**
     * Filled from the key entries of the key store, the same list the signature combo box uses.
     */
    private JComboBox mEncryptionKeyAliasCB = new JComboBox();
    
    //
    // Encryption Key Password
    //
    private JLabel mEncryptionKeyPasswLabel = new JLabel();
    /**
     * Hidden together with its label when the key store type is ORACLEWALLET.
     */
    private JPasswordField mEncryptionKeyPasswField = new JPasswordField();

    //
    // Recipient Alias
    //
    private JLabel mRecipientAliasLabel = new JLabel();
    /**
     * Filled from certificate entries instead of key entries, and hidden for the SAML
     * message-integrity token profile.
     */
    private JComboBox mRecipientAliasCB = new JComboBox();

    //
    // The ProviderRegistrationInfo obj
    //
    private ProviderRegistrationInfoDT mProviderRegInfo;

    //
    // The WSRPProviderConnectionInfo obj
    //
    private WSRPProducerConnectionInfoDT mProviderConnInfo;
    
    //
    // The security helper class
    //
    private WSRPSecurityHelper mSecurityHelper;
    
    //
    // Boolean flag set value to true when the keystore values are initialized successfully.
    //
    private boolean mKeyStoreInitialized = false;
    
    //
    // Boolean flag set value to true when init() could not read the stored keystore.
    //
    private boolean mKeyStoreLoadFailed = false;
    
    //
    // String to store the last accepted value of the keystore path.
    //
    private String mKeyStorePathLastValue;
    
    //
    // String to store the last accepted value of the keystore password.
    //    
    private String mKeyStorePasswordLastValue;    
    
    //
    // Logger
    //
    private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

    //
    // WSRP Security Token Profile
    //
    SecurityPolicyRef mTokenProfile;

    /**
     * The order matters: the fields must be assigned before init(), because init reads
     * mProviderConnInfo and mProviderRegInfo to prefill the rows. The enabling decision must
     * follow init(), because it depends on mKeyStoreLoadFailed, which init sets.
     */
    public WSRPKeyStorePanel  (ProviderRegistrationInfoDT providerRegInfo,
                               WSRPProducerConnectionInfoDT providerConnInfo,
                               WSRPSecurityHelper securityHelper) throws Exception {

        final String METHOD_NAME = "WSRPKeyKeyStorePanel() constructor";
        
        try {
            // Save params
            mProviderRegInfo = providerRegInfo;
            mProviderConnInfo = providerConnInfo;
            mSecurityHelper = securityHelper;
            // Decides whether the recipient alias row is shown. setSecurityFields can replace it
            // later.
            mTokenProfile = mProviderConnInfo.getTokenProfile();
               
            // Initialize UI.
            init();
            
            // With no token profile, the "None" profile or the "defaults" auth type, no key store
            // is used. setComponentState(false) then blanks the path, password and details and
            // marks the key store as not initialized.
            if (providerConnInfo.getTokenProfile() == null ||
                providerConnInfo.getTokenProfile().equals("None") ||
                providerConnInfo.getAuthType().equals("defaults"))
            {
                mKeyStoreInitialized = false;
                setComponentState(false);
                // setComponentState never changes the visibility of the password rows, so this
                // call makes sure they show, greyed out, in the disabled state.
                setComponentVisibility(true);
            }
            else 
            {
                // Reaching this branch already means the profile is set and the auth type is not
                // "defaults". The key store counts as initialized only when both a path and a
                // password were stored and init() filled the alias lists from those values without
                // error. With either one missing, the flag stays false and only the general
                // enabling below applies.
                if ((mProviderConnInfo.getKeyStorePath() != null && !mProviderConnInfo.getKeyStorePath().equals("")) && 
                    (mProviderConnInfo.getKeyStorePassword() != null && !mProviderConnInfo.getKeyStorePassword().equals("")) &&
                    !mKeyStoreLoadFailed)
                {
                    mKeyStoreInitialized = true;
                    // Passes the type that init loaded into the type field, so an ORACLEWALLET key
                    // store starts with its password rows hidden.
                    setKeyStoreDependentCompStatus(getKeyStoreType(), true);
                }
                // Enables every control, including the dependent ones. What survives from the call
                // above is the visibility it chose from the key store type.
                setComponentState(true);
            }
            // Takes the first snapshot so that leaving the path or password field without editing
            // it does not reload the key store. For example, with a stored path "a.jks", the
            // snapshot is "a.jks", focusLost finds the values equal, and nothing is re-read.
            saveCurrentKeyStoreFields();
           
        }
        catch (Exception e) {
            // Logs the failure and rethrows it unchanged, so the caller still gets the original
            // exception.
            mLogger.throwing(CLASS_NAME, "WSRPKeyKeyStorePanel() constructor",
                             e);
            throw e;
        }
    }

    //
    // setComponentVisibility
    //
    private void setComponentVisibility(boolean showFlag)
    {
        // Touches only the signature and encryption password rows. The alias rows and the
        // recipient row keep their current visibility.
        mSignatureKeyPasswordLabel.setVisible(showFlag);
        mSignatureKeyPasswordField.setVisible(showFlag);

        mEncryptionKeyPasswField.setVisible(showFlag);
        mEncryptionKeyPasswLabel.setVisible(showFlag);
    }
    
    //
    //setComponentState
    //
    public void setComponentState(boolean enableFlag) {
          // Enables or disables the whole panel, including the path, password and browse controls,
          // which setKeyStoreDependentCompStatus leaves alone.
          mPanelDetail.setEnabled(enableFlag);
          mKeyStorePathLabel.setEnabled(enableFlag);
          mKeyStorePathField.setEnabled(enableFlag);
          if (mBrowseKeyStore != null)
          {
            mBrowseKeyStore.setEnabled(enableFlag);
          }
          mKeyStorePasswordLabel.setEnabled(enableFlag);
          mKeyStorePasswordField.setEnabled(enableFlag);
          mKeyStoreTypeLabel.setEnabled(enableFlag);
          mKeyStoreTypeField.setEnabled(enableFlag);
          mSignatureKeyAliasLabel.setEnabled(enableFlag);
          mSignatureKeyAliasCB.setEnabled(enableFlag);
          mSignatureKeyPasswordLabel.setEnabled(enableFlag);
          mSignatureKeyPasswordField.setEnabled(enableFlag);
          mEncryptionKeyAliasLabel.setEnabled(enableFlag);
          mEncryptionKeyAliasCB.setEnabled(enableFlag);
          mEncryptionKeyPasswLabel.setEnabled(enableFlag);
          mEncryptionKeyPasswField.setEnabled(enableFlag);
        
          // Compares by reference with the constant. With the message-integrity profile the
          // recipient row is hidden whatever enableFlag is. With any other profile, or none, the
          // row is shown and follows enableFlag.
          if (mTokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY)
          {
            mRecipientAliasLabel.setVisible(false);
            mRecipientAliasCB.setVisible(false);
          }
          else 
          {
             mRecipientAliasLabel.setVisible(true);
             mRecipientAliasCB.setVisible(true);
             mRecipientAliasLabel.setEnabled(enableFlag);
             mRecipientAliasCB.setEnabled(enableFlag);
          }
          
          // Disabling also throws away the entered path and password. Because the snapshot is not
          // updated here, a later non-empty entry will count as a change.
          if (!enableFlag)
          {
            // Since keystore is being disabled, keystore location and password should
            // be blanked out.
            mKeyStorePathField.setText("");
            mKeyStorePasswordField.setText("");
            clearKeyStoreDetailsFields();
            mKeyStoreInitialized = false;
          }
    }
    
    /**
     * clearKeyStoreDetailsFields
     */
    private void clearKeyStoreDetailsFields()
    {
        // Leaves the path and password fields untouched, so callers can clear the details without
        // losing what the user typed.
        mKeyStoreTypeField.setText("");
        mSignatureKeyAliasCB.removeAllItems();
        mSignatureKeyPasswordField.setText("");
        mEncryptionKeyAliasCB.removeAllItems();
        mEncryptionKeyPasswField.setText("");
        mRecipientAliasCB.removeAllItems();
    }

    //
    //getDefaultComponent
    //
    public Component getDefaultComponent() {
        // Returns the key store path field, the first input row of the panel.
        return mKeyStorePathField;
    }

    //
    // Inner classes that implement FileFilter
    //
    private class KeyStoreFileFilter extends FileFilter {
        /**
         * Only this extension is matched by accept().
         */
        private final String FILE_TYPE_JAVA_KEYSTORE = ".jks";
        private final String FILE_TYPE_ORACLE_WALLET = ".p12";

        public boolean accept(File f)
        {
            // Directories must pass so the user can move through folders in the chooser. The match
            // is a case-sensitive suffix test, so "keys.jks" is listed but "KEYS.JKS" is not.
            if (f.getName().endsWith(FILE_TYPE_JAVA_KEYSTORE) || f.isDirectory())
            {
                return true;
            }
            else 
            {
                return false;
            }
        }

        public String getDescription() {
            // The label shown in the chooser's file type list comes from the resource bundle.
            return sExtResBundle.getString("WSRP_KEY_STORE_FILE_TYPES");
        }
    }

    /**
     * actionPerformed
     *
     * Lets the user browse for a keystore file and reloads the keystore
     * details from the chosen file.
     */
    public void actionPerformed(ActionEvent e) {
        // Only the browse command is handled, and any other action command is ignored.
        if (e.getActionCommand().equals(ACTION_COMMAND_BROWSE_KEY_STORE_PATH)) 
        {
            FileFilter filter = new KeyStoreFileFilter();
    
            JFileChooser fc = new JFileChooser();
            fc.setFileFilter(filter);
            // Blocks until the modal chooser closes. A cancel or an error leaves the path and the
            // key store state unchanged.
            int resp = fc.showOpenDialog(this);
    
            if (resp == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // The snapshot is taken before the new path is written, so updateKeyStore compares
                // against the old path. Choosing "b.jks" over "a.jks" triggers a reload, while
                // choosing the same file again does not.
                saveCurrentKeyStoreFields();
                mKeyStorePathField.setText(file.getPath());
                updateKeyStore();
            }
        }
    }

    //
    // Saves the current state of the keystore fields so that a later
    // change can be detected.
    //
    // Responds to focusGained() events from clients.
    //
    public void focusGained(FocusEvent e) {
        // Called when either the path or the password field gains focus. The snapshot it records
        // is the baseline that updateKeyStore compares against.
        saveCurrentKeyStoreFields();
    }

    //
    // Upon losing focus, reloads the keystore details if the keystore
    // path or password has changed.
    //
    // Responds to focusLost() events from clients.
    //
    public void focusLost(FocusEvent e) 
    {
        // Called for both the path and the password field, so moving focus from one field to the
        // other can re-read the key store.
        updateKeyStore();
    }

    /**
     * copyKeyStore
     */
    public String copyKeyStore(String keyStorePath) throws PortletDTException {

        // Delegates to the security helper to copy the file into META-INF and returns whatever
        // path string the helper gives back.
        final String METHOD_NAME = "openKeyStore";

        try
        {
            return mSecurityHelper.copyStoreFileToMetaInf(keyStorePath);   
        } 
        catch (Exception e) 
        {                                 
            // The warning records the path currently in the field, which may differ from the
            // keyStorePath argument. The original exception is kept as the cause of the
            // PortletDTException.
            mLogger.logp(Level.WARNING, CLASS_NAME,
                         METHOD_NAME, "ERROR_COPY_KEY_STORE",
                         new Object[] { getKeyStorePath() });          

            // Throw PortletDT Exception
            throw new PortletDTException(sExtResBundle.getString("ERROR_COPY_KEY_STORE"),
                                         e);            
        }
    }

    /**
     * Sets mTokenProfile.
     * @param tokenProfile
     */
    public void setSecurityFields(SecurityPolicyRef tokenProfile)
    {
        // Only stores the profile. The recipient row's visibility changes on the next call to
        // setComponentState or setKeyStoreDependentCompStatus.
        mTokenProfile = tokenProfile;
    }
    
    //
    // Save the current values of the keystore Path and password 
    //
    private void saveCurrentKeyStoreFields()
    {
        // Called from the constructor, from focusGained and before a browse result is applied. It
        // is the only place the last values change.
        mKeyStorePathLastValue = mKeyStorePathField.getText();   
        // Stores the password as a String so that updateKeyStore can compare it with equals.
        mKeyStorePasswordLastValue = new String(mKeyStorePasswordField.getPassword());    
    }

    /**
     * setKeyStoreDependentCompStatus
     */
    private void setKeyStoreDependentCompStatus(String keyStoreType, boolean enableFlag)
    {
        // Changes only the controls whose contents come from the key store and leaves the path,
        // password and browse controls as they are.
        mKeyStoreTypeLabel.setEnabled(enableFlag);
        mKeyStoreTypeField.setEnabled(enableFlag);

        mSignatureKeyAliasLabel.setEnabled(enableFlag);
        mSignatureKeyAliasCB.setEnabled(enableFlag);

        mSignatureKeyPasswordLabel.setEnabled(enableFlag);
        mSignatureKeyPasswordField.setEnabled(enableFlag);

        mEncryptionKeyAliasLabel.setEnabled(enableFlag);
        mEncryptionKeyAliasCB.setEnabled(enableFlag);

        mEncryptionKeyPasswLabel.setEnabled(enableFlag);
        mEncryptionKeyPasswField.setEnabled(enableFlag);

        if (mTokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY)
        {
          mRecipientAliasLabel.setVisible(false);
          mRecipientAliasCB.setVisible(false);
        }
        else 
        {
           mRecipientAliasLabel.setVisible(true);
           mRecipientAliasCB.setVisible(true);
           mRecipientAliasLabel.setEnabled(enableFlag);
           mRecipientAliasCB.setEnabled(enableFlag);
        }
        
        boolean showFlag = true;
        // Exact, case-sensitive match. A null type, or any other type, shows the password rows.
        // This agrees with the password getters, which return null only for ORACLEWALLET.
        if("ORACLEWALLET".equals(keyStoreType))
        {
            showFlag = false;
        }
        setComponentVisibility(showFlag);
    }



    /**
     * updateKeyStore
     * 
     * populates keystore fields
     * 
     */
    public void updateKeyStore()
    {
        final String METHOD_NAME = "updateKeyStore"; 
        String keyStoreType = null;

        // Reads the fields as they are now. The previous values come from the snapshot taken on
        // focusGained or before a browse.
        String keyStorePathNewValue = mKeyStorePathField.getText();  
        String keyStorePasswordNewValue = new String(mKeyStorePasswordField.getPassword());   

        // A blank path or password always clears the details and marks the key store as not
        // loaded, even when nothing changed since the snapshot.
        if (keyStorePathNewValue.equals("") || keyStorePasswordNewValue.equals(""))
        {
            mKeyStoreInitialized = false;
            clearKeyStoreDetailsFields();
        }
        // If any of these fields changed, we trigger a new initialization sequence
        // Use .equals for Strings.
        else if ( !(keyStorePathNewValue.equals(mKeyStorePathLastValue)) ||
                  !(keyStorePasswordNewValue.equals(mKeyStorePasswordLastValue)) ) 
        {   
            try
            {
                // Clear out old keystore values.
                clearKeyStoreDetailsFields();

                //
                // Read the keystore type from the populated keystore
                //
                keyStoreType = populateKeyStoreType();

                //
                // Try to populate key stores
                //
                // populate the sign cb
                populateCB(mSignatureKeyAliasCB,
                           getKeystoreEntries("mSignatureKeyAliasCB"), 
                           mProviderConnInfo.getSignatureKeyAlias());
                
                // populate all enc cbs
                populateCB(mEncryptionKeyAliasCB,
                           getKeystoreEntries("mEncryptionKeyAliasCB"), 
                           mProviderConnInfo.getEncryptionKeyAlias());
               
                // The recipient list comes from certificate entries, not key entries.
                populateCB(mRecipientAliasCB,
                           getKeystoreEntries("mRecipientAliasCB"), 
                           mProviderConnInfo.getRecipientAlias());

                // Runs only after all three lists were filled without an exception, and is
                // followed by setting the initialized flag.
                setKeyStoreDependentCompStatus(keyStoreType, true);
                mKeyStoreInitialized = true;
                
            }
            catch (Exception exc)
            {
                // As there is a problem with keystore, disable dependent comps.
                mKeyStoreInitialized = false;
                // keyStoreType is null if populateKeyStoreType threw, or the detected type if a
                // later alias lookup failed. A null type leaves the password rows visible but
                // disabled.
                clearKeyStoreDetailsFields();
                setKeyStoreDependentCompStatus(keyStoreType, false);
            }
        }
    }
    
       
    /**
     * Retrieves the type of keystore.
     * @return
     */
    private String populateKeyStoreType() throws Exception
    {
        final String METHOD_NAME = "populateKeyStoreType";

        // With no path or password there is nothing to open, so it returns null without showing a
        // dialog.
        if (getKeyStorePath() == null || getKeyStorePath().equals("") ||
            getKeyStorePassword() == null || getKeyStorePassword().equals(""))
        {
            return null;
        }
        else 
        {    
            try 
            {
                // WSRPSecurityUtil opens the file with the given password to find its type, and
                // can throw FileNotFoundException or other exceptions.
                String keyStoreType = 
                    WSRPSecurityUtil.getKeyStoreType(getKeyStorePath(), getKeyStorePassword());

                // Check for JKS keystore type and bail out if not so            
                if(keyStoreType != null && keyStoreType.equals(KEY_STORE_TYPE_JKS))
                {
                    mKeyStoreTypeField.setText(keyStoreType);
                    
                    mLogger.logp(Level.FINEST, CLASS_NAME,
                                 METHOD_NAME, 
                                 "WSRP_OPEN_KEY_STORE_SUCCESS",
                                 new String[] { getKeyStorePath() });             
                }
                else 
                {
                    // The dialog title depends on whether this is an edit of a registered provider
                    // or a new registration. The same choice is repeated in both catch blocks.
                    String dlgTitle =
                        mProviderRegInfo.isRegistered() ? 
                        sExtResBundle.getString("WSRP_PROV_EDIT_TITLE") :
                        sExtResBundle.getString("WSRP_PROV_REG_TITLE");

                    MessageDialog.error(this,
                        sExtResBundle.getString("ERROR_KEYSTORE_TYPE_NOT_JKS"),
                        dlgTitle, null);
                    // Returning null instead of throwing means updateKeyStore goes on to the alias
                    // lookups.
                    keyStoreType = null;
                }
                
                return keyStoreType;
            }
            catch (FileNotFoundException fnfExc)
            {
                // This catch must come before the general Exception catch so that a missing file
                // gets its own message.
                String dlgTitle =
                        mProviderRegInfo.isRegistered() ? 
                        sExtResBundle.getString("WSRP_PROV_EDIT_TITLE") :
                        sExtResBundle.getString("WSRP_PROV_REG_TITLE");

                MessageDialog.error(this, sExtResBundle.getString("ERROR_KEYSTORE_FILE_NOT_FOUND"),
                                    dlgTitle, null);
                // Rethrown after the dialog so that updateKeyStore's catch disables the dependent
                // controls and clears the initialized flag.
                throw fnfExc;
            }
            catch (Exception exc)
            {
                String dlgTitle =
                        mProviderRegInfo.isRegistered() ? 
                        sExtResBundle.getString("WSRP_PROV_EDIT_TITLE") :
                        sExtResBundle.getString("WSRP_PROV_REG_TITLE");

                MessageDialog.error(this, sExtResBundle.getString("ERROR_KEYSTORE_FILE_OPEN"),
                                    dlgTitle, null);
                // Any other failure to open the key store also shows a dialog and is then rethrown
                // to updateKeyStore.
                throw exc;
            }
        }
    }
    
    /**
     * Gets the keystore entries asssociated with the specified comboboxName
     * @param componentName
     * @return
     * @throws java.lang.Exception
     */
    private List getKeystoreEntries(String componentName) throws Exception
    {
        final String METHOD_NAME = "getKeystoreEntries";

        ArrayList keystoreItems = null;


        try {

            // The signature and encryption lists both come from the key entries. Both names are
            // always passed with this exact case, so the mix of equalsIgnoreCase and equals does
            // not change the result.
            if (componentName.equalsIgnoreCase("mSignatureKeyAliasCB") ||
                componentName.equals("mEncryptionKeyAliasCB"))
            {
                keystoreItems =
                    WSRPSecurityUtil.getKeyEntries(getKeyStorePath(), getKeyStoreType(), getKeyStorePassword());
            }
            else if (componentName.equalsIgnoreCase("mRecipientAliasCB"))
            {
                // Recipient aliases come from certificate entries, read with the same path, type
                // and password.
                keystoreItems =
                    WSRPSecurityUtil.getCertificateEntries(getKeyStorePath(), 
                                                           getKeyStoreType(), 
                                                           getKeyStorePassword());
            }
        }
        catch (Exception exc)
        {
          // Logs a warning and rethrows, so the caller's catch decides what happens to the panel.
          mLogger.logp(Level.WARNING, CLASS_NAME,
                         METHOD_NAME, "ERROR_RETRIEVE_KEY_ALIAS", exc);          
            throw exc;
        }
        
        // Returns null for a name that matches no branch. populateCB then leaves the combo box
        // empty.
        return keystoreItems;
    }
    
    /**
     * populateCB
     * 
     * retrieves aliases of the corresponding type from keystore and
     * populates fields
     */
    private void populateCB(JComboBox cbComp, List cbItems, String currentValue) throws Exception
    {
        final String METHOD_NAME = "populateAlias";

        // Don't proceed with retrieving aliases if the required user inputter params
        // are not quite ready.
        if (getKeyStorePath() == null || getKeyStorePath().equals("") ||
            getKeyStorePassword() == null || getKeyStorePassword().equals(""))
        {
            return;
        }

        // Clear out any old elements.
        cbComp.removeAllItems();

        if (cbItems != null && !cbItems.isEmpty())
        {

            // Add an empty elements as the first element.
            // This is so that an empty value can be supplied if the desired
            // value is not listed in the combobox.
            cbItems.add(0, "");
            
            // Example: entries ["a","b"] become ["", "a", "b"]. When the provider is not
            // registered, index 0, the empty entry, is selected. When it is registered with a
            // stored alias "b", index 2 is selected. If the stored alias is not listed, the
            // default model of JComboBox keeps the first added item, the empty entry, selected.
            for (int i = 0; i<cbItems.size(); i++) { 
            
                // The id and the label are both the alias text. The alias getters return the id.
                SelectableItem menuItem = 
                    new SelectableItem(cbItems.get(i).toString(),
                                       cbItems.get(i).toString());
                cbComp.addItem(menuItem); 

                // A new registration never preselects a stored alias, even when currentValue is
                // set.
                if (!mProviderRegInfo.isRegistered())
                {
                    if (i==0)
                    {
                        cbComp.setSelectedIndex(i);
                    }
                }                
                else if (currentValue != null && currentValue.equals(cbItems.get(i).toString()))
                {
                    cbComp.setSelectedIndex(i);  
                }                   
            }
        }
    }


    /**
     * init
     */
    private void init() throws Exception {

        // Each row index below is the GridBag row for the next label or control. The rows are
        // added top to bottom in the order they appear.
        int gridRowIndex = 0;
        setLayout(new GridBagLayout());
        // The description spans all four columns of row 0.
        mPanelDetail.setText(sExtResBundle.getString("WSRP_KEY_STORE_DETAILS"));
        add(mPanelDetail,
            new GridBagConstraints(0, gridRowIndex, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));
        gridRowIndex++;
        ResourceUtils.resLabel(mKeyStorePathLabel, mKeyStorePathField,
                               sExtResBundle.getString("WSRP_KEY_STORE_PATH"));
        add(mKeyStorePathLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        gridRowIndex++;
        add(mKeyStorePathField,
            new GridBagConstraints(0, gridRowIndex, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        // Prefills the stored path. The constructor later snapshots it, so this value does not
        // trigger a reload.
        mKeyStorePathField.setText(mProviderConnInfo.getKeyStorePath());
        mKeyStorePathField.addFocusListener(this);

        //  Dont instantiate the buttons/button actions etc.. in headless mode

        if (!GraphicsEnvironment.isHeadless()) {

        // Sits in column 3 of the path field's row, to the right of the field's three columns.
        mBrowseKeyStore = new Button();
            mBrowseKeyStore.setLabel(sExtResBundle.getString("WSRP_BROWSE_KEY_STORE"));
            add(mBrowseKeyStore,
                new GridBagConstraints(3, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                       GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 5), 0,
                                       0));
        mBrowseKeyStore.addActionListener(this);
        mBrowseKeyStore.setActionCommand(ACTION_COMMAND_BROWSE_KEY_STORE_PATH);
        }

        gridRowIndex++;
        // The password row uses column 0 for the label and column 1 for the field, like every row
        // below it.
        ResourceUtils.resLabel(mKeyStorePasswordLabel, mKeyStorePasswordField,
                               sExtResBundle.getString("WSRP_KEY_STORE_PASSWORD"));
        add(mKeyStorePasswordLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mKeyStorePasswordField,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
        // Prefills the stored password. Together with the stored path, it lets the constructor
        // mark the key store as loaded.
        mKeyStorePasswordField.setText(mProviderConnInfo.getKeyStorePassword());
        mKeyStorePasswordField.addFocusListener(this);

        gridRowIndex++;
        ResourceUtils.resLabel(mKeyStoreTypeLabel, mKeyStoreTypeField,
                               sExtResBundle.getString("WSRP_KEY_STORE_TYPE"));
        add(mKeyStoreTypeLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mKeyStoreTypeField,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));

        // The stored type is shown only for a registered provider that has a profile other than
        // "None" and an auth type other than "defaults". The alias lookups below then read this
        // field as the key store type.
        if (mProviderRegInfo.isRegistered() && 
            mProviderConnInfo.getTokenProfile() != null && 
            !mProviderConnInfo.getTokenProfile().equals("None") &&
            !mProviderConnInfo.getAuthType().equals("defaults"))
        {
            mKeyStoreTypeField.setText(mProviderConnInfo.getKeyStoreType());
        }
        // Read-only because the type is always found from the key store file.
        mKeyStoreTypeField.setEditable(false);


        gridRowIndex++;
        ResourceUtils.resLabel(mSignatureKeyAliasLabel, mSignatureKeyAliasCB,
                               sExtResBundle.getString("WSRP_SIGNATURE_KEY_ALIAS"));
        add(mSignatureKeyAliasLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mSignatureKeyAliasCB,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
        // Same registration and profile conditions as the type row, so the type field is already
        // filled before this lookup reads it.
        if (mProviderRegInfo.isRegistered() && 
            mProviderConnInfo.getTokenProfile() != null && 
            !mProviderConnInfo.getTokenProfile().equals("None"))
        {
         // A failure to read the key store while building the panel leaves the combo box empty
         // and marks the load as failed. Failures for the encryption and recipient lists below
         // are ignored and leave those lists empty.
         try {
             if(!mProviderConnInfo.getAuthType().equals("defaults"))
             {
                 populateCB(mSignatureKeyAliasCB,
                            getKeystoreEntries("mSignatureKeyAliasCB"),
                            mProviderConnInfo.getSignatureKeyAlias());
             }
         } catch (Exception exc) {
             mKeyStoreLoadFailed = true;
         }
        }


        gridRowIndex++;
        ResourceUtils.resLabel(mSignatureKeyPasswordLabel, mSignatureKeyPasswordField,
                               sExtResBundle.getString("WSRP_SIGNATURE_KEY_PASSWORD"));
        add(mSignatureKeyPasswordLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mSignatureKeyPasswordField,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
        // Prefilled from the stored value whether or not the provider is registered.
        mSignatureKeyPasswordField.setText(mProviderConnInfo.getSignatureKeyPassword());

        gridRowIndex++;
        ResourceUtils.resLabel(mEncryptionKeyAliasLabel, mEncryptionKeyAliasCB,
                               sExtResBundle.getString("WSRP_ENCRYPTION_KEY_ALIAS"));
        add(mEncryptionKeyAliasLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mEncryptionKeyAliasCB,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
        if (mProviderRegInfo.isRegistered() && 
            mProviderConnInfo.getTokenProfile() != null && 
            !mProviderConnInfo.getTokenProfile().equals("None") )
        {
         try {
             if(!mProviderConnInfo.getAuthType().equals("defaults"))
             {
                 populateCB(mEncryptionKeyAliasCB,
                            getKeystoreEntries("mEncryptionKeyAliasCB"),
                            mProviderConnInfo.getEncryptionKeyAlias());
             }
         } catch (Exception exc) {}
        }

        gridRowIndex++;
        ResourceUtils.resLabel(mEncryptionKeyPasswLabel, mEncryptionKeyPasswField,
                               sExtResBundle.getString("WSRP_ENCRYPTION_KEY_PASSW"));
        add(mEncryptionKeyPasswLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mEncryptionKeyPasswField,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
        // Prefilled from the stored value whether or not the provider is registered.
        mEncryptionKeyPasswField.setText(mProviderConnInfo.getEncryptionKeyPassword());

        gridRowIndex++;
        ResourceUtils.resLabel(mRecipientAliasLabel, mRecipientAliasCB,
                               sExtResBundle.getString("WSRP_RECIPIENT_ALIAS"));
        add(mRecipientAliasLabel,
            new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(10, 0, 0, 5), 0, 0));
        add(mRecipientAliasCB,
            new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
        if (mProviderRegInfo.isRegistered() && 
            mProviderConnInfo.getTokenProfile() != null && 
            !mProviderConnInfo.getTokenProfile().equals("None") )
        {
         try {
             if(!mProviderConnInfo.getAuthType().equals("defaults"))
             {
                 populateCB(mRecipientAliasCB,
                            getKeystoreEntries("mRecipientAliasCB"),
                            mProviderConnInfo.getRecipientAlias());
             }
         } catch (Exception exc) {}
        }

        // A filler with vertical weight 1.0 placed at row 13, below the last used row 9. It takes
        // up the extra height so rows 0 to 9 stay packed at the top. The empty rows 10 to 12 take
        // no space.
        JPanel rpanel = new JPanel();
        add(rpanel,
            new GridBagConstraints(0, 13, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));


    }

            

    /**
     * getKeyStorePath
     */
    public String getKeyStorePath()
    {
        // Every key store read in this class goes through this getter.
        return mKeyStorePathField.getText();
    }

    /**
     * getRelativeKeyStorePath
     */
    public String getRelativeKeyStorePath()
    {
        // Cuts an absolute path down to the part starting at the last META-INF directory marker.
        // For example, "/proj/" + META_INF_DIR_PATH + "keys/a.jks" gives META_INF_DIR_PATH +
        // "keys/a.jks". A path without the marker comes back unchanged.
        String keyStore = getKeyStorePath();

        int lastMetainf = keyStore.lastIndexOf(PortletConstants.META_INF_DIR_PATH);
        if (lastMetainf >= 0 && 
            keyStore.length() > PortletConstants.META_INF_DIR_PATH.length())           
        {           
            String relPath =  PortletConstants.META_INF_DIR_PATH + keyStore.substring(lastMetainf +
                                       PortletConstants.META_INF_DIR_PATH.length());              
            return relPath;  
        }
        else 
        {        
            return keyStore;
        }    
    }

    /**
     * getKeyStorePassword
     */
    public String getKeyStorePassword()
    {
        // Builds a new String from the password field on each call.
        return (new String(mKeyStorePasswordField.getPassword()));
    }

    /**
     * getKeyStoreType
     */
    public String getKeyStoreType()
    {
        // Returns "" after the details were cleared, or when no type was ever set.
        return (mKeyStoreTypeField.getText());
    }

    /**
     * getSignatureKeyAlias
     */
    public String getSignatureKeyAlias()
    {          
        // The check matters because the cast would fail on an empty combo box. When the leading
        // empty entry is selected, the result is "".
        if (mSignatureKeyAliasCB.getItemCount() > 0)
        {  
            return
                String.valueOf((((SelectableItem)mSignatureKeyAliasCB.getSelectedItem()).getId()));
        }
        else 
        {
            return null;
        }
    }

    /**
     * getSignatureKeyPassword
     */
    public String getSignatureKeyPassword()
    {
        String keyStoreType = getKeyStoreType();

        // ORACLEWALLET key stores have their password rows hidden, so the signature password is
        // reported as null.
        if (keyStoreType != null && keyStoreType.equals("ORACLEWALLET"))
        { 
          return null;
        }
        else 
        {
          return (new String(mSignatureKeyPasswordField.getPassword()));
        }
    }

    /**
     * isKeyStoreInitialized
     */
    public boolean isKeyStoreInitialized()
    {
       // True only after a successful load in updateKeyStore, or in the constructor when the
       // stored path and password loaded without error.
       return mKeyStoreInitialized;
    }

    /**
     * getEncryptionKeyAlias
     */
    public String getEncryptionKeyAlias()
    {
        // Same rule as getSignatureKeyAlias: null when the list is empty, and "" for the leading
        // empty entry.
        if (mEncryptionKeyAliasCB.getItemCount() > 0)
        {  
            return
                String.valueOf((((SelectableItem)mEncryptionKeyAliasCB.getSelectedItem()).getId()));
        }
        else 
        {
            return null;
        }
    }

    /**
     * getEncryptionKeyPassw
     */
    public String getEncryptionKeyPassw()
    {
        // Null for ORACLEWALLET, matching the hidden encryption password row.
        String keyStoreType = getKeyStoreType();

        if (keyStoreType != null && keyStoreType.equals("ORACLEWALLET"))
        { 
          return null;
        }
        else 
        {
          return (new String(mEncryptionKeyPasswField.getPassword()));
        }
    }

    /**
     * getRecipientAlias
     */
    public String getRecipientAlias()
    {
        // Null when the list is empty, including when the row is hidden for the message-integrity
        // profile and was never filled.
        if (mRecipientAliasCB.getItemCount() > 0)
        {
            return
                String.valueOf((((SelectableItem)mRecipientAliasCB.getSelectedItem()).getId()));
        }
        else 
        {
            return null;
        }
    }
}
