package telritia;

/**
 * A proxylet: created by a DPS from its jar, given its args and run in a thread.
 */
public interface Telritia extends Runnable {
    void init(String args[]);
    void control(String msg);
    void stop();
}
