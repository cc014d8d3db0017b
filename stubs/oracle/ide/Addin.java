// Stand-in for the IDE's add-in contract (oracle.ide): the host calls initialize() once at start.
package oracle.ide;

public interface Addin {
    void initialize();
}
