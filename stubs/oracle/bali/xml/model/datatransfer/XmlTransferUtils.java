// Stand-in for the XML editor's transfer helpers (oracle.bali.xml.model.datatransfer): the flavour of DOM fragments.
package oracle.bali.xml.model.datatransfer;

import java.awt.datatransfer.DataFlavor;

import org.w3c.dom.DocumentFragment;

public final class XmlTransferUtils {
    public static final DataFlavor FLAVOR_DOCUMENTFRAGMENT =
        new DataFlavor(DocumentFragment.class, "XML document fragment");

    private XmlTransferUtils() {
    }
}
