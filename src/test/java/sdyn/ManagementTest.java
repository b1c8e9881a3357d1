/*
 * Checks that checkSigning accepts the signed hello jar but refuses a copy with one entry's bytes
 * changed and a copy with one unsigned entry added.
 */
package sdyn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ManagementTest {
    // A copy of a signed jar with the entry name given new bytes, or added.
    static String copy(File jar, String name) throws Exception {
	File copy = new File(jar.getParent(), "copy.jar");
	try (ZipFile zip = new ZipFile(jar);
	     ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
	    for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
		ZipEntry entry = (ZipEntry)e.nextElement();
		// Skipping the named entry and then writing it last both replaces an entry that exists and
		// adds one that does not, while the META-INF signature files are copied unchanged.
		if (entry.getName().equals(name))
		    continue;
		out.putNextEntry(new ZipEntry(entry.getName()));
		out.write(zip.getInputStream(entry).readAllBytes());
	    }
	    out.putNextEntry(new ZipEntry(name));
	    out.write("altered".getBytes());
	}
	return copy.getPath();
    }

    @Test
    public void signingRefusesAlteredOrPartlySignedJars() throws Exception {
	// A null Sdynimpl is enough here because checkSigning never uses it.
	Management man = new Management(null, 0);
	File jar = TestServers.signedJar();
	assertTrue(man.checkSigning(jar.getPath()));
	assertFalse(man.checkSigning(copy(jar, "hello/Hello.class")));
	assertFalse(man.checkSigning(copy(jar, "extra.txt")));
    }
}
