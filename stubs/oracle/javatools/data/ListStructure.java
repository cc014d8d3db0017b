// Stand-in for the IDE's property list (oracle.javatools.data): an ordered list of Strings or HashStructures.
package oracle.javatools.data;

import java.util.ArrayList;

public class ListStructure extends ArrayList<Object> {
    public static ListStructure newInstance() {
        return new ListStructure();
    }
}
