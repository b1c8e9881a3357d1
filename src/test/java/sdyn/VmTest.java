/*
 * Checks describe for a new Vm, then for each state from LOADING through one past EXITING, where
 * it reports the unknown number.
 */
package sdyn;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VmTest {
    @Test
    public void describeTellsEachState() {
	Vm vm = new Vm("/Sdyn0");
	vm.telritia = "file:/x.jar";
	vm.args = "hello.Hello 5";
	String shown = vm.describe();
	for (int state = Vm.LOADING; state <= Vm.EXITING + 1; state++) {
	    vm.state = state;
	    shown += "|" + vm.describe();
	}
	assertEquals("UNKNOWN|Loading: file:/x.jar|Loaded: file:/x.jar|Running: hello.Hello 5|Exiting: "
	    + "|Unknown state 4", shown);
    }
}
