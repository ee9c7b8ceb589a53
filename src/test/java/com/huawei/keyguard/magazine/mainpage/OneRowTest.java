package com.huawei.keyguard.magazine.mainpage;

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
import org.robolectric.shadows.ShadowLooper;

import unnamed.MagazineDbHelper;

/**
 * Once the main page is open, the real-time update that the pager starts near its edge fetches the served
 * pictures again; each stays one row of the magazine's picture table.
 */
@RunWith(RobolectricTestRunner.class)
public class OneRowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = SixPictures.serve(folder.newFolder("content"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void eachServedPictureIsOneRowAfterTheRealTimeUpdate() throws Exception {
        SixPictures.openMainPage();
        MagazinePagerManager.getInstance().tryStartRealTimeUpdate();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MagazineDbHelper.MAGAZINE_URI, new String[] {"imageId"}, null, null, null)) {
            assertEquals(6, cursor.getCount());
        }
    }
}
