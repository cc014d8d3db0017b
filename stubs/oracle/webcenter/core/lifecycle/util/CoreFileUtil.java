// Stand-in for WebCenter's lifecycle file helpers (oracle.webcenter.core.lifecycle.util): temporary folders and unzipping.
package oracle.webcenter.core.lifecycle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CoreFileUtil {
    private CoreFileUtil() {
    }

    /** Creates a new temporary folder and returns its absolute path. */
    public static String createTemporaryDirectory(String prefix) throws IOException {
        return Files.createTempDirectory(prefix).toAbsolutePath().toString();
    }

    /** Extracts every entry of the zip file into destDir (created if needed). */
    public static void unzip(String zipFile, String destDir) throws IOException {
        File dest = new File(destDir).getCanonicalFile();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dest, e.getName()).getCanonicalFile();
                if (!f.toPath().startsWith(dest.toPath())) {
                    throw new IOException("Zip entry outside the target folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    f.mkdirs();
                } else {
                    f.getParentFile().mkdirs();
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } finally {
            in.close();
        }
    }
}
