/*
 * Moves magazine picture files from the legacy unlock root directory into the current unlock
 * directory and updates their paths in the magazine database, until a stored finished flag is set.
 * moveFileAndUpdateDbPath checks the moving flag, skips the work if it is already finished, tries
 * again every 3 seconds while storage is not mounted, and otherwise starts the move. The move runs
 * in a background AsyncTask that clears two download folders, renames each file listed in the
 * database and rewrites its path, then moves whatever remains in the source directory. The
 * finished flag is set on success or when the source directory is absent, and the moving flag is
 * cleared at the end.
 */
package com.huawei.keyguard.database;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.OperationCanceledException;

import com.huawei.keyguard.magazine.update.StaticBroadcastReceiver;

import java.io.File;

import unnamed.FileHelper;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import unnamed.SafeContentResolver;
import unnamed.AppContext;
import unnamed.StorageUtils;

public class LegacyFileTranslator {
    public static final String sourceDirPath = MagazineUtils2.UNLOCK_ROOT_PATH;
    public static final String targetDirPath = MagazineUtils2.UNLOCK_DIR_PATH;
    private static LegacyFileTranslator singleton = null;
    private static final int MOVE_DELAY_MILLIS = 3000;
    private static final String TAG = "LegacyFileTranslator";
    private static final String MIGRATE_FOLDER_ACTION = "com.huawei.android.keyguard.migrateFolder";
    private Context context;
    /**
     * movedCount and pathUpdateCount are reset at the start of each run and only feed the finish
     * log.
     */
    private int movedCount;
    private int pathUpdateCount;
    /**
     * Set from the start of moveFileAndUpdateDbPath until the move is skipped, finished or failed,
     * so that a second run cannot start while one is in progress.
     */
    private boolean moving = false;

    public LegacyFileTranslator(Context context) {
        this.context = context;
    }

    private void prepareDirectories() {
        FileHelper.deletePublicFolder("/MagazineUpdate/download/");
        FileHelper.deletePublicFolder("/MagazineUpdate/.cache/preview/");
    }

    /**
     * Creates one shared instance on first use; the first caller's context is kept and later
     * contexts are ignored.
     */
    public static synchronized LegacyFileTranslator getInstance(Context context) {
        if (singleton == null) {
            singleton = new LegacyFileTranslator(context);
        }
        return singleton;
    }

    private boolean sourceDirExists() {
        File dir = new File(sourceDirPath);
        return dir.exists() && dir.isDirectory();
    }

    private void onMoveFinished() {
        Logger.info(TAG, "translateFinisehd moveFile:" + this.movedCount + " movePath:" + this.pathUpdateCount);
        MagazineUtils2.setMoveFileFinished(this.context, true);
    }

    private void clearMovingFlag() {
        this.moving = false;
    }

    /**
     * With no source directory there is nothing to move, so the move is marked finished at once;
     * otherwise the work goes to a background task.
     */
    private void startMove() {
        if (!sourceDirExists()) {
            clearMovingFlag();
            Logger.info(TAG, "The source directory does not exist,move file finished");
            onMoveFinished();
            return;
        }
        new MoveFileTask().execute(new Void[0]);
    }

    private class MoveFileTask extends AsyncTask<Void, Void, Boolean> {
        private MoveFileTask() {
        }

        /**
         * Files tracked in the database are renamed first so their paths can be rewritten. If that
         * step fails, the bulk directory move is skipped, and returning false leaves the finished
         * flag unset.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Logger.debug(LegacyFileTranslator.TAG, "moveFile in Background");
            LegacyFileTranslator.this.prepareDirectories();
            if (!LegacyFileTranslator.this.updatePicturesPath()) {
                return false;
            }
            int moveFileCount = FileHelper.moveFileDir(LegacyFileTranslator.sourceDirPath, LegacyFileTranslator.targetDirPath);
            Logger.debug(LegacyFileTranslator.TAG, "moveFileCount=" + moveFileCount);
            LegacyFileTranslator.this.movedCount += moveFileCount;
            return true;
        }

        /**
         * Runs on the main thread. The finished flag is set only on success, while the moving flag
         * is cleared in both cases so another run can start.
         */
        @Override
        protected void onPostExecute(Boolean sucess) {
            super.onPostExecute(sucess);
            if (sucess.booleanValue()) {
                LegacyFileTranslator.this.onMoveFinished();
            }
            LegacyFileTranslator.this.clearMovingFlag();
            Logger.debug(LegacyFileTranslator.TAG, "Translate File in Background finish");
        }
    }

    /**
     * For each row whose path contains the source directory but not the target directory, renames
     * the file given by the name column into the target directory and, if that works, sets the
     * row's path to the target directory plus the name. Rows that fail to rename are left as they
     * are. Returns false only when the query or an update throws SQLiteException or
     * OperationCanceledException.
     */
    private boolean updatePicturesPath() {
        SafeContentResolver contentProvider = SafeContentResolver.create(this.context.getContentResolver());
        Cursor cursor = null;
        try {
            cursor = contentProvider.query(MagazineDbHelper.MAGAZINE_URI, new String[]{"_id", "path", "name"}, null, null, null);
            if (cursor != null) {
                Logger.debug(TAG, "queryPicturesPath, count = " + cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = MagazineDbHelper.getStringColumn(cursor, "_id");
                    String url = MagazineDbHelper.getStringColumn(cursor, "path");
                    String name = MagazineDbHelper.getStringColumn(cursor, "name");
                    if (url != null && !url.contains(targetDirPath)) {
                        if (url.contains(sourceDirPath) && FileHelper.renameFile(name, url, targetDirPath)) {
                            this.movedCount++;
                            String newPath = targetDirPath + name;
                            ContentValues value = new ContentValues();
                            value.put("path", newPath);
                            contentProvider.update(MagazineDbHelper.MAGAZINE_URI, value, "_id=?", new String[]{id});
                            this.pathUpdateCount++;
                        }
                    }
                }
            }
            return true;
        } catch (SQLiteException sqlexception) {
            Logger.errorWithThrowable(TAG, "SQLiteException queryPicturesPath", sqlexception);
            return false;
        } catch (OperationCanceledException opcancel) {
            Logger.errorWithThrowable(TAG, "OperationCanceledException queryPicturesPath", opcancel);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Tells whether a later migration is already scheduled: the alarm that sends the migrate
     * broadcast to StaticBroadcastReceiver is still pending.
     */
    public boolean isMigrateDataAlarmOn() {
        Intent intent = new Intent(MIGRATE_FOLDER_ACTION);
        intent.setClass(this.context, StaticBroadcastReceiver.class);
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent when
        // none matches, so the check has no side effect. A match needs the same action, receiver
        // class and request code 0.
        PendingIntent pending = PendingIntent.getBroadcast(this.context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pending != null;
    }

    public synchronized boolean isMoving() {
        return this.moving;
    }

    /**
     * Entry point for the move. The moving flag is set before any check, so overlapping calls
     * return early.
     */
    public void moveFileAndUpdateDbPath() {
        if (this.moving) {
            Logger.info(TAG, "moveFileAndUpdateDbPath already moving");
            return;
        }
        this.movedCount = 0;
        this.pathUpdateCount = 0;
        Logger.debug(TAG, "translateFileAndPath");
        this.moving = true;
        if (MagazineUtils2.isMoveFileFinished(this.context)) {
            Logger.info(TAG, "already finished move file,return");
            clearMovingFlag();
        } else if (!"mounted".equals(StorageUtils.getStorageState())) {
            Logger.info(TAG, "sd not mounted");
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.warn(LegacyFileTranslator.TAG, "Runnable for moveFileAndUpdateDbPath");
                    LegacyFileTranslator.this.clearMovingFlag();
                    LegacyFileTranslator.this.moveFileAndUpdateDbPath();
                }
            }, 3000);
        } else {
            startMove();
        }
    }
}
