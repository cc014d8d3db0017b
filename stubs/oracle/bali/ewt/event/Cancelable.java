// Stand-in for the EWT cancellable event interface (oracle.bali.ewt.event): a listener vetoes the action by cancel().
package oracle.bali.ewt.event;

public interface Cancelable {
    void cancel();
}
