// Stand-in for the MDS MAR builder (oracle.mds.dt.packaging): asks the registered plugins for documents and writes the MAR zip.
package oracle.mds.dt.packaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.jdeveloper.deploy.DeployShell;
import oracle.mds.dt.MDSDesignTime;

public class MarWriter {
    private MarWriter() {
    }

    /**
     * Collects the entries of every registered plugin (each gets the entries gathered so far) and, when
     * some plugin requires the MAR or gave entries, writes them to marFile (entry path = document name
     * without the leading '/'). Returns the entries written; an empty list means no MAR was written.
     */
    public static List<MarEntry> writeMar(DeployShell shell, File marFile) throws IOException {
        List<MarEntry> entries = new ArrayList<MarEntry>();
        boolean required = false;
        for (ExtendedMARPlugIn p : MDSDesignTime.getInstance().getMarPackagingRegistry().getMarPlugins()) {
            required |= p.isDefaultMARRequired(shell);
            List<MarEntry> more = p.getAdditionalDocumentsToInclude(shell, new ArrayList<MarEntry>(entries));
            if (more != null) {
                entries.addAll(more);
            }
        }
        if (!required && entries.isEmpty()) {
            return entries;
        }
        if (marFile.getParentFile() != null) {
            marFile.getParentFile().mkdirs();
        }
        Set<String> seen = new HashSet<String>();
        List<MarEntry> written = new ArrayList<MarEntry>();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(marFile));
        try {
            byte[] buf = new byte[8192];
            for (MarEntry e : entries) {
                String name = e.getDocumentName().substring(1);
                if (!seen.add(name)) {
                    continue;
                }
                zip.putNextEntry(new ZipEntry(name));
                InputStream in = e.getURL().openStream();
                try {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        zip.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                zip.closeEntry();
                written.add(e);
            }
        } finally {
            zip.close();
        }
        return written;
    }
}
