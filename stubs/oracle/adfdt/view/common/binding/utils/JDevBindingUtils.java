// Stand-in for ADF design time's binding utilities (oracle.adfdt.view.common.binding.utils): maps a page to its page definition in DataBindings.cpx.
package oracle.adfdt.view.common.binding.utils;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.ide.Context;

public final class JDevBindingUtils {
    private JDevBindingUtils() {
    }

    /** Adds the page map and usage entries to the cpx and writes it when they were missing. */
    public static void setupPageDefinitionMappings(PageDefinitionUsage usage, Application app, Context ctx) {
        if (app.addPageMapping(usage) || !app.getFile().isFile())
            app.save();
    }
}
