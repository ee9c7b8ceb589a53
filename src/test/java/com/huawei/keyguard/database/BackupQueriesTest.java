package com.huawei.keyguard.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.MagazineDbOpenHelper;
import unnamed.MagazineUtils;

/**
 * What the backup provider's queries hand over and what a restore writes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupQueriesTest {
    private static final String AUTHORITY = "content://com.huawei.magazine.provider.BackupProvider/";

    private ContentResolver resolver;

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // The database helper is one per process and outlives a test's application: this test
        // opens its own application's database.
        Field instance = MagazineDbOpenHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        db = MagazineDbOpenHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    private void channel(String channelId, String isSelected) {
        ContentValues values = new ContentValues();
        values.put("channelId", channelId);
        values.put("isSelected", isSelected);
        values.put("title", "title of " + channelId);
        db.insert("channels", null, values);
    }

    @Test
    public void channelsAreBackedUpAsTheirSelectionOnlyAndRestored() {
        channel("02", "1");
        channel("01", "0");
        Uri channels = Uri.parse(AUTHORITY + "channel_bkp");
        try (Cursor cursor = resolver.query(channels, null, null, null, null)) {
            assertEquals(Arrays.asList("channelId", "isSelected"), Arrays.asList(cursor.getColumnNames()));
            cursor.moveToFirst();
            assertEquals("02", cursor.getString(0));
            assertEquals("1", cursor.getString(1));
        }

        ContentValues restored = new ContentValues();
        restored.put("channelId", "01");
        restored.put("isSelected", "1");
        restored.put("title", "not restored");
        resolver.insert(channels, restored);
        try (Cursor cursor = db.query("channels", new String[] {"isSelected", "title"}, "channelId = ?",
                new String[] {"01"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("1", cursor.getString(0));
            assertEquals("title of 01", cursor.getString(1));
        }
    }

    @Test
    public void theDoubleQueueSwitchIsBackedUpAndRestored() {
        ContentValues row = new ContentValues();
        row.put("settings_switch_key", "enable_double_queue ");
        row.put("settings_switch_value", 1);
        resolver.insert(Uri.parse(AUTHORITY + "switch_bkp"), row);
        assertTrue(MagazineUtils.isDoubleQueueEnabled());

        try (Cursor cursor = resolver.query(Uri.parse(AUTHORITY + "switch_bkp"), null, null, null, null)) {
            assertEquals(4, cursor.getCount());
            cursor.moveToPosition(3);
            assertEquals("enable_double_queue ", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void aBackupOfANewerVersionIsRefused() {
        Bundle newer = new Bundle();
        newer.putInt("version", 2);
        assertFalse(resolver.call(Uri.parse(AUTHORITY), "backup_recover_start", null, newer).getBoolean("permit"));
    }
}
