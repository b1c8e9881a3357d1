/*
 * Runs an SDPS in its own JVM and loads the signed hello jar through Sdyn. Each test then drives
 * the resulting DPS by the handle that load returns, while Callback agents record what is sent to
 * monitors. The tests follow a DPS until it is stopped or its proxylet ends, and check that a DPS
 * that fails to start is reported.
 */
package sdyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.rmi.Naming;
import java.rmi.NotBoundException;

import org.junit.Test;

/**
 * The SDPS and its DPSes through the remote interfaces, watched by monitoring agents.
 */
public class ServerTest extends RegistryTest {
    /**
     * Path of the jar copy expected for a handle, e.g. /Sdyn0 gives /tmp/java/control0.jar.
     */
    static File jar(String handle) {
	return new File("/tmp/java/control" + handle.substring("/Sdyn".length()) + ".jar");
    }

    @Test
    public void loadRunControlStopAreMonitored() throws Exception {
	// These proxy properties go to the SDPS's java, and register answers with them as host:port.
	try (TestServers sdps = TestServers.sdps(TestServers.ROOT, "-DproxySet=true",
		"-DproxyHost=127.0.0.1", "-DproxyPort=3128")) {
	    Sdyn s = (Sdyn)Naming.lookup(TestServers.NAME);
	    Callback a = new Callback("a");
	    assertEquals("127.0.0.1:3128", ((Monitor)s).register(a.name).message);
	    a.waitFor(" 0 Callback registered");

	    String url = TestServers.signedJar().toURI().toString();
	    Status st = s.load(url);
	    assertEquals(0, st.error);
	    String h = st.message;
	    assertTrue(jar(h).exists());
	    sdps.waitFor("name=Hello");
	    a.waitFor(h + " 1 Loading: " + url + "\n" + h + " 1 Loaded: " + url);

	    // A new agent is told of each Vm in the bag.
	    Callback b = new Callback("b");
	    ((Monitor)s).register(b.name);
	    b.waitFor(h + " 1 Loaded: " + url);

	    Sdyn dps = (Sdyn)Naming.lookup("//" + TestServers.HOST + h);
	    // An unknown class fails with status 1 and leaves the DPS free to start hello.Hello next.
	    RefusalTest.assertStatus(1, "Failed to start: nosuch.Class", dps.start("nosuch.Class"));
	    assertEquals(0, dps.start("hello.Hello").error);
	    a.waitFor(h + " 1 Running: hello.Hello");
	    assertEquals(0, dps.control("hi").error);
	    sdps.waitFor("Hello control: hi");

	    ((Monitor)s).unregister(a.name);
	    a.waitFor(" 0 Callback unregistered");
	    assertEquals(0, dps.stop().error);
	    try {
		Naming.lookup("//" + TestServers.HOST + h);
		fail("still bound");
	    } catch (NotBoundException e) {
	    }
	    sdps.waitFor("Hello stop");
	    b.waitFor(h + " 1 Exiting: ");
	    b.waitFor(h + " 2 ");
	    // a was unregistered before stop, so only b may see Exiting.
	    assertFalse(a.got.toString().contains("Exiting"));
	    assertFalse(jar(h).exists());
	}
    }

    @Test
    public void proxyletEndingEndsItsDps() throws Exception {
	try (TestServers sdps = TestServers.sdps(TestServers.ROOT)) {
	    Sdyn s = (Sdyn)Naming.lookup(TestServers.NAME);
	    Callback c = new Callback("c");
	    assertEquals("", ((Monitor)s).register(c.name).message);
	    String h = s.load(TestServers.signedJar().toURI().toString()).message;
	    Sdyn dps = (Sdyn)Naming.lookup("//" + TestServers.HOST + h);
	    // With an argument of 1, Hello sleeps once and ends, and that alone must end the DPS.
	    dps.start("hello.Hello 1");
	    c.waitFor(h + " 2 ");
	    assertFalse(jar(h).exists());

	    // The SDPS has forgotten it.
	    Callback d = new Callback("d");
	    ((Monitor)s).register(d.name);
	    // d hears only its own registration, so the ended Vm has left the bag.
	    assertEquals(" 0 Callback registered\n", d.got.toString());
	}
    }

    @Test
    public void dpsThatFailsToStartIsReported() throws Exception {
	String url = TestServers.signedJar().toURI().toString();
	// A program that can't be run, then one that ends without connecting back.
	for (String program : new String[] {"/nonexistent/java", "true"}) {
	    // -r sets the program that the SDPS runs for a new DPS.
	    try (TestServers sdps = TestServers.sdps(TestServers.ROOT, "-r", program)) {
		Sdyn s = (Sdyn)Naming.lookup(TestServers.NAME);
		RefusalTest.assertStatus(1, "Failed to start new VM", s.load(url));
	    }
	}
    }

    @Test
    public void debugDelayAndProgramOptions() throws Exception {
	String java = TestServers.BIN + "java";
	// The load must take at least the one second of delay, and the printed command line of the
	// program must carry -verbose.
	try (TestServers sdps = TestServers.sdps(TestServers.ROOT, "-debug", "-delay", "1", "-r", java)) {
	    Sdyn s = (Sdyn)Naming.lookup(TestServers.NAME);
	    long t = System.currentTimeMillis();
	    Status st = s.load(TestServers.signedJar().toURI().toString());
	    assertTrue(System.currentTimeMillis() - t >= 1000);
	    assertEquals(0, st.error);
	    sdps.waitFor("Loading: file:");
	    sdps.waitFor(java + " -verbose ");
	    sdps.waitFor("[class,load]");
	    // Throws NotBoundException unless the DPS was bound.
	    Naming.lookup("//" + TestServers.HOST + st.message);
	}
    }
}
