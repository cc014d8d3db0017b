// Stand-in for the MDS MAR plugin base class (oracle.mds.dt.packaging): asked by MarWriter for documents to package.
package oracle.mds.dt.packaging;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.deploy.DeployShell;

public abstract class ExtendedMARPlugIn {
    public boolean isDefaultMARRequired(DeployShell shell) {
        return false;
    }

    public List<MarEntry> getAdditionalDocumentsToInclude(DeployShell shell, List<MarEntry> entries) {
        return new ArrayList<MarEntry>();
    }
}
