package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import unnamed.MagazineDbOpenHelper;

/**
 * The daily job, scheduled as the app schedules it and run as the system runs it, downloads the
 * pictures of the server's channel into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyJobServiceTest {
    /** A 4x4 PNG. */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNQaDgARwzEcQAyUhYB52C8wAAAAABJRU5ErkJggg==", 0);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    /**
     * Serves one channel of two pictures.
     */
    static ContentServer serveChannel(File root) throws Exception {
        File channel = new File(root, "nature");
        channel.mkdirs();
        Files.write(new File(channel, "hill.png").toPath(), PNG);
        Files.write(new File(channel, "lake.png").toPath(), PNG);
        ContentServer server = ContentServer.start(root, 0);
        server.pointRouteServiceHere();
        return server;
    }

    /**
     * Puts the device in the region, on Wi-Fi, with free storage and its own database.
     */
    static void setUpDevice() throws Exception {
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        Application app = RuntimeEnvironment.getApplication();
        freshDatabase();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    /**
     * The database helper is one per process and outlives a test's application: a test opens its
     * own application's database.
     */
    static void freshDatabase() throws Exception {
        Field instance = MagazineDbOpenHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        MagazineDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Runs the job as the system does once it falls due, until it calls jobFinished.
     */
    static void runJob() throws Exception {
        DailyJobService service = Robolectric.buildService(DailyJobService.class).create().get();
        if (!service.onStartJob(null)) {
            return;
        }
        long end = System.currentTimeMillis() + 30_000L;
        while (!Shadows.shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(Shadows.shadowOf(service).getIsJobFinished());
    }

    @Before
    public void setUp() throws Exception {
        server = serveChannel(folder.getRoot());
        setUpDevice();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void downloadsTheChannelsPicturesIntoTheDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DailyJobService.scheduleJob();
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(10001);
        assertNotNull(job);
        assertTrue(job.isRequireCharging());

        runJob();

        try (Cursor cursor = MagazineDbOpenHelper.getInstance(app).getReadableDatabase().query("pictures",
                new String[] {"imageID", "channelId", "path"}, null, null, null, null, "imageID")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("nature_hill", cursor.getString(0));
            assertEquals("nature", cursor.getString(1));
            assertTrue(new File(cursor.getString(2)).length() > 0);
        }
    }
}
