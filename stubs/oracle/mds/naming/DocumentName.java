// Stand-in for an MDS document name (oracle.mds.naming): an absolute, slash-separated document path.
package oracle.mds.naming;

public class DocumentName {
    private final String mName;

    private DocumentName(String name) {
        mName = name;
    }

    /** Checks and normalises the name: absolute, no empty, "." or ".." segments, not a folder. */
    public static DocumentName create(String name) throws InvalidReferenceException {
        if (name == null || !name.startsWith("/") || name.endsWith("/")) {
            throw new InvalidReferenceException("Not an absolute document name: " + name);
        }
        for (String seg : name.substring(1).split("/", -1)) {
            if (seg.isEmpty() || seg.equals(".") || seg.equals("..")) {
                throw new InvalidReferenceException("Invalid document name: " + name);
            }
        }
        return new DocumentName(name);
    }

    public String getAbsoluteName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
