// Stand-in for ADF Faces' design-time utilities (oracle.adfdt.view.rich): project configuration for ADF Faces.
package oracle.adfdt.view.rich;

import oracle.bali.xml.addin.config.ConfigurationContext;

public final class ADFFacesDTUtils {
    private ADFFacesDTUtils() {
    }

    /**
     * Configures the project for ADF Faces. In the stand-in host the ADF Faces runtime is one of
     * the libraries the portlet configurator adds itself, so there is nothing more to do here.
     */
    public static void runADFFacesConfiguration(ConfigurationContext ctx) {
    }
}
