/*
 * Builds the security section of a WSRP registration wizard page: a token-profile combo,
 * authentication-type radio buttons, default-user and issuer-name fields, and external-application
 * controls, all pre-filled from the producer's registration and connection info. Listener
 * callbacks drive most behaviour: a token-profile change runs setComponentVisibility, which
 * decides which fields apply and then hands off to setUIForSecurityType for the chosen
 * authentication type. setUIForSecurityType also runs setWizardState to decide whether the wizard
 * must finish, and toggles the keystore panel. Wizard, page and keystore panel arrive later
 * through setWizardEnvDetails; until then the wizard-state and keystore updates are skipped.
 * Callers read the final choices through the public accessors, which return null for fields the
 * selected profile does not use.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.SelectableItem;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.Wizard;
import oracle.ide.Context;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.plaf.IconicButtonUI;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRefsHelper;

/** Panel for secure connection.*/
public class WSRPSecurityPanel extends JPanel
                            implements ItemListener, ActionListener {

    /**
     * Passed as the source class to the logger when the constructor rethrows a failure.
     */
    private static final String CLASS_NAME = WSRPSecurityPanel.class.getName();
    
    // The resource bundle
    private static final ResourceBundle sExtResBundle = 
            ResourceBundle.getBundle(ExtRes.class.getName());

    /* UI Components */
    JWrappedLabel mPanelHint  = new JWrappedLabel();
    /**
     * Widgets are created here so init can lay them out and the callbacks can show, hide or enable
     * them by reference.
     */
    private JLabel mTokenProfileLabel = new JLabel();
    private JComboBox mTokenProfileCB = new JComboBox();
    private JLabel mDefaultUserLabel = new JLabel();
    private JTextField mDefaultUserField = new JTextField();
    private JLabel mIssuerNameLabel = new JLabel();
    private JTextField mIssuerNameField = new JTextField();
    private JWrappedLabel mHelpHint = new JWrappedLabel();
    private JLabel mAuthTypeLabel = new JLabel();
    private ButtonGroup mAuthTypes = new ButtonGroup();
    private JWrappedLabel mAuthTypeHint = new JWrappedLabel();
    private JCheckBox mUseExtAppCheckbox = new JCheckBox();
    private JLabel mUseExtAppLabel = new JLabel();
    private JComboBox mExtAppList = new JComboBox();
    /**
     * Shared with the WizardUtils populate, add and edit helpers, which receive this same list
     * together with the combo and buttons.
     */
    private List<String> mExtAppNames;
    private JButton mNewExtAppButton = new JButton(OracleIcons.getIcon("add.png"));
    private JButton mEditExtAppButton = new JButton(OracleIcons.getIcon("edit.png"));
    
    /**
     * Read during construction to choose initial selections: an unregistered producer starts with
     * No Policy and default values, and a registered one starts with its stored settings.
     */
    private ProviderRegistrationInfoDT mProviderRegInfo;
    private WSRPProducerConnectionInfoDT mProviderConnInfo;
    
    private Context mIdeContext = null;
    /**
     * Null until setWizardEnvDetails is called; setWizardState returns early while this or mPage
     * is null.
     */
    private BaseWizard mWizard;
    private ImageWizardPage mPage;
    /**
     * Also null until setWizardEnvDetails; setWizardState consults whether its keystore is
     * initialized, and setUIForSecurityType enables or disables it.
     */
    private WSRPKeyStorePanel mKeyStorePanel;
    
    private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

    /** Panel for secure connection on the WSRP Wizard pages.
     * @param providerRegInfo The provider registration information
     * @param providerConnInfo The provider connection information     
     * @param extAppNames List of available external application names.
     * @param ideContext Context from IDE
     * @throws Exception 
     */
    public WSRPSecurityPanel(ProviderRegistrationInfoDT providerRegInfo, 
                             WSRPProducerConnectionInfoDT providerConnInfo, 
                             List<String> extAppNames, Context ideContext)
                             throws Exception {
        
        final String METHOD_NAME = "WSRPSecurityPanel() constructor";

        // Any failure while building or configuring the panel is logged as thrown and then
        // rethrown unchanged, so the caller still sees the original exception.
        try {  

            this.mProviderRegInfo = providerRegInfo;
            this.mProviderConnInfo = providerConnInfo;
            this.mExtAppNames = extAppNames;
            this.mIdeContext = ideContext;

            // init must run first: it fills the token-profile combo, and the visibility step below
            // reads the combo's selected item.
            init();
            
            // An unregistered producer hides all policy-dependent fields. A registered one shows
            // them only when its stored profile is set and is not NO_POLICY.
            if (!providerRegInfo.isRegistered()) {
               setComponentVisibility(false);
            }
            else {
                    if ((providerConnInfo.getTokenProfile() != null) && 
                        (providerConnInfo.getTokenProfile() != SecurityPolicyRef.NO_POLICY))
                      setComponentVisibility(true);
                    else 
                      setComponentVisibility(false);
            }
            
        }  catch(Exception e) {
            mLogger.throwing(CLASS_NAME, "WSRPSecurityPanel() constructor", e);
            throw e;
        }
    }
    
     /** Assigns the wizard details to determine whether the wizard should be finished or not
     * @param wizard The base wizard object
     * @param page The image wizard page
     * @param keyStorePanel key store panel
    */
    public void setWizardEnvDetails(BaseWizard wizard, ImageWizardPage page, WSRPKeyStorePanel keyStorePanel) {
      // Only stored here; the next token-profile change or radio-button click applies the wizard
      // state through setWizardState.
      this.mWizard = wizard;
      this.mPage = page;
      this.mKeyStorePanel = keyStorePanel;
    }
       
    /** Gets the default component of this panel. 
    */
    public Component getDefaultComponent()
    {
        // The token-profile combo is offered as the component that should hold focus first.
        return mTokenProfileCB;
    }
    
     /** Determines and sets the wizard state based on the token profile and the Authentication Type.
     * When the token profile is other than "No Policy" and "WSS10 SAML Token Only" and the
     * user defined values are used, the wizard must finish until the keystore is initialized.
     * Otherwise the wizard need not finish and the page can advance.
    */
    private void setWizardState() {
                
            // Skipped while setWizardEnvDetails has not been called, for example during the
            // constructor's first visibility pass.
            if ((mWizard == null) || (mPage == null)) 
                return;
            
            SelectableItem tokenProfile = (SelectableItem)mTokenProfileCB.getSelectedItem();
            
            // Three cases free the wizard: No Policy, any other profile with the "defaults"
            // authentication type, or WSS10 SAML token only. Example: USERNAME_TOKEN_WITH_PASSWORD
            // with "defaults" takes this branch, so must-finish is cleared and the page can
            // advance.
            if (tokenProfile.getId().equals(SecurityPolicyRef.NO_POLICY.toString()) || 
                ((getTokenProfile() != SecurityPolicyRef.NO_POLICY) && (getAuthType().equals("defaults")) ) ||
                tokenProfile.getId().equals(SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY.toString())) {
                if (mWizard instanceof Wizard)
                    ((Wizard) mWizard).setMustFinish(false);
				mPage.setCanAdvance(true);

            } else {
                // Reached only for a profile other than No Policy or WSS10 SAML token only, with
                // "userDefined" values. The wizard must finish while the keystore is uninitialized
                // and is released once it is initialized. This branch leaves the page's
                // can-advance flag unchanged.
                if (!mKeyStorePanel.isKeyStoreInitialized()) {
                    ((Wizard) mWizard).setMustFinish(true);
                } else {
                    ((Wizard) mWizard).setMustFinish(false);
                }
				
            }
    }

    /** Callback for checkbox and combo-box action events.
     * @param e Item Event.
     */
    public void itemStateChanged(ItemEvent e) {
        // Two sources feed this handler: the token-profile combo and the use-external-app
        // checkbox.
        Object source = e.getItemSelectable();
        boolean enableComponentFlag;
        if (source == mTokenProfileCB) {
            SelectableItem tokenProfile = (SelectableItem) mTokenProfileCB.getSelectedItem();
            // The selected item's id is compared with the NO_POLICY name as a string, so any other
            // profile counts as a real policy.
            if (tokenProfile.getId().equals(SecurityPolicyRef.NO_POLICY.toString())) {
                enableComponentFlag = false;
            } else {
                enableComponentFlag = true;
            }
            
            // The wizard state is updated before the visibility pass, and setUIForSecurityType
            // inside that pass recomputes it with the new layout.
            setWizardState();
            setComponentVisibility(enableComponentFlag);
        } else if (source == mUseExtAppCheckbox) {
            boolean enableExtApp;
            // The list and its two buttons follow the checkbox: checked enables all three,
            // unchecked disables all three.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                enableExtApp = true;
            } else {
               enableExtApp = false;
            }
            mExtAppList.setEnabled(enableExtApp);
            mNewExtAppButton.setEnabled(enableExtApp);
            mEditExtAppButton.setEnabled(enableExtApp);
        }
        // Shown or hidden components change the layout, so the panel is revalidated and repainted
        // after either kind of event.
        validate();
        repaint();
    }
    
    /** Callback for radio buttons action events.
     * @param e Action Event.
     */
    public void actionPerformed (ActionEvent e) {
        // The action command is the one set in populateSecurityTypes, "defaults" or "userDefined",
        // which setUIForSecurityType branches on.
        setUIForSecurityType(e.getActionCommand());     
    }

    /** Enables/Disables field elements in the page.
     * @param enable True to enable the elements in the panel, False to disable all the elements.
    */
    public void enablePanel (boolean enable) {
        // Disabling first resets the combo to its first sorted entry. Because the item listener is
        // attached by then, a real change of selection runs itemStateChanged and updates the
        // visibility and wizard state.
        if (!enable) {
            mTokenProfileCB.setSelectedIndex(0);
        }
       this.mTokenProfileCB.setEnabled(enable);
       this.mHelpHint.setEnabled(enable);
       this.mPanelHint.setEnabled(enable);

        
    }
    
    /** Getting valid security policy reference.  
    */
    private void populateTokenProfile() {
        // Only keys that are SecurityPolicyRef instances become menu entries; any other key is
        // skipped. If the map has no keys, the combo stays empty and no item listener is attached.
        Map secPolicyRefs = SecurityPolicyRefsHelper.getValidSecurityPolicyRefs();
        Set secPolicyKeys = secPolicyRefs.keySet();
        Iterator secPolicyKeysIter;
        if (secPolicyKeys == null || secPolicyKeys.isEmpty()) {
            return;
        } else {
            secPolicyKeysIter = secPolicyKeys.iterator();
            SecurityPolicyRef polRef;
            SecurityPolicyType menuItem;
            // The initial capacity is the number of SecurityPolicyRef constants, which covers
            // every enum key the map can hold.
            ArrayList tokenProfileList = new ArrayList(SecurityPolicyRef.values().length);
            while (secPolicyKeysIter.hasNext()) {
                Object obj = secPolicyKeysIter.next();
                polRef = null;
                if (obj instanceof SecurityPolicyRef) {
                    polRef = (SecurityPolicyRef) obj;
                    // The entry's id is the policy's name, and its display text comes from
                    // WizardUtils.getString with that name.
                    menuItem = new SecurityPolicyType(polRef.toString(), WizardUtils.getString(polRef.toString()));
                    tokenProfileList.add(menuItem);
                }
            }
            Object [] tokenProfileArray = tokenProfileList.toArray();
            // The entries are sorted by SecurityPolicyType's natural ordering, so combo indices
            // follow that order and not the map's iteration order.
            Arrays.sort(tokenProfileArray);
            
            for (int i = 0; i < tokenProfileArray.length; i++) {
                SecurityPolicyType item = (SecurityPolicyType)tokenProfileArray[i];
                mTokenProfileCB.addItem(item);
                
                // The initial selection is NO_POLICY for an unregistered producer and the stored
                // token profile for a registered one. If nothing matches, the combo keeps its
                // default selection, which for a model filled by addItem is the first item added.
                if (!mProviderRegInfo.isRegistered()) {
                    if (item.toSecurityPolicyRef() == SecurityPolicyRef.NO_POLICY) {
                        mTokenProfileCB.setSelectedIndex(i);
                    }
                }
                else {
                    if ((mProviderConnInfo.getTokenProfile() != null) && 
                        (mProviderConnInfo.getTokenProfile() == item.toSecurityPolicyRef())) {
                        mTokenProfileCB.setSelectedIndex(i);
                    }
                }
            }
            // The listener is attached only after filling, so the setSelectedIndex calls above do
            // not trigger itemStateChanged before the panel is built.
            mTokenProfileCB.addItemListener(this);
        }
    }
    
    /** Configure radio button for secure types.
    */
    private void populateSecurityTypes() {
        // Each button's action command is the value that getAuthType returns and that
        // setUIForSecurityType and setWizardState compare against.
        JRadioButton secTypeDefault = new JRadioButton(sExtResBundle.getString("WSRP_SECURITY_DEFAULT_VALUES"));
        secTypeDefault.setSelected(false);
        secTypeDefault.setActionCommand("defaults");
        secTypeDefault.addActionListener(this);        
        JRadioButton secTypeUserDefined = new JRadioButton(sExtResBundle.getString("WSRP_SECURITY_USER_VALUES"));
        secTypeUserDefined.setSelected(false);
        secTypeUserDefined.setActionCommand("userDefined");
        secTypeUserDefined.addActionListener(this);
        
        // Adding both buttons to the group makes them mutually exclusive. Their order here is the
        // order that getAuthType, setAuthTypeComponentState and the layout loop in init iterate.
        mAuthTypes.add(secTypeDefault);
        mAuthTypes.add(secTypeUserDefined);
        
        if (!mProviderRegInfo.isRegistered()) {
            secTypeDefault.setSelected(true);
            secTypeUserDefined.setSelected(false);
        }
        else {
            // Any stored auth type other than "defaults" selects the user-defined button.
            if (mProviderConnInfo.getAuthType().equals("defaults")) {
                secTypeDefault.setSelected(true);
                secTypeUserDefined.setSelected(false);
            }
            else {
                secTypeDefault.setSelected(false);
                secTypeUserDefined.setSelected(true);
            }
        }
    }    

    /** Showing/Hiding auth radio button options.
     * @param enableFlag True to show the components, false to hide all the components.
    */
    private void setAuthTypeComponentState(boolean enableFlag) {
          // Every radio button in the group is shown or hidden together with the label and hint.
          for (Enumeration<AbstractButton> buttons = mAuthTypes.getElements(); buttons.hasMoreElements();) {
              AbstractButton b = buttons.nextElement();                  
              b.setVisible(enableFlag); 
          }
        mAuthTypeLabel.setVisible(enableFlag);
        mAuthTypeHint.setVisible(enableFlag);

    }
    
    /** Display all controls (Ext. App, Issuer Name, Auth. Type, Default User) or hide, based on the Token Profile selection.
      * @param showFlag True to display the components, false to hide all the components.
    */
    private void setComponentVisibility(boolean showFlag) {
        // The selected item is cast to SecurityPolicyType; only the show branch reads it.
        SecurityPolicyType tokenProfile = (SecurityPolicyType)mTokenProfileCB.getSelectedItem();
        SecurityPolicyRef policyRef;
        if (showFlag) {
            policyRef = tokenProfile.toSecurityPolicyRef();
            // The four SAML profiles show the issuer name and default user and hide every
            // external-application control. Each profile gets its own help hint.
            if ((policyRef == SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION) || 
                (policyRef == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY) ||
                (policyRef == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION) ||
                (policyRef == SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY)) {
                mIssuerNameLabel.setVisible(true);
                mIssuerNameField.setVisible(true);
                mDefaultUserLabel.setVisible(true);
                mDefaultUserField.setVisible(true);
                if (policyRef == SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION) {
                    mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_SAML_TOKEN_MSG_PROTECTION"));
                }      
                else if (policyRef == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY) {
                    mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_SAML_TOKEN_MSG_INTEGRITY"));
                }
                else if (policyRef == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION) {
                    mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_WSS11_SAML_TOKEN_MSG_PROTECTION"));
                }
                else if (policyRef == SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY) {
                    mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_WSS10_SAML_TOKEN_ONLY"));
                }
                mUseExtAppCheckbox.setVisible(false);
                mUseExtAppLabel.setVisible(false);
                mExtAppList.setVisible(false);
                mNewExtAppButton.setVisible(false);
                mEditExtAppButton.setVisible(false);                    
            }
            else if ((policyRef == SecurityPolicyRef.USERNAME_TOKEN_WITHOUT_PASSWORD) ||
                     (policyRef == SecurityPolicyRef.USERNAME_TOKEN_WITH_PASSWORD)) {
                mIssuerNameLabel.setVisible(false);
                mIssuerNameField.setVisible(false);
                if (policyRef == SecurityPolicyRef.USERNAME_TOKEN_WITHOUT_PASSWORD) {
                    mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_USERNAME_TOKEN_WITHOUT_PASSWORD"));
                }
                else {
                    mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_USERNAME_TOKEN_WITH_PASSWORD"));
                }
                boolean showExtApp = false, showDefUser = true;
                if (policyRef == SecurityPolicyRef.USERNAME_TOKEN_WITH_PASSWORD) {
                    showExtApp = true;
                    showDefUser = false;
                }
                mDefaultUserLabel.setVisible(showDefUser);
                mDefaultUserField.setVisible(showDefUser);                
                mUseExtAppCheckbox.setVisible(showExtApp);
                mUseExtAppLabel.setVisible(showExtApp);
                mExtAppList.setVisible(showExtApp);
                mNewExtAppButton.setVisible(showExtApp);
                mEditExtAppButton.setVisible(showExtApp);
            }
            // Profiles that match neither group skip the field changes above and only get the
            // auth-type controls and the pass below.
            setAuthTypeComponentState(true);
            // Runs last so the authentication type can override the choices above. Example:
            // SAML_TOKEN_MSG_INTEGRITY with "defaults" first shows the issuer name, and this call
            // hides it again.
            setUIForSecurityType(getAuthType());
        } 
        else {
            // The hide branch clears every policy-dependent control, including the auth-type radio
            // buttons, and shows the no-policy hint.
            mIssuerNameLabel.setVisible(false);
            mIssuerNameField.setVisible(false);
            mDefaultUserLabel.setVisible(false);
            mDefaultUserField.setVisible(false);
            setAuthTypeComponentState(false);            
            mUseExtAppCheckbox.setVisible(false);
            mUseExtAppLabel.setVisible(false);
            mExtAppList.setVisible(false);
            mNewExtAppButton.setVisible(false);
            mEditExtAppButton.setVisible(false);           
            mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_NO_POLICY"));
        }
    }

    /** Shows or hides the Issuer Name and updates the hint and keystore panel, based on the Authentication Type (Default Values, User Defined) selection.
    *   @param securityTypeAction Authentication Type command
    */
    private void setUIForSecurityType(String securityTypeAction) {
        boolean enableFlag = false;
        // "defaults" hides the issuer name and leaves enableFlag false for the keystore panel; any
        // other command counts as user-defined.
        if (securityTypeAction.equals("defaults")) {
            enableFlag = false;
            mIssuerNameLabel.setVisible(enableFlag);
            mIssuerNameField.setVisible(enableFlag);
            mAuthTypeHint.setText(sExtResBundle.getString("WSRP_AUTH_TYPE_DEFAULTS_HINT"));
        }
        else {
            enableFlag = true;
            // For user-defined values the issuer name is shown only for the four SAML profiles;
            // other profiles leave it as setComponentVisibility set it.
            SecurityPolicyRef secPolRef = getTokenProfile();
            if ((secPolRef == SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION) ||
                (secPolRef == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY)||
                (secPolRef == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION) ||
                (secPolRef == SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY)) {
                mIssuerNameLabel.setVisible(enableFlag);
                mIssuerNameField.setVisible(enableFlag);
            }
            mAuthTypeHint.setText(sExtResBundle.getString("WSRP_AUTH_TYPE_USER_DEFINED_HINT"));
        }
        
       // Re-evaluated here because must-finish depends on the authentication type as well as the
       // token profile.
       setWizardState();
       
       // The keystore panel is enabled only for user-defined values. The null check covers calls
       // made before setWizardEnvDetails, such as from the constructor.
       if (mKeyStorePanel != null)
            mKeyStorePanel.setComponentState(enableFlag); 

    }
    
      
 
      private void init() throws Exception
    {
        // Each section takes the next GridBag row of this panel. The row counter advances after
        // every section, so reordering sections means moving their increments with them.
        int authPanelGridRowIndex = 0;
        setLayout(new GridBagLayout());
        
        mPanelHint.setText(sExtResBundle.getString("WSRP_SECURITY_DETAILS"));
        // The intro hint spans three columns in row 0 and stretches horizontally.
        add(mPanelHint, new GridBagConstraints(0, authPanelGridRowIndex,
                                                   3, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                   new Insets(0, 0, 5, 5), 0, 0));
        authPanelGridRowIndex++;
        ResourceUtils.resLabel(mTokenProfileLabel, mTokenProfileCB, sExtResBundle.getString("WSRP_TOKEN_PROFILE"));
        add(mTokenProfileLabel,   new GridBagConstraints(0, authPanelGridRowIndex,
                                                                1, 1, 0.0, 0.0,
                                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                new Insets(10, 0, 0, 5), 0, 0));
        add(mTokenProfileCB,   new GridBagConstraints(1, authPanelGridRowIndex,
                                                                     2, 1, 1.0, 0.0,
                                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                     new Insets(10, 0, 0, 5), 0, 0));
        // Filled after the combo is added to the layout; the constructor's visibility pass then
        // reads the selection made here.
        populateTokenProfile();
        
        // An empty label in column 3 takes spare horizontal weight beside the combo.
        add(new JLabel(" "), new GridBagConstraints(3, authPanelGridRowIndex,
                                                                 1, 1, 1.0, 0.0,
                                                                 GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                 new Insets(10, 0, 0, 5), 0, 0));
        authPanelGridRowIndex++;
        
        add(mHelpHint, new GridBagConstraints(1, authPanelGridRowIndex, 2, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                   new Insets(10, 0, 0, 5), 0, 0));
        // This starting hint is replaced by the constructor's visibility pass, which sets the hint
        // for the selected profile.
        mHelpHint.setText(sExtResBundle.getString("WSRP_HINT_NO_POLICY"));

        authPanelGridRowIndex++;
        
        // The radio buttons sit in a nested GridBag panel, which the auth-type label is bound to
        // and which spans columns 1 to 2 of the outer grid.
        JPanel secValuesPanel = new JPanel(new GridBagLayout(), false);
        
       ResourceUtils.resLabel(mAuthTypeLabel, secValuesPanel, sExtResBundle.getString("WSRP_AUTHENTICATION_TYPE"));
        add(mAuthTypeLabel,   new GridBagConstraints(0, authPanelGridRowIndex,
                                                                1, 1, 0.0, 0.0,
                                                                GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                                                                new Insets(0, 0, 0, 40), 0, 0));
        // The button group must be filled before the loop below, which lays out whatever buttons
        // the group holds.
        populateSecurityTypes();
        int colIndex = 1;
        int rowIndex = 0;
        // The buttons go left to right starting at column 1 of the nested panel, in the order they
        // were added to the group.
        for (Enumeration<AbstractButton> buttons = mAuthTypes.getElements(); buttons.hasMoreElements();) {
            AbstractButton b = buttons.nextElement();                  
            secValuesPanel.add(b,
                        new GridBagConstraints(colIndex, rowIndex,  1, 1, 1.0, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                                               new Insets(10, 0, 0, 0), 0, 0 ));
            colIndex++;
        }  
        add(secValuesPanel,   new GridBagConstraints(1, authPanelGridRowIndex,
                                                                     2, 1, 1.0, 0.0,
                                                                     GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                     new Insets(0, 0, 0, 0), 0, 0));
        authPanelGridRowIndex ++;

        add(mAuthTypeHint, new GridBagConstraints(1, authPanelGridRowIndex, 1, 1, 1.0, 0.0,
                                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                   new Insets(5, 0, 0, 0), 0, 0));
        // Starts with the defaults hint; setUIForSecurityType swaps it when the authentication
        // type is applied.
        mAuthTypeHint.setText(sExtResBundle.getString("WSRP_AUTH_TYPE_DEFAULTS_HINT"));
        authPanelGridRowIndex ++;
        
        ResourceUtils.resLabel(mDefaultUserLabel, mDefaultUserField, sExtResBundle.getString("WSRP_DEFAULT_USER"));
        add(mDefaultUserLabel,   new GridBagConstraints(0, authPanelGridRowIndex,
                                                                1, 1, 0.0, 0.0,
                                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                new Insets(10, 0, 0, 5), 0, 0));
        add(mDefaultUserField,   new GridBagConstraints(1, authPanelGridRowIndex,
                                                                     1, 1, 1.0, 0.0,
                                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                     new Insets(10, 0, 0, 5), 0, 0));
        // The field is pre-filled from the connection info whether it is visible or not;
        // getDefaultUser decides later whether its text is returned.
        mDefaultUserField.setText(mProviderConnInfo.getDefaultUser());
        authPanelGridRowIndex ++;
        
        ResourceUtils.resLabel(mIssuerNameLabel, mIssuerNameField, sExtResBundle.getString("WSRP_ISSUER_NAME"));
        add(mIssuerNameLabel,   new GridBagConstraints(0, authPanelGridRowIndex,
                                                                1, 1, 0.0, 0.0,
                                                                GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                                new Insets(10, 0, 0, 5), 0, 0));
        add(mIssuerNameField,   new GridBagConstraints(1, authPanelGridRowIndex,
                                                                     1, 1, 1.0, 0.0,
                                                                     GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                     new Insets(10, 0, 0, 5), 0, 0));
        // Pre-filled the same way; getIssuerName returns this text only for the SAML profiles.
        mIssuerNameField.setText(mProviderConnInfo.getIssuerName());

        authPanelGridRowIndex ++;

        //Text for Use external app checkbox is the same as its label.
        ResourceUtils.resLabel(mUseExtAppLabel, mUseExtAppCheckbox, sExtResBundle.getString("PDK_USE_EXTERNAL_APP"));
        mUseExtAppCheckbox.setText(sExtResBundle.getString("PDK_USE_EXTERNAL_APP"));
        add(mUseExtAppCheckbox,   new GridBagConstraints(0, authPanelGridRowIndex,
                                                                2, 1, 0.0, 0.0,
                                                                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                                new Insets(10, 0, 0, 5), 0, 0));
        // Checking or unchecking fires itemStateChanged, which enables or disables the
        // external-application list and its buttons.
        mUseExtAppCheckbox.addItemListener(this);
        authPanelGridRowIndex++;

        // Receives the application names, the list, both buttons, the checkbox and the connection
        // info before the list is placed in the layout.
        WizardUtils.populateExternalAppList(mExtAppNames, mExtAppList, mNewExtAppButton, mEditExtAppButton, 
                                    mUseExtAppCheckbox, mProviderConnInfo);
        
        // The list shares its row with the add and edit buttons in columns 1 and 2, and is
        // indented from the left.
        add(mExtAppList,   new GridBagConstraints(0, authPanelGridRowIndex,
                                                                2, 1, 0.0, 0.0,
                                                                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                new Insets(5, 20, 0, 40), 0, 0));
        mNewExtAppButton.setToolTipText(sExtResBundle.getString("NEW_EXT_APP_TOOLTIP"));
        mEditExtAppButton.setToolTipText(sExtResBundle.getString("EDIT_EXT_APP_TOOLTIP"));
        // The two icon buttons get the iconic button look before they are added.
        IconicButtonUI.install(mNewExtAppButton);
        IconicButtonUI.install(mEditExtAppButton);
        add(mNewExtAppButton,   new GridBagConstraints(1, authPanelGridRowIndex,
                                                                1, 1, 0.0, 0.0,
                                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                                new Insets(2, 5, 0, 5), 0, 0));    
        add(mEditExtAppButton,   new GridBagConstraints(2, authPanelGridRowIndex,
                                                                1, 1, 0.0, 0.0,
                                                                GridBagConstraints.EAST, GridBagConstraints.NONE,
                                                                new Insets(2, 5, 0, 5), 0, 0));
                                        
        // The add and edit listeners receive the same name list, widgets and connection info as
        // the populate call, so all three work on the same state.
        mNewExtAppButton.addActionListener( WizardUtils.getExtAppAddActionListener(mIdeContext, mExtAppNames, 
                                   mExtAppList, 
                                   mNewExtAppButton, mEditExtAppButton, 
                                   mUseExtAppCheckbox, mProviderConnInfo ) );
                                   
        mEditExtAppButton.addActionListener( WizardUtils.getExtAppEditActionListener(mIdeContext, mExtAppNames, 
                                   mExtAppList, 
                                   mNewExtAppButton, mEditExtAppButton, 
                                   mUseExtAppCheckbox, mProviderConnInfo ));
                                   authPanelGridRowIndex++;
        
        
        // A filler panel with vertical weight 1.0 absorbs extra height and keeps the rows packed
        // at the top.
        add(new JPanel(),   new GridBagConstraints(0, authPanelGridRowIndex,
                                                           2, 1, 1.0,  1.0, 
                                                           GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                           new Insets(0, 0, 0, 5), 0, 0));

  
    }
    
    /** Accessor for the Token Profile
     * @return The Token Profile
     */
    public SecurityPolicyRef getTokenProfile() {
        // The enum is read from the combo's current SecurityPolicyType entry.
        return((SecurityPolicyType)mTokenProfileCB.getSelectedItem()).toSecurityPolicyRef();
    }
    
    /** Accessor for the Default User
    * @return The Default User
    */
    public String getDefaultUser() {
        // The default user applies to the four SAML profiles and to username tokens without a
        // password, matching where setComponentVisibility shows the field. With a password, or
        // with No Policy, the result is null.
        SecurityPolicyRef tokenProfile = getTokenProfile();
        if ((tokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION) || 
            (tokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY) ||
            (tokenProfile == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION) ||
            (tokenProfile == SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY) ||
            (tokenProfile == SecurityPolicyRef.USERNAME_TOKEN_WITHOUT_PASSWORD)) {
            return mDefaultUserField.getText();
        }
        else {
            return null;
        }
    }
    
    /** Accessor for Issuer Name.
     * @return The Issuer Name
     */
    public String getIssuerName() {
        // The issuer name is returned only for the four SAML profiles; every other profile yields
        // null even if the field holds text.
        SecurityPolicyRef tokenProfile = getTokenProfile();
        if ((tokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_PROTECTION) ||
            (tokenProfile == SecurityPolicyRef.SAML_TOKEN_MSG_INTEGRITY) ||
            (tokenProfile == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION) ||
            (tokenProfile == SecurityPolicyRef.WSS10_SAML_TOKEN_ONLY)) {
            return mIssuerNameField.getText();
        }
        else {
            return null;
        }
    }
    
    /** Accessor for Authentication Type.
     * @return The Authentication type ("defaults" or "userDefined")
     */    
    public String getAuthType() {
         // The first selected button's action command is returned; with no selection the method
         // falls back to "defaults".
         for (Enumeration<AbstractButton> buttons = mAuthTypes.getElements(); buttons.hasMoreElements();) {
             AbstractButton b = buttons.nextElement();                   
             if (b.isSelected()) {
                 return b.getActionCommand();
             }
         }
         return "defaults";
    }
    
    /** Returns boolean indicating if external app is required.
    * @return True if external app is required.
    */
    public boolean isExternalAppRequired () {
        return WizardUtils.isExternalAppRequired(mUseExtAppCheckbox);
    }
    
    /** Accessor for external application Id.
    * @return The external application Id, null if no external app is required
    */
    public String getExternalAppId() {
        // The id is looked up only when WizardUtils reports that an external application is
        // required by the checkbox; otherwise the result is null.
        if (WizardUtils.isExternalAppRequired(mUseExtAppCheckbox)) {
            return(WizardUtils.getSelectedExtAppId(mExtAppList, mUseExtAppCheckbox));
        }
        else
            return null;
    }
    
    /** Enabling/Disabling external application checkbox.
     * @param flag True to enable the Use External App checkbox component, False to disable and deselect it and disable the ext. app list
    */    
    public void enableExternalApp(boolean flag) {
        // Re-enabling only enables the checkbox; the list and buttons stay as they are until the
        // checkbox is toggled.
        mUseExtAppCheckbox.setEnabled(flag);
        if (!flag) {
            // Deselecting a checked box fires itemStateChanged, which disables the list and both
            // buttons. The list is also disabled directly for the case where the box was already
            // unchecked and no event fires.
            mUseExtAppCheckbox.setSelected(flag);
            mExtAppList.setEnabled(flag);
        }
    }

}
