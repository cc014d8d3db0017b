// Stand-in for the IDE's command processor (oracle.ide.controller): flush writes a node's pending edits to its file.
package oracle.ide.controller;

import java.io.IOException;

import oracle.ide.model.Node;

public final class CommandProcessor {
    private static final CommandProcessor INSTANCE = new CommandProcessor();

    private CommandProcessor() {
    }

    public static CommandProcessor getInstance() {
        return INSTANCE;
    }

    /** Saves the node; a failure is reported on stderr. */
    public void flush(Node node) {
        try {
            node.save();
        } catch (IOException e) {
            System.err.println("Cannot save " + node.getURL() + ": " + e);
        }
    }
}
