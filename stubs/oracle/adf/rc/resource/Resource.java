// Stand-in for the resource catalog's resource (oracle.adf.rc.resource): an item listed by a catalog adapter.
package oracle.adf.rc.resource;

import javax.naming.directory.Attributes;

import oracle.adf.rc.core.RepositoryReference;

public interface Resource {
    ResourceType getType();

    RepositoryReference getRepositoryReference();

    String getName();

    String getShortLabel();

    String getLongLabel();

    String getToolTipText();

    Attributes getAttributes();
}
