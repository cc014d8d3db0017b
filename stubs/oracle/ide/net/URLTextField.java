// Stand-in for the IDE's URL text field (oracle.ide.net): a text field that opens a file chooser on an action.
package oracle.ide.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class URLTextField extends JTextField implements ActionListener {
    private final List<DefaultURLFilter> mFilters = new ArrayList<DefaultURLFilter>();
    private String mDialogTitle;
    private boolean mDirectoriesOnly;

    public URLTextField() {
    }

    public URLTextField(URL url, boolean directoriesOnly, boolean unused) {
        if (url != null) {
            setText(URLFileSystem.getPath(url));
        }
        mDirectoriesOnly = directoriesOnly;
    }

    public void setDialogTitle(String title) {
        mDialogTitle = title;
    }

    public void clearChooseableURLFilters() {
        mFilters.clear();
    }

    public void addChooseableURLFilter(DefaultURLFilter filter) {
        mFilters.add(filter);
    }

    /** The browse action: chooses a file and puts its path in the field. */
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(mDialogTitle);
        if (mDirectoriesOnly) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }
        for (DefaultURLFilter f : mFilters) {
            chooser.addChoosableFileFilter(f);
        }
        String text = getText().trim();
        if (!text.isEmpty()) {
            chooser.setSelectedFile(new File(text));
        }
        if (chooser.showDialog(SwingUtilities.getWindowAncestor(this), null) == JFileChooser.APPROVE_OPTION) {
            setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }
}
