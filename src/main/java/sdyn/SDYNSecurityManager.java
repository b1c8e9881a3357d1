package sdyn;

import java.security.Permission;

/**
 * The security manager of a DPS. It allows what the DPS does; once a proxylet
 * runs it no longer lets anyone replace it.
 */
public class SDYNSecurityManager extends SecurityManager {

    private boolean state = false;	// A proxylet is running

    public void setState(boolean state) {
	this.state = state;
    }

    public void checkPermission(Permission perm) {
	if (state && perm instanceof RuntimePermission && perm.getName().equals("setSecurityManager"))
	    throw new SecurityException("A proxylet may not replace the security manager");
    }

    public void checkPermission(Permission perm, Object context) {
	checkPermission(perm);
    }
}
