// Stand-in for ADF design time's binding panel utilities (oracle.adfdtinternal.model.ide.objects.bindpanels).
package oracle.adfdtinternal.model.ide.objects.bindpanels;

import oracle.ide.model.Project;

public final class BindPanelUtil {
    private BindPanelUtil() {
    }

    /** JClient (ADF Swing) projects: the stand-in host has no ADF Swing technology, so none is one. */
    public static boolean isJClientProject(Project project) {
        return false;
    }
}
