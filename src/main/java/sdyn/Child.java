package sdyn;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * What a DPS tells its master, the SDPS.
 */
public interface Child extends Remote {
    Status args(String rmi, String args) throws RemoteException, Exception;
    Status going(String rmi) throws RemoteException, Exception;
}
