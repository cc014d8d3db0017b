/*
 * Holds an id, a display name and an optional attached object for an item that can be picked.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.common;

public class SelectableItem {

    protected String mId = null;
    protected String mDisplayName = null;
    protected Object mObj = null;
    
    public SelectableItem(String id, String displayName) {
        mId = id;
        mDisplayName = displayName;
    }
    
    public SelectableItem(String id, String displayName, Object obj) {
        this(id,displayName);
        mObj = obj;
    }
    
    /**
     * Returning the display name, possibly null, makes the item render as that text wherever
     * toString is used.
     */
    public String toString() {
        return mDisplayName;
    }
    
    public String getId() { return mId; }
    
    public Object getObject() { return mObj; }
    
}
