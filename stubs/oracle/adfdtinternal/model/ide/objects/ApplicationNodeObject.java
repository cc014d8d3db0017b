// Stand-in for ADF design time's application node object (oracle.adfdtinternal.model.ide.objects): the DataBindings.cpx file of an Application.
package oracle.adfdtinternal.model.ide.objects;

import java.net.URL;

import oracle.adfdt.model.objects.Application;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;

public class ApplicationNodeObject extends NodeObject {
    private final Application mApplication;

    public ApplicationNodeObject(Application application) {
        mApplication = application;
    }

    public Node getNode() {
        try {
            URL url = mApplication.getFile().getAbsoluteFile().toURI().toURL();
            return NodeFactory.findOrCreate(url);
        } catch (Exception e) {
            throw new IllegalStateException("No node for " + mApplication.getFile(), e);
        }
    }

    public void saveToXML() {
        mApplication.save();
    }
}
