// Stand-in for the IDE's command action (oracle.ide.controller): one action per command id, run by its controllers.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;

import oracle.ide.Context;

public class IdeAction extends AbstractAction {
    /** Command id of the host's own Properties action. */
    private static final int PROPERTIES_CMD_ID = 56;
    private static final Map<Integer, IdeAction> sActions = new HashMap<Integer, IdeAction>();
    static {
        get(PROPERTIES_CMD_ID, null, "Properties");
    }

    private final int mCommandId;
    private final String mClassName;
    private final List<Controller> mControllers = new CopyOnWriteArrayList<Controller>();

    private IdeAction(int commandId, String className, String name) {
        super(name);
        mCommandId = commandId;
        mClassName = className;
    }

    /** The action of this command id, created with the given label if it does not exist yet. */
    public static synchronized IdeAction get(int commandId, String className, String name) {
        IdeAction action = sActions.get(commandId);
        if (action == null) {
            action = new IdeAction(commandId, className, name);
            sActions.put(commandId, action);
        }
        return action;
    }

    /** The action of this command id, or null. */
    public static synchronized IdeAction find(int commandId) {
        return sActions.get(commandId);
    }

    public int getCommandId() {
        return mCommandId;
    }

    public String getClassName() {
        return mClassName;
    }

    public void addController(Controller controller) {
        if (!mControllers.contains(controller)) {
            mControllers.add(controller);
        }
    }

    /** Lets the controllers update the action (enabled state) for the context; true if one handled it. */
    public boolean update(Context context) {
        for (Controller c : mControllers) {
            if (c.update(this, context)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the action: the first controller whose handleEvent returns true handles it. */
    public boolean performAction(Context context) {
        for (Controller c : mControllers) {
            if (c.handleEvent(this, context)) {
                return true;
            }
        }
        return false;
    }

    public void actionPerformed(ActionEvent e) {
        performAction(Context.newIdeContext());
    }
}
