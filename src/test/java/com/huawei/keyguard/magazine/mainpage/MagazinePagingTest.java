package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.LoopViewPager;
import com.huawei.magazine.server.ContentServer;
import com.huawei.slidepage.pagedata.update.SwipeUpdateTask;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The main page, on a locked, online device whose jobs fetched pictures from the content server
 * replacement, pages from one picture to the next; with a failing server it is left as the code leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazinePagingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("content");
        writePicture(root, "sea", "lake", "{\"title\":\"Blue lake\"}");
        writePicture(root, "town", "tower", "{\"title\":\"Old tower\"}");
        server = ContentServer.start(root, 0);
        server.pointRouteServiceHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Runs with the native graphics mode, and so in a sandbox of its own: the app keeps process-wide state
     * (its database helper) that must not pass from one test of this class to the other.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesToTheNextPicture() throws Exception {
        MagazineMainActivity activity = startMainPage();
        await(() -> !titlesOnScreen(activity).isEmpty());
        List<String> before = titlesOnScreen(activity);
        assertEquals(1, before.size());

        LoopViewPager pager = MagazinePagerManager.getInstance().getViewPager();
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        ShadowLooper.idleMainLooper();

        List<String> after = titlesOnScreen(activity);
        assertEquals(1, after.size());
        assertEquals(Set.of("Blue lake", "Old tower"), new HashSet<>(List.of(before.get(0), after.get(0))));
    }

    @Test
    public void failingServerLeavesThePageWithoutPictures() throws Exception {
        server.setFailing(true);
        MagazineMainActivity activity = startMainPage();
        await(activity::isFinishing);

        // No picture to open on: the page marks the magazine finished and closes.
        assertEquals(-1, MagazinePageManager.getInstance().getKeyIndexId());
        assertTrue(activity.isFinishing());
    }

    private MagazineMainActivity startMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android sets up its native helpers on the main thread when the process starts; the host's native
        // graphics do it on the first call that needs them, which aborts the VM when that call is the page's
        // picture decoding on a background thread. A first decode here does it on the main thread.
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(none.getFD());
        }
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Shadows.shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);

        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        await(() -> !scheduler.getAllPendingJobs().isEmpty());
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            JobService service = Robolectric.buildService(
                    Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
            service.onStartJob(null);
            await(() -> Shadows.shadowOf(service).getIsJobFinished());
        }
        SwipeUpdateTask swipe = new SwipeUpdateTask();
        swipe.schedule();
        await(() -> swipe.getTask().isComplete());

        // the page shows after a hop through its background executors: each test waits for what it checks
        return Robolectric.buildActivity(MagazineMainActivity.class).setup().get();
    }

    /** The non-empty texts the window shows on screen (the pager's pages beside the shown one are off it). */
    private static List<String> titlesOnScreen(MagazineMainActivity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void writePicture(File root, String channel, String name, String json) throws Exception {
        File dir = new File(root, channel);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
