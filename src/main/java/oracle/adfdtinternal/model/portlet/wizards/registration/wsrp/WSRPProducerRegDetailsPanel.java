/*
 * Builds a wizard panel for a WSRP producer registration. It shows a timeout field and, when the
 * producer connection supplies registration properties, a three-column table of label, hint and
 * value. The constructor stores the registration and connection info and calls init, which stacks
 * the hint, the timeout row and the property help label on a GridBagLayout.
 * displayRegistrationProperties must be called afterwards to append either a filler panel or the
 * property table below those rows. getTimeout and getPropertyValues then read the user's input
 * back, and reinit rebuilds only the rows that init adds.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.util.ResourceUtils;
import oracle.portlet.client.connection.wsrp.WSRPRegistrationProperty;

public class WSRPProducerRegDetailsPanel extends JPanel
{
    private static final String CLASS_NAME = WSRPProducerRegDetailsPanel.class.getName();
    
    private static final ResourceBundle sExtResBundle= 
        ResourceBundle.getBundle(ExtRes.class.getName());    

    private JLabel mTimeoutLabel = new JLabel();
    private JTextField mTimeoutField = new JTextField();

    /**
     * Added to the layout by init, but its text is only set later by
     * displayRegistrationProperties, depending on whether registration properties exist.
     */
    JWrappedLabel mRegPropHelp = new JWrappedLabel();
    private WSRPProducerRegistrationInfoDT mProviderRegInfo;
    private WSRPProducerConnectionInfoDT mProviderConnInfo;        
    /**
     * One text field shared as the cell editor for every row of the value column.
     */
    private JTextField mRegPropValue = new JTextField();
    private JTable mRegPropTable = new JTable();
    private JScrollPane mRegPropListScroller = new JScrollPane();
    /**
     * Replaced in initRegPropSection; until then this empty model makes getPropertyValues return
     * an empty list.
     */
    private DefaultTableModel mRegPropModel = new DefaultTableModel();
    
    private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();       
    /**
     * Next free GridBag row: init fills rows 0 to 2, and displayRegistrationProperties advances it
     * once more for the table or the filler panel.
     */
    private int mGridRowIndex = 0;
        
    public WSRPProducerRegDetailsPanel(WSRPProducerRegistrationInfoDT providerRegInfo, 
                                       WSRPProducerConnectionInfoDT providerConnInfo)
        throws Exception
    {
        // Any failure during layout is logged and rethrown, so the caller never receives a
        // half-built panel silently.
        try
        {
            mProviderRegInfo = providerRegInfo;
            mProviderConnInfo = providerConnInfo;
            init();
        }
        catch ( Exception e )
        {
            mLogger.throwing(CLASS_NAME, "WSRPProducerRegDetailsPanel", e);
            throw e;
        }        
    }

    public Component getDefaultComponent()
    {
        // The timeout field is offered as the component that should get initial focus.
        return mTimeoutField;
    }
    
    public void displayRegistrationProperties()
    {
        final String METHOD_NAME = "displayRegistrationProperties";

        // With no properties, only the help text changes, and an empty panel with weighty 1 takes
        // the remaining height so the rows above stay at the top.
        if ( mProviderConnInfo.getRegistrationProperties() == null ||  
                mProviderConnInfo.getRegistrationProperties().length == 0)
        {
            mRegPropHelp.setText(sExtResBundle.getString("WSRP_NO_REG_PROPERTIES"));
            mGridRowIndex++;

            // Empty row to align all wizard pages to the top.
            add(new JPanel(),
                new GridBagConstraints(0, mGridRowIndex, 3, 1, 1 , 1, 
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH, 
                                       new Insets(0,0,0,5), 0, 0));
        }
        else       
       {            
           mRegPropHelp.setText(sExtResBundle.getString("WSRP_RGPROP_HELP"));
           try 
           {
               // The order matters: initRegPropSection installs the new model, and only then does
               // populateTable add rows; reversed, the rows would go into a model that is then
               // discarded.
               initRegPropSection();
               populateTable();
               //disable if producer already registered
               if(mProviderRegInfo.isRegistered())
                mRegPropTable.setEnabled(false);           
           }
           catch (Exception e) 
           {
               // Errors here are only logged; the panel keeps the help text with no table.
               mLogger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, 
                            "ERROR_REG_PROPERTIES_DISPLAY");
           }
        }
    }
    
    public ArrayList getPropertyValues()
    {
        //commit any pending edit
        TableCellEditor tce = mRegPropTable.getCellEditor();
        // Without stopping the editor, text typed into a cell still being edited is not yet in the
        // model and would be missing from the result.
        if(tce != null)
            tce.stopCellEditing();

        ArrayList valueList = new ArrayList();
        // One entry per row, in the same order as getRegistrationProperties, taken from column 2;
        // an entry is null when the property had no value.
        for(int i=0; i<mRegPropModel.getRowCount(); i++)
        {
              valueList.add(mRegPropModel.getValueAt(i,2));
        }     
        
        return valueList;            
    }
   
    private void populateTable()
    {           
        WSRPRegistrationProperty[] regProps = mProviderConnInfo.getRegistrationProperties();
        if(regProps!= null && regProps.length >0 )        
        {  
            for ( int i = 0; i < regProps.length; i++)
            {
                WSRPRegistrationProperty regProperty = regProps[i];
                String label  = regProperty.getPropertyLabel();
                // A null or empty label falls back to the property name, e.g. label "" with name
                // "email" shows "email".
                if(label == null || label.equals(""))
                    label = regProperty.getPropertyName();
                String hint = regProperty.getPropertyHint();
                // A null hint becomes a single space because propCellRenderer calls toString on
                // the cell value.
                if(hint == null)
                    hint = " ";
                String value = regProperty.getPropertyValue();
                mRegPropModel.addRow(new Object[] { label, hint, value});
            }
        }
    }
        
    private void initRegPropSection()
        throws Exception
    {    
        String[] columnNames = {sExtResBundle.getString("WSRP_RGPROP_TITLE_NAME"),
                               sExtResBundle.getString("WSRP_RGPROP_TITLE_DESC"),
                               sExtResBundle.getString("WSRP_RGPROP_TITLE_VAL")};
           
        // The anonymous subclass leaves only column 2, the value, editable.
        mRegPropModel = new DefaultTableModel (columnNames, 0)
        {
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                if ( columnIndex == 0 || columnIndex == 1)
                {
                    return false; // only the 'value' column is writable.
                }
                else
                {
                    return true;
                }
            }
        };                                                          
                                                      
        mRegPropTable.setModel(mRegPropModel);
        initTableColumns();

        mRegPropListScroller.setViewportView(mRegPropTable);

        mGridRowIndex++;
        // Weighty 1 lets the scroller take all extra vertical space below the fixed rows.
        add(mRegPropListScroller,
                new GridBagConstraints(0, mGridRowIndex, 3, 1, 1 , 1, 
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH, 
                                       new Insets(0,0,0,5), 0, 0));
    }
    
    public void init()
        throws Exception
    {        
        setLayout(new GridBagLayout());

        JWrappedLabel panelHint = new JWrappedLabel();
        panelHint.setText(sExtResBundle.getString("WSRP_REG_HELP"));

        // The hint spans two columns and stretches horizontally but takes no extra height.
        add(panelHint,
            new GridBagConstraints(0, mGridRowIndex, 2, 1, 1 , 0, 
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH, 
                                   new Insets(0,0,5,5), 0, 0));

        mGridRowIndex++;
        
        // The timeout is shown as plain text, and getTimeout returns it unparsed.
        mTimeoutField.setText(String.valueOf(mProviderConnInfo.getTimeout()));
        ResourceUtils.resLabel(mTimeoutLabel, mTimeoutField, 
                sExtResBundle.getString("DEF_TIMEOUT"));
        add(mTimeoutLabel,
            new GridBagConstraints(0, mGridRowIndex, 1, 1, 0, 0, 
                                   GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, 
                                   new Insets(0,0,5,5), 0, 0));
        add(mTimeoutField,
            new GridBagConstraints(1, mGridRowIndex, 1, 1, 1 , 0, 
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.HORIZONTAL, 
                                   new Insets(0,0,5,5), 0, 0));

        mGridRowIndex ++;
        add(mRegPropHelp,
            new GridBagConstraints(0, mGridRowIndex, 3, 1, 1 , 0, 
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH, 
                                   new Insets(5,0,5,5), 0, 0));
    }

    public void reinit()
       throws Exception
    {      
        // Removes every component, including any property table, before init re-adds only the
        // hint, timeout and help rows.
        this.removeAll();
        init();
    }
    
    private void initTableColumns()
    {        
        mRegPropTable.setRowHeight(18);
          
        TableColumnModel columnModel = mRegPropTable.getColumnModel();
        // Columns 0 and 1 are read-only and use propCellRenderer, while column 2 uses a default
        // renderer and the shared text field editor.
        columnModel.getColumn(0).setCellRenderer(new propCellRenderer());
        columnModel.getColumn(0).setPreferredWidth(100);
        columnModel.getColumn(1).setCellRenderer(new propCellRenderer());
        columnModel.getColumn(1).setPreferredWidth(200);
        columnModel.getColumn(2).setCellEditor(new DefaultCellEditor(mRegPropValue));    
        DefaultTableCellRenderer r = new DefaultTableCellRenderer();
        columnModel.getColumn(2).setCellRenderer(r);
        columnModel.getColumn(2).setPreferredWidth(100);
    }
        
    /**
     * Builds a new opaque label for each cell: white background with black text, or light gray
     * with white text when selected. It ignores focus and expects a non-null value.
     */
    class propCellRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table,
                                                      Object value,
                                                      boolean isSelected,
                                                      boolean hasFocus,
                                                      int row,
                                                      int column) {
            JLabel cmp =  
                new JLabel(value.toString());
            cmp.setOpaque(true);
            if (isSelected)
            {          
                cmp.setBackground(Color.lightGray);
                cmp.setForeground(Color.white);
            } 
            else    
            {              
                cmp.setBackground(Color.white);
                cmp.setForeground(Color.black);
            }
            
            cmp.setName("cmp");
            return cmp;
        }
    }
    
    public String getTimeout()
    {
        // Returned exactly as typed, so any parsing or validation is up to the caller.
        return mTimeoutField.getText();
    }
    
}
