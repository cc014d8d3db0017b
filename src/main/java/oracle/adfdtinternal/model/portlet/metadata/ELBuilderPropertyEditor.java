/*
 * Supplies a custom editor for a string property in which the user builds an EL expression in a
 * builder panel. getCustomEditor reads the editor's current text into a freshly built panel and
 * returns the panel inside a wrapper. When the wrapper receives a dialog-closing event, it writes
 * the panel's expression back through setAsText. If that fails, it shows an error and vetoes the
 * close.
 */
package oracle.adfdtinternal.model.portlet.metadata;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import oracle.adfdtinternal.model.ide.objects.ControlBindingFinder;
import oracle.adfdtinternal.model.ide.objects.bindpanels.BindPanelUtil;
import oracle.adfdtinternal.model.ide.providers.JSFManagedBeanProvider;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

import org.w3c.dom.Element;

public class ELBuilderPropertyEditor extends StringPropertyEditor {
    private static final ResourceBundle sExtResBundle = 
        ResourceBundle.getBundle(ExtRes.class.getName());

    public ELBuilderPropertyEditor() {
    }

    @Override
    public Component getCustomEditor() {

        Context context = ControlBindingFinder.getContext();

        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);

        XmlModel model = xmlContext.getModel();
        // The read lock covers only fetching the document's root element. It is released before
        // the root is passed to the builder panel.
        model.acquireReadLock();
        Element elem = model.getDocument().getDocumentElement();
        model.releaseReadLock();

        List<ELType> elTypeList = new ArrayList<ELType>();
        // JSP expressions are always offered. JSF expressions are added only for non-JClient
        // projects, after the JSF managed bean variable provider is registered.
        elTypeList.add(ELType.JSP);

        if (!BindPanelUtil.isJClientProject(context.getProject())) {
            JSFManagedBeanProvider.registerVariableProvider();
            elTypeList.add(ELType.JSF);
        }

        ELExpressionBuilderPanel elBuilderPanel =
            new ELExpressionBuilderPanel(xmlContext.createContext(), elem, elTypeList,
                                         false, null);
        // The panel is initialized before any expression text is placed in it.
        elBuilderPanel.initialize();

        String currentValue = this.getAsText();

        // A null current value leaves the panel without a preset expression.
        if (currentValue != null) {
            elBuilderPanel.setExpressionText(currentValue);
        }

        PropertyEditorWrapper editorWrapper = new PropertyEditorWrapper(elBuilderPanel);

        return editorWrapper;
    }

    @Override
    public boolean supportsCustomEditor() {
        return true;
    }


    /**
     * Hosts the builder panel in the centre of a BorderLayout and commits its expression to the
     * enclosing editor when the dialog closes.
     */
    private class PropertyEditorWrapper extends JPanel implements VetoableChangeListener {

        private final ELExpressionBuilderPanel mELBuilderPanel;

        public PropertyEditorWrapper(ELExpressionBuilderPanel elBuilderPanel) {
            super(new BorderLayout());
            mELBuilderPanel = elBuilderPanel;
            this.add(mELBuilderPanel, BorderLayout.CENTER);
        }

        public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
            // Events that are not dialog-closing are ignored, so edits in the panel reach the
            // property only on close.
            if (JEWTDialog.isDialogClosingEvent(evt)) {

                try {
                    ELBuilderPropertyEditor.this.setAsText(mELBuilderPanel.getExpressionText());
                } catch (Exception e) {
                    MessageDialog.error(this, e.getMessage(),
                                        sExtResBundle.getString("ERROR_SET_BINDING_PROPERTY"),
                                        null);
                    // The error dialog is shown first; the veto then rejects the close, carrying
                    // the same message.
                    throw new PropertyVetoException(e.getMessage(), evt);
                }
            }
        }
    }
}
