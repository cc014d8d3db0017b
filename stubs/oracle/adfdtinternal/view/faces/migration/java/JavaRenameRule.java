// Stand-in for ADF Faces' Java rename migration rule (oracle.adfdtinternal.view.faces.migration.java): renames a named Java source element.
package oracle.adfdtinternal.view.faces.migration.java;

import oracle.adfdt.view.common.migration.rule.MigrationRule;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceHasName;

public class JavaRenameRule implements MigrationRule {
    private JavaRenameRuleParam mParam;

    public void setParam(Object param) {
        mParam = (JavaRenameRuleParam)param;
    }

    /** Gives the element (an import or type reference) the new name; the file's transaction writes it. */
    public void run() throws Exception {
        if (mParam == null || !(mParam.mElement instanceof SourceHasName))
            throw new IllegalStateException("Rename rule without a named element");
        ((SourceHasName)mParam.mElement).setName(mParam.mName);
    }

    public static class JavaRenameRuleParam {
        private SourceElement mElement;
        private String mName;

        public void setElement(SourceElement element) {
            mElement = element;
        }

        public void setName(String name) {
            mName = name;
        }
    }
}
