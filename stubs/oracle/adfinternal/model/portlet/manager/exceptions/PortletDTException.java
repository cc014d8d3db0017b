// Stand-in for the portlet design-time manager's checked exception (oracle.adfinternal.model.portlet.manager.exceptions).
package oracle.adfinternal.model.portlet.manager.exceptions;

import java.util.ResourceBundle;

public class PortletDTException extends Exception {
    public PortletDTException(CharSequence message) {
        super(message.toString());
    }

    public PortletDTException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The message is the bundle's text for the key. */
    public PortletDTException(String key, ResourceBundle bundle) {
        super(bundle.getString(key));
    }
}
