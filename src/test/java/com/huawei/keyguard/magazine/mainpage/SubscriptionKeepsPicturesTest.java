package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.keyguard.magazine.settings.SubscriptionActivity;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.MagazineDbHelper;

/**
 * Opening the subscription page cleans the database as the picture cache does: of the stored pictures, only the
 * shown ones past the cap (40) go.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionKeepsPicturesTest {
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
    public void openingTheSubscriptionPageKeepsTheStoredPicturesUpToTheCap() throws Exception {
        SixPictures.openMainPage();
        // 35 pictures shown before: with the 6 new ones, one past the cap
        for (int i = 0; i < 35; i++) {
            ContentValues shown = new ContentValues();
            shown.put("path", "/shown/" + i + ".png");
            shown.put("isNew", 0);
            shown.put("isCustom", 0);
            shown.put("isFavorite", 0);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MagazineDbHelper.PICTURES_URI, shown);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MagazineDbHelper.MAGAZINE_URI, shown);
        }
        Robolectric.buildActivity(SubscriptionActivity.class).setup();
        // the page's task cleans off the main thread: wait for the clean to have run
        for (int i = 0; i < 500 && rows(MagazineDbHelper.MAGAZINE_URI, "isNew = 0") >= 35; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertEquals(41, rows(MagazineDbHelper.PICTURES_URI, null));
        assertEquals(6, rows(MagazineDbHelper.MAGAZINE_URI, "isNew = 1"));
        assertTrue("a shown picture past the cap goes", rows(MagazineDbHelper.MAGAZINE_URI, "isNew = 0") < 35);
    }

    private static int rows(Uri uri, String selection) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                uri, null, selection, null, null)) {
            return cursor.getCount();
        }
    }
}
