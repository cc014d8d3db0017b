// Stand-in for the IDE's label/button text helper (oracle.ide.util): "&" marks the mnemonic.
package oracle.ide.util;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Sets the label's text and mnemonic and makes it the label of the component. */
    public static void resLabel(JLabel label, Component component, String text) {
        int i = mnemonicIndex(text);
        label.setText(strip(text));
        if (i >= 0) {
            label.setDisplayedMnemonic(text.charAt(i + 1));
            label.setDisplayedMnemonicIndex(i);
        }
        label.setLabelFor(component);
    }

    public static void resButton(AbstractButton button, String text) {
        int i = mnemonicIndex(text);
        button.setText(strip(text));
        if (i >= 0) {
            button.setMnemonic(text.charAt(i + 1));
            button.setDisplayedMnemonicIndex(i);
        }
    }

    private static int mnemonicIndex(String text) {
        int i = text == null ? -1 : text.indexOf('&');
        return i >= 0 && i + 1 < text.length() ? i : -1;
    }

    private static String strip(String text) {
        int i = mnemonicIndex(text);
        return i < 0 ? text : text.substring(0, i) + text.substring(i + 1);
    }
}
