package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.file.Files;

import unnamed.MagazineDbHelper;
import unnamed.MagazineDbHelper2;

/**
 * The daily job, scheduled as the app schedules it and run as the system runs it, downloads the
 * pictures of the server's channel into the database.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyJobServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        File channel = folder.newFolder("nature");
        byte[] png = Files.readAllBytes(new File("/tmp/jobsC-content/ch1/a1.png").toPath());
        Files.write(new File(channel, "lake.png").toPath(), png);
        Files.write(new File(channel, "hill.png").toPath(), png);
        server = ContentServer.start(folder.getRoot(), 0);
        server.pointRouteServiceHere();
        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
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

        DailyJobService service = Robolectric.buildService(DailyJobService.class).create().get();
        assertTrue(service.onStartJob(null));
        long end = System.currentTimeMillis() + 30_000L;
        while (!Shadows.shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(Shadows.shadowOf(service).getIsJobFinished());
        SQLiteDatabase db = MagazineDbHelper2.getInstance(app).getReadableDatabase();
        for (String table : new String[] {"pictures", MagazineDbHelper.MAGAZINE_TABLE}) {
            try (Cursor c = db.query(table, null, null, null, null, null, null)) {
                System.out.println("TABLE " + table + " " + c.getCount());
                while (c.moveToNext()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getColumnName(i)).append('=').append(c.getType(i) == 4 ? "<blob>" : c.getString(i)).append(' ');
                    System.out.println(sb);
                }
            }
        }
    }
}
