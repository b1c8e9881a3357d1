package sdyn;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Monitoring agents register the RMI name of their Monitorcallback here.
 */
public interface Monitor extends Remote {
    Status register(String name) throws RemoteException, Exception;
    Status unregister(String name) throws RemoteException, Exception;
}
