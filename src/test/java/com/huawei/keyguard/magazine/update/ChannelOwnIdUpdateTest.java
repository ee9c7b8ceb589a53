package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.MagazineDbOpenHelper;

/**
 * A channel whose channel.json gives its own magazineId: the daily update stores it, and its pictures, under
 * that id. (A class of its own: the app's helpers are one per process.)
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelOwnIdUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = DailyJobServiceTest.serveChannel(folder.getRoot());
        Files.write(new File(folder.getRoot(), "nature/channel.json").toPath(),
            "{\"magazineId\": \"nat-07\", \"magazineName\": \"Nature\"}".getBytes(StandardCharsets.UTF_8));
        DailyJobServiceTest.setUpDevice();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void picturesAreStoredUnderTheChannelsOwnId() throws Exception {
        DailyJobServiceTest.runJob();

        try (Cursor cursor = MagazineDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT DISTINCT p.channelId FROM pictures p JOIN channels c ON c.channelId = p.channelId",
                    null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("nat-07", cursor.getString(0));
        }
    }
}
