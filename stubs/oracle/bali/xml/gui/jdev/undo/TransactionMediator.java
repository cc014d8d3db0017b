// Stand-in for the IDE's XML undo mediator (oracle.bali.xml.gui.jdev.undo): hands out transaction tokens.
package oracle.bali.xml.gui.jdev.undo;

import oracle.bali.xml.share.TransactionToken;

public final class TransactionMediator {
    private static final TransactionMediator INSTANCE = new TransactionMediator();

    public static TransactionMediator getInstance() {
        return INSTANCE;
    }

    public TransactionToken createToken() {
        return new TransactionToken();
    }
}
