// Stand-in for the IDE's action controller (oracle.ide.controller): handles and updates IdeActions.
package oracle.ide.controller;

import oracle.ide.Context;

public interface Controller {
    boolean handleEvent(IdeAction action, Context context);

    boolean update(IdeAction action, Context context);
}
