/*
 * Shows a WSRP producer's user categories in a three-column table (name, description, mapped role)
 * and lets the user pick an application security role for each row from a combo box. The
 * constructor stores the producer and context and calls init at once, so the panel is fully built
 * when it returns. If the producer has no categories, only a hint label is laid out; otherwise the
 * help text and whether the combo is enabled depend on the context and on whether any roles exist.
 * getSelectedRoles returns the role column row by row, and updateProducerUserCategoryMappings
 * pairs those values by position with the producer's categories.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerDT;
import oracle.ide.controls.JWrappedLabel;
import oracle.portlet.client.container.wsrp.WSRPUserCategory;

/**
 * Panel mapping the WSRP producer user categories to application roles.
 */
public class WSRPProducerUserPanel extends JPanel  {
    private static final ResourceBundle sExtResBundle = ResourceBundle.getBundle(ExtRes.class.getName());  
  
    private JTable mUserCatTable = new JTable();  
    private JScrollPane mUserCatListScroller = new JScrollPane();
    private DefaultTableModel mUserCatModel = new DefaultTableModel();
    /**
     * Filled once in init with the web application's security roles and shared as the editor for
     * column 2, so every row offers the same choices.
     */
    private JComboBox mADFRoleValues = new JComboBox();
    private JWrappedLabel mUserCatHint = new JWrappedLabel();
      
    private WSRPProducerDT mWSRPProducer;
    
    private JdevDTContext mJdevCtx;

    /**
     * The producer is cast to WSRPProducerDT, so passing any other ProviderDT fails with a
     * ClassCastException before init runs.
     */
    public WSRPProducerUserPanel(ProviderDT producerDT,JdevDTContext jdevCtx) throws Exception {
        mWSRPProducer = (WSRPProducerDT)producerDT;
        mJdevCtx = jdevCtx;
        init();
    }
    
    /**
     * @return a default component for this wizard page, in this case the hint
     * label.
     */
    public Component getDefaultComponent() {
        return mUserCatHint;
    }

    /**
     * updateProducerUserCategoryMappings reads the categories from this same object, so they line
     * up with the table rows.
     */
    public WSRPProducerDT getProducer() {
        return mWSRPProducer;
    }
    
    /**
      * Creates and lays out all the components of this page.
      */
     public void init() throws Exception{        
        setLayout(new GridBagLayout());
        Iterator userCategories = mWSRPProducer.getUserCategories();
        
        // With no categories, no table is added and mUserCatModel keeps its initial zero rows, so
        // getSelectedRoles returns an empty list.
        if (userCategories == null || userCategories.hasNext() == false) {            
            mUserCatHint.setText(sExtResBundle.getString("WSRP_USER_PANEL_HINT_NO_USERS"));
            add(mUserCatHint,
                              new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                     GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                     new Insets(5, 0, 5, 5), 0, 0));
                                                                                       
            // The empty panel has weighty 1.0 and takes the spare vertical space, which keeps the
            // hint at the top.
            add(new JPanel(),
                              new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 5), 0,
                                                     0));                   
        } else {
            Iterator appRoles = PortletJDevDTUtils.getWebAppSecurityRoles(mJdevCtx);
            // Taken before the loop below, because that loop uses up the iterator.
            boolean hasAppRoles = (appRoles != null && appRoles.hasNext());
            
            if (appRoles != null) {
                while(appRoles.hasNext()) {
                    String appRole = (String) appRoles.next();
                    mADFRoleValues.addItem(appRole);
                }
            }
            
            String userCategoriesHelpText = "";
            // Inside the Resource Palette the combo is disabled even when roles exist; in an
            // application it is disabled only when there are no roles.
            if (mJdevCtx.isResourcePaletteContext()) {
                userCategoriesHelpText = sExtResBundle.getString("WSRP_USR_CAT_HLP_RES_PALETTE");
                mADFRoleValues.setEnabled(false);
            } else {
                if (!hasAppRoles) {
                    userCategoriesHelpText = sExtResBundle.getString("WSRP_USR_CAT_HLP_NO_ROLES");  
                    mADFRoleValues.setEnabled(false);
                } else {
                    userCategoriesHelpText = sExtResBundle.getString("WSRP_USR_CAT_HLP");
                    mADFRoleValues.setEnabled(true);
                }
            }
            
            String[] columnNames = {sExtResBundle.getString("WSRP_USR_CAT_NAME"),
                                    sExtResBundle.getString("WSRP_USR_CAT_DESC"),
                                    sExtResBundle.getString("WSRP_USR_CAT_VAL")};
                                          
             //name and description columns are read-only
             mUserCatModel = new DefaultTableModel(columnNames, 0) { 
                  @Override
                  public boolean isCellEditable(int rowIndex, int columnIndex) {
                      // Only the role column can be edited; name and description are for display.
                      if (columnIndex == 0 || columnIndex ==1) {
                        return false;
                      } else  {
                        return true;
                      }
                    }
                  };
                
             // The table has to be switched to the new model before populateTable and
             // initTableColumns, which both work through it.
             mUserCatTable.setModel(mUserCatModel);
                      
             //Populate the model
             populateTable(userCategories);
             
             //Initialize the columns
             initTableColumns();

             mUserCatListScroller.setViewportView(mUserCatTable);
             
             //Add inner components to panel
             int gridRowIndex = 0;
             
             ///add User Category hint
             gridRowIndex++;
             JWrappedLabel userCatHelp = new JWrappedLabel();
             userCatHelp.setText(userCategoriesHelpText);
             add(userCatHelp,
                              new GridBagConstraints(0, gridRowIndex, 3, 1, 1.0, 0.0,
                                                     GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                     new Insets(10, 0, 5, 5), 0, 0));
             
             //Add scroller to panel   
             gridRowIndex++;         
             add(mUserCatListScroller,
                              new GridBagConstraints(0, gridRowIndex, 3, 1, 1.0, 1.0,
                                                     GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0,
                                                                5), 0, 0));
        }
    }
     
    /**
     * In init the model has just been created with zero rows, so the clearing loop does nothing on
     * that path.
     */
    private void populateTable(Iterator userCategories) {
        //First Clear existing rows
        int rowCount = mUserCatModel.getRowCount();

        for (int j = 0; j < rowCount; j++) {
            mUserCatModel.removeRow(j);
        }
        
        if (userCategories != null && userCategories.hasNext()) {     
            //Iterate User Categories and populate model
             String name = " ";
             String desc = " ";        
             String mappedConsumerRole = " ";
             
            while(userCategories.hasNext()) {  
                name = " ";
                desc = " ";        
                mappedConsumerRole = " ";
                WSRPUserCategory userCategory = (WSRPUserCategory)userCategories.next();
                
                // A category with no name is listed by its id instead.
                name = userCategory.getName() != null ? userCategory.getName() : userCategory.getId();
                desc = userCategory.getDescription();
                if (desc == null) {
                    desc = " ";
                }
                
                List consumerUserRoles = userCategory.getConsumerRoles();
                // Only the first consumer role is shown. For example, ["admin", "user"] shows
                // "admin", and an empty or null list leaves the " " placeholder.
                if (consumerUserRoles != null && consumerUserRoles.size() > 0 && consumerUserRoles.get(0) != null) {
                    mappedConsumerRole = consumerUserRoles.get(0).toString();                    
                }                
                
                if (mappedConsumerRole == null) {
                  mappedConsumerRole = " ";
                }

                // Rows are added in the iterator's order, and getSelectedRoles relies on that
                // order so its values match the producer's categories when they are paired later.
                mUserCatModel.addRow(new Object[] {name, desc, mappedConsumerRole});          
            }
        }                
    }
    
    /**
     * Initialize the user categories table columns components
     */  
    private void initTableColumns() {
        TableColumnModel columnModel = mUserCatTable.getColumnModel();
        mUserCatTable.setRowHeight(18);
        columnModel.getColumn(0).setCellRenderer(new PropertyCellRenderer());
        columnModel.getColumn(0).setPreferredWidth(100);

        columnModel.getColumn(1).setCellRenderer(new PropertyCellRenderer());
        columnModel.getColumn(1).setPreferredWidth(200);
        
        // The cell editor wraps the shared combo box, so a disabled combo also blocks picking a
        // role, even though the model reports the cell as editable.
        columnModel.getColumn(2).setCellEditor(new DefaultCellEditor(mADFRoleValues));    
        columnModel.getColumn(2).setCellRenderer(new DefaultTableCellRenderer());
        columnModel.getColumn(2).setPreferredWidth(100);
    }
    
    /**
     * A new opaque JLabel is built for each cell so that the selected and unselected colours show.
     * value.toString() needs a non-null value; populateTable replaces a null description with " ".
     */
    class PropertyCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                        boolean hasFocus, int row, int column) {
            JLabel cmp = new JLabel(value.toString());
            cmp.setOpaque(true);
            if (isSelected) {
                cmp.setBackground(Color.lightGray);
                cmp.setForeground(Color.white);
            } else {
                cmp.setBackground(Color.white);
                cmp.setForeground(Color.black);
            }

            cmp.setName("cmp");
            return cmp;
        }
    }
	   
    /**
     * Any edit in progress is stopped first, so a role picked in the combo but not yet committed
     * is written to the model before it is read. Rows left at the " " placeholder come back as "
     * ". updateProducerUserCategoryMappings trims that to empty and maps such a category to no
     * role.
     */
    public ArrayList getSelectedRoles() {
        //Stop any cell editing before reading the values
        TableCellEditor tce = mUserCatTable.getCellEditor();
        if (tce != null) {
            tce.stopCellEditing();
        }

        //Get the role selected per User Category
        ArrayList valueList = new ArrayList();
        for (int i=0; i<mUserCatModel.getRowCount();i++) {
          valueList.add(mUserCatModel.getValueAt(i, 2));
        }

        return valueList;       
    }
}
