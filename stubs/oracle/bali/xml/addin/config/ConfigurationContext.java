// Stand-in for the XML editor's configuration context (oracle.bali.xml.addin.config): the project a configuration task works on.
package oracle.bali.xml.addin.config;

import oracle.ide.Context;
import oracle.ide.model.Project;

public class ConfigurationContext {
    private final Context mContext;

    public ConfigurationContext(Context context) {
        mContext = context;
    }

    public Project getProject() {
        return mContext.getProject();
    }
}
