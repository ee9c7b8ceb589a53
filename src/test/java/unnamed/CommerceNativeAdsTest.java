package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.interactivemedia.commerce.ads.api.exception.ImException;
import com.huawei.interactivemedia.commerce.compliance.activity.TranslucentActivity;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.config.api.ConfigurationService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/**
 * Native ads requested the way the magazine does (CommerceSdkManager): the commerce server's
 * answer names the ad service's slot, whose ads come from the local ads file; the ad then goes into
 * a native ad card (ImNativeView) whose tap opens the ad's click URL.
 */
@RunWith(RobolectricTestRunner.class)
public class CommerceNativeAdsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    private volatile String adAnswer;

    private volatile String adQuery;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (path.endsWith("/adinfo/query")) {
                    adQuery = body;
                }
            }
            String body = path.endsWith("/adinfo/query") ? adAnswer : "{\"rtnCode\":0}";
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
        // The app resolves the commerce server through its route settings.
        System.setProperty("grs.com.huawei.interactivemedia.commerce.sdk", base);
        ConfigurationService.INSTANCE.registerServerUrlProvider(ConfigurationService.Alias.COMMERCE_SDK, () -> base);

        File ads = folder.newFile("ads.json");
        Files.write(ads.toPath(), ("[{\"slotId\": \"pps-slot\", \"title\": \"Spring sale\","
                + " \"image\": \"https://img.example.test/spring.png\","
                + " \"clickUrl\": \"https://shop.example.test/spring\"}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("magazine.ads.file", ads.getPath());
        // The magazine starts the ads service (and accepts its protocol) before asking for ads.
        CommerceSdkManager.getInstance().initCommerceAd(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("magazine.ads.file");
        System.clearProperty("grs.com.huawei.interactivemedia.commerce.sdk");
    }

    private static Task<Map<String, List<NativeAd>>> request(String slotId) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Task<Map<String, List<NativeAd>>> task = CommerceSdkManager.getInstance().requestAds(context, slotId, 1);
        long deadline = System.currentTimeMillis() + 15000L;
        while (!task.isComplete() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20L);
        }
        ShadowLooper.idleMainLooper();
        return task;
    }

    @Test
    public void adAnswerBecomesTheNativeAdCard() throws Exception {
        adAnswer = "{\"rtnCode\": 0, \"requestId\": \"req-1\", \"ppsAdData\": \"[\\\"pps-slot\\\"]\","
                + " \"datas\": [{\"slotId\": \"magazine-slot\", \"adInfos\": [],"
                + " \"sortedAdItems\": [{\"id\": \"item-1\", \"dspType\": 0, \"associatedSlotId\": \"pps-slot\"}]}]}";

        Task<Map<String, List<NativeAd>>> task = request("magazine-slot");

        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        // The query names the slot and how many ads it wants.
        assertTrue(adQuery, URLDecoder.decode(adQuery, "UTF-8").contains(
                "adSlots=[{\"slotId\":\"magazine-slot\",\"adCount\":1"));
        List<NativeAd> ads = task.getResult().get("magazine-slot");
        assertEquals(1, ads.size());
        NativeAd ad = ads.get(0);
        assertEquals("Spring sale", ad.getTitle());
        assertEquals("https://img.example.test/spring.png", ad.getImageInfos().get(0).getUrl());
        assertEquals("https://shop.example.test/spring", ad.getIntentUri());
        assertEquals(0, ad.getDspType());
        assertEquals("req-1", ad.getRequestId());

        Context context = RuntimeEnvironment.getApplication();
        ImNativeView card = new ImNativeView(context);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        card.addView(title);
        card.setImNativeAd(ad);
        // An ad of the ad service is shown inside its own view, which takes the card's children.
        assertEquals(View.VISIBLE, card.getPpsNativeView().getVisibility());
        assertSame(card.getPpsNativeView(), title.getParent().getParent());

        card.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://shop.example.test/spring", opened.getDataString());
    }

    @Test
    public void appDetailPageClosesWhenTheStoreOffersNothing() throws Exception {
        adAnswer = "{\"rtnCode\": 0, \"requestId\": \"req-3\", \"ppsAdData\": \"[\\\"pps-slot\\\"]\","
                + " \"datas\": [{\"slotId\": \"magazine-slot\", \"adInfos\": [],"
                + " \"sortedAdItems\": [{\"id\": \"item-3\", \"dspType\": 0, \"associatedSlotId\": \"pps-slot\"}]}]}";
        NativeAd ad = request("magazine-slot").getResult().get("magazine-slot").get(0);

        // The ad card's app description link opens the store's detail page through the page that waits for it.
        AdUtils.openAppInfoPage(RuntimeEnvironment.getApplication(), IAppInfoCallBack.ClickType.CLICK_DESCRIPTION,
                (NativeAdImpl) ad);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TranslucentActivity.class.getName(), started.getComponent().getClassName());
        TranslucentActivity page = Robolectric.buildActivity(TranslucentActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
    }

    @Test
    public void overlappingLoadsOnOneLoaderEachFinish() throws Exception {
        adAnswer = "{\"rtnCode\": 0, \"requestId\": \"req-4\", \"ppsAdData\": \"[\\\"pps-slot\\\"]\","
                + " \"datas\": [{\"slotId\": \"magazine-slot\", \"adInfos\": [],"
                + " \"sortedAdItems\": [{\"id\": \"item-4\", \"dspType\": 0, \"associatedSlotId\": \"pps-slot\"}]}]}";
        AdSlot adSlot = new AdSlot();
        adSlot.setSlotId("magazine-slot");
        adSlot.setCount(1);
        AdRequest adRequest = new AdRequest.AdRequestBuilder().setAdSlots(new AdSlot[] {adSlot}).build();
        NativeAdLoaderImpl loader = new NativeAdLoaderImpl();

        Task<ImNativeAdResult> first = loader.loadAd(RuntimeEnvironment.getApplication(), adRequest);
        Task<ImNativeAdResult> second = loader.loadAd(RuntimeEnvironment.getApplication(), adRequest);
        long deadline = System.currentTimeMillis() + 15000L;
        while (!(first.isComplete() && second.isComplete()) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20L);
        }

        assertTrue(first.isSuccessful());
        assertTrue(second.isSuccessful());
    }

    @Test
    public void answerWithoutAdsIsNoFill() throws Exception {
        adAnswer = "{\"rtnCode\": 0, \"requestId\": \"req-2\","
                + " \"datas\": [{\"slotId\": \"empty-slot\", \"adInfos\": [], \"sortedAdItems\": []}]}";

        Task<Map<String, List<NativeAd>>> task = request("empty-slot");

        assertTrue(task.isComplete());
        ImException error = (ImException) task.getException();
        assertEquals(3, error.getCode());
    }
}
