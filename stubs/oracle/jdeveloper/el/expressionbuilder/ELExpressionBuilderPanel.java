// Stand-in for the IDE's EL expression builder (oracle.jdeveloper.el.expressionbuilder): a Swing panel editing one expression.
package oracle.jdeveloper.el.expressionbuilder;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;

import org.w3c.dom.Element;

public class ELExpressionBuilderPanel extends JPanel {
    private final List<ELType> mTypes;
    private final JTextArea mText = new JTextArea(4, 40);

    /**
     * @param context the IDE context of the edited document
     * @param element the document element the expression belongs to
     * @param types the expression languages offered
     * @param readOnly true to show the expression without editing
     * @param variables extra variable source (may be null)
     */
    public ELExpressionBuilderPanel(Context context, Element element, List<ELType> types, boolean readOnly,
                                    Object variables) {
        super(new BorderLayout());
        mTypes = new ArrayList<ELType>(types);
        mText.setEditable(!readOnly);
        mText.setName("expression");
    }

    /** Builds the panel's controls. */
    public void initialize() {
        removeAll();
        add(new JLabel("Expression " + mTypes + ":"), BorderLayout.NORTH);
        add(new JScrollPane(mText), BorderLayout.CENTER);
    }

    public void setExpressionText(String text) {
        mText.setText(text);
    }

    public String getExpressionText() {
        return mText.getText();
    }
}
