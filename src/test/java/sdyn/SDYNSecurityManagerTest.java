/*
 * Checks that setSecurityManager is allowed before setState(true) and refused after it, while
 * another permission, exitVM.0, stays allowed.
 */
package sdyn;

import static org.junit.Assert.fail;

import org.junit.Test;

public class SDYNSecurityManagerTest {
    @Test
    public void onceAProxyletRunsItCannotBeReplaced() {
	SDYNSecurityManager sm = new SDYNSecurityManager();
	RuntimePermission replace = new RuntimePermission("setSecurityManager");
	sm.checkPermission(replace);
	sm.setState(true);
	sm.checkPermission(new RuntimePermission("exitVM.0"));
	try {
	    sm.checkPermission(replace);
	    fail("replaced");
	} catch (SecurityException e) {
	}
    }
}
