package sdyn;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.CodeSigner;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The checks a DPS or SDPS makes before it loads or runs a proxylet.
 * Settings come from management.properties in the working directory.
 */
class Management {

    static final String FILE = "management.properties";

    private Sdynimpl s;
    private int delay;		// Seconds to wait before each load
    private int max;		// Most proxylets at once
    private String hosts;	// Client hosts allowed
    private String urls;	// URL prefixes allowed

    Management(Sdynimpl s, int delay) {
	this.s = s;
	this.delay = delay;
	Properties p = new Properties();
	try {
	    FileInputStream in = new FileInputStream(FILE);
	    p.load(in);
	    in.close();
	} catch (Exception e) {
	    System.err.println("Management: "+FILE+": "+e.getMessage());
	}
	max = Integer.parseInt(p.getProperty("max", "0").trim());
	hosts = p.getProperty("hosts", "");
	urls = p.getProperty("urls", "");
    }

    boolean checkLoad() {
	try {
	    Thread.sleep(delay * 1000L);
	} catch (InterruptedException e) {
	    return false;
	}
	return s.bag.size() < max;
    }

    boolean checkHost(String host) {
	StringTokenizer st = new StringTokenizer(hosts, " ,");
	while (st.hasMoreTokens()) {
	    if (st.nextToken().equals(host))
		return true;
	}
	return false;
    }

    boolean checkURL(String url) {
	StringTokenizer st = new StringTokenizer(urls, " ,");
	while (st.hasMoreTokens()) {
	    if (url.startsWith(st.nextToken()))
		return true;
	}
	return false;
    }

    // True when every entry outside META-INF/ is signed and verifies.
    boolean checkSigning(String jarfile) {
	try (JarFile jar = new JarFile(jarfile, true)) {
	    byte buffer[] = new byte[8192];
	    Enumeration entries = jar.entries();
	    boolean signed = true;
	    while (entries.hasMoreElements()) {
		JarEntry e = (JarEntry)entries.nextElement();
		// Reading the entry verifies it; an altered one throws.
		try (InputStream is = jar.getInputStream(e)) {
		    while (is.read(buffer, 0, buffer.length) != -1)
			;
		}
		if (e.isDirectory() || e.getName().startsWith("META-INF/"))
		    continue;
		CodeSigner signers[] = e.getCodeSigners();
		if (signers == null || signers.length == 0)
		    signed = false;
	    }
	    return signed;
	} catch (Exception e) {
	    System.err.println("Management: "+jarfile+": "+e.getMessage());
	    return false;
	}
    }
}
