package oracle.adfdtinternal.model.portlet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the host's windows from a test: a gesture on a thread of its own (its dialogs are modal), their components through Swing. */
public final class Gui {
    private Gui() {
    }

    public static <T> FutureTask<T> start(Callable<T> gesture) {
        FutureTask<T> task = new FutureTask<T>(gesture);
        new Thread(task, "gesture").start();
        return task;
    }

    /** The showing dialog with that title (any showing dialog for null), waited for. */
    public static JDialog dialog(String title) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (title == null || title.equals(((JDialog) w).getTitle()))) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** The first component of the tree that has the type and passes the test, or null. */
    public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (Component child : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
            T found = find(child, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The component that the showing label with that text is for. */
    public static Component labelled(Container root, String label) {
        JLabel l = find(root, JLabel.class, c -> label.equals(c.getText()) && c.isShowing());
        if (l == null) {
            throw new AssertionError("no label " + label);
        }
        return l.getLabelFor();
    }

    public static void type(Container root, String label, String text) throws Exception {
        JTextComponent field = (JTextComponent) labelled(root, label);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    public static void click(Container root, String name) throws Exception {
        AbstractButton button = find(root, AbstractButton.class, b -> name.equals(b.getName()));
        if (button == null) {
            throw new AssertionError("no button " + name);
        }
        SwingUtilities.invokeAndWait(button::doClick);
    }
}
