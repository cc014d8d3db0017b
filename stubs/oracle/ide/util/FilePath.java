// Stand-in for the IDE's file path helper (oracle.ide.util).
package oracle.ide.util;

public final class FilePath {
    private FilePath() {
    }

    /** The extension of the last name in the path, with its dot (".ear"); "" when there is none. */
    public static String getExtension(String path) {
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        return dot > slash + 1 ? path.substring(dot) : "";
    }
}
