// Stand-in for the IDE's context menu (oracle.ide.controller): registered listeners fill it; its items run actions.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.ide.Context;

public class ContextMenu {
    private static final List<ContextMenuListener> sListeners = new CopyOnWriteArrayList<ContextMenuListener>();
    private final Context mContext;
    private final List<JMenuItem> mItems = new ArrayList<JMenuItem>();
    private final List<Float> mWeights = new ArrayList<Float>();

    public ContextMenu(Context context) {
        mContext = context;
    }

    /** Registers a listener for every context menu the host shows. */
    public static void addContextMenuListener(ContextMenuListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** A menu item labelled with the action's name, updated for this menu's context; choosing it runs the action. */
    public JMenuItem createMenuItem(final IdeAction action) {
        action.update(mContext);
        JMenuItem item = new JMenuItem((String) action.getValue(Action.NAME));
        item.setEnabled(action.isEnabled());
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                action.performAction(mContext);
            }
        });
        return item;
    }

    /** Adds an item; items are ordered by weight, then by insertion. */
    public void add(JMenuItem item, float weight) {
        int i = 0;
        while (i < mWeights.size() && mWeights.get(i) <= weight) {
            i++;
        }
        mItems.add(i, item);
        mWeights.add(i, weight);
    }

    public List<JMenuItem> getItems() {
        return new ArrayList<JMenuItem>(mItems);
    }

    /** Clears the items and lets every registered listener add its own (the menu is about to show). */
    public void fireMenuWillShow() {
        mItems.clear();
        mWeights.clear();
        for (ContextMenuListener l : sListeners) {
            l.menuWillShow(this);
        }
    }
}
