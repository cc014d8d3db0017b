// Stand-in for WebCenter's connection helpers (oracle.webcenter.dt.utils): where the application's connection store lives.
package oracle.webcenter.dt.utils;

import java.net.URL;

import oracle.ide.model.Workspace;
import oracle.webcenter.internal.dt.config.ConfigUtils;

public class CommonConnectionUtils {
    private CommonConnectionUtils() {
    }

    /** <ws>/.adf/META-INF/connections.xml */
    public static URL getConnectionsFileUrl(Workspace ws) {
        return ConfigUtils.newURL(ws, ".adf/META-INF/connections.xml");
    }
}
