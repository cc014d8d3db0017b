/*
 * Builds a wizard panel that collects a WSRP producer's WSDL URL and an optional proxy host and
 * port, prefilling the fields from the connection info it is given. The constructor stores the
 * registration and connection info, then init lays out the components and finishes with
 * setProxyAttrStatus. That method copies the IDE proxy settings for a new registration, or derives
 * the checkbox state from the stored proxy host for an existing one. The panel listens to its own
 * proxy checkbox, so toggling it enables or disables the host and port controls. Callers read the
 * entered values through the getters, and the proxy values come back null unless the checkbox is
 * selected.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.ide.webbrowser.ProxyOptions;

public class WSRPConnectionPanel
  extends JPanel
  implements ItemListener
{
  private static final String     CLASS_NAME      = WSRPConnectionPanel.class.getName();
  /**
   * Supplies every label and hint string, looked up by key in init.
   */
  private static final ResourceBundle  sExtResBundle   = ResourceBundle.getBundle(ExtRes.class.getName());

  private JLabel      mConnIdLabel            = new JLabel();
  private JTextField  mConnIdField            = new JTextField();
  private JLabel      mWSDLUrlLabel           = new JLabel();
  private JTextField  mWSDLUrlField           = new JTextField();
  private JCheckBox   mUseProxyCheckbox       = new JCheckBox();
  private JLabel      mUseProxyLabel          = new JLabel();
  private JLabel      mProxyHostLabel         = new JLabel();
  private JTextField  mProxyHostField         = new JTextField();
  private JLabel      mProxyPortLabel         = new JLabel();
  private JTextField  mProxyPortField         = new JTextField();
  
  private ProviderRegistrationInfoDT mProviderRegInfo; 
  private WSRPProducerConnectionInfoDT mProviderConnInfo;
  private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

  public WSRPConnectionPanel(ProviderRegistrationInfoDT providerRegInfo,
                             WSRPProducerConnectionInfoDT  providerConnInfo)
    throws Exception
  {
    final String METHOD_NAME = "WSRPConnectionPanel() constructor";
    try
    {
      mProviderRegInfo = providerRegInfo; 
      mProviderConnInfo = providerConnInfo; 
      init(); 
    }
    catch (Exception e)
    {
      // Logs the failure under this class and constructor name, then rethrows the same exception
      // so the caller still sees it.
      mLogger.throwing(CLASS_NAME, METHOD_NAME, e);
      throw e;
    }
  }
  
  public Component getDefaultComponent()
  {
    // The WSDL URL field is returned as the panel's default component.
    return mWSDLUrlField;
  }
  
  public void itemStateChanged(
    ItemEvent e)
  {
    // Only events from the proxy checkbox change state, but validate and repaint run for every
    // event received.
    Object source = e.getItemSelectable();

    if (source == mUseProxyCheckbox)
    {
      boolean enableProxy;
      // SELECTED enables the host and port labels and fields. DESELECTED disables all four.
      if (e.getStateChange() == ItemEvent.SELECTED)
      {
        enableProxy = true;  
      }
      else
      {
        enableProxy = false;
      }
      mProxyHostField.setEnabled(enableProxy);
      mProxyHostLabel.setEnabled(enableProxy);
      mProxyPortField.setEnabled(enableProxy);
      mProxyPortLabel.setEnabled(enableProxy);
    }

    validate();
    repaint();
  }
  
  /**
   * Copies host and port from the IDE-wide proxy options when the IDE uses a proxy. Otherwise the
   * field text is left as it was, but the checkbox is cleared and the controls are disabled.
   */
  private void initProxyWithIdeDefaults()
  {
    boolean proxyEnabled = false;
    ProxyOptions jdevProxyOption = ProxyOptions.getProxyOptions();

    if ( jdevProxyOption.getUseProxy() )
    {
      mProxyHostField.setText(jdevProxyOption.getProxyHost());
      mProxyPortField.setText(jdevProxyOption.getProxyPort());
      proxyEnabled = true;
    }
    // setSelected fires itemStateChanged only when the selection actually changes, so the explicit
    // enable calls below keep the controls in step even when no event fires.
    mUseProxyCheckbox.setSelected(proxyEnabled);
    mProxyHostLabel.setEnabled(proxyEnabled);
    mProxyHostField.setEnabled(proxyEnabled);
    mProxyPortLabel.setEnabled(proxyEnabled);
    mProxyPortField.setEnabled(proxyEnabled);
  }

  /*
   * Constructs the panel and layouts the  components.
   */
  private void init()
    throws Exception
  {
    // Row counter for the outer GridBagLayout, advanced after each row so components stack
    // vertically in a single column.
    int gridRowIndex = 0;

    setLayout(new GridBagLayout());

    JWrappedLabel panelHint = new JWrappedLabel();
    panelHint.setText(sExtResBundle.getString("WSCONNECTION_DETAILS"));
    add(panelHint,
        new GridBagConstraints(0, gridRowIndex, 2, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 5, 5), 0, 0));
    gridRowIndex++;

    ResourceUtils.resLabel(mWSDLUrlLabel,
                           mWSDLUrlField,
                           sExtResBundle.getString("PRODUCER_WSDL_URL"));
    add(mWSDLUrlLabel,
        new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.NONE,
                               new Insets(5, 0, 0, 5), 0, 0));

    gridRowIndex++;

    add(mWSDLUrlField,
        new GridBagConstraints(0, gridRowIndex, 1, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 0, 5), 0, 0));

    // Prefills the field with the URL already stored in the connection info.
    mWSDLUrlField.setText(mProviderConnInfo.getUrl());

    gridRowIndex++;

    ResourceUtils.resLabel(mUseProxyLabel,
                           mUseProxyCheckbox,
                           sExtResBundle.getString("USE_PROXY"));

    // The checkbox shows the USE_PROXY text itself.
    mUseProxyCheckbox.setText(sExtResBundle.getString("USE_PROXY"));
    add(mUseProxyCheckbox,
        new GridBagConstraints(0, gridRowIndex, 2, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(15, 0, 0, 5), 0, 0));
    // The listener is attached before the preselection below, so selecting the box here already
    // runs itemStateChanged and enables the proxy controls.
    mUseProxyCheckbox.addItemListener(this);
    
    // A non-null, non-empty stored proxy host preselects the checkbox. setProxyAttrStatus at the
    // end of init recomputes the selection in any case.
    if ( mProviderConnInfo.getProxyHost() != null &&
         !mProviderConnInfo.getProxyHost().equals(""))
    {
      mUseProxyCheckbox.setSelected(true);
    }

    gridRowIndex ++;

    // A nested panel with its own grid, so the host row sits at y 0 and the port row at y 1 in
    // local coordinates. The second argument turns off double buffering for it.
    JPanel proxyPanel = new JPanel(new GridBagLayout(),
                                           false);

    Border border = new TitledBorder(sExtResBundle.getString("PROXY_DETAILS"));
    proxyPanel.setBorder(border);

    add(proxyPanel,
        new GridBagConstraints(0, gridRowIndex, 2, 1, 0.0, 0.0,
                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                               new Insets(5, 20, 5, 5), 0, 0));

    ResourceUtils.resLabel(mProxyHostLabel,
                           mProxyHostField,
                           sExtResBundle.getString("PROXY_HOST"));
    proxyPanel.add(mProxyHostLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.NONE,
                                          new Insets(0, 5, 5, 5), 0, 0));
                                          
    gridRowIndex ++;

    ResourceUtils.resLabel(mProxyPortLabel,
                               mProxyPortField,
                               sExtResBundle.getString("PROXY_PORT"));

    proxyPanel.add(mProxyHostField,
                   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 5, 5), 0, 0));

    // The stored host and port are copied in before setProxyAttrStatus runs. For a new
    // registration with an IDE proxy, they are then replaced by the IDE values.
    mProxyHostField.setText(mProviderConnInfo.getProxyHost());

    proxyPanel.add(mProxyPortLabel,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 5, 5), 0, 0));

    proxyPanel.add(mProxyPortField,
                   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 5, 5, 5), 0, 0));

    mProxyPortField.setText(mProviderConnInfo.getProxyPort());

    // Must run after every proxy component exists, because it sets their selected and enabled
    // state.
    setProxyAttrStatus(); 
    
    // A filler at row 13, well below the real rows, with weight 1.0 both ways. It absorbs the
    // spare space so the fields stay packed at the top left.
    add(new JPanel(),
        new GridBagConstraints(0, 13, 2, 1, 1.0, 1.0,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 5), 0, 0));
  }
  
  /**
   * For a new registration the IDE proxy settings decide the state. For an existing one the
   * checkbox follows the stored host, so a null or "" host leaves the box cleared and the controls
   * disabled, while "proxy.local" selects and enables them.
   */
  private void setProxyAttrStatus()
  {
    // Initialize panel with JDev defaults
    if ( mProviderRegInfo.isRegistered() == false)
    {
      initProxyWithIdeDefaults(); 
    }
    else
    {
      // If existing registration, use the proxy settings from metadata
      boolean proxyEnabled = false;
      if ( mProviderConnInfo.getProxyHost() != null &&
           mProviderConnInfo.getProxyHost().equals("") == false)
      {
        proxyEnabled = true;
      }
      mUseProxyCheckbox.setSelected(proxyEnabled);
      mProxyHostLabel.setEnabled(proxyEnabled);
      mProxyHostField.setEnabled(proxyEnabled);
      mProxyPortLabel.setEnabled(proxyEnabled);
      mProxyPortField.setEnabled(proxyEnabled);
    }
  }

  /**
   * Sets the connection fields editable or non-editable, e.g. when the producer is already registered.
   * @param status true to make the fields editable
   */
  public void setConnectionFieldsStatus(boolean status)
  {
    // Text fields take an editable flag. The checkbox has none, so it is enabled or disabled
    // instead; with status false the user can neither type nor toggle the proxy.
    mWSDLUrlField.setEditable(status);
    mConnIdField.setEditable(status);
    mProxyHostField.setEditable(status);
    mProxyPortField.setEditable(status);
    mUseProxyCheckbox.setEnabled(status);
  }
  
  public String getConnId()
  {
    return mConnIdField.getText();
  }

  public String getWSDLUrl()
  {
    return mWSDLUrlField.getText();
  }

  public String getProxyHost()
  {
    // When the checkbox is cleared, any text left in the disabled host field is ignored and null
    // is returned.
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
    // Follows the same rule as getProxyHost: the port text is returned only while the checkbox is
    // selected.
    if (isProxyRequired())
    {
      return mProxyPortField.getText();
    }
    return null;
  }

  public boolean isProxyRequired()
  {
    // The checkbox selection alone decides whether the host and port getters return text or null.
    return mUseProxyCheckbox.isSelected();
  }

}
