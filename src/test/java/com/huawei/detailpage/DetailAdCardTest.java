package com.huawei.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import unnamed.CommerceSdkManager;
import unnamed.NativeAd;
import unnamed.Task;

/**
 * The ad card of a picture's detail page, filled by the ad service with the ad that the ads file
 * names for the detail page's slot; the ad query of another slot is answered with at most as many of that slot's
 * ads as it asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class DetailAdCardTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        File lakes = folder.newFolder("lakes");
        Files.write(new File(lakes, "fjord.png").toPath(), PicturePagesTest.png());
        Files.write(new File(lakes, "fjord.json").toPath(), "{\"title\": \"Morning on the fjord\", \"text\": \"The light comes late here.\"}"
            .getBytes(StandardCharsets.UTF_8));
        File ads = folder.newFile("ads.json");
        String image = new File(lakes, "fjord.png").toURI().toString();
        Files.write(ads.toPath(), ("[{\"slotId\": \"kayak-promo\", \"title\": \"Kayak hire\", \"image\": \"" + image
            + "\", \"clickUrl\": \"https://example.org/kayak\"}, {\"slotId\": \"kayak-promo\", \"title\": \"Canoe tours\", \"image\": \""
            + image + "\", \"clickUrl\": \"https://example.org/canoe\"}, {\"slotId\": \"" + ContentServer.DETAIL_AD_SLOT
            + "\", \"title\": \"Fjord cruises\", \"image\": \"" + image + "\", \"clickUrl\": \"https://example.org/cruise\"}]")
            .getBytes(StandardCharsets.UTF_8));
        System.setProperty("magazine.ads.file", ads.getPath());
        server = ContentServer.start(folder.getRoot(), 0);
        System.setProperty("grs.url", server.getBaseUrl());
        MagazinePageManager.getInstance().init("");
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @After
    public void stopServer() {
        System.clearProperty("magazine.ads.file");
        System.clearProperty("grs.url");
        server.close();
    }

    @Test
    public void adCardShowsTheAdOfTheDetailSlot() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("pageId", "lakes_fjord");
        intent.putExtra("imageId", "lakes_fjord");
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();

        List<TextView> texts = PicturePagesTest.waitFor(activity, views -> PicturePagesTest.contains(views, "Fjord cruises"));
        assertTrue(PicturePagesTest.contains(texts, "Fjord cruises"));
        assertTrue(PicturePagesTest.contains(texts, "Morning on the fjord"));
    }

    @Test
    public void adQueryIsAnsweredForTheSlotsItNames() throws Exception {
        CommerceSdkManager.getInstance().initCommerceAd(RuntimeEnvironment.getApplication());
        Task<Map<String, List<NativeAd>>> kayak = requestAds("kayak-promo");
        // asked for 1 ad, the slot of two gets its first
        assertEquals(1, kayak.getResult().get("kayak-promo").size());
        assertEquals("Kayak hire", kayak.getResult().get("kayak-promo").get(0).getTitle());
        // a slot with no ad gets no fill at once (not after the ad service's 10 s wait)
        Task<Map<String, List<NativeAd>>> none = requestAds("no-ad-slot");
        assertTrue(none.isComplete() && !none.isSuccessful());
    }

    @Test
    public void slotWithoutFillIsAskedAgainOnTheNextRequest() throws Exception {
        CommerceSdkManager.getInstance().initCommerceAd(RuntimeEnvironment.getApplication());
        Task<Map<String, List<NativeAd>>> first = requestAds("rowing-promo");
        assertTrue(first.isComplete() && !first.isSuccessful());
        // the ad service gets an ad for the slot
        File ads = new File(System.getProperty("magazine.ads.file"));
        String image = new File(folder.getRoot(), "lakes/fjord.png").toURI().toString();
        Files.write(ads.toPath(), ("[{\"slotId\": \"rowing-promo\", \"title\": \"Rowing lessons\", \"image\": \"" + image
            + "\", \"clickUrl\": \"https://example.org/rowing\"}]").getBytes(StandardCharsets.UTF_8));

        Task<Map<String, List<NativeAd>>> second = requestAds("rowing-promo");
        assertTrue(second.isSuccessful());
        assertEquals("Rowing lessons", second.getResult().get("rowing-promo").get(0).getTitle());
    }

    /** Requests the slot's ads as the magazine's ad cards do, waiting at most 8 s. */
    private static Task<Map<String, List<NativeAd>>> requestAds(String slotId) throws InterruptedException {
        Task<Map<String, List<NativeAd>>> task =
            CommerceSdkManager.getInstance().requestAds(RuntimeEnvironment.getApplication(), slotId, 1);
        for (long end = System.currentTimeMillis() + 8000L; !task.isComplete() && System.currentTimeMillis() < end;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20L);
        }
        return task;
    }
}
