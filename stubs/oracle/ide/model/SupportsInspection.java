// Stand-in for the IDE's marker for elements the property inspector may show (oracle.ide.model).
package oracle.ide.model;

public interface SupportsInspection {
}
