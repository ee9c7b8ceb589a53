package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.huawei.keyguard.Launcher;
import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;
import com.huawei.slidepage.pagedata.update.SwipeUpdateTask;

import org.robolectric.Robolectric;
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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.MagazineDbHelper;

/**
 * For the main page tests: serves six pictures of three channels, each of its own colour and titled
 * "channel-name", and opens the main page on them as a locked, online device whose jobs fetched them.
 */
final class SixPictures {
    private SixPictures() {
    }

    static ContentServer serve(File root) throws Exception {
        int color = 0xFF102030;
        for (String channel : new String[] {"birds", "fields", "dusk"}) {
            for (String name : new String[] {"one", "two"}) {
                writePicture(root, channel, channel + "-" + name, color);
                color += 0x00203040;
            }
        }
        ContentServer server = ContentServer.start(root, 0);
        server.pointRouteServiceHere();
        return server;
    }

    /** A column of the picture's row in the magazine's picture table, which must hold one row for it. */
    static String column(String path, String column) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MagazineDbHelper.MAGAZINE_URI, new String[] {column}, "path = ?", new String[] {path}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    static MagazineMainActivity openMainPage() throws Exception {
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
        // the page shows after a hop through its background executors: wait for its picture and its toolbox
        await(() -> MagazinePageManager.getInstance().getCurrentPicture().isPresent()
                && activity.findViewById(R.id.tool_menu_praise) != null);
        return activity;
    }

    /**
     * A finger's tap on the view: a down and an up at its centre on screen, dispatched through the activity's
     * window; then 2 s of the app's work.
     */
    static void tap(Activity activity, View view) {
        Launcher.tap(activity, view);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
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

    private static void writePicture(File root, String channel, String name, int color) throws Exception {
        File dir = new File(root, channel);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(12, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".json").toPath(),
                ("{\"title\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
    }
}
