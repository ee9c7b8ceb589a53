package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.database.DatabaseUtils;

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

import unnamed.DailyUpdateConfig;
import unnamed.MagazineDbOpenHelper;
import unnamed.MagazinePreferences;
import unnamed.MagazineUtils2;

/**
 * The rules of the daily update: one daily job while charging, what a second run within the day
 * skips, and the switches that stop the update.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyUpdateRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    private Application app;

    private JobScheduler scheduler;

    @Before
    public void setUp() throws Exception {
        server = DailyJobServiceTest.serveChannel(folder.getRoot());
        DailyJobServiceTest.setUpDevice();
        app = RuntimeEnvironment.getApplication();
        scheduler = app.getSystemService(JobScheduler.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private long storedPictures() {
        return DatabaseUtils.queryNumEntries(MagazineDbOpenHelper.getInstance(app).getReadableDatabase(), "pictures");
    }

    private long requests(String path) {
        return server.getRequestedPaths().stream().filter(p -> p.endsWith(path)).count();
    }

    @Test
    public void oneDailyJobReplacesTheLegacyOneAndIsKept() {
        scheduler.cancelAll();
        scheduler.schedule(new JobInfo.Builder(10000, new ComponentName(app, DailyJobService.class))
                .setPeriodic(DailyUpdateConfig.DEFAULT_INTERVAL_MS).build());

        DailyJobService.scheduleJob();
        JobInfo job = scheduler.getPendingJob(10001);
        assertNull(scheduler.getPendingJob(10000));
        assertEquals(DailyUpdateConfig.DEFAULT_INTERVAL_MS, job.getIntervalMillis());

        DailyJobService.scheduleJob();
        assertEquals(1, scheduler.getAllPendingJobs().size());
    }

    @Test
    public void aSecondRunWithinTheDayAsksNoNewChannelList() throws Exception {
        DailyJobServiceTest.runJob();
        DailyJobServiceTest.runJob();
        assertEquals(1, requests(ContentServer.CHANNELS_PATH));
    }

    @Test
    public void customPicturesOnlyStopsTheDailyJob() throws Exception {
        DailyJobService.scheduleJob();
        assertNotNull(scheduler.getPendingJob(10001));
        MagazineUtils2.setOnlyShowCustomPic(app, true);

        DailyJobService.scheduleJob();
        assertNull(scheduler.getPendingJob(10001));
        DailyJobService service = Robolectric.buildService(DailyJobService.class).create().get();
        assertFalse(service.onStartJob(null));
        Thread.sleep(200);
        assertEquals(0, requests(ContentServer.CHANNELS_PATH));
    }

    @Test
    public void autoUpdateSwitchedOffDownloadsNoPictures() throws Exception {
        MagazinePreferences.setAutoUpdateMode(app, MagazinePreferences.AUTO_UPDATE_OFF);
        DailyJobServiceTest.runJob();
        // the job still ran (it refreshed the channel list) but fetched no picture
        assertEquals(1, requests(ContentServer.CHANNELS_PATH));
        assertEquals(0, server.getRequestedPaths().stream().filter(p -> p.startsWith("/pictures/")).count());
        assertEquals(0, storedPictures());
    }
}
