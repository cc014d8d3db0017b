// Stand-in for the portlet client's MDS transfer listener switch (oracle.portlet.client.persistenceimpl.mds).
package oracle.portlet.client.persistenceimpl.mds;

public abstract class AbstractMDSTransferListener {
    private static boolean sNoOp;

    /** Turns the listeners that follow MDS transfers off (true) or on (false). */
    public static void setNoOp(boolean noOp) {
        sNoOp = noOp;
    }
}
