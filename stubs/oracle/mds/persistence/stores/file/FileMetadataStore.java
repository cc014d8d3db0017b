// Stand-in for the MDS file store (oracle.mds.persistence.stores.file): documents are files under the metadata path folders.
package oracle.mds.persistence.stores.file;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import oracle.mds.persistence.MetadataStore;

public class FileMetadataStore extends MetadataStore {
    private final File[] mPath;

    public FileMetadataStore(File[] metadataPath) {
        this(metadataPath, Collections.<String, String>emptyMap());
    }

    public FileMetadataStore(File[] metadataPath, Map<String, String> properties) {
        super(FileMetadataStore.class.getName(), properties);
        mPath = metadataPath.clone();
    }

    /** The store's folders (absolute when built from adf-config). */
    public File[] getMetadataPath() {
        return mPath.clone();
    }

    /** The file of a document such as /oracle/adf/portlet/P.pxml in the first folder. */
    public File getDocumentFile(String documentName) {
        return new File(mPath[0], documentName.replace('/', File.separatorChar));
    }
}
