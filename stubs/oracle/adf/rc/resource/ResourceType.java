// Stand-in for the resource catalog's resource type (oracle.adf.rc.resource): identifies a kind of catalog resource.
package oracle.adf.rc.resource;

public interface ResourceType {
    String getId();
}
