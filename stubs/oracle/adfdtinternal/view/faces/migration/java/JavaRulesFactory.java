// Stand-in for ADF Faces' Java migration rule factory (oracle.adfdtinternal.view.faces.migration.java): a new rule per request, by rule id.
package oracle.adfdtinternal.view.faces.migration.java;

import oracle.adfdt.view.common.migration.rule.MigrationRule;

public final class JavaRulesFactory {
    /** Rule ids are the package name followed directly by the rule name. */
    public static final String JAVA_RENAME_RULE = "oracle.adfdtinternal.view.faces.migration.java" + "JAVA_RENAME_RULE";
    private static final JavaRulesFactory sInstance = new JavaRulesFactory();

    public static JavaRulesFactory getInstance() {
        return sInstance;
    }

    /** A new rule for the id, or null for an unknown id. */
    public MigrationRule getRule(String ruleId) {
        return JAVA_RENAME_RULE.equals(ruleId) ? new JavaRenameRule() : null;
    }
}
