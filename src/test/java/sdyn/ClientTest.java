/*
 * Drives client windows by dispatching button events against one SDPS shared by the class. The
 * tests check the status and rmi fields, what the SDPS prints and the registry. One test runs the
 * client's main in its own JVM through ClientProbe.
 */
package sdyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's window driven through its buttons; needs a display (Xvfb).
 */
public class ClientTest extends RegistryTest {
    static TestServers sdps;

    @BeforeClass
    public static void startSdps() throws Exception {
	sdps = TestServers.sdps(TestServers.ROOT);
    }

    @AfterClass
    public static void stopSdps() throws Exception {
	if (sdps != null)
	    sdps.close();
    }

    /**
     * Sends the ActionEvent a press would send, with the button's label as its command.
     */
    static void click(Button b) {
	b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /**
     * Each test gets a fresh client on the test host, with the signed jar's URL in url and
     * hello.Hello in its args field.
     */
    static Sdynclient client() throws Exception {
	Sdynclient c = new Sdynclient();
	c.setApplication(false);
	c.setHost(TestServers.HOST);
	c.url.setText(TestServers.signedJar().toURI().toString());
	c.args.setText("hello.Hello");
	return c;
    }

    @Test
    public void loadRunModifyStop() throws Exception {
	Sdynclient c = client();
	c.control.setText("hi");
	click(c.modify);
	click(c.stop);
	assertEquals("", c.status.getText());	// nothing happens before a stub exists

	click(c.load);
	assertEquals("Ready", c.status.getText());
	String rmi = c.rmi.getText();
	assertTrue(rmi, rmi.startsWith("rmi://" + TestServers.HOST + "/Sdyn"));
	String h = rmi.substring(rmi.lastIndexOf('/'));
	click(c.run);
	sdps.waitFor("args: " + h + " hello.Hello");
	click(c.modify);
	sdps.waitFor("Hello control: hi");
	click(c.stop);
	sdps.waitFor("Hello stop");
	try {
	    Naming.lookup(rmi);
	    fail("still bound");
	} catch (NotBoundException e) {
	}
	c.dispose();
    }

    @Test
    public void runLoadsFirstAndConnectReachesIt() throws Exception {
	Sdynclient c = client();
	click(c.run);
	String rmi = c.rmi.getText();
	sdps.waitFor("args: " + rmi.substring(rmi.lastIndexOf('/')) + " hello.Hello");

	// d never loads; it only connects to c's DPS by its rmi name, and quit makes Hello leave its
	// loop and print done.
	Sdynclient d = client();
	d.setRmi(rmi);
	click(d.connect);
	d.control.setText("quit");
	click(d.modify);
	sdps.waitFor("Hello control: quit");
	sdps.waitFor("Hello done");
	c.dispose();
	d.dispose();
    }

    @Test
    public void mainFillsTheWindowAndClosingEndsIt() throws Exception {
	// A separate JVM lets closing the window end a whole process; the expected args text begins
	// with a space.
	Process p = new ProcessBuilder(TestServers.BIN + "java", "-cp",
	    TestServers.CLASSES + ":target/test-classes", TestServers.POLICY, "sdyn.ClientProbe",
	    "-p", TestServers.HOST, "-l", "file:/x.jar", "-m", "hi", "-c", "hello.Hello", "5")
	    .redirectErrorStream(true).start();
	// Recorded so that the shutdown hook kills it if the test fails or times out.
	TestServers.started.add(p);
	String out = new String(p.getInputStream().readAllBytes());
	assertTrue(out, p.waitFor(30, TimeUnit.SECONDS));
	assertEquals(out, 0, p.exitValue());
	assertTrue(out, out.contains("true|true|Dynamic Proxy Control|" + TestServers.HOST
	    + "|file:/x.jar|hi| hello.Hello 5\n"));
    }

    @Test
    public void myButtonIsFiveMWide() {
	myButton b = new myButton();
	b.setFont(new Font("Dialog", Font.PLAIN, 20));
	FontMetrics fm = b.getFontMetrics(b.getFont());
	// Expected size is five widths of m by the font height plus 5; e.g. a 12-pixel m and a
	// 23-pixel height give 60 by 28.
	assertEquals(new Dimension(fm.charWidth('m') * 5, fm.getHeight() + 5), b.getPreferredSize());
    }
}
