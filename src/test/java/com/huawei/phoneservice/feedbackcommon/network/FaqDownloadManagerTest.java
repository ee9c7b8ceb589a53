package com.huawei.phoneservice.feedbackcommon.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaqDownloadManagerTest {
    private static final byte[] FILE = "faq attachment".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;

    private final AtomicReference<String> tokenSeen = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/faq/file.txt", exchange -> {
            tokenSeen.set(exchange.getRequestHeaders().getFirst("accessToken"));
            exchange.sendResponseHeaders(200, FILE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(FILE);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsFaqFileFromServerWithToken() throws Exception {
        FaqDownloadManager manager = FaqDownloadManager.companion.getInstance(RuntimeEnvironment.getApplication());
        assertSame(manager, FaqDownloadManager.companion.getInstance(RuntimeEnvironment.getApplication()));
        String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
            + server.getAddress().getPort() + "/faq/file.txt";
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<byte[]> body = new AtomicReference<>();
        final AtomicReference<Integer> code = new AtomicReference<>();

        Submit submit = manager.startDownload(url, "token-1", new Callback() {
            @Override
            public void onResponse(Submit call, Response<ResponseBody> response) {
                code.set(response.getCode());
                try {
                    body.set(response.getBody().bytes());
                } catch (Exception e) {
                    body.set(null);
                }
                done.countDown();
            }

            @Override
            public void onFailure(Submit call, Throwable throwable) {
                done.countDown();
            }
        });

        assertNotNull(submit);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(200), code.get());
        assertArrayEquals(FILE, body.get());
        assertEquals("token-1", tokenSeen.get());
    }
}
