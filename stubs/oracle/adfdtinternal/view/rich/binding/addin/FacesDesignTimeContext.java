// Stand-in for ADF Faces' design-time binding context (oracle.adfdtinternal.view.rich.binding.addin): the page definition of a JSF page.
package oracle.adfdtinternal.view.rich.binding.addin;

import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

public class FacesDesignTimeContext extends JDevDesignTimeContext {
    public FacesDesignTimeContext(JDevXmlContext xmlContext) {
        super(xmlContext);
    }

    /** The page's page definition, mapped in the cpx and created when missing. */
    public PageDefinition findOrCreatePageDefinition() {
        Application app = findOrCreateApplication();
        PageDefinitionUsage usage = findOrCreatePageDefinitionUsage(app);
        JDevBindingUtils.setupPageDefinitionMappings(usage, app, getIdeContext());
        return findOrCreatePageDefinition(usage);
    }
}
