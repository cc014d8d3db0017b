// Stand-in for the IDE's graphics helper (oracle.ide.util).
package oracle.ide.util;

import java.net.URL;

import javax.swing.ImageIcon;

public final class GraphicsUtils {
    private GraphicsUtils() {
    }

    /** The icon read from the URL; null for a null URL. */
    public static ImageIcon createImageIcon(URL url) {
        return url == null ? null : new ImageIcon(url);
    }
}
