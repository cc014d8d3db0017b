// Stand-in for the Java source model's edit transaction (oracle.javatools.parser.java.v2.write): commit writes the file.
package oracle.javatools.parser.java.v2.write;

import java.io.IOException;

public abstract class SourceTransaction {
    public abstract void commit() throws IOException;
}
