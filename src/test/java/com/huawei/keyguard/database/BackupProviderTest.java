package com.huawei.keyguard.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.MagazineDbOpenHelper;

/**
 * The phone's backup restores the user's own pictures through the provider's authority and backs
 * them up again: the query hands back the custom pictures only, the backup query their files.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupProviderTest {
    private static final String AUTHORITY = "content://com.huawei.magazine.provider.BackupProvider/";

    private static ContentValues picture(String path, String isCustom) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("isCustom", isCustom);
        values.put("title", path.substring(path.lastIndexOf('/') + 1));
        return values;
    }

    @Before
    public void setUp() throws Exception {
        // The database helper is one per process and outlives a test's application: this test
        // opens its own application's database.
        Field instance = MagazineDbOpenHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void restoredCustomPicturesAreBackedUpAgain() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle start = resolver.call(Uri.parse(AUTHORITY), "backup_recover_start", null, new Bundle());
        assertTrue(start.getBoolean("permit"));

        Uri pictures = Uri.parse(AUTHORITY + "picture_bkp");
        resolver.insert(pictures, picture("/storage/emulated/0/Pictures/mine.jpg", "1"));
        resolver.insert(pictures, picture("/data/magazine/recommend/server.jpg", "0"));
        resolver.call(Uri.parse(AUTHORITY), "backup_recover_complete", null, null);

        try (Cursor cursor = resolver.query(pictures, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("/storage/emulated/0/Pictures/mine.jpg", cursor.getString(cursor.getColumnIndexOrThrow("path")));
        }
        Bundle backup = resolver.call(Uri.parse(AUTHORITY), "backup_query", null, null);
        ArrayList<String> files = backup.getStringArrayList("copyfile_path_list");
        assertEquals(1, files.size());
        assertEquals("/storage/emulated/0/Pictures/mine.jpg", files.get(0));
    }
}
