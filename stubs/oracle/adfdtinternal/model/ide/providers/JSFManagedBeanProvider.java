// Stand-in for ADF design time's managed-bean EL variable provider (oracle.adfdtinternal.model.ide.providers).
package oracle.adfdtinternal.model.ide.providers;

public final class JSFManagedBeanProvider {
    private JSFManagedBeanProvider() {
    }

    /** Would add the managed-bean variables to the EL builder; the stand-in EL builder has no variable providers. */
    public static void registerVariableProvider() {
    }
}
