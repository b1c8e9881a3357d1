package sdyn;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Test helper: a monitoring agent's callback, bound as //127.0.0.1:PORT/name; it keeps each
 * message as "rmi state text".
 */
class Callback extends UnicastRemoteObject implements Monitorcallback {
    final String name;
    final StringBuffer got = new StringBuffer();

    Callback(String name) throws Exception {
	this.name = "//" + TestServers.HOST + "/" + name;
	Naming.rebind(this.name, this);
    }

    public void message(String rmi, int state, String text) throws RemoteException {
	got.append(rmi + " " + state + " " + text + "\n");
    }

    void waitFor(String text) throws Exception {
	TestServers.waitFor(got, text);
    }
}
