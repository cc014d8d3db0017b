// Stand-in for the IDE's plain element base class (oracle.ide.model).
package oracle.ide.model;

public class DefaultElement implements Element {
    public DefaultElement() {
    }
}
