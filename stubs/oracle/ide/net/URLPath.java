// Stand-in for the IDE's URL path (oracle.ide.net): an ordered list of class path entries.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class URLPath {
    private final List<URL> mEntries = new ArrayList<URL>();

    public URLPath() {
    }

    public URLPath(URL[] entries) {
        mEntries.addAll(Arrays.asList(entries));
    }

    public void add(URL entry) {
        mEntries.add(entry);
    }

    public URL[] getEntries() {
        return mEntries.toArray(new URL[mEntries.size()]);
    }
}
