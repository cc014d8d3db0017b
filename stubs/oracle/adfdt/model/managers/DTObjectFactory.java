// Stand-in for ADF design time's definition factory (oracle.adfdt.model.managers): builds the design-time object of a page-definition element of one namespace.
package oracle.adfdt.model.managers;

import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Element;

public interface DTObjectFactory {
    /** Namespace of the page-definition elements this factory builds objects for. */
    String getNamespace();

    /**
     * A new executable for an element of getNamespace() that is already in the page definition,
     * initialised with initializeFromElement(tm, element); null when this factory does not build
     * that element.
     */
    ControlBinding createExecutable(TransactionManager tm, Element element);
}
