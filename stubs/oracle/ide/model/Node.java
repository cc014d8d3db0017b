// Stand-in for the IDE's document node (oracle.ide.model): a file-backed element with a URL and a dirty state.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;

public class Node implements Element, Locatable {
    private URL mURL;
    private boolean mDirty;
    private boolean mOpen;
    private final List<NodeListener> mListeners = new CopyOnWriteArrayList<NodeListener>();

    public Node() {
    }

    public URL getURL() {
        return mURL;
    }

    public void setURL(URL url) {
        mURL = url;
    }

    /** The file name. */
    public String getShortLabel() {
        return mURL == null ? "" : URLFileSystem.getFileName(mURL);
    }

    public String getLongLabel() {
        return mURL == null ? "" : URLFileSystem.getPath(mURL);
    }

    public boolean isDirty() {
        return mDirty;
    }

    /** Sets the dirty state; listeners hear of a change. */
    public void markDirty(boolean dirty) {
        if (mDirty == dirty) {
            return;
        }
        mDirty = dirty;
        NodeEvent event = new NodeEvent(this);
        for (NodeListener l : mListeners) {
            l.nodeDirtyStateChanged(event, dirty);
        }
    }

    public void addNodeListener(NodeListener listener) {
        mListeners.add(listener);
    }

    public boolean isOpen() {
        return mOpen;
    }

    /** Loads the node's content once (see openImpl). */
    public synchronized void open() throws IOException {
        if (!mOpen) {
            openImpl();
            mOpen = true;
        }
    }

    /** Writes the node's content to its file and clears the dirty state. */
    public void save() throws IOException {
        saveImpl();
        markDirty(false);
    }

    protected void openImpl() throws IOException {
    }

    protected void saveImpl() throws IOException {
    }

    /** open() for getters that cannot throw: a failure is reported on stderr. */
    protected void ensureOpen() {
        try {
            open();
        } catch (IOException e) {
            System.err.println("Cannot open " + mURL + ": " + e);
        }
    }

    @Override
    public String toString() {
        return getShortLabel();
    }
}
