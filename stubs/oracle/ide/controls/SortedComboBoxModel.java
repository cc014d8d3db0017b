// Stand-in for the IDE's sorted combo box model (oracle.ide.controls): keeps its items in text order.
package oracle.ide.controls;

import javax.swing.DefaultComboBoxModel;

public class SortedComboBoxModel extends DefaultComboBoxModel<Object> {
    public SortedComboBoxModel() {
    }

    /** Inserts the item at its place in case-insensitive text order; the first item added is selected. */
    @Override
    public void addElement(Object item) {
        String text = String.valueOf(item);
        int i = 0;
        while (i < getSize() && String.valueOf(getElementAt(i)).compareToIgnoreCase(text) <= 0) {
            i++;
        }
        insertElementAt(item, i);
        if (getSize() == 1 && getSelectedItem() == null) {
            setSelectedItem(item);
        }
    }
}
