/*
 * Builds the general-properties page of the WSRP registration wizard: a registration name field, a
 * radio group choosing where the connection is stored, and a target project combo box. For a new
 * registration, selecting a radio button switches the current portlet provider manager and enables
 * the project combo only for the application-resources choice. It also recomputes the registration
 * name and asks the parent wizard to update its security panel for that location. For an existing
 * registration the name and project controls are locked, and radio events are ignored. Callers
 * read the chosen name, location, project and manager through the getters.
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
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;

public class WSRPGeneralPropertiesPanel 

  extends JPanel

  implements ItemListener, ActionListener
{
  private static final String            CLASS_NAME        = WSRPGeneralPropertiesPanel.class.getName();

  private static final ResourceBundle    sExtResBundle     = ResourceBundle.getBundle(ExtRes.class.getName());

  private JLabel      mProvRegNameLabel        = new JLabel();
  private JTextField  mProvRegNameField        = new JTextField();
  private ButtonGroup mConnLocationBG;
  private JLabel      mConnLocationLabel       = new JLabel();
  private JLabel      mProjectLabel            = new JLabel();
  private JComboBox   mProjectCB               = new JComboBox();

  protected ProviderRegistrationInfoDT    mProviderRegInfo;
  protected WSRPProducerConnectionInfoDT  mProviderConnInfo; 

  /**
   * One manager per connection location. mRegPtlManager points at whichever one the selected radio
   * button picked and is what getRegistrationPortletProviderManger returns.
   */
  private PortletProviderManager mAppPtlManager;
  private PortletProviderManager mRPPtlManager;
  private PortletProviderManager mRegPtlManager;  // store the pointer to the current ptl manager. 
  /**
   * Told about every location change so it can update its security panel.
   */
  private WSRPProducerRegistrationWizard mParentWizard;
  
  private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

  /**
   * Creates the panel and lays out its components.
   * @throws Exception
   */
  public WSRPGeneralPropertiesPanel(
    WSRPProducerRegistrationInfoDT providerRegInfo,
    WSRPProducerConnectionInfoDT   providerConnInfo,
    PortletProviderManager         regPtlManager,
    PortletProviderManager         appPtlManager,
    PortletProviderManager         rpPtlManager,
    WSRPProducerRegistrationWizard parentWizard)
    throws Exception
  {
    try
    {
      // Every field is assigned before init, because init reads the registration and connection
      // info and the application manager.
      mProviderRegInfo = providerRegInfo;
      mProviderConnInfo = providerConnInfo;
      mRegPtlManager = regPtlManager;
      mAppPtlManager = appPtlManager;
      mRPPtlManager = rpPtlManager;
      mParentWizard  = parentWizard; 
      init();
    }
    catch (Exception e)
    {
      // Logs under this class, then rethrows so the caller still sees the failure.
      mLogger.throwing(CLASS_NAME, "WSRPGeneralPropertiesPanel.init()", e);
      throw e;
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    if ( mProviderRegInfo.isRegistered())
    {
      // An existing registration keeps its location, so radio events change nothing here, not even
      // validate and repaint.
      return;
    }
    
    Object source = e.getItemSelectable();
    if (source instanceof JRadioButton)
    {
      JRadioButton rb = (JRadioButton) source;
      // The action command names the location. Any command other than CONNECTION_IN_APP_RESOURCES
      // is treated as the other location.
      String connLocation = rb.getActionCommand();
      
      // We want to deal with the state change that sets the RB to 'Selected'
      if (rb.isSelected() == false )
      {
        // In a ButtonGroup the previously selected button also fires a DESELECTED event. Returning
        // here handles each switch once.
        return;
      }       
      try
      {
        // Application-resources connections use the application manager and need a target project.
        // The other choice uses the other manager, and the project combo is disabled.
        if (connLocation.equals("CONNECTION_IN_APP_RESOURCES"))
        {
          mRegPtlManager = mAppPtlManager;
          mProjectCB.setEnabled(true);
        }
        else
        {
          mRegPtlManager = mRPPtlManager;
          mProjectCB.setEnabled(false);
        }

        // If selected connection location is same as the one used for connection,
        // set the connection ID to the Reg name too. 
        // If connection has not been created, Reg name must be different than connection ID
        if (connLocation.equals(mProviderConnInfo.getConnLocation()) && 
            mProviderConnInfo.getConnCreated())
        {
          mProviderRegInfo.setProviderName(mProviderConnInfo.getId());
        }
        else
        {
          // Otherwise a name is generated by PortletJDevDTUtils against the newly current manager.
          mProviderRegInfo.setProviderName(
            PortletJDevDTUtils.generateUniqueProviderName(mRegPtlManager, 2, "", false));    
        }
        // The field is refreshed from the info object, so it shows the same name that was stored.
        mProvRegNameField.setText(mProviderRegInfo.getProviderName());

        mParentWizard.updateSecurityPanel(connLocation); 
      } 
      catch (Exception ex)
      {
        // Failures are swallowed and logged only at FINER. Assignments made before the exception,
        // such as the manager switch, stay in effect.
        if (mLogger.isFiner())
        {
          mLogger.log(Level.FINER, "WSRPGeneralPropertiesPanel.itemStateChanged()", ex);
        }
      }
    }

    validate();
    repaint();
  }
  
  public void actionPerformed(ActionEvent e)
  {
  }

  public Component getDefaultComponent()
  {
    // For an existing registration the name field is read-only, so no default component is
    // returned.
    if ( mProviderRegInfo.isRegistered() == false)
    {
      return mProvRegNameField;
    }
    return null;
  }

  public String getProvRegName()
  {
    return mProvRegNameField.getText();
  }

  public void setProvRegNameStatus(boolean editable)
  {
    mProvRegNameField.setEditable(editable);
  }

  public String getConnectionLocation()
  {
    // The selected button's action command is the same location string that itemStateChanged
    // compares.
    return mConnLocationBG.getSelection().getActionCommand();
  }

  public PortletProviderManager getRegistrationPortletProviderManger()
  {
    return mRegPtlManager;
  }
  
  public Project getSelectedProject()
  {
    // WizardUtils resolves the combo box's current selection to a Project.
    return WizardUtils.getSelectedProject(mProjectCB);
  }

  public void init()
    throws Exception
  {
    // The name field is filled first, from the registration info.
    setLayout(new GridBagLayout());
    mProvRegNameField.setText(mProviderRegInfo.getProviderName());

    // Main panel
    int rowIndex = 0;
    JWrappedLabel panelHint = new JWrappedLabel();
    panelHint.setText( sExtResBundle.getString("WSRP_PANEL_GEN_PROP_HINT"));
    add(panelHint,
                new GridBagConstraints(0, rowIndex, 3, 1, 1.0, 0.0,
                                       GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                       new Insets(5, 0, 5, 5), 0, 0));

    // Connection location
    mConnLocationBG = WizardUtils.createConnectionLocationBG(this,
                                                             mProviderRegInfo.isRegistered(),
                                                             mProviderConnInfo.getConnLocation());
    // Row 1 is left empty; the location label and buttons share row 2. The label text differs for
    // an existing registration and a new one.
    rowIndex +=2; // leave space
    if (  mProviderRegInfo.isRegistered() )
    {
      mConnLocationLabel.setText(sExtResBundle.getString("CONNECTION_LOCATION_CURRENT"));
    }
    else
    {
      mConnLocationLabel.setText(sExtResBundle.getString("CONNECTION_LOCATION_CREATE"));
    }
    add(mConnLocationLabel,
                new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(15, 0, 0, 25), 0, 0));

    // Connection Radio Buttons
    int colIndex = 1;
    // Each button in the group takes its own column, from 1 upward, on the same row as the label.
    for (Enumeration connRBs = mConnLocationBG.getElements(); connRBs.hasMoreElements(); )
    {
      JRadioButton rb = (JRadioButton)connRBs.nextElement();
      add(rb, new GridBagConstraints(colIndex, rowIndex, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                     new Insets(15, 0, 0, 0), 0, 0));

        //Disable the app resources radio button if this type of connection is not possible
        if (colIndex == 1 && !WizardUtils.activeApplicationExists(mAppPtlManager))
        {
            // Column 1 is disabled when WizardUtils reports no active application for the
            // application manager.
            rb.setEnabled(false);
        }
        colIndex++;
    }
    
    // Target Project CB
    rowIndex++; // Leave some space
    ResourceUtils.resLabel(mProjectLabel,
                           mProjectCB,
                           sExtResBundle.getString("TARGET_PROJECT"));
    add(mProjectLabel,
        new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(15, 0, 10, 5), 0, 0));
    add(mProjectCB,
        new GridBagConstraints(1, rowIndex, 2, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(15, 0, 10, 5), 0, 0));
    //Disable the project combobox if this is an existing registration
    if ( mProviderRegInfo.isRegistered() )
    {
      mProjectCB.setEnabled(false);
    }
    else
    {
      //Populate the project combobox with opened projects and select default
      WizardUtils.populateProjects(mProjectCB);
      WizardUtils.setSelectedProject(mProjectCB, null);
    }

    // Registration Name
    rowIndex ++;
    ResourceUtils.resLabel(mProvRegNameLabel,
                           mProvRegNameField,
                           sExtResBundle.getString("NAME"));
    add(mProvRegNameLabel,
        new GridBagConstraints(0, rowIndex, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 5, 5), 0, 0));

    add(mProvRegNameField,
        new GridBagConstraints(1, rowIndex, 2, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 5, 5), 0, 0));

    // If the producer is already registered, the registration name cannot be changed
    if ( mProviderRegInfo.isRegistered() )
    {
      // A name already registered cannot be edited.
      mProvRegNameField.setEditable(false);
    }
    
    rowIndex++;

    // A filler with vertical weight 1.0 takes the remaining height so the rows above stay at the
    // top.
    add(new JPanel(),
        new GridBagConstraints(0, rowIndex, 2, 1, 0.0, 1.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 5), 0, 0));
  }

}
