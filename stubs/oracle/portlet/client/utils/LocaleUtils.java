// Stand-in for the portlet client's locale helper (oracle.portlet.client.utils).
package oracle.portlet.client.utils;

import java.util.Locale;

public class LocaleUtils {
    /** "en_US" or "en-US" (language, country, variant) to a Locale. */
    public static Locale createLocale(String name) {
        String[] parts = name.split("[_-]", 3);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
    }
}
