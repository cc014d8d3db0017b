// Stand-in for the portlet manager's helpers (oracle.adfinternal.model.portlet.manager.utils).
package oracle.adfinternal.model.portlet.manager.utils;

import java.util.Iterator;

import javax.naming.Reference;

import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;

public class PortletUtils {
    /**
     * Whether id can name a new producer of manager: letters, digits, '_', '-' and '.', not used by a producer
     * (name or last id segment) nor by a connection. Otherwise the reason is appended to errorMessage.
     */
    public static boolean isValidID(String id, PortletProviderManager manager, StringBuffer errorMessage) {
        if (id == null || id.isEmpty()) {
            errorMessage.append("The producer name must not be empty.");
            return false;
        }
        for (char c : id.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && "_-.".indexOf(c) < 0) {
                errorMessage.append("The producer name ").append(id).append(" may only hold letters, digits, '_', '-' and '.'.");
                return false;
            }
        }
        try {
            for (Iterator it = manager.getPortletProviders(); it.hasNext(); ) {
                ProviderDT producer = (ProviderDT)it.next();
                if (id.equalsIgnoreCase(producer.getName()) ||
                    id.equalsIgnoreCase(producer.getId().substring(producer.getId().lastIndexOf('/') + 1))) {
                    errorMessage.append("A producer named ").append(id).append(" is already registered.");
                    return false;
                }
            }
        } catch (Exception e) {
            errorMessage.append("The registered producers cannot be read: ").append(e.getMessage());
            return false;
        }
        if (manager.getProducerConnectionManager().connectionExists(id)) {
            errorMessage.append("A connection named ").append(id).append(" already exists.");
            return false;
        }
        return true;
    }

    /** The MDS namespace of the producers: the application's own with striping and a UID, else the global one. */
    public static String getMDSNamespace(boolean applicationStriping, String applicationUID) {
        return applicationStriping && applicationUID != null && !applicationUID.isEmpty() ?
            "/oracle/adf/portletappscope/" + applicationUID : "/oracle/adf/portlet";
    }

    /** Whether obj (a connection, its stored Reference or its class name) is a producer connection. */
    public static boolean isProducerConnection(Object obj) {
        return getProducerType(obj) != 0;
    }

    /** 1 for a PDK-Java producer connection, 2 for a WSRP one, 0 otherwise (see isProducerConnection). */
    public static int getProducerType(Object obj) {
        String className = obj instanceof String ? (String)obj :
            obj instanceof Reference ? ((Reference)obj).getClassName() : obj == null ? null : obj.getClass().getName();
        return WebProducerConnection.class.getName().equals(className) ? 1 :
            WSRPProducerConnection.class.getName().equals(className) ? 2 : 0;
    }

    /** name without the characters that are not letters or digits. */
    public static String toAlphanumericString(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Whether s holds a character outside US-ASCII. */
    public static boolean hasMultibyte(String s) {
        for (char c : s.toCharArray()) {
            if (c > 0x7F) {
                return true;
            }
        }
        return false;
    }
}
