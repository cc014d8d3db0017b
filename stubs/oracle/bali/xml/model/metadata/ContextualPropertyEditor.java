// Stand-in for the XML inspector's context-aware editor (oracle.bali.xml.model.metadata): told what it edits before use.
package oracle.bali.xml.model.metadata;

import java.beans.PropertyEditor;

public interface ContextualPropertyEditor extends PropertyEditor {
    void setContext(PropertyEditorContext context);

    void clearContext();
}
