package portal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import welvito.BackgroundTask;

/**
 * For tests: starts the stand-in portal server on a free port, and waits for the app's background tasks.
 */
public final class TestPortal {

    private static final ProxySelector SYSTEM = ProxySelector.getDefault();

    public static PortalServer start() throws IOException {
        return PortalServer.start(0, PortalServer.DEFAULT_DATA);
    }

    /**
     * Sends every HTTP request of the app to this server (as its proxy), whatever host and port the URL
     * names: for URLs fixed in resources, such as config_url.
     */
    public static void routeAllTo(PortalServer server) {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    public static void restoreRouting() {
        ProxySelector.setDefault(SYSTEM);
    }

    /**
     * Runs what is queued on the main looper (which may start tasks), waits until the BackgroundTasks
     * started so far have run (they share one worker, in order), then runs what they posted back.
     */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        new BackgroundTask<Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                done.countDown();
                return null;
            }
        }.execute();
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new AssertionError("background tasks did not finish");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
