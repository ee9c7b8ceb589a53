package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.huawei.keyguard.support.view.EmbeddedGridView;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MagazineDbOpenHelper;
import unnamed.SubscribeChannelHelper;

/**
 * The open subscription page lists the channels that arrive once the channel init completes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateBroadcastReceiverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        Field instance = MagazineDbOpenHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String name : new String[] {"Nature", "Cities"}) {
            File channel = folder.newFolder(name.toLowerCase());
            Files.write(new File(channel, "channel.json").toPath(),
                    ("{\"magazineName\":\"" + name + "\"}").getBytes("UTF-8"));
        }
        server = ContentServer.start(folder.getRoot(), 0);
        server.pointRouteServiceHere();
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static int channelCount(View view) {
        if (view.getParent() == null || view.getRootView() == view) {
            // the whole page laid out, as a tall screen shows it
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 8000);
        }
        if (view instanceof EmbeddedGridView) {
            ListAdapter adapter = ((EmbeddedGridView) view).getAdapter();
            return adapter == null ? 0 : Math.max(adapter.getCount(), 0);
        }
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += channelCount(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }

    @Test
    public void channelsArrivingAfterTheInitAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setFailing(true);
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        waitFor(() -> !server.getRequestedPaths().isEmpty());
        assertEquals(0, channelCount(page));

        server.setFailing(false);
        // the channels arrive, then the init tells that it has completed
        CountDownLatch stored = new CountDownLatch(1);
        SubscribeChannelHelper.querySubscribeChannel(app, stored::countDown);
        assertTrue(stored.await(10, TimeUnit.SECONDS));
        app.sendBroadcast(new Intent("com.huawei.magazine.init.ACTION_CHANNEL_INIT_COMPLETED"),
                "com.huawei.gallery.permission.ACCESS_PHOTO_MANAGER");
        waitFor(() -> channelCount(page) == 2);
        assertEquals(2, channelCount(page));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000L;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
