// Stand-in for the IDE's catalog connection helper contract (oracle.jdeveloper.rescat2.model.spi): handles commands on connections.
package oracle.jdeveloper.rescat2.model.spi;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;

public interface ConnectionHelper {
    void handleConnectionEvent(IdeAction action, Context context);
}
