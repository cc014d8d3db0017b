// Stand-in for the IDE's data-transfer fetch modes (oracle.javatools.datatransfer): a look without side effects, or the real fetch.
package oracle.javatools.datatransfer;

public enum FetchMode {
    NO_SIDE_EFFECTS,
    STANDARD
}
