// Stand-in for the IDE's catalog connection node (oracle.jdeveloper.rescat2.model.nodes): one connection (repository) of a catalog context and the elements recognized in it.
package oracle.jdeveloper.rescat2.model.nodes;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.Binding;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.adf.rc.resource.Resource;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.spi.RCRecognizer;

public class RepositoryRootNode extends DefaultElement implements Locatable {
    private final RescatContext mContext;
    private final String mRepositoryId;
    private URL mURL;
    private List<Element> mChildren;

    public RepositoryRootNode(RescatContext context, String repositoryId) {
        mContext = context;
        mRepositoryId = repositoryId;
        mURL = ResourceNodeFactory.getInstance().encodeURL(context.getName(), repositoryId, "");
    }

    public URL getURL() {
        return mURL;
    }

    public void setURL(URL url) {
        mURL = url;
    }

    public String getShortLabel() {
        return mRepositoryId;
    }

    /** Drops the listed children, so that the next getChildren browses the repository again. */
    public synchronized void forceRefresh() {
        mChildren = null;
    }

    /**
     * The elements that the registered catalog recognizers (role "rc-recognizer") create for the
     * resources found under the repository.
     */
    public synchronized Iterator<Element> getChildren() throws NamingException {
        if (mChildren == null) {
            List<Element> children = new ArrayList<Element>();
            javax.naming.Context root = mContext.getRcInstance().getAdapterManager()
                .getInitialContext(mContext.getRcSession(), mRepositoryId, null);
            try {
                collect(root, "", children);
            } finally {
                root.close();
            }
            mChildren = children;
        }
        return new ArrayList<Element>(mChildren).iterator();
    }

    private void collect(javax.naming.Context ctx, String path, List<Element> out) throws NamingException {
        NamingEnumeration<Binding> en = ctx.listBindings("");
        while (en.hasMore()) {
            Binding b = en.next();
            String p = path.length() == 0 ? b.getName() : path + "/" + b.getName();
            Object o = b.getObject();
            if (o instanceof Resource) {
                URL url = ResourceNodeFactory.getInstance().encodeURL(mContext.getName(), mRepositoryId, p);
                for (ExtensionRegistry.Hook h : ExtensionRegistry.getExtensionRegistry().getHooks("rc-recognizer")) {
                    Object r = h.getInstance();
                    if (r instanceof RCRecognizer && ((RCRecognizer) r).canCreate(url, (Resource) o)) {
                        out.add(((RCRecognizer) r).createElement(url, (Resource) o));
                        break;
                    }
                }
            } else if (o instanceof javax.naming.Context) {
                collect((javax.naming.Context) o, p, out);
            }
        }
    }
}
