/*
 * Builds and backs a Swing form for a web provider connection: endpoint URL, service id, optional
 * proxy host and port, optional external application, and an establish-session flag. The
 * constructor stores the registration and connection info objects, then calls init. init lays out
 * the rows with GridBagLayout, fills each field from the connection info and registers this panel
 * as item listener on the two checkboxes. itemStateChanged then keeps the proxy fields and the
 * external application controls enabled only while their checkbox is ticked. Callers read the
 * edited values back through the getters; the proxy getters return null whenever the proxy
 * checkbox is clear.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.ide.Context;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.ide.webbrowser.ProxyOptions;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.plaf.IconicButtonUI;

public class WebConnectionPanel
  extends JPanel implements ItemListener
{
  /**
   * Class name passed to the logger when the constructor rethrows a failure.
   */
  private final static String CLASS_NAME =
    WebConnectionPanel.class.getName();

  /**
   * Every label and tooltip text is looked up by key in this bundle, and getString throws on a
   * missing key. During init that exception is logged and rethrown by the constructor.
   */
  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());

  private JLabel mConnIdLabel = new JLabel();
  /**
   * Holds the connection id copied from the connection info. It is never added to the layout, so
   * its only use is to carry that value back out through getConnId.
   */
  private JTextField mConnIdField = new JTextField();

  private JLabel mConnUrlLabel = new JLabel();
  private JTextField mConnUrlField = new JTextField();

  private JCheckBox mUseProxyCheckbox = new JCheckBox();
  private JLabel mUseProxyLabel = new JLabel();
  private JLabel mProxyHostLabel = new JLabel();
  private JTextField mProxyHostField = new JTextField();
  private JLabel mProxyPortLabel = new JLabel();
  private JTextField mProxyPortField = new JTextField();

  private JLabel mServiceIdLabel = new JLabel();
  private JTextField mServiceIdField = new JTextField();

  private JCheckBox mUseExtAppCheckbox = new JCheckBox();
  private JLabel mUseExtAppLabel = new JLabel();
  private JComboBox mExtAppList = new JComboBox();
  /**
   * Name list handed to WizardUtils both when the combo box is filled and when the add and edit
   * button listeners are built.
   */
  private List<String> mExtAppNames;
  private JButton mNewExtAppButton = new JButton(OracleIcons.getIcon("add.png"));
  private JButton mEditExtAppButton = new JButton(OracleIcons.getIcon("edit.png"));
  /**
   * Starts from the connection info's establish-session flag. Ticking the external application
   * checkbox also ticks this toggle.
   */
  private JCheckBox mEstablishSessionToggle = new JCheckBox();

  /**
   * Only isRegistered is read from it, to decide where the initial proxy settings come from.
   */
  private ProviderRegistrationInfoDT mProviderRegInfo;
  /**
   * Source of the initial field values. The same reference is also handed to the WizardUtils
   * external application helpers.
   */
  private WebProviderConnectionInfoDT mProviderConnInfo;

  private Context mIdeContext = null;

  private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

  /**
   * The collaborators are stored before init runs because init reads every one of them. Any
   * exception from building the panel is logged through ADFLogger.throwing and rethrown unchanged,
   * so no half-built panel is returned.
   */
  public WebConnectionPanel(ProviderRegistrationInfoDT providerRegInfo,
                            WebProviderConnectionInfoDT providerConnInfo,
                            List<String> extAppNames,
                            Context ideContext) throws Exception
  {
    final String METHOD_NAME = "WebConnectionPanel() constructor";
    try
    {
      mProviderRegInfo = providerRegInfo;
      mProviderConnInfo = providerConnInfo;
      mExtAppNames = extAppNames;
      mIdeContext = ideContext;
      init();
    }
    catch (Exception e)
    {
      mLogger.throwing(CLASS_NAME, "WebConnectionPanel() constructor", e);
      throw e;
    }
  }

  /**
   * Field that should take focus first when the panel is shown.
   */
  public Component getDefaultComponent()
  {
    return mConnUrlField;
  }

  /**
   * Reacts only to the two checkboxes this panel listens to; any other source just gets the final
   * validate and repaint. The handler also runs when init or setProxyAttrStatus change a checkbox
   * programmatically, because setSelected fires item events when the state changes.
   */
  public void itemStateChanged(ItemEvent e)
  {
    Object source = e.getItemSelectable();
    if (source == mUseProxyCheckbox)
    {
      boolean enableProxy;
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        enableProxy = true;
      }
      else
      {
        enableProxy = false;
      }
      // Labels and fields are toggled together and their text is kept. getProxyHost and
      // getProxyPort hide that text by returning null while the checkbox is clear.
      mProxyHostField.setEnabled(enableProxy);
      mProxyHostLabel.setEnabled(enableProxy);
      mProxyPortField.setEnabled(enableProxy);
      mProxyPortLabel.setEnabled(enableProxy);
    }
    else if (source == mUseExtAppCheckbox)
    {
        boolean enableExtApp;
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            enableExtApp = true;
            // Selecting an external application forces the establish-session toggle on. Clearing
            // the checkbox leaves the toggle as the user set it.
            mEstablishSessionToggle.setSelected(true);
        }
        else
        {
            enableExtApp = false;
        }
        mExtAppList.setEnabled(enableExtApp);
        mNewExtAppButton.setEnabled(enableExtApp);
        mEditExtAppButton.setEnabled(enableExtApp);
    }
    // Re-lays out and redraws the panel after controls were enabled or disabled.
    validate();
    repaint();
  }

  /**
   * Used only for providers that are not yet registered. If the IDE proxy preferences say to use a
   * proxy, their host and port overwrite whatever init copied from the connection info, and the
   * section is enabled. Otherwise the fields keep the connection info text, but the checkbox is
   * cleared and the section disabled.
   */
  private void initProxyWithIdeDefaults()
  {
    boolean proxyEnabled = false;
    // Init proxy info in dialog from JDev preferences
    ProxyOptions jdevProxyOption = ProxyOptions.getProxyOptions();

    if (jdevProxyOption.getUseProxy())
    {
      mProxyHostField.setText(jdevProxyOption.getProxyHost());
      mProxyPortField.setText(jdevProxyOption.getProxyPort());
      proxyEnabled = true;
    }

    mUseProxyCheckbox.setSelected(proxyEnabled);
    mProxyHostLabel.setEnabled(proxyEnabled);
    mProxyHostField.setEnabled(proxyEnabled);
    mProxyPortLabel.setEnabled(proxyEnabled);
    mProxyPortField.setEnabled(proxyEnabled);
  }


  /**
   * Rows, traced from gridRowIndex: hint at 0 spanning two rows, endpoint label 2 and field 3,
   * service id 4, proxy checkbox 5, proxy details panel 6. The index is then bumped to 7 inside
   * that block, so the external application checkbox lands on 8, the list and buttons on 9, the
   * establish-session toggle on 10 spanning two rows, and the filler on the fixed row 13.
   */
  private void init() throws Exception
  {
    int gridRowIndex = 0;
    this.setLayout(new GridBagLayout());

    // Panel hint text
    {
      JWrappedLabel panelHint = new JWrappedLabel();
      panelHint.setText(sExtResBundle.getString("URLCONNECTION_DETAILS"));
      this.add(panelHint, new GridBagConstraints(0, gridRowIndex, 4, 2, 1,
                                                 0, GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(0, 0, 5, 5), 0, 0));
    }

    //connection identifier ; not shown to user but maintained for consistency
    //with the connection configuration java model; populated from the connection
    //info object
    {
         mConnIdField.setText(mProviderConnInfo.getId());
    }

    //connection endpoint uri
    gridRowIndex += 2;
    {
      ResourceUtils.resLabel(mConnUrlLabel, mConnUrlField,
                             sExtResBundle.getString("URLCONNECTION_ENDPOINT"));
      this.add(mConnUrlLabel, new GridBagConstraints(0, gridRowIndex, 1, 1, 0, 0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(5, 0, 0, 5), 0,
                                                     0));
      gridRowIndex = gridRowIndex + 1;
      this.add(mConnUrlField, new GridBagConstraints(0, gridRowIndex, 3, 1, 1, 0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 0, 0, 5), 0,
                                                     0));
      mConnUrlField.setText(mProviderConnInfo.getUrl());
    }

    // service id -provider id
    gridRowIndex = gridRowIndex + 1;
    {
      ResourceUtils.resLabel(mServiceIdLabel, mServiceIdField,
                             sExtResBundle.getString("SERVICE_ID"));
      // A gridwidth of 0 equals GridBagConstraints.REMAINDER. The field below is placed in the
      // same cell and pushed right by a 70-pixel left inset, so label and field appear side by
      // side on row 4.
      this.add(mServiceIdLabel, new GridBagConstraints(0, gridRowIndex, 0, 1, 0, 0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(5, 0, 0, 5), 0,
                                                     0));
 
      this.add(mServiceIdField, new GridBagConstraints(0, gridRowIndex, 3, 1, 1, 0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 70, 0, 5), 0,
                                                     0));
      mServiceIdField.setText(mProviderConnInfo.getServiceId());
    }
    
    // Use Proxy
    gridRowIndex = gridRowIndex + 1;
    {
      // The label is configured here but never added to the panel; the checkbox carries the same
      // text itself.
      ResourceUtils.resLabel(mUseProxyLabel, mUseProxyCheckbox,
                             sExtResBundle.getString("USE_PROXY"));
       
      mUseProxyCheckbox.setText(sExtResBundle.getString("USE_PROXY"));
      this.add(mUseProxyCheckbox, new GridBagConstraints(0, gridRowIndex, 2, 1,
                                                         0, 0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(5, 0, 0, 5),
                                                         0, 0));
      // This listener is registered before setProxyAttrStatus runs, so the programmatic selection
      // made there also passes through itemStateChanged.
      mUseProxyCheckbox.addItemListener(this);
    }

    // Proxy host/port
    gridRowIndex = gridRowIndex + 1;
    {
      ResourceUtils.resLabel(mProxyHostLabel, mProxyHostField,
                             sExtResBundle.getString("PROXY_HOST"));
      // Host and port sit in their own titled sub-panel on a two-by-two grid. Labels go in column
      // 0, and fields go in column 1 with weightx 1 so the fields take the extra width.
      JPanel proxyPanel = new JPanel(new GridBagLayout(), false);
      javax.swing.border.Border border =
        new TitledBorder(sExtResBundle.getString("PROXY_DETAILS"));
      proxyPanel.setBorder(border);
      // The 20-pixel left inset indents the proxy details under the proxy checkbox.
      this.add(proxyPanel, new GridBagConstraints(0, gridRowIndex, 3, 1, 0, 0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(5, 20, 5, 5), 0,
                                                  0));

      ResourceUtils.resLabel(mProxyPortLabel, mProxyPortField,
                             sExtResBundle.getString("PROXY_PORT"));
      proxyPanel.add(mProxyHostLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 5, 5, 5),
                                                             0, 0));
      gridRowIndex = gridRowIndex + 1;

      // populate proxy info from Registration Object DT
      proxyPanel.add(mProxyHostField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(5, 5, 5,
                                                                        5), 0,
                                                             0));
      // Initial host and port come from the connection info. For an unregistered provider,
      // setProxyAttrStatus may later replace them with the IDE defaults.
      mProxyHostField.setText(mProviderConnInfo.getProxyHost());

      proxyPanel.add(mProxyPortLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 5, 5,
                                                                        5), 0,
                                                             0));
      mProxyPortField.setText(mProviderConnInfo.getProxyPort());
      proxyPanel.add(mProxyPortField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
                                                             GridBagConstraints.CENTER,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 5, 5,
                                                                        5), 0,
                                                             0));
    }

    // uses external application
    gridRowIndex = gridRowIndex + 1;
    {
      ResourceUtils.resLabel(mUseExtAppLabel,
                             mUseExtAppCheckbox, sExtResBundle.getString("PDK_USE_EXTERNAL_APP"));
      mUseExtAppCheckbox.setText(sExtResBundle.getString("PDK_USE_EXTERNAL_APP"));
      this.add(mUseExtAppCheckbox, new GridBagConstraints(0, gridRowIndex, 2, 1,
                                                         0, 0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(0, 0, 0, 5),
                                                         0, 0));
      // Registered before the list is populated below, so a checkbox selection made during
      // population already runs itemStateChanged.
      mUseExtAppCheckbox.addItemListener(this);
    }

    // populate external application list
    gridRowIndex = gridRowIndex + 1;
    {
      // WizardUtils receives the name list, combo box, both buttons, checkbox and connection info
      // together. This runs before the buttons get their action listeners.
      WizardUtils.populateExternalAppList(mExtAppNames, mExtAppList,
                                          mNewExtAppButton,
                                          mEditExtAppButton, mUseExtAppCheckbox,
                                          mProviderConnInfo);
      this.add(mExtAppList, new GridBagConstraints(0, gridRowIndex, 2, 1, 0, 0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.HORIZONTAL,
                                                   new Insets(2, 20, 0, 40), 0,
                                                   0));
      // install icons
      mNewExtAppButton.setToolTipText(sExtResBundle.getString("NEW_EXT_APP_TOOLTIP"));
      mEditExtAppButton.setToolTipText(sExtResBundle.getString("EDIT_EXT_APP_TOOLTIP"));
      IconicButtonUI.install(mNewExtAppButton);
      IconicButtonUI.install(mEditExtAppButton);

      // add new/edit buttons
      this.add(mNewExtAppButton, new GridBagConstraints(1, gridRowIndex, 1, 1,
                                                        0, 0,
                                                        GridBagConstraints.EAST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(2, 5, 0, 5),
                                                        0, 0));
      // Both buttons share row 9 with the list. The list spans columns 0 and 1 with a 40-pixel
      // right inset, and the buttons anchor east in columns 1 and 2.
      this.add(mEditExtAppButton, new GridBagConstraints(2, gridRowIndex, 1, 1,
                                                         0, 0,
                                                         GridBagConstraints.EAST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(2, 5, 0, 5),
                                                         0, 0));

      // add control listeners for adding, editing external application
      mNewExtAppButton.addActionListener(WizardUtils.getExtAppAddActionListener(mIdeContext,
                                                                                mExtAppNames,
                                                                                mExtAppList,
                                                                                mNewExtAppButton,
                                                                                mEditExtAppButton,
                                                                                mUseExtAppCheckbox,                                                                                mProviderConnInfo));
      mEditExtAppButton.addActionListener(WizardUtils.getExtAppEditActionListener(mIdeContext,
                                                                                  mExtAppNames,
                                                                                  mExtAppList,
                                                                                  mNewExtAppButton,
                                                                                  mEditExtAppButton,
                                                                                  mUseExtAppCheckbox,
                                                                                  mProviderConnInfo));
    }

    // Runs only after every proxy control exists and the proxy checkbox listener is registered,
    // because it sets the checkbox and enables or disables those controls.
    setProxyAttrStatus();

    // Add "Establish Session toggle"
    gridRowIndex = gridRowIndex + 1;
    {
      // Set from the connection info after the external application section. If that section
      // ticked the external application checkbox, the stored flag overrides the automatic tick
      // from itemStateChanged.
      mEstablishSessionToggle.setSelected(mProviderConnInfo.getEstablishSession());
      mEstablishSessionToggle.setText(sExtResBundle.getString("SESSION_FREQUENCY"));
      this.add(mEstablishSessionToggle,
               new GridBagConstraints(0, gridRowIndex, 2, 2, 0, 0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(2, 0, 0, 0), 0, 0));
    }

    //empty panel - to align everything at top
    {
      // The filler sits at row 13 with weightx and weighty 1. It absorbs the spare space, keeping
      // the rows above packed at the top.
      this.add(new JPanel(), new GridBagConstraints(0, 13, 2, 1, 1, 1,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.BOTH,
                                                    new Insets(0, 0, 0, 5), 0,
                                                    0));
    }
  }

  /**
   * Sets the initial proxy checkbox state. Unregistered providers take the IDE defaults.
   * Registered ones enable the proxy exactly when the stored host is non-null and non-empty; a
   * stored host of "" gives a cleared, disabled section.
   */
  private void setProxyAttrStatus()
  {
    if (!mProviderRegInfo.isRegistered())
    {
      initProxyWithIdeDefaults(); //get proxy attributes from system
    }
    else
    {
      boolean proxyEnabled =
        (mProviderConnInfo.getProxyHost()!= null) && (!mProviderConnInfo.getProxyHost().equals("")) ? true :
        false;
      mUseProxyCheckbox.setSelected(proxyEnabled);
      mProxyHostLabel.setEnabled(proxyEnabled);
      mProxyHostField.setEnabled(proxyEnabled);
      mProxyPortLabel.setEnabled(proxyEnabled);
      mProxyPortField.setEnabled(proxyEnabled);
    }
  }

  public String getConnId()
  {
    return mConnIdField.getText();
  }

  public String getUrlEndPoint()
  {
    return mConnUrlField.getText();
  }
  
  public String getServiceId()
  {
    return mServiceIdField.getText();
  }
  

  /**
   * Returns null rather than the field text whenever the proxy checkbox is clear, so leftover text
   * in a disabled field is not reported.
   */
  public String getProxyHost()
  {
    if (isProxyRequired())
    {
      return mProxyHostField.getText();
    }
    else
    {
      return null;
    }
  }

  public String getProxyPort()
  {
    if (isProxyRequired())
    {
      return mProxyPortField.getText();
    }
    else
    {
      return null;
    }
  }

  public boolean isProxyRequired()
  {
    return mUseProxyCheckbox.isSelected();
  }
  
  /**
   * Both this method and getExternalAppId defer to WizardUtils, passing it the checkbox and, for
   * the id, the combo box.
   */
  public boolean isExternalAppRequired()
  {
    return WizardUtils.isExternalAppRequired(mUseExtAppCheckbox);
  }

  public String getExternalAppId()
  {
    if (WizardUtils.isExternalAppRequired(mUseExtAppCheckbox))
      return WizardUtils.getSelectedExtAppId(mExtAppList, mUseExtAppCheckbox);
    
    return null;
  }

  public boolean getEstablishSession()
  {
    if (mEstablishSessionToggle.isSelected())
      return true;
    return false;
  }

  
  /**
   * Disabling greys and clears the checkbox and also disables the list and both buttons. Enabling
   * only re-enables the checkbox and leaves the list and buttons in their current state.
   */
  public void enableExternalApp(boolean flag)
  {
    mUseExtAppCheckbox.setEnabled(flag);
    if (!flag)
    {
        mUseExtAppCheckbox.setSelected(flag);
        mExtAppList.setEnabled(flag);
        mNewExtAppButton.setEnabled(flag);
        mEditExtAppButton.setEnabled(flag);
    }
  }

}
