// Stand-in for the portlet manager's logger access (oracle.adfinternal.model.portlet.manager.utils).
package oracle.adfinternal.model.portlet.manager.utils;

import oracle.adf.share.logging.ADFLogger;

public class LogUtil {
    private static final ADFLogger sLogger = ADFLogger.createADFLogger("oracle.adfinternal.model.portlet", null);

    public static ADFLogger getADFLogger() {
        return sLogger;
    }
}
