package com.huawei.keyguard.magazine.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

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
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import unnamed.DailyUpdateHelper;
import unnamed.MagazineDbOpenHelper;
import unnamed.MagazineFileUtils;

/**
 * The daily job, run again and again in one process, keeps each served picture once and records a good update.
 * (A class of its own: the app's helpers are one per process and must not outlive another test's application.)
 */
@RunWith(RobolectricTestRunner.class)
public class DailyUpdateOnceTest {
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
    public void keepsEachServedPictureOnceAndRecordsTheUpdate() throws Exception {
        File city = new File(folder.getRoot(), "city");
        city.mkdirs();
        Files.write(new File(city, "harbour.png").toPath(), DailyJobServiceTest.PNG);
        // A device that has downloaded no picture yet: the downloads make the pictures' folder.
        File pictures = new File(MagazineFileUtils.MAGAZINE_DIR, "recommend");
        if (pictures.exists()) {
            try (Stream<Path> files = Files.walk(pictures.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();

        DailyJobServiceTest.runJob();
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "pictures"));
        assertTrue(DailyUpdateHelper.isDailyUpdated());

        DailyJobServiceTest.runJob();
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "pictures"));

        Files.write(new File(city, "tram.png").toPath(), DailyJobServiceTest.PNG);
        DailyJobServiceTest.runJob();
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "pictures"));
    }
}
