// Stand-in for the IDE's help system (oracle.ide.help): remembers the help topic of a component.
package oracle.ide.help;

import javax.swing.JComponent;

public final class HelpSystem {
    private static final HelpSystem INSTANCE = new HelpSystem();
    private static final String TOPIC = "oracle.ide.help.topic";

    private HelpSystem() {
    }

    public static HelpSystem getHelpSystem() {
        return INSTANCE;
    }

    public void registerTopic(JComponent component, String topicId) {
        component.putClientProperty(TOPIC, topicId);
    }
}
