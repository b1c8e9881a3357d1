package sdyn;

import java.awt.Frame;
import java.awt.event.WindowEvent;

/**
 * Test helper: starts the client as its main does, prints what its window shows, then closes
 * the window; closing it has to end this JVM.
 */
public class ClientProbe {
    public static void main(String args[]) {
	Sdynclient.main(args);
	Sdynclient c = (Sdynclient)Frame.getFrames()[0];
	// Each field stands right of its label or button, one row below the other.
	boolean laid = c.load.getX() < c.url.getX() && c.dynHost.getY() < c.url.getY()
	    && c.url.getY() < c.args.getY() && c.args.getY() < c.control.getY()
	    && c.control.getY() < c.status.getY() && c.status.getY() < c.rmi.getY();
	System.out.println(c.isShowing() + "|" + laid + "|" + c.getTitle() + "|" + c.dynHost.getText() + "|"
	    + c.url.getText() + "|" + c.control.getText() + "|" + c.args.getText());
	c.dispatchEvent(new WindowEvent(c, WindowEvent.WINDOW_CLOSING));
    }
}
