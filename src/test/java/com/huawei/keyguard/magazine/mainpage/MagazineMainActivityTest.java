package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import unnamed.MainPageDataManager;

/**
 * The main page, started through the app's Application on a locked, online device whose daily job
 * and swipe-queue top-up fetched two channels of pictures from the content server replacement,
 * shows those pictures in its pager.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineMainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("content");
        writePicture(root, "sea", "lake", "{\"title\":\"Blue lake\"}");
        writePicture(root, "sea", "bay", null);
        writePicture(root, "town", "tower", null);
        server = ContentServer.start(root, 0);
        server.pointRouteServiceHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void showsPicturesOfTheServedChannels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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

        MagazineMainActivity activity = Robolectric.buildActivity(MagazineMainActivity.class).setup().get();
        // the page shows after a hop through its background executors: wait until it shows the key picture's title
        await(() -> MagazinePageManager.getInstance().getPictureInfo(MagazinePageManager.getInstance().getKeyIndexId())
                .filter(info -> texts(activity.getWindow().getDecorView()).contains(info.getTitle())).isPresent());

        assertFalse(activity.isFinishing());
        assertEquals(3, MagazinePagerManager.getInstance().getDataSize());
        List<String> titles = MainPageDataManager.getInstance3().getPictureList().stream()
                .map(BigPictureInfo::getTitle).sorted().collect(Collectors.toList());
        assertEquals(List.of("Blue lake", "bay", "tower"), titles);
        assertTrue(MagazinePageManager.getInstance().getPictureInfo(MagazinePageManager.getInstance().getKeyIndexId())
                .isPresent());
        String shownTitle = MagazinePageManager.getInstance()
                .getPictureInfo(MagazinePageManager.getInstance().getKeyIndexId()).get().getTitle();
        assertTrue(texts(activity.getWindow().getDecorView()).contains(shownTitle));

        // The toolbox card lies over the pager: a lift from the bottom edge brings its shortcut row on
        // screen.
        View decor = activity.getWindow().getDecorView();
        int bottom = decor.getHeight() - 10;
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(0L, step[1], step[0], decor.getWidth() / 2f, bottom - step[1], 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] shortcuts = new int[2];
        decor.findViewById(R.id.bottom_tool_box).getLocationOnScreen(shortcuts);
        assertTrue(shortcuts[1] + decor.findViewById(R.id.bottom_tool_box).getHeight() <= decor.getHeight());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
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
        if (json != null) {
            Files.write(new File(dir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
