// Stand-in for a MAR entry (oracle.mds.dt.packaging): an MDS document name and the URL of its content.
package oracle.mds.dt.packaging;

import java.net.URL;

/**
 * The factory rejects null URLs and document names lacking a leading slash.
 */
public class MarEntry {
    private final String mDocName;
    private final URL mUrl;

    private MarEntry(String docName, URL url) {
        mDocName = docName;
        mUrl = url;
    }

    public static MarEntry createMarEntry(String docName, URL url) throws InvalidMarEntryException {
        if (docName == null || !docName.startsWith("/") || url == null) {
            throw new InvalidMarEntryException("Invalid MAR entry: " + docName + " -> " + url);
        }
        return new MarEntry(docName, url);
    }

    public String getDocumentName() {
        return mDocName;
    }

    public URL getURL() {
        return mUrl;
    }

    @Override
    public String toString() {
        return mDocName + " -> " + mUrl;
    }
}
