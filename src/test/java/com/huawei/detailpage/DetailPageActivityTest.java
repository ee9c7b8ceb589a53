package com.huawei.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.detailpage.protocol.IH5WebViewActivityProtocol;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ModuleInitializer;
import unnamed.ProtocolRouter;
import unnamed.Task;

/**
 * The detail, column and H5 pages started as the host starts them, with the page data served by
 * a content server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {
    private static final String PAGE_SERVER_PROPERTY = "magazine.page.server";

    /** The route service replacement's address of every other server (the H5 whitelist). */
    private static final String ROUTE_SERVER_PROPERTY = "grs.url";

    /**
     * The detail page of a picture: a title and an article text card, in one container node (a
     * page frame shows the first layout item of its page).
     */
    private static final String DETAIL_PAGE = "{\"router\": {\"entry\": \"detail-7\"}, \"pages\": [{"
        + "\"id\": \"detail-7\", \"layoutData\": [{\"type\": \"flvnode\", \"children\": ["
        + "{\"type\": \"com.huawei.magazine.detail.page.title\", \"data\": {\"articleTitle\": \"Morning on the fjord\"}},"
        + "{\"type\": \"com.huawei.magazine.detail.page.content.text\", \"data\": {\"text\": \"The light comes late here.\"}}"
        + "]}]}]}";

    /** The domains the H5 page may open inside the app. */
    private static final String WHITE_DOMAINS =
        "{\"resultcode\": \"0\", \"whiteDomains\": [{\"domain\": \"example.org\"}]}";

    private HttpServer server;

    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            }
            String path = exchange.getRequestURI().getPath();
            String answer = path.endsWith("/whiteDomains") ? WHITE_DOMAINS
                : body.toString("UTF-8").contains("\"MagazineDetailPage\"") ? DETAIL_PAGE : null;
            if (answer == null) {
                // no other page (such as the detail page's menu) is served
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // the device is online (over Wi-Fi), as the pages check before they load
        ConnectivityManager manager =
            RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        System.setProperty(PAGE_SERVER_PROPERTY, base);
        System.setProperty(ROUTE_SERVER_PROPERTY, base);
    }

    @After
    public void stopServer() {
        System.clearProperty(PAGE_SERVER_PROPERTY);
        System.clearProperty(ROUTE_SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void pictureIdShowsItsCardsFromTheContentServer() throws Exception {
        ModuleInitializer.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("pageId", "detail-7");
        intent.putExtra("imageId", "img-42");
        ActivityController<DetailPageActivity> controller =
            Robolectric.buildActivity(DetailPageActivity.class, intent).setup();
        DetailPageActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        List<String> texts = waitForTexts(activity.findViewById(R.id.fl_main_container), "Morning on the fjord");
        assertTrue(texts.toString(), texts.contains("Morning on the fjord"));
        assertTrue(texts.toString(), texts.contains("The light comes late here."));
        synchronized (requests) {
            assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.contains("\"detail-7\"")));
        }
    }

    @Test
    public void slideInBottomReportsTrueOnceTheAnimationEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("pageId", "detail-7");
        intent.putExtra("imageId", "img-42");
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        Task<Boolean> task = activity.slideInBottom();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Boolean.TRUE, task.getResult());
    }

    @Test
    public void intentWithoutPictureIdIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("imageId", "img-42");
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        // refused before its content view is set
        assertNull(activity.findViewById(R.id.root_container));
    }

    @Test
    public void columnPageStartsOnItsColumnCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnPageActivity.class);
        intent.putExtra("columnCode", "travel");
        intent.putExtra("columnName", "Travel");
        ColumnPageActivity activity = Robolectric.buildActivity(ColumnPageActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.fl_cloumn_container));
        assertNotNull(activity.findViewById(R.id.rl_toolbar));
    }

    @Test
    public void h5PageStartsOnTheUrlOfItsProtocol() {
        Bundle values = new Bundle();
        ProtocolRouter.create(IH5WebViewActivityProtocol.class, values).setUrl("https://example.org/news");
        Intent intent = ProtocolRouter.put(
            new Intent(RuntimeEnvironment.getApplication(), H5WebViewActivity.class), values);
        H5WebViewActivity activity = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        ViewGroup container = activity.findViewById(R.id.web_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof WebView);
    }

    @Test
    public void h5PageWithoutUrlIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebViewActivity.class);
        H5WebViewActivity activity = Robolectric.buildActivity(H5WebViewActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
    }

    private static List<String> waitForTexts(View root, String expected) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        List<String> texts = new ArrayList<>();
        while (System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            layout(root);
            texts.clear();
            collect(root, texts);
            if (texts.contains(expected)) {
                break;
            }
            Thread.sleep(50);
        }
        return texts;
    }

    private static void layout(View root) {
        View top = root.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 2340);
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
