// Stand-in for WebCenter's internal migration helpers (oracle.webcenter.internal.dt.migration.util).
package oracle.webcenter.internal.dt.migration.util;

public class CommonUtil {
    private CommonUtil() {
    }

    /** True when system property oracle.webcenter.wccore.forceMigration is "true": migrate upper-stack projects too. */
    public static boolean isWCCOREForceMigration() {
        return Boolean.getBoolean("oracle.webcenter.wccore.forceMigration");
    }
}
