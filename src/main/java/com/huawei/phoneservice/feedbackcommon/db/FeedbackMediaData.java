package com.huawei.phoneservice.feedbackcommon.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;

/**
 * The device's record of feedback attachments (database "feedback_media.db", table "media").
 */
public final class FeedbackMediaData extends SQLiteOpenHelper {
    private static final String DB_NAME = "feedback_media.db";

    private static final int DB_VERSION = 1;

    private static final String TABLE = "media";

    private static volatile FeedbackMediaData instance;

    private FeedbackMediaData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static FeedbackMediaData getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackMediaData.class) {
                if (instance == null) {
                    instance = new FeedbackMediaData(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (attach_id TEXT PRIMARY KEY, path TEXT, cache TEXT, uri TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * The attachment with the id, or null when the device keeps none.
     */
    public MediaEntity getMediaEntityByAttach(String attachId) {
        if (attachId == null) {
            return null;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"path", "cache", "uri"},
                "attach_id = ?", new String[] {attachId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MediaEntity entity = new MediaEntity();
            entity.attachId = attachId;
            entity.path = cursor.getString(0);
            entity.cache = cursor.getString(1);
            entity.strUri = cursor.getString(2);
            return entity;
        } catch (SQLiteException e) {
            return null;
        }
    }
}
