// Stand-in for the IDE's Java source file node (oracle.jdeveloper.model): the node of a *.java file.
package oracle.jdeveloper.model;

import oracle.ide.model.Node;

public class JavaSourceNode extends Node {
    public JavaSourceNode() {
    }
}
