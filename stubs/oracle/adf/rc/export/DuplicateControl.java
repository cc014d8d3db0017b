// Stand-in for the resource catalog's duplicate control (oracle.adf.rc.export): what a transfer does with names already in the target.
package oracle.adf.rc.export;

public enum DuplicateControl {
    OVERWRITE, SKIP
}
