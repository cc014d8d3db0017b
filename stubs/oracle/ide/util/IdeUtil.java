// Stand-in for the IDE's general helpers (oracle.ide.util).
package oracle.ide.util;

import java.awt.Frame;

import oracle.ide.Ide;

public final class IdeUtil {
    private IdeUtil() {
    }

    /** The IDE frame; null when headless. */
    public static Frame getMainWindow() {
        return Ide.getMainWindow();
    }

    /** Escapes &, <, >, " and ' for HTML. */
    public static String replaceHTMLReservedCharacters(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    public static boolean isJavaIdentifier(String s) {
        if (s == null || s.isEmpty() || !Character.isJavaIdentifierStart(s.charAt(0))) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            if (!Character.isJavaIdentifierPart(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
