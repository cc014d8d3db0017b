// Stand-in for the XML editor's undo token (oracle.bali.xml.share): groups edits of several models into one undoable step.
package oracle.bali.xml.share;

public class TransactionToken {
    private Object mOwner;

    public void setOwnerIfUnset(Object owner) {
        if (mOwner == null) {
            mOwner = owner;
        }
    }
}
