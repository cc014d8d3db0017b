// Stand-in for ADF's portlet event name utilities (oracle.adf.model.portlet.events): public parameters that carry ADF events.
package oracle.adf.model.portlet.events;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class PortletEventUtils {
    /** Prefix of a public parameter that carries an ADF event; the rest is the URL-encoded event name. */
    public static final String EVENT_PREFIX = "_adf_event_";

    private PortletEventUtils() {
    }

    public static boolean isEventName(String name) {
        return name != null && name.startsWith(EVENT_PREFIX) && name.length() > EVENT_PREFIX.length();
    }

    /** The event name carried by an event parameter name, e.g. _adf_event_%7Burn%3Ax%7DCity -> {urn:x}City. */
    public static String decodeEventName(String name) {
        String encoded = isEventName(name) ? name.substring(EVENT_PREFIX.length()) : name;
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return encoded;
        }
    }
}
