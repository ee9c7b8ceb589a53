package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.server.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import unnamed.MagazineDbOpenHelper;
import unnamed.MagazineFileUtils;
import unnamed.MagazinePreferences;
import unnamed.PictureInfoRepository;
import unnamed.PpsAdManager;
import unnamed.SubscribeChannelHelper;
import unnamed.Task;

/**
 * The lock screen asks the service to load the ad of a picture position: the ad's picture is
 * downloaded into the database under that position. The daily update keeps the ad of its slot
 * once, and an ad whose picture does not match its hash leaves neither file nor row.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's own TLS, which the ad picture download goes over
public class AdUpdateServiceTest {
    private static File root;

    private static ContentServer server;

    /** The ad pictures' server: they come over HTTPS only. */
    private static ContentServer adServer;

    private static SSLSocketFactory platformSockets;

    @BeforeClass
    public static void serve() throws Exception {
        // The server runs before the application starts, which reads its system parameters
        // (among them the ad slots) from it.
        root = Files.createTempDirectory("ads").toFile();
        server = DailyJobServiceTest.serveChannel(root);
        Files.write(new File(root, "systemParams.json").toPath(),
                ("[{\"paramCode\":\"1001\",\"paramName\":\"pps.infos\",\"paramStatus\":\"0\",\"paramContent\":\"auto:slot1\"},"
                        + "{\"paramCode\":\"1001\",\"paramName\":\"pps.infos.systemui\",\"paramStatus\":\"0\",\"paramContent\":\"3:slot1\"}]")
                        .getBytes(StandardCharsets.UTF_8));
        StringBuilder sha256 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(DailyJobServiceTest.PNG)) {
            sha256.append(String.format("%02x", b & 0xff));
        }
        adServer = ContentServer.startHttps(root, 0);
        platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(adServer.getClientSslContext().getSocketFactory());
        File ads = new File(root, "ads.json");
        Files.write(ads.toPath(), ("[{\"slotId\":\"slot1\",\"title\":\"An ad\",\"image\":\"" + adServer.getBaseUrl()
                + "pictures/nature/hill.png\",\"sha256\":\"" + sha256 + "\",\"clickUrl\":\"" + server.getBaseUrl()
                + "ad\"}]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("magazine.ads.file", ads.getPath());
        // A device that has stored no ad picture yet: the app makes their folder.
        File hiad = new File(MagazineFileUtils.HIAD_DIR);
        for (File file : hiad.exists() ? hiad.listFiles() : new File[0]) {
            file.delete();
        }
        hiad.delete();
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("magazine.ads.file");
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets);
        adServer.close();
        server.close();
    }

    @Test
    public void loadsTheAdOfAPicturePosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DailyJobServiceTest.setUpDevice();
        CountDownLatch subscribed = new CountDownLatch(1);
        SubscribeChannelHelper.querySubscribeChannel(app, subscribed::countDown);
        assertTrue(subscribed.await(10, TimeUnit.SECONDS));

        Intent intent = new Intent("com.android.keyguard.magazineunlock.ACTION_LOAD_AD")
                .putExtra("adImageId", "AdImage_3").putExtra("load_time", System.currentTimeMillis());
        ServiceController<AdUpdateService> controller = Robolectric.buildService(AdUpdateService.class, intent);
        controller.create().startCommand(0, 1);
        // the service stops on its task's thread once it has asked for the ad; the ad arrives on the ad service's
        // thread: wait for both
        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(app).getReadableDatabase();
        long end = System.currentTimeMillis() + 20_000L;
        while ((DatabaseUtils.queryNumEntries(db, "pictures", "imageID = ?", new String[] {"AdImage_3"}) == 0
                || !Shadows.shadowOf(controller.get()).isStoppedBySelf()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
        try (Cursor cursor = db.query("pictures", new String[] {"path", "channelId"}, "imageID = ?",
                new String[] {"AdImage_3"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(DailyJobServiceTest.PNG.length, new File(cursor.getString(0)).length());
        }

        // A second load finds the ad stored. The ad service answers one request after the other: once
        // a later request is answered, the second load's answer has been handled.
        ServiceController<AdUpdateService> again = Robolectric.buildService(AdUpdateService.class, intent);
        again.create().startCommand(0, 2);
        end = System.currentTimeMillis() + 20_000L;
        while (!Shadows.shadowOf(again.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Task<BigPictureInfo> later = PpsAdManager.getInstance().preloadAds("slot1", "manual", 1);
        while (!later.isComplete() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(later.isComplete());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "pictures", "imageID = ?", new String[] {"AdImage_3"}));
    }

    @Test
    public void theDailyUpdateKeepsTheAdOfItsSlotOnce() throws Exception {
        SQLiteDatabase db = waitForTheAdSlots();

        DailyJobServiceTest.runJob();
        // the ad of the slot that the system parameters place at position 3
        assertEquals("An ad", PictureInfoRepository.getInstance().getPictureInfo(3).getTitle());
        try (Cursor cursor = db.query("pictures", new String[] {"path"}, "adId = ?", new String[] {"slot1-0"},
                null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(DailyJobServiceTest.PNG.length, new File(cursor.getString(0)).length());
        }

        DailyJobServiceTest.runJob();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "pictures", "adId = ?", new String[] {"slot1-0"}));
    }

    @Test
    public void anAdPictureThatDoesNotMatchItsHashIsNotKept() throws Exception {
        File ads = new File(root, "ads.json");
        File badAds = new File(root, "bad-ads.json");
        Files.write(badAds.toPath(), new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8)
                .replaceAll("\"sha256\":\"[0-9a-f]{8}", "\"sha256\":\"00000000").getBytes(StandardCharsets.UTF_8));
        System.setProperty("magazine.ads.file", badAds.getPath());
        try {
            SQLiteDatabase db = waitForTheAdSlots();
            for (File file : new File(MagazineFileUtils.HIAD_DIR).listFiles()) {
                file.delete();
            }

            DailyJobServiceTest.runJob();
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "pictures", "adId = ?", new String[] {"slot1-0"}));
            assertEquals(0, new File(MagazineFileUtils.HIAD_DIR).list().length);
        } finally {
            System.setProperty("magazine.ads.file", ads.getPath());
        }
    }

    @Test
    public void anAdTitleWithAPercentSignIsShownAsItIs() throws Exception {
        File ads = new File(root, "ads.json");
        File percentAds = new File(root, "percent-ads.json");
        Files.write(percentAds.toPath(), new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8)
                .replace("An ad", "100% fun").getBytes(StandardCharsets.UTF_8));
        System.setProperty("magazine.ads.file", percentAds.getPath());
        try {
            waitForTheAdSlots();
            CountDownLatch subscribed = new CountDownLatch(1);
            SubscribeChannelHelper.querySubscribeChannel(RuntimeEnvironment.getApplication(), subscribed::countDown);
            assertTrue(subscribed.await(10, TimeUnit.SECONDS));
            Task<BigPictureInfo> task = PpsAdManager.getInstance().preloadAds("slot1", "manual", 1);
            long end = System.currentTimeMillis() + 10_000L;
            while (!task.isComplete() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(task.isComplete());
            assertEquals("100% fun", task.getResult().getDescriptionInfo().getTitle());
        } finally {
            System.setProperty("magazine.ads.file", ads.getPath());
        }
    }

    /**
     * Sets up the device and waits for the system parameters, among them the ad slots, that the app
     * reads from the server at its start.
     */
    private static SQLiteDatabase waitForTheAdSlots() throws Exception {
        DailyJobServiceTest.setUpDevice();
        long end = System.currentTimeMillis() + 10_000L;
        while (MagazinePreferences.getPpsInfoSystemUi(RuntimeEnvironment.getApplication()).isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return MagazineDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }
}
