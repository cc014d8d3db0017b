// Stand-in for the portlet client's MDS export (oracle.portlet.client.adapter.simple): copies producer registrations
// and their portlets out of an MDS file store, with each producer's own data when remote calls are allowed.
package oracle.portlet.client.adapter.simple;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import javax.naming.Context;

import oracle.portlet.client.connection.ProducerConnection;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.ProducerExportFlags;
import oracle.portlet.client.persistenceimpl.mds.ProducerMetadataStore;

import org.w3c.dom.Element;

public class SimpleImportExport {
    /**
     * Copies each producer's registration document and folder (e.g. /oracle/adf/portlet/P1.pxml and
     * /oracle/adf/portlet/P1/) from the metadata folders srcMdsPath (';'-separated) into exportDir. When
     * ProducerExportFlags.makeRemoteCalls is set, the description that each producer returns through its
     * connection in connections is written too, as exportLocation/&lt;producer&gt;.xml.
     */
    public void mdsExport(String srcMdsPath, Context connections, String exportDir, List producerIds,
                          String exportLocation) throws PortletException {
        ProducerMetadataStore target = new ProducerMetadataStore(new File(exportDir));
        for (Object producerId : producerIds) {
            String id = (String)producerId;
            Element registration = null;
            for (String dir : srcMdsPath.split(";")) {
                ProducerMetadataStore source = new ProducerMetadataStore(new File(dir));
                registration = source.read(id, ProducerMetadataStore.PRODUCER);
                if (registration != null) {
                    copy(source.file(id + ProducerMetadataStore.PRODUCER), target.file(id + ProducerMetadataStore.PRODUCER));
                    copy(source.file(id), target.file(id));
                    break;
                }
            }
            if (registration == null) {
                throw new PortletException("The producer " + id + " is not in " + srcMdsPath);
            }
            if (ProducerExportFlags.makeRemoteCalls) {
                ProducerConnection conn;
                try {
                    conn = ProducerConnection.lookup(connections, registration.getAttribute("connection"));
                } catch (Exception e) {
                    throw new PortletException("Cannot read the connection of " + id + ": " + e.getMessage(), e);
                }
                if (conn == null) {
                    throw new PortletException("The connection of " + id + " does not exist");
                }
                target.write(exportLocation + id.substring(id.lastIndexOf('/')), ProducerMetadataStore.PORTLET,
                             conn.readDescription().getDocumentElement());
            }
        }
    }

    /** Copies a file, or a folder with everything in it (nothing when it does not exist). */
    private static void copy(File from, File to) throws PortletException {
        if (!from.exists()) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from.toPath())) {
            for (Path p : (Iterable<Path>)paths::iterator) {
                Path dest = to.toPath().resolve(from.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else {
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new PortletException("Cannot copy " + from + " to " + to + ": " + e.getMessage(), e);
        }
    }
}
