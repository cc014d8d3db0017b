// Stand-in for ADF library's resource change listener (oracle.adfdt.library.event): told when an ADF library adds resources to a project.
package oracle.adfdt.library.event;

public interface ResourceChangeListener {
    void resourcesChanged(ResourceChangeEvent event);
}
