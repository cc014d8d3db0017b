// Stand-in for the external application registration wizard (oracle.adfdt.extapp.wizard.registration): creates or renames an external application.
package oracle.adfdt.extapp.wizard.registration;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import oracle.adfdt.extapp.ExtAppDTContext;
import oracle.bali.ewt.wizard.Wizard;
import oracle.ide.Context;

/**
 * Asks for the external application's name in a dialog (headless: the default answer, i.e. the
 * name given, as the host's plain dialogs do) and stores the application.
 */
public class ExtAppRegWizard {
    private final Context mContext;
    private final String mOldName;
    private String mName;

    public ExtAppRegWizard(Context ctx, Wizard wizard, String extAppName, boolean readOnly, boolean modal) {
        mContext = ctx;
        mOldName = extAppName;
        mName = extAppName;
    }

    /** True when an external application was created or edited. */
    public boolean runWizard() {
        String title = mOldName == null ? "Register External Application" : "Edit External Application";
        String name;
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("[" + title + "] External application name: " + (mOldName == null ? "" : mOldName));
            name = mOldName;
        } else {
            name = (String)JOptionPane.showInputDialog(null, "External application name:", title,
                                                       JOptionPane.PLAIN_MESSAGE, null, null, mOldName);
        }
        if (name == null || name.trim().length() == 0)
            return false;
        try {
            ExtAppDTContext.getDTContext(mContext).saveExternalApp(mOldName, name.trim());
        } catch (Exception e) {
            System.out.println("[" + title + "] " + e.getMessage());
            return false;
        }
        mName = name.trim();
        return true;
    }

    public String getExtAppName() {
        return mName;
    }
}
