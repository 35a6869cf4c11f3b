package support;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import accountserver.AccountServer;

/** Starts the account-server stand-in once and waits for the SDK's answers on the main looper. */
public final class TestServer {
    private static AccountServer server;

    public static synchronized AccountServer start() throws java.io.IOException {
        if (server == null) {
            server = AccountServer.start(0);
        }
        return server;
    }

    /** Idles the main looper until the check holds, for at most ten seconds. */
    public static void await(Callable<Boolean> check) {
        try {
            for (int i = 0; i < 500; i++) {
                ShadowLooper.idleMainLooper();
                if (check.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("no answer in time");
    }
}
