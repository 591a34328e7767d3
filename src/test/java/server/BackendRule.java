package server;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support for code that talks to the backend: starts the stand-in server once per JVM (any
 * class loader may ask first), resets it to the seed data before each test, tells what arrived
 * on a path, and runs the main looper while waiting for answers.
 */
public class BackendRule extends ExternalResource {
    private static final long WAIT_MS = 15000;

    @Override
    protected void before() throws Throwable {
        Backend.start();
        Backend.reset();
    }

    /** The requests that arrived on a path, such as "/collsync.s", oldest first. */
    public List<Backend.Received> received(String path) throws IOException {
        return Backend.received(path);
    }

    /** Waits until count requests have arrived on a path and returns them. */
    public List<Backend.Received> awaitReceived(final String path, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Backend.received(path).size() >= count;
            }
        });
        return Backend.received(path);
    }

    /**
     * Runs Robolectric's main looper until the condition holds; fails after about 15 seconds
     * (counted in sleeps, as the sandbox's clock stands still).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long waited = 0; !condition.call(); waited += 10) {
            if (waited > WAIT_MS) {
                throw new AssertionError("condition not met within " + WAIT_MS + " ms");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
