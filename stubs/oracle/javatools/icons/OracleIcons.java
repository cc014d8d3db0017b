// Stand-in for the IDE's icon set (oracle.javatools.icons): an icon of that name from the class path, or null.
package oracle.javatools.icons;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class OracleIcons {
    private OracleIcons() {
    }

    public static Icon getIcon(String name) {
        URL url = OracleIcons.class.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}
