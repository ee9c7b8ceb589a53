package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.huawei.magazine.server.ContentServer;
import com.huawei.slidepage.pagedata.update.SwipeUpdateTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.MagazineUtils2;
import unnamed.MainPageDataManager;
import unnamed.TaskExecutor;

/**
 * The daily job keeps the main page's expired pictures while "delete pictures older than 3 days"
 * is off, and deletes them once it is on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPicturesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theDeleteSwitchDecidesWhetherExpiredPicturesGo() throws Exception {
        File channel = folder.newFolder("nature");
        Files.write(new File(channel, "hill.png").toPath(), DailyJobServiceTest.PNG);
        Files.write(new File(channel, "hill.json").toPath(),
                "{\"expirationTime\":\"2020-01-01\"}".getBytes(StandardCharsets.UTF_8));
        ContentServer server = ContentServer.start(folder.getRoot(), 0);
        server.pointRouteServiceHere();
        DailyJobServiceTest.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        try {
            DailyJobServiceTest.runJob();
            // The lock screen has the app top up the main page's queue, which the main page loads.
            SwipeUpdateTask swipe = new SwipeUpdateTask();
            swipe.schedule();
            long end = System.currentTimeMillis() + 30_000L;
            while (!swipe.getTask().isComplete() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            MainPageDataManager.getInstance3().reset();
            awaitSize(1);
            File picture = new File(MainPageDataManager.getInstance3().getPictureList().get(0).getFilePath());

            app.getSharedPreferences(MagazineUtils2.KEYGUARD_PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean("clear_expired_file", false).commit();
            DailyJobServiceTest.runJob();
            assertEquals(1, MainPageDataManager.getInstance3().getPictureList().size());

            // The server no longer offers the expired picture.
            Files.delete(new File(channel, "hill.png").toPath());
            app.getSharedPreferences(MagazineUtils2.KEYGUARD_PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean("clear_expired_file", true).commit();
            DailyJobServiceTest.runJob();
            assertEquals(0, MainPageDataManager.getInstance3().getPictureList().size());
            assertFalse(picture.exists());
            // The main page opens again on the pictures the tables keep.
            MainPageDataManager.getInstance3().reset();
            // The reload runs on the shared task executor, one action after the other.
            TaskExecutor.DEFAULT_EXECUTOR.submit("reloaded", () -> { }).get();
            assertEquals(0, MainPageDataManager.getInstance3().getPictureList().size());
        } finally {
            server.close();
        }
    }

    /**
     * Waits for the main page's pictures to be loaded from the pictures table in the background.
     */
    private static void awaitSize(int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 5_000L;
        while (MainPageDataManager.getInstance3().getPictureList().size() != size
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(size, MainPageDataManager.getInstance3().getPictureList().size());
    }
}
