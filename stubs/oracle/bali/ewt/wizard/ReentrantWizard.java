// Stand-in for the EWT re-entrant wizard (oracle.bali.ewt.wizard): the wizard used to edit existing data.
package oracle.bali.ewt.wizard;

public class ReentrantWizard extends Wizard {
}
