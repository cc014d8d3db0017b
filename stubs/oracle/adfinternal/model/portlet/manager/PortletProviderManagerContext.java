// Stand-in for the portlet manager's view of its host (oracle.adfinternal.model.portlet.manager): the connection
// store and MDS instance of one application (or of the Resource Palette).
package oracle.adfinternal.model.portlet.manager;

import java.util.Locale;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;

public interface PortletProviderManagerContext {
    String getApplicationName() throws Exception;

    /** The store of the producer connections. */
    javax.naming.Context getConnectionsContext() throws Exception;

    /** Saves the changes made to the connection store. */
    void closeConnectionsContext() throws Exception;

    /** The MDS instance whose file store holds the producer registrations. */
    MDSInstance getMDSInstance() throws Exception;

    MDSSession getMDSSession() throws Exception;

    Locale[] getSupportedLocales() throws Exception;

    String getApplicationUID();

    /** Whether the producers live in the application's own MDS namespace (see PortletUtils.getMDSNamespace). */
    boolean isApplicationStriping();
}
