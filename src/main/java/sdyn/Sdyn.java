package sdyn;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A dynamic proxy server: loads, runs, controls and stops a proxylet.
 */
public interface Sdyn extends Remote {
    Status load(String url) throws RemoteException, Exception;
    Status start(String line) throws RemoteException, Exception;
    Status control(String msg) throws RemoteException, Exception;
    Status stop() throws RemoteException, Exception;
}
