// Stand-in for the IDE's URL factory (oracle.ide.net): builds file: URLs and URLs relative to a folder.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class URLFactory {
    private URLFactory() {
    }

    /** The file: URL of a path (made absolute); null for a null path. */
    public static URL newFileURL(String path) {
        try {
            return path == null ? null : new File(path).getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    /** The file: URL of a folder path, ending with "/". */
    public static URL newDirURL(String path) {
        return dir(newFileURL(path));
    }

    /** The name appended to the folder URL (a leading "/" of the name is dropped). */
    public static URL newURL(URL dir, String name) {
        String base = dir.toExternalForm();
        if (!base.endsWith("/")) {
            base += "/";
        }
        String rel = name.replace(File.separatorChar, '/');
        while (rel.startsWith("/")) {
            rel = rel.substring(1);
        }
        try {
            return new URL(base + rel);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(base + rel, e);
        }
    }

    /** Like newURL, as a folder URL ending with "/". */
    public static URL newDirURL(URL dir, String name) {
        return dir(newURL(dir, name));
    }

    private static URL dir(URL url) {
        String s = url.toExternalForm();
        if (s.endsWith("/")) {
            return url;
        }
        try {
            return new URL(s + "/");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(s, e);
        }
    }
}
