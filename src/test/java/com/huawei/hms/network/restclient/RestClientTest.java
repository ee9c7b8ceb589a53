package com.huawei.hms.network.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;

import unnamed.HttpService;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    private HttpServer server;

    private final StringBuilder seen = new StringBuilder();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            seen.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI())
                    .append(' ').append(exchange.getRequestHeaders().getFirst("x-trace"))
                    .append(' ').append(body.toString("UTF-8"));
            byte[] reply = ("{\"echo\":" + body.size() + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("grs.test.service.ROOT",
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        System.clearProperty("grs.test.service.ROOT");
        server.stop(0);
    }

    @Test
    public void serviceRequestReachesTheServerNamedByTheRouteSetting() throws Exception {
        String base = new GrsClient(RuntimeEnvironment.getApplication(), new GrsBaseInfo())
                .synGetGrsUrl("test.service", "ROOT");
        HttpService service = new RestClient.Builder()
                .httpClient(new HttpClient.Builder().connectTimeout(2000).readTimeout(2000).build())
                .build()
                .create(HttpService.class);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-trace", "t1");

        Response<String> posted = service.post(base + "v1/info", headers, "{\"a\":1}",
                "{\"connect_timeout\":1000}").execute();
        assertTrue(posted.isOK());
        assertEquals("{\"echo\":7}", posted.getBody());
        assertEquals("POST /v1/info t1 {\"a\":1}", seen.toString());

        Response<ResponseBody> got = service.get(base + "pic", headers, "").execute();
        assertEquals(200, got.getCode());
        assertEquals("{\"echo\":0}", got.getBody().string());
    }
}
