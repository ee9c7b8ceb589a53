package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {
    private static final String LAYOUT = "{\"type\":\"text\",\"value\":\"hello\"}";

    private HttpServer server;

    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/qcard", exchange -> {
            requests.incrementAndGet();
            boolean known = "name=demo".equals(exchange.getRequestURI().getRawQuery());
            byte[] body = (known ? LAYOUT : "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("grs.com.huawei.cloud.quickcard.ROOT", "http://"
                + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("grs.com.huawei.cloud.quickcard.ROOT");
        server.stop(0);
    }

    @Test
    public void cardLoadedOnceThenServedFromStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CardManager manager = CardManager.getInstance(context);
        List<Object[]> ready = new ArrayList<>();
        CardManager.CardCallback callback = (name, code, layout) -> ready.add(new Object[] {name, code, layout});

        manager.requestCard("demo", callback);
        long end = System.currentTimeMillis() + 10_000;
        while (ready.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, ready.size());
        assertEquals("demo", ready.get(0)[0]);
        assertEquals(0, ready.get(0)[1]);
        CardLayout layout = (CardLayout) ready.get(0)[2];
        assertNotNull(layout);
        assertEquals(LAYOUT, layout.getContent());

        // A current layout comes at once, without another request to the server.
        manager.requestCard("demo", callback);
        assertEquals(2, ready.size());
        assertEquals(LAYOUT, ((CardLayout) ready.get(1)[2]).getContent());
        assertEquals(1, requests.get());
        assertTrue(!((CardLayout) ready.get(1)[2]).needsUpdate());
    }
}
