// Stand-in for the resource catalog's utilities (oracle.adf.rc.util): the MDS session of a catalog session.
package oracle.adf.rc.util;

import oracle.adf.rc.config.ConfigurationException;
import oracle.adf.rc.core.RCSession;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;

public final class CatalogUtils {
    private CatalogUtils() {
    }

    /** A session on the MDS instance that the session's catalog instance is configured with. */
    public static MDSSession getMdsSession(RCSession session) throws ConfigurationException {
        return new MDSSession((MDSInstance)session.getRCInstance().getADFContext().getADFConfig().getMDSInstance());
    }
}
