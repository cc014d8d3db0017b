// Stand-in for an MDS namespace (oracle.mds.naming): a document path prefix such as /oracle/adf/portlet.
package oracle.mds.naming;

public class Namespace {
    private final String mPath;

    public Namespace(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public String toString() {
        return mPath;
    }
}
