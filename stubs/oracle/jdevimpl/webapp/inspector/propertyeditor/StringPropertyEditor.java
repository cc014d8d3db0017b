// Stand-in for the IDE inspector's plain text property editor (oracle.jdevimpl.webapp.inspector.propertyeditor).
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.beans.PropertyEditorSupport;

public class StringPropertyEditor extends PropertyEditorSupport {
    public StringPropertyEditor() {
    }

    @Override
    public String getAsText() {
        Object v = getValue();
        return v == null ? null : v.toString();
    }

    @Override
    public void setAsText(String text) {
        setValue(text);
    }
}
