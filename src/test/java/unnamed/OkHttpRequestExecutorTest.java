package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.interactivemedia.commerce.core.https.HttpsException;
import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestExecutorTest {
    public static class QueryRequest extends BaseRequest {
        @JsonKey("keyword")
        private String keyword = "sea";
    }

    private HttpServer server;

    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/query", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            received.set(exchange.getRequestMethod() + " " + body.toString("UTF-8"));
            byte[] answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private RequestMethod postOf(QueryRequest request) {
        request.setUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/query");
        return new RequestMethod.PostMethod<>(request, new RequestBodyAdapter.Holder(new RequestBodyConverter<>()));
    }

    @Test
    public void postSendsRequestFieldsAsJson() throws Exception {
        OkHttpRequestExecutor executor = new OkHttpRequestExecutor(new OkHttpClient(), Executors.newSingleThreadExecutor());
        try (HttpResult result = executor.execute(postOf(new QueryRequest()))) {
            assertTrue(result.isSuccessful());
            assertEquals("{\"ok\":true}", result.getBody().string());
        }
        assertTrue(received.get().startsWith("POST "));
        assertEquals("sea", new JSONObject(received.get().substring(5)).getString("keyword"));
    }

    @Test
    public void offlineFailsBeforeSending() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        OkHttpRequestExecutor executor = new OkHttpRequestExecutor(new OkHttpClient(), Executors.newSingleThreadExecutor());
        try {
            executor.execute(postOf(new QueryRequest()));
            fail("sent while offline");
        } catch (HttpsException e) {
            assertFalse(e.isRequestSent());
        }
        assertEquals(null, received.get());
    }
}
