package oracle.adfdtinternal.view.faces.portlet;

import oracle.adfdt.model.managers.DTObjectFactory;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Element;

/**
 * Design-time factory of the portlet bindings of a page definition: builds a
 * <code>PortletDefinitionUsage</code> for each portlet binding element. It is registered by
 * <code>PortletAddin</code> and named in DataBindings.cpx by <code>PortletConfigurator</code>.
 */
public class PortletDefinitionDTFactory implements DTObjectFactory {

    public PortletDefinitionDTFactory() {
    }

    public String getNamespace() {
        return PortletDefinitionUsage.PORTLET_BINDING_NAMESPACE;
    }

    public ControlBinding createExecutable(TransactionManager tm, Element element) {
        if (!PortletDefinitionUsage.PORTLET_BINDING_TAG.equals(element.getLocalName())) {
            return null;
        }
        PortletDefinitionUsage usage = new PortletDefinitionUsage();
        usage.initializeFromElement(tm, element);
        return usage;
    }
}
