// Stand-in for the IDE's model element (oracle.ide.model): anything shown in a tree or selected.
package oracle.ide.model;

import javax.swing.Icon;

public interface Element {
    default String getShortLabel() {
        return String.valueOf(this);
    }

    default String getToolTipText() {
        return getShortLabel();
    }

    default Icon getIcon() {
        return null;
    }
}
