// Stand-in for the IDE's view base class (oracle.ide.view): a view window with an id.
package oracle.ide.view;

public class View {
    private final String mId;

    public View() {
        mId = getClass().getName();
    }

    public View(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
