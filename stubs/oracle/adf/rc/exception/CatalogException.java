// Stand-in for the resource catalog's exception (oracle.adf.rc.exception): a naming failure inside the catalog.
package oracle.adf.rc.exception;

import javax.naming.NamingException;

public class CatalogException extends NamingException {
    public CatalogException(String message) {
        super(message);
    }
}
