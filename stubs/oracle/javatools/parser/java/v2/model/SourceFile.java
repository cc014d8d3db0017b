// Stand-in for the Java source model's file (oracle.javatools.parser.java.v2.model): a Java file whose import declarations are its children.
package oracle.javatools.parser.java.v2.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class SourceFile implements SourceElement {
    /**
     * Imports are found by this pattern over the raw text, unlike a parsed Java source model: an
     * import-like line inside a comment or text block also becomes a child here, and the file's
     * class declarations never appear among its children.
     */
    private static final Pattern IMPORT =
        Pattern.compile("(?m)^\\s*import\\s+(?:static\\s+)?([\\w$]+(?:\\s*\\.\\s*(?:[\\w$]+|\\*))*)\\s*;");

    private final URL mURL;
    private final StringBuilder mText;
    private final List<SourceElement> mImports = new ArrayList<SourceElement>();

    /** Reads the file at the URL. */
    public SourceFile(URL url) throws IOException {
        mURL = url;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = URLFileSystem.openInputStream(url)) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        mText = new StringBuilder(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        Matcher m = IMPORT.matcher(mText);
        while (m.find()) {
            mImports.add(new Import(m.start(1), m.end(1)));
        }
    }

    public int getSymbolKind() {
        return SRC_FILE;
    }

    public List<SourceElement> getChildren() {
        return Collections.unmodifiableList(mImports);
    }

    /** A transaction whose commit writes the edited text back to the file. */
    public SourceTransaction beginTransaction() {
        return new SourceTransaction() {
            public void commit() throws IOException {
                try (OutputStream out = URLFileSystem.openOutputStream(mURL)) {
                    out.write(mText.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        };
    }

    private class Import implements SourceElement, SourceHasName {
        private int mStart;
        private int mEnd;

        Import(int start, int end) {
            mStart = start;
            mEnd = end;
        }

        public int getSymbolKind() {
            return SRC_IMPORT;
        }

        public List<SourceElement> getChildren() {
            return Collections.emptyList();
        }

        public String getName() {
            return mText.substring(mStart, mEnd).replaceAll("\\s", "");
        }

        public void setName(String name) {
            int delta = name.length() - (mEnd - mStart);
            mText.replace(mStart, mEnd, name);
            for (SourceElement e : mImports) {
                Import i = (Import) e;
                if (i.mStart > mStart) {
                    i.mStart += delta;
                    i.mEnd += delta;
                }
            }
            mEnd += delta;
        }
    }
}
