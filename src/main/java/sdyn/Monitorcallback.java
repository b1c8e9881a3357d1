package sdyn;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Exported and bound by a monitoring agent; the SDPS sends it each state change.
 */
public interface Monitorcallback extends Remote {
    void message(String rmi, int state, String text) throws RemoteException;
}
