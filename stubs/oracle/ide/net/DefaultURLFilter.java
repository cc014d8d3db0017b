// Stand-in for the IDE's file chooser filter (oracle.ide.net): accepts folders and files with one extension.
package oracle.ide.net;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DefaultURLFilter extends FileFilter {
    private final String mDescription;
    private final String mExtension;

    public DefaultURLFilter(String description, String extension) {
        mDescription = description;
        mExtension = extension;
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(mExtension.toLowerCase());
    }

    @Override
    public String getDescription() {
        return mDescription;
    }
}
