/*
 * A Swing panel where the user edits three advanced settings for a web producer registration:
 * timeout, subscriber id and shared key. The constructor stores the connection info and the
 * registration info and then calls init. init builds a GridBagLayout grid and fills each field
 * from the connection info. The wizard reads the edited values back through the three getters as
 * raw strings. Field initializers and the instance initializer run before the constructor body, so
 * the components and the logger already exist when init runs.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;

/**
 * Panel for specifying advanced registration details, timeout and identification
 * information.
 */
public class WebProducerRegDetailsPanel extends JPanel implements ItemListener
{
  /**
   * Returns the timeout field, which is the first editable field in the grid.
   */
  public Component getDefaultComponent()
  {
    return mTimeoutField;
  }

  public void itemStateChanged(ItemEvent event)
  {
  }

  private void init() throws Exception
  {
    // Each block increments this counter to claim its own row: the hint is row 0, timeout row 1,
    // subscriber id row 2, shared key row 3 and the filler row 4.
    int gridRowIndex = 0;
    setLayout(new GridBagLayout());

    JWrappedLabel panelHint = new JWrappedLabel();
    panelHint.setText(sExtResBundle.getString("HINT_ADV_REG_DETAILS"));
    GridBagConstraints gridBagConstraints;
    // The hint spans four columns with weightx 1.0 and fill BOTH, so it wraps across the full
    // panel width above the label and field columns.
    gridBagConstraints =
        new GridBagConstraints(0, gridRowIndex, 4, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 5, 5), 0, 0);
    add(panelHint, gridBagConstraints);

    ++gridRowIndex;
    // String.valueOf turns whatever getTimeout returns into text. getTimeout() on this panel later
    // hands the edited text back unparsed.
    mTimeoutField.setText(String.valueOf(mProviderConnInfo.getTimeout()));
    ResourceUtils.resLabel(mTimeoutLabel, mTimeoutField,
                           sExtResBundle.getString("DEF_TIMEOUT"));
    // Labels use weight 0 and no fill in column 0. The field in column 1 has weightx 1.0 and
    // horizontal fill, so it takes all the extra width.
    add(mTimeoutLabel,
        new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(10, 20, 5, 5), 0, 0));
    add(mTimeoutField,
        new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 20, 5, 5), 0, 0));


    ++gridRowIndex;
    // Swing's setText treats null as empty, so a connection without a subscriber id shows an empty
    // field.
    mSubscriberIdField.setText(mProviderConnInfo.getSubscriberId());
    ResourceUtils.resLabel(mSubscriberIdLabel, mSubscriberIdField,
                           sExtResBundle.getString("SUBSCRIBER_ID"));
    add(mSubscriberIdLabel,
        new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(10, 20, 5, 5), 0, 0));
    add(mSubscriberIdField,
        new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 20, 5, 5), 0, 0));

    ++gridRowIndex;
    mSharedKeyField.setText(mProviderConnInfo.getSharedKey());
    ResourceUtils.resLabel(mSharedKeyLabel, mSharedKeyField,
                           sExtResBundle.getString("SHARED_KEY"));
    add(mSharedKeyLabel,
        new GridBagConstraints(0, gridRowIndex, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               new Insets(10, 20, 5, 5), 0, 0));
    add(mSharedKeyField,
        new GridBagConstraints(1, gridRowIndex, 1, 1, 1.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(0, 20, 5, 5), 0, 0));

    ++gridRowIndex;
    // An empty panel with weighty 1.0 takes the leftover vertical space and keeps the rows above
    // pinned to the top. Without it, GridBagLayout would center the rows vertically.
    add(new JPanel(),
        new GridBagConstraints(0, gridRowIndex, 2, 1, 1.0, 1.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 5), 0, 0));
  }

  /**
   * Returns the text exactly as typed, with no trimming or number check, so callers must convert
   * and validate it themselves.
   */
  public String getTimeout()
  {
    return mTimeoutField.getText();
  }

  public String getSubscriberId()
  {
    return mSubscriberIdField.getText();
  }

  public String getSharedKey()
  {
    return mSharedKeyField.getText();
  }

  /**
   * Both info objects are assigned before init because init reads mProviderConnInfo. Any failure
   * is logged with throwing and then rethrown unchanged, so callers see the original exception.
   */
  public WebProducerRegDetailsPanel(WebProviderRegistrationInfoDT providerRegInfo,
                                    WebProviderConnectionInfoDT providerConnInfo) throws Exception
  {
    try
    {
      mProviderRegInfo = providerRegInfo;
      mProviderConnInfo = providerConnInfo;
      init();
    }
    catch (Exception e)
    {
      mLogger.throwing(CLASS_NAME, "WebProducerRegDetailsPanel.init()", e);
      throw e;
    }
  }

  private JLabel mTimeoutLabel = new JLabel();
  private JTextField mTimeoutField = new JTextField();

  private JLabel mSubscriberIdLabel = new JLabel();
  private JTextField mSubscriberIdField = new JTextField();

  private JLabel mSharedKeyLabel = new JLabel();
  private JTextField mSharedKeyField = new JTextField();

  private WebProviderRegistrationInfoDT mProviderRegInfo;
  private WebProviderConnectionInfoDT mProviderConnInfo;

  private ADFLogger mLogger;
  private static final String CLASS_NAME =
    WebProducerRegDetailsPanel.class.getName();

  private static final ResourceBundle sExtResBundle =
    ResourceBundle.getBundle(ExtRes.class.getName());

  {
    // Runs before the constructor body, so the catch block in the constructor always has a logger.
    mLogger = PortletJDevDTUtils.getADFLogger();
  }
}
