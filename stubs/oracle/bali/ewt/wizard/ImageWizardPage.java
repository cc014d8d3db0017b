// Stand-in for the EWT image wizard page (oracle.bali.ewt.wizard): the page's panel with an optional image beside it.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImageWizardPage extends WizardPage {
    private final Component mInteractiveArea;

    public ImageWizardPage(Component interactiveArea, Image image, String title) {
        super(new JPanel(new BorderLayout()), title);
        mInteractiveArea = interactiveArea;
        JPanel content = (JPanel) getContent();
        if (image != null) {
            content.add(new JLabel(new ImageIcon(image)), BorderLayout.WEST);
        }
        content.add(interactiveArea, BorderLayout.CENTER);
    }

    /** The panel given to the constructor. */
    public Component getInteractiveArea() {
        return mInteractiveArea;
    }
}
