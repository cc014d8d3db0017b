// Stand-in for the IDE's icon-only button look (oracle.javatools.ui.plaf): a flat button showing its icon.
package oracle.javatools.ui.plaf;

import javax.swing.AbstractButton;

public final class IconicButtonUI {
    private IconicButtonUI() {
    }

    public static void install(AbstractButton button) {
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
    }
}
