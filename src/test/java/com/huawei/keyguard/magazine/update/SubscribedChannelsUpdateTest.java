package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.huawei.keyguard.support.magazine.ChannelInfo;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.MagazineDbHelper;
import unnamed.MagazineDbOpenHelper;

/**
 * The daily update brings the pictures of the subscribed channels: a channel unsubscribed as the
 * subscription page does gets none of its new pictures, and resubscribed, they come.
 * (A class of its own: the app's helpers are one per process.)
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribedChannelsUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = DailyJobServiceTest.serveChannel(folder.getRoot());
        DailyJobServiceTest.setUpDevice();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void updateBringsThePicturesOfTheSubscribedChannels() throws Exception {
        File city = new File(folder.getRoot(), "city");
        city.mkdirs();
        Files.write(new File(city, "harbour.png").toPath(), DailyJobServiceTest.PNG);
        DailyJobServiceTest.runJob();
        assertEquals("[city_harbour, nature_hill, nature_lake]", imageIds());

        subscribe("city", false);
        Files.write(new File(city, "tram.png").toPath(), DailyJobServiceTest.PNG);
        Files.write(new File(folder.getRoot(), "nature/pond.png").toPath(), DailyJobServiceTest.PNG);
        DailyJobServiceTest.runJob();
        assertEquals("[city_harbour, nature_hill, nature_lake, nature_pond]", imageIds());

        subscribe("city", true);
        DailyJobServiceTest.runJob();
        assertEquals("[city_harbour, city_tram, nature_hill, nature_lake, nature_pond]", imageIds());
    }

    /** Ticks or unticks the channel as a tap on the subscription page does. */
    private static void subscribe(String channelId, boolean selected) {
        Application app = RuntimeEnvironment.getApplication();
        for (ChannelInfo channel : MagazineDbHelper.getInstance().queryAllChannels(app, false)) {
            if (channelId.equals(channel.getChannelId())) {
                channel.setSelected(selected);
                MagazineDbHelper.getInstance().insertOrUpdateChannel(app, new ChannelInfo.ColumnIndex[] {
                    ChannelInfo.ColumnIndex.CHANNELID, ChannelInfo.ColumnIndex.ISSELECTED}, channel, false);
            }
        }
    }

    private static String imageIds() {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = MagazineDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("pictures", new String[] {"imageID"}, null, null, null, null, "imageID")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids.toString();
    }
}
