// Stand-in for ADF library's resource change event (oracle.adfdt.library.event): the resources of one type an ADF library brought into a project.
package oracle.adfdt.library.event;

import java.util.ArrayList;
import java.util.Collection;

import oracle.adf.share.services.URLDescriptor;
import oracle.ide.Context;

public class ResourceChangeEvent {
    public static final String CONNECTIONS = "ADF_Connections";

    private final Context mContext;
    private final String mResourceType;
    private final boolean mTypeAdded;
    private final Collection<URLDescriptor> mAdded;
    private final Object mCmdDescriptor;

    public ResourceChangeEvent(Context context, String resourceType, boolean typeAdded,
                               Collection<? extends URLDescriptor> added, Object cmdDescriptor) {
        mContext = context;
        mResourceType = resourceType;
        mTypeAdded = typeAdded;
        mAdded = new ArrayList<URLDescriptor>(added);
        mCmdDescriptor = cmdDescriptor;
    }

    public Context getContext() {
        return mContext;
    }

    public String getResourceType() {
        return mResourceType;
    }

    public boolean isTypeAdded() {
        return mTypeAdded;
    }

    public Collection<? extends URLDescriptor> getAddedResources() {
        return mAdded;
    }

    /** The command that brought the resources (the ADF library added). */
    public Object getCmdDescriptor() {
        return mCmdDescriptor;
    }
}
