/*
 * Checks the Status codes the SDPS gives when it refuses: 1 for start on the SDPS or a load that
 * fails, 3 for a host, URL or signing refusal, and 4 for the proxylet limit.
 */
package sdyn;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;

import org.junit.Test;

/**
 * What the SDPS refuses, each with its Status, under management settings of the test's own.
 */
public class RefusalTest extends RegistryTest {
    /**
     * Writes the settings as management.properties in a new temporary directory and starts the
     * SDPS there, because Management reads that file from the working directory.
     */
    static TestServers sdps(String settings) throws Exception {
	File dir = Files.createTempDirectory("sdyn").toFile();
	Files.writeString(new File(dir, Management.FILE).toPath(), settings);
	return TestServers.sdps(dir);
    }

    /**
     * Comparing one joined string shows both fields whenever either differs.
     */
    static void assertStatus(int error, String message, Status st) {
	assertEquals(error + " " + message, st.error + " " + st.message);
    }

    @Test
    public void loadAndStartRefusals() throws Exception {
	try (TestServers sdps = sdps("max=1\nhosts=127.0.0.1\nurls=file:\n")) {
	    Sdyn s = (Sdyn)Naming.lookup(TestServers.NAME);
	    assertStatus(1, "Illegal to call start on the SDPS", s.start("hello.Hello"));
	    assertStatus(3, "We do not allow Proxylets from this web site",
		s.load("http://localhost/hello.jar"));
	    assertStatus(3, "This jar is not correctly signed",
		s.load(TestServers.jar().toURI().toString()));
	    assertEquals(1, s.load("file:/nonexistent/hello.jar").error);

	    String url = TestServers.signedJar().toURI().toString();
	    assertStatus(0, "/Sdyn0", s.load(url));
	    // With max=1 the first load fills the bag, so the second is refused.
	    assertStatus(4, "Too many Proxylets running sorry", s.load(url));
	}
    }

    @Test
    public void hostNotAllowed() throws Exception {
	try (TestServers sdps = sdps("max=4\nhosts=nohost\nurls=file:\n")) {
	    Sdyn s = (Sdyn)Naming.lookup(TestServers.NAME);
	    assertStatus(3, "This host is not allowed to load Proxylets",
		s.load(TestServers.signedJar().toURI().toString()));
	}
    }
}
