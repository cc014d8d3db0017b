// Stand-in for the resource catalog's repository reference (oracle.adf.rc.core): names the repository (connection) a resource lives in.
package oracle.adf.rc.core;

public class RepositoryReference {
    private final String mRepositoryId;

    public RepositoryReference(String repositoryId) {
        mRepositoryId = repositoryId;
    }

    public String getRepositoryId() {
        return mRepositoryId;
    }
}
