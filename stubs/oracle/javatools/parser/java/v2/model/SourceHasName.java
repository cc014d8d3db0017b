// Stand-in for the Java source model's named element (oracle.javatools.parser.java.v2.model): its dotted name, renamable.
package oracle.javatools.parser.java.v2.model;

public interface SourceHasName {
    String getName();

    /** Replaces the name in the source text (written by the file's transaction commit). */
    void setName(String name);
}
