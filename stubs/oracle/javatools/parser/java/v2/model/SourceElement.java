// Stand-in for the Java source model's element (oracle.javatools.parser.java.v2.model): a symbol with a kind and children.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface SourceElement {
    /** Kind of a source file. */
    int SRC_FILE = 1;
    /** Kind of an import declaration. */
    int SRC_IMPORT = 14;

    int getSymbolKind();

    List<SourceElement> getChildren();
}
