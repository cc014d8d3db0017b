// Stand-in for the resource catalog's context (oracle.adf.rc.core): a naming context over catalog resources.
package oracle.adf.rc.core;

import javax.naming.Context;

public interface CatalogContext extends Context {
}
