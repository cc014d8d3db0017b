// Stand-in for the XML editor's DOM holder (oracle.bali.xml.dom): its locks (single-threaded here, so no-ops) and reparse.
package oracle.bali.xml.dom;

public class DomModel {
    public void acquireReadLock() {
    }

    public void releaseReadLock() {
    }

    public void acquireWriteLock() {
    }

    public void releaseWriteLock() {
    }

    /** The DOM is the model's only source, so there is nothing to reparse. */
    public void forceReparse() {
    }
}
