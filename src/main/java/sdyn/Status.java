/*
 * Serializable result carrying an error code, compared against the constants, and a message; only
 * sdyn code can construct one.
 */
package sdyn;

import java.io.Serializable;

public class Status implements Serializable {
	 public final static int OK = 0;
	 public final static int BAD = 1;
	 public final static int SECURITY_FAILURE = 3;
	 public final static int MANAGEMENT_FAILURE = 4;
	 public int error;
	 public String message;
	 Status(int error, String message) {
		 this.error = error;
		 this.message = message;
	 }
}
