// Stand-in for the IDE's catalog connection-type folder node (oracle.jdeveloper.rescat2.model.nodes): groups the connections of one type.
package oracle.jdeveloper.rescat2.model.nodes;

import java.net.URL;

import oracle.adf.share.connection.ConnectionType;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.Locatable;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;

public class ConnectionTypeNode extends DefaultElement implements Locatable {
    private final ConnectionType mType;
    private URL mURL;

    public ConnectionTypeNode(RescatContext context, ConnectionType type) {
        mType = type;
        mURL = ResourceNodeFactory.getInstance().encodeURL(context.getName(), "", type.getClass().getName());
    }

    public ConnectionType getConnectionType() {
        return mType;
    }

    public URL getURL() {
        return mURL;
    }

    public void setURL(URL url) {
        mURL = url;
    }
}
