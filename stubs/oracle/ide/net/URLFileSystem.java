// Stand-in for the IDE's URL file system (oracle.ide.net): file operations on file: and jar:file: URLs.
package oracle.ide.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class URLFileSystem {
    private URLFileSystem() {
    }

    public static boolean exists(URL url) {
        if (isFile(url)) {
            return file(url).exists();
        }
        if (isJar(url)) {
            try (ZipFile zip = new ZipFile(file(jarFile(url)))) {
                String entry = jarEntry(url);
                return entry.isEmpty() || zip.getEntry(entry) != null || zip.getEntry(entry + "/") != null;
            } catch (IOException e) {
                return false;
            }
        }
        try (InputStream in = url.openStream()) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isDirectory(URL url) {
        if (isFile(url)) {
            return file(url).isDirectory();
        }
        return url.toExternalForm().endsWith("/") && exists(url);
    }

    /** The length in bytes (0 when missing). */
    public static long getLength(URL url) {
        if (isFile(url)) {
            return file(url).length();
        }
        if (isJar(url)) {
            try (ZipFile zip = new ZipFile(file(jarFile(url)))) {
                ZipEntry e = zip.getEntry(jarEntry(url));
                return e == null ? 0 : e.getSize();
            } catch (IOException e) {
                return 0;
            }
        }
        // URLs that are neither file: nor jar:file: report length 0 in this stub, while the IDE's
        // URLFileSystem serves other URL kinds through registered protocol helpers.
        return 0;
    }

    public static InputStream openInputStream(URL url) throws IOException {
        if (isFile(url)) {
            return new FileInputStream(file(url));
        }
        if (isJar(url)) {
            final ZipFile zip = new ZipFile(file(jarFile(url)));
            ZipEntry e = zip.getEntry(jarEntry(url));
            if (e == null) {
                zip.close();
                throw new FileNotFoundException(url.toExternalForm());
            }
            return new FilterInputStream(zip.getInputStream(e)) {
                @Override
                public void close() throws IOException {
                    super.close();
                    zip.close();
                }
            };
        }
        return url.openStream();
    }

    /** An output stream on a file: URL, creating missing parent folders. */
    public static OutputStream openOutputStream(URL url) throws IOException {
        // Only file: URLs can be written in this stub, and any other URL throws IOException; the
        // IDE's URLFileSystem passes writes to the helper registered for the URL's protocol.
        if (!isFile(url)) {
            throw new IOException("Read-only URL: " + url);
        }
        File f = file(url);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        return new FileOutputStream(f);
    }

    /** Copies a file (file: or jar: source) to a file: URL, creating missing parent folders. */
    public static void copy(URL src, URL dest) throws IOException {
        try (InputStream in = openInputStream(src); OutputStream out = openOutputStream(dest)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /** The folder's entries, sorted by name (folders end with "/"); empty if not a folder. */
    public static URL[] list(URL dir) {
        // Only file: folders are listed here, so a jar:file: folder gives an empty array in this
        // stub.
        File[] files = isFile(dir) ? file(dir).listFiles() : null;
        if (files == null) {
            return new URL[0];
        }
        Arrays.sort(files);
        URL[] urls = new URL[files.length];
        for (int i = 0; i < files.length; i++) {
            urls[i] = toURL(files[i]);
        }
        return urls;
    }

    public static boolean delete(URL url) {
        return isFile(url) && file(url).delete();
    }

    public static boolean mkdir(URL url) {
        return isFile(url) && file(url).mkdir();
    }

    public static boolean mkdirs(URL url) {
        return isFile(url) && file(url).mkdirs();
    }

    /** The local path of a file: URL (a folder URL keeps its trailing separator); else the URL's path. */
    public static String getPath(URL url) {
        if (!isFile(url)) {
            return url.getPath();
        }
        String path = file(url).getPath();
        return url.toExternalForm().endsWith("/") && !path.endsWith(File.separator) ? path + File.separator : path;
    }

    /** The URL of the containing folder, ending with "/". */
    public static URL getParent(URL url) {
        String s = url.toExternalForm();
        String trimmed = s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
        try {
            return new URL(trimmed.substring(0, trimmed.lastIndexOf('/') + 1));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    /** The last name in the URL's path. */
    public static String getFileName(URL url) {
        String s = url.toExternalForm();
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        s = s.substring(s.lastIndexOf('/') + 1);
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static boolean isFile(URL url) {
        return "file".equals(url.getProtocol());
    }

    private static boolean isJar(URL url) {
        return url.toExternalForm().startsWith("jar:file:");
    }

    private static URL jarFile(URL url) throws MalformedURLException {
        String s = url.toExternalForm();
        int bang = s.indexOf("!/");
        return new URL(bang < 0 ? s.substring(4) : s.substring(4, bang));
    }

    private static String jarEntry(URL url) {
        String s = url.toExternalForm();
        int bang = s.indexOf("!/");
        return bang < 0 ? "" : s.substring(bang + 2);
    }

    private static File file(URL url) {
        return rawFile(url).toPath().normalize().toFile();
    }

    private static File rawFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            // not encoded (e.g. "file:/a b/c") or with an authority ("file://host/..."): use the raw path
            try {
                return new File(URLDecoder.decode(url.getPath().replace("+", "%2B"), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e2) {
                return new File(url.getPath());
            }
        }
    }

    private static URL toURL(File f) {
        try {
            return f.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(f.getPath(), e);
        }
    }
}
