// Stand-in for ADF design time's migration rule (oracle.adfdt.view.common.migration.rule): one source change, set up with a parameter and run.
package oracle.adfdt.view.common.migration.rule;

public interface MigrationRule {
    void setParam(Object param);

    void run() throws Exception;
}
