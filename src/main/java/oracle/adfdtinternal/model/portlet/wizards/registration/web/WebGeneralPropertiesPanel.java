/*
 * Builds the general-properties page of a web provider registration: where the connection is
 * stored, the target project and the provider name. The constructor keeps the registration and
 * connection info plus three PortletProviderManager references, then calls init to lay out and
 * fill the controls. While the provider is unregistered, picking a connection location radio
 * button swaps the current manager, enables or disables the project combo and regenerates a unique
 * provider name. Once registered, the project combo is disabled, the name is read-only and the
 * item handler returns at once.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.WizardUtils;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;

public class WebGeneralPropertiesPanel extends JPanel
  implements ItemListener, ActionListener
{
  private final static String CLASS_NAME =
    WebGeneralPropertiesPanel.class.getName();
  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());
  private static final String INIT = "init";

  private JLabel mProvRegNameLabel = new JLabel();
  private JTextField mProvRegNameField = new JTextField();
  private ButtonGroup mConnLocationBG;
  private JLabel mConnLocationLabel = new JLabel();
  private JLabel mProjectLabel = new JLabel();
  private JComboBox mProjectCB = new JComboBox();
  protected ProviderRegistrationInfoDT mProviderRegInfo;
  protected WebProviderConnectionInfoDT mProviderConnInfo;
  /**
   * Manager currently used for the registration and for generating unique names. It starts as the
   * constructor argument and is replaced by mAppPtlManager or mRPPtlManager whenever a location
   * button is selected.
   */
  private PortletProviderManager mRegPtlManager;
  private PortletProviderManager mAppPtlManager;
  private PortletProviderManager mRPPtlManager;
  
  private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

  /**
   * Every collaborator is stored before init, which reads them. Failures are logged and rethrown
   * to the caller.
   */
  public WebGeneralPropertiesPanel(WebProviderRegistrationInfoDT providerRegInfo,
                                   WebProviderConnectionInfoDT providerConnInfo,
                                   PortletProviderManager regPtlManager,
                                   PortletProviderManager appPtlManager,
                                   PortletProviderManager rpPtlManager) throws Exception
  {
    super();
    try
    {
      mProviderRegInfo = providerRegInfo;
      mProviderConnInfo = providerConnInfo;
      mRegPtlManager = regPtlManager;
      mAppPtlManager = appPtlManager;
      mRPPtlManager = rpPtlManager;
      init() ;
    }
    catch(Exception e)
    {
      mLogger.throwing(CLASS_NAME, "WebGeneralPropertiesPanel.init()", e);
      throw e;
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (mProviderRegInfo.isRegistered())
    {
      // NOOP. Connection location not changeable when REGISTERED
      return;
    }
    Object source = e.getItemSelectable();

    // Only radio button events matter. The deselection event of the previously chosen button is
    // skipped, so each location change is handled once, on the newly selected button.
    if(source instanceof JRadioButton)
    {
      JRadioButton rb = (JRadioButton) source;
      String connLocation = rb.getActionCommand();
      if (!rb.isSelected()) return; // location not changed
      // update provider name
      try
      {
        // The action command selects the manager. Exactly "CONNECTION_IN_APP_RESOURCES" picks the
        // application manager and enables the project combo; any other command picks the other
        // manager and disables the combo.
        if(connLocation.equals("CONNECTION_IN_APP_RESOURCES"))
        {
          mRegPtlManager = mAppPtlManager;
          mProjectCB.setEnabled(true);
        }
        else
        {
          mRegPtlManager = mRPPtlManager;
          mProjectCB.setEnabled(false);
        }
        // change of connection location results in new provider name
        mProviderRegInfo.setProviderName(PortletJDevDTUtils.generateUniqueProviderName(mRegPtlManager,                                                                       
                                                                                       1,                                                                
                                                                                       "",
                                                                                       false));
        // The field is refreshed from the info object so the field and the model hold the same
        // generated name.
        mProvRegNameField.setText(mProviderRegInfo.getProviderName());
      }
      catch (Exception ex)
      {
        // If name generation fails, the failure is logged at INFO. The manager switch and project
        // combo state stay changed, while the name keeps its previous value.
        mLogger.log(Level.INFO, "WSRPGeneralPropertiesPanel.itemStateChanged()", ex);
      }
    }

    // Reached for every event unless the provider is registered.
    validate();
    repaint();
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Gives the caller no focus target once registered; otherwise the name field takes focus.
   */
  public Component getDefaultComponent()
  {
    if (mProviderRegInfo.isRegistered())
    {
      //no control to take focus if REGISTERED
      return null;
    }
    else
    {
      return mProvRegNameField;
    }
  }


  public String getProvRegName()
  {
    return mProvRegNameField.getText();
  }

  /**
   * Returns the action command of the selected location button, the same string that
   * itemStateChanged tests.
   */
  public String getConnectionLocation()
  {
    return mConnLocationBG.getSelection().getActionCommand();
  }

  /**
   * Reflects the last location selection, which is not necessarily the manager passed to the
   * constructor.
   */
  public PortletProviderManager getRegistrationPortletProviderManger()
  {
    return mRegPtlManager;
  }

  public Project getSelectedProject()
  {
    return WizardUtils.getSelectedProject(mProjectCB);
  }

  /*
   * Initialize panel components and their values
   */
  public void init() throws Exception
  {
    //set panel layout
    setLayout(new GridBagLayout());

    //provider name
    mProvRegNameField.setText(mProviderRegInfo.getProviderName());

    //panel hint text
    int rowIndex = 0;
    // Rows, traced from rowIndex: hint at 0, location label and buttons at 2, target project at 3,
    // name at 4, filler at 5.
    JWrappedLabel panelHint = new JWrappedLabel();
    panelHint.setText(sExtResBundle.getString("PDK_PANEL_GEN_PROP_HINT"));
    add(panelHint,
        new GridBagConstraints(0, rowIndex, 3, 1, 1, 0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH,
                               new Insets(5, 0, 5, 5), 0, 0));

    //connection location
    mConnLocationBG =
        WizardUtils.createConnectionLocationBG(this, mProviderRegInfo.isRegistered(), mProviderConnInfo.getConnLocation());
    

    rowIndex = rowIndex + 2;
    if(mProviderRegInfo.isRegistered())
    {
      mConnLocationLabel.setText(sExtResBundle.getString("CONNECTION_LOCATION_CURRENT"));
    }
    else
    {
      mConnLocationLabel.setText(sExtResBundle.getString("CONNECTION_LOCATION_CREATE"));
    }
    add(mConnLocationLabel,
        new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(15, 0, 0, 25), 0,
                               0));
    int colIndex = 1;
    // The buttons are placed left to right starting at column 1, in the group's enumeration order.
    for(Enumeration connRBs = mConnLocationBG.getElements(); connRBs.hasMoreElements();)
    {
      JRadioButton rb = (JRadioButton) connRBs.nextElement();
      add(rb,
          new GridBagConstraints(colIndex, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                 GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0,
                                 0));

      //no local app - cannot create connection in local app yet
      if(colIndex == 1 &&
         !WizardUtils.activeApplicationExists(mAppPtlManager))
      {
        // Column 1 holds the first button from the enumeration, so only that button is greyed out.
        rb.setEnabled(false);
      }

      colIndex = colIndex + 1;

    }

    //target project
    rowIndex = rowIndex + 1;
    ResourceUtils.resLabel(mProjectLabel, mProjectCB, sExtResBundle.getString("TARGET_PROJECT"));    
    add(mProjectLabel,
        new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(15, 0, 10, 5), 0,
                               0));
    add(mProjectCB,
        new GridBagConstraints(1, rowIndex, 2, 1, 1, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(15, 0, 10, 5), 0, 0));
    // A registered provider's project cannot change, so the combo is neither populated nor
    // enabled. Otherwise WizardUtils fills it and is asked to set the selection, with null as the
    // project.
    if (mProviderRegInfo.isRegistered())
    {
      mProjectCB.setEnabled(false);
    }
    else
    {
    WizardUtils.populateProjects(mProjectCB);
      WizardUtils.setSelectedProject(mProjectCB,null);
    } 

    //provider name
    rowIndex = rowIndex + 1;
    ResourceUtils.resLabel(mProvRegNameLabel, mProvRegNameField, sExtResBundle.getString("NAME"));
    add(mProvRegNameLabel,
        new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0,
                               0));
    add(mProvRegNameField,
        new GridBagConstraints(1, rowIndex, 2, 1, 1, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 5, 5), 0, 0));
    if ( mProviderRegInfo.isRegistered())
    {
     // Name not editable when registered
      mProvRegNameField.setEditable(false);
    }

    //empty panel - to align everything at top
    {
      rowIndex = rowIndex + 1;
      // weighty 1 on this last row takes the vertical slack so the rows above stay at the top.
      add(new JPanel(),
          new GridBagConstraints(0, rowIndex, 2, 1, 0, 1, GridBagConstraints.CENTER,
                                 GridBagConstraints.BOTH,
                                 new Insets(0, 0, 0, 5), 0, 0));
    }


  }
  }
