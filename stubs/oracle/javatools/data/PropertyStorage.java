// Stand-in for the IDE's property owner interface (oracle.javatools.data): an object that keeps a HashStructure.
package oracle.javatools.data;

public interface PropertyStorage {
    HashStructure getProperties();
}
