/*
 * Keeps one Vm per rmi handle in a Hashtable; create replaces any Vm already under the same
 * handle.
 */
package sdyn;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The SDPS's table of Vms by their rmi handle.
 */
class Bag {

    private Hashtable vms = new Hashtable();

    void create(String rmi) {
	vms.put(rmi, new Vm(rmi));
    }

    void destroy(String rmi) {
	vms.remove(rmi);
    }

    Vm get(String rmi) {
	return (Vm)vms.get(rmi);
    }

    /**
     * For an unknown rmi, get returns null, so this setter and the next two throw
     * NullPointerException.
     */
    void state(String rmi, int state) {
	get(rmi).state = state;
    }

    void telritia(String rmi, String telritia) {
	get(rmi).telritia = telritia;
    }

    void args(String rmi, String args) {
	get(rmi).args = args;
    }

    int size() {
	return vms.size();
    }

    Enumeration getElements() {
	return vms.elements();
    }
}
