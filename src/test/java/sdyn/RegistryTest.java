package sdyn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Test helper: each test class runs with a registry of its own, each test within a time limit.
 */
public abstract class RegistryTest {
    static TestServers registry;

    @Rule
    public Timeout timeout = Timeout.seconds(90);

    @BeforeClass
    public static void startRegistry() throws Exception {
	registry = TestServers.registry();
    }

    @AfterClass
    public static void stopRegistry() throws Exception {
	if (registry != null)
	    registry.close();
    }
}
