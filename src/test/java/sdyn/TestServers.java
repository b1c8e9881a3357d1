/*
 * Starts the rmiregistry and SDPS programs the tests use and records each process in started. A
 * daemon thread copies each program's combined output into out, so tests can poll it with waitFor.
 * close and the shutdown hook kill a process together with its descendants. It also builds the
 * hello.Hello jar and signs it once.
 */
package sdyn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * Test helper: a program the tests start (the registry, an SDPS as the README starts it), all it
 * prints, and the signed proxylet jar made from hello.Hello.
 */
class TestServers implements AutoCloseable {
    static final int PORT = 21099;
    static final String HOST = "127.0.0.1:" + PORT;
    static final String NAME = "//" + HOST + "/Sdyn";
    static final File ROOT = new File("").getAbsoluteFile();
    static final String CLASSES = new File(ROOT, "target/classes").getPath();
    static final String POLICY = "-Djava.security.policy=" + new File(ROOT, "sdyn.policy");
    static final String BIN = System.getProperty("java.home") + "/bin/";

    static final List<Process> started = new ArrayList<>();

    static {
	// Makes objects exported by this test JVM, such as Callback, advertise the loopback address.
	System.setProperty("java.rmi.server.hostname", "127.0.0.1");
	// Whatever a failed or timed out test leaves running ends with the tests.
	Runtime.getRuntime().addShutdownHook(new Thread(() -> started.forEach(TestServers::kill)));
    }

    final Process p;
    final StringBuffer out = new StringBuffer();

    TestServers(File dir, List<String> command) throws Exception {
	ProcessBuilder pb = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
	// CLASSPATH gives rmiregistry, which gets no -cp here, the sdyn classes.
	pb.environment().put("CLASSPATH", CLASSES);
	p = pb.start();
	started.add(p);
	// Draining the output keeps the program from blocking on a full pipe and records every line it
	// prints.
	Thread t = new Thread(() -> {
	    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
		for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
	    } catch (Exception e) {
	    }
	});
	t.setDaemon(true);
	t.start();
    }

    static TestServers registry() throws Exception {
	TestServers r = new TestServers(ROOT, List.of(BIN + "rmiregistry", "" + PORT));
	// Polls the registry until it answers: up to 101 tries 100 ms apart, about ten seconds, then
	// rethrows the last failure.
	for (int i = 0; ; i++) {
	    try {
		LocateRegistry.getRegistry("127.0.0.1", PORT).list();
		return r;
	    } catch (Exception e) {
		if (i == 100) throw e;
		Thread.sleep(100);
	    }
	}
    }

    /** The SDPS in dir as //127.0.0.1:PORT/Sdyn; "-D" options go to java, the rest to Sdynimpl. */
    static TestServers sdps(File dir, String... options) throws Exception {
	List<String> command = new ArrayList<>(List.of(BIN + "java", "-cp", CLASSES, POLICY,
	    "-Djava.rmi.server.codebase=file:" + CLASSES + "/", "-Djava.rmi.server.hostname=127.0.0.1"));
	// -D options must come before the class name to reach java; the rest follow -rmi NAME -s as
	// arguments to Sdynimpl.
	for (String o : options) if (o.startsWith("-D")) command.add(o);
	command.addAll(List.of("sdyn.Sdynimpl", "-rmi", NAME, "-s"));
	for (String o : options) if (!o.startsWith("-D")) command.add(o);
	TestServers s = new TestServers(dir, command);
	s.waitFor("Super Dynamic Proxy Server ready " + NAME);
	return s;
    }

    static void waitFor(StringBuffer b, String text) throws Exception {
	// Checks every 100 ms and gives up after 300 checks, about 30 seconds, showing all the output
	// so far.
	for (int i = 0; b.indexOf(text) < 0; i++) {
	    if (i == 300) throw new AssertionError("no \"" + text + "\" in:\n" + b);
	    Thread.sleep(100);
	}
    }

    void waitFor(String text) throws Exception {
	waitFor(out, text);
    }

    static void kill(Process p) {
	// Descendants go first, so that DPS JVMs started by an SDPS do not outlive it.
	p.descendants().forEach(ProcessHandle::destroyForcibly);
	p.destroyForcibly();
    }

    public void close() throws Exception {
	kill(p);
	p.waitFor();
    }

    /**
     * Runs a tool to completion and fails with its command and output if it exits with a nonzero
     * code.
     */
    static void run(String... command) throws Exception {
	Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
	String printed = new String(p.getInputStream().readAllBytes());
	if (p.waitFor() != 0) throw new AssertionError(Arrays.toString(command) + "\n" + printed);
    }

    /** A new, unsigned jar of hello.Hello with a METADATA entry. */
    static File jar() throws Exception {
	File jar = new File(Files.createTempDirectory("sdyn").toFile(), "hello.jar");
	try (JarOutputStream jo = new JarOutputStream(new FileOutputStream(jar))) {
	    // This name=Hello line is what the SDPS is expected to print after a load.
	    jo.putNextEntry(new JarEntry("METADATA"));
	    jo.write("name=Hello\n".getBytes());
	    jo.putNextEntry(new JarEntry("hello/Hello.class"));
	    jo.write(Files.readAllBytes(Path.of("target/test-classes/hello/Hello.class")));
	}
	return jar;
    }

    private static File signed;

    /** That jar signed with a new key; made once for all the tests. */
    static synchronized File signedJar() throws Exception {
	// Signs the jar in place with a new RSA key pair kept in a keystore beside it, so later calls
	// reuse the same file.
	if (signed == null) {
	    File jar = jar();
	    String ks = new File(jar.getParent(), "keystore").getPath();
	    run(BIN + "keytool", "-genkeypair", "-keystore", ks, "-storepass", "secret", "-keypass",
		"secret", "-alias", "test", "-dname", "CN=test", "-keyalg", "RSA");
	    run(BIN + "jarsigner", "-keystore", ks, "-storepass", "secret", jar.getPath(), "test");
	    signed = jar;
	}
	return signed;
    }
}
