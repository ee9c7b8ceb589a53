/*
 * Registers the preset magazine pictures in the magazine database once external storage is
 * mounted, and seeds the supported channels. moveToGallery is the entry point: it checks a
 * shared-preference flag, stores the caller's callback and passes control to moveWhenSdMounted.
 * moveWhenSdMounted polls storage every second and then calls movePictures. movePictures parses
 * channels and pictures with ChannelParser and records each readable picture file, then runs
 * onPicturesCopied on an AsyncTask thread, which marks the move finished and runs the callback.
 * The flags isCopyRunning and isMoving, pendingCallback and mCopyNums are shared across the
 * caller, handler and AsyncTask threads.
 */
package com.huawei.keyguard.support.magazine;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.Logger;
import unnamed.MagazineLoader;
import unnamed.MagazineDbHelper;
import unnamed.ChannelParser;
import unnamed.KeyguardConfig;
import unnamed.StorageUtils;
import unnamed.AppContext;
import unnamed.MagazineDbOpenHelper;
import unnamed.MagazineUtils2;
import unnamed.PictureErrorReporter;

public class BigPictureManager {
    private static final String LOG_TAG = "BigPictureManager";

    private static final char EXTENSION_SEPARATOR = '.';

    private static final String LAND_SUFFIX = "_land";

    private static final String VERSION_FILE_NAME = "version.json";

    private static final int RETRY_DELAY_MS = 1000;

    private static final String VERSION_NAME = "1.0.0";

    private static final boolean DEBUG = false;

    /**
     * Created lazily by getInstance under the class lock, so every caller works on one shared set
     * of flags and counters.
     */
    private static BigPictureManager sInstance;

    /**
     * Set by moveToGallery. It is taken and cleared after the copy completes, or when the table
     * already holds the pictures, so it runs at most once per start.
     */
    private Runnable pendingCallback = null;

    /**
     * Keeps moveToGallery from starting a second copy. It is cleared in onPicturesCopied whether
     * or not every picture was counted, and when the table already holds the pictures.
     */
    private boolean isCopyRunning = false;

    /**
     * Raised once per list entry in movePictures, null entries included. onPicturesCopied compares
     * it with the list size to decide whether to report an error and whether to finish.
     */
    private int mCopyNums = 0;

    // set while the big pictures are being moved
    private boolean isMoving = false;

    private BigPictureManager(){ }

    public static synchronized BigPictureManager getInstance() {
        if (sInstance == null) {
            sInstance = new BigPictureManager();
        }
        return sInstance;
    }

    /**
     * Inserts the landscape suffix before the last dot, so "/x/pic.jpg" becomes "/x/pic_land.jpg".
     * A path with no dot is returned unchanged, and an empty or null path yields an empty string.
     */
    public static String getLandPicurePath(String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            Logger.w(LOG_TAG, "there is no land picture, picPath is null");
            return "";
        }
        int index = picPath.lastIndexOf(EXTENSION_SEPARATOR);
        if (index == -1){
            return picPath;
        }
        return picPath.substring(0, index) + LAND_SUFFIX + picPath.substring(index);
    }

    /**
     * @param context Context
     * @return String
     */
    public static String getThemeVersion(Context context) {
        if (context == null) {
            return "";
        }

        KeyguardConfig.ThemeCfg themeCfg = null;

        String dir = themeCfg.getLayoutDir();
        String versionFilePath = dir + VERSION_FILE_NAME;
        if (new File(versionFilePath).exists()) {
            return VERSION_NAME;
        }
        return "";
    }

    /**
     * Asks the open helper whether the magazine table already holds picture rows. movePictures
     * uses the answer to skip recording the pictures again.
     */
    private boolean isTableInserted(Context context) {
        SQLiteDatabase db = MagazineDbOpenHelper.getInstance(context).getReadableDatabase();
        MagazineDbOpenHelper mHelper = MagazineDbOpenHelper.getInstance(context);
        return mHelper.hasPicturesDataInMagazine(db);
    }

    /**
     * Only an existing, readable regular file is written to the database. A missing file or an
     * empty path leaves the entry unrecorded, though movePictures still counts it.
     */
    private void prepareLocalPicture(Context context, BigPictureInfo info) {
        String picPath = info.getFilePath();
        if (TextUtils.isEmpty(picPath)){
            return;
        }
        File pic = new File(picPath);
        if (pic.exists() && pic.isFile() && pic.canRead()) {
            info.insertOrUpdatePicToDb(context, -1, -1);
        }
    }

    /**
     * Accepts exactly ten channel ids, and applyChannelTitle has a case for each of them. The id
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    private boolean isSupportedChannel(ChannelInfo info) {
        String channelId = info.getChannelId();
        switch (channelId) {
            case "01":
            case "02":
            case "03":
            case "05":
            case "06":
            case "13":
            case "14":
            case "15":
            case "17":
            case "18":
                return true;
            default:
                return false;
        }
    }

    /**
     * Synchronized, and called by moveToGallery while that method holds the same lock. When
     * storage is not mounted, this method posts itself to the shared handler every RETRY_DELAY_MS
     * (1000 ms) with no retry limit, so later attempts run on the handler's thread.
     */
    private synchronized void moveWhenSdMounted(final Context context, final boolean forceUpdate) {
        String state = StorageUtils.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            movePictures(context, forceUpdate);
        } else {
            Logger.e(LOG_TAG, "moveBigPictureToGallery sd not mounted");
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.i(LOG_TAG, "Runnable for loadPictureUntilSDCardMounted");
                    moveWhenSdMounted(context, forceUpdate);
                }
            }, RETRY_DELAY_MS);
        }
    }

    private void movePictures(Context context, boolean forceUpdate) {
        if (context == null) {
            Logger.w(LOG_TAG, "move big picture to gallery, context is null");
            return;
        }
        // Guards against overlapping moves. onCopyFinished clears it, as does the already-inserted return.
        if (isMoving) {
            Logger.w(LOG_TAG, "preset big picture isMoving to gallery");
            return;
        }
        isMoving = true;

        MagazineLoader.getInstance().prepare();

        final ChannelParser channelParser = new ChannelParser();
        final MagazineDbHelper dbHelper = MagazineDbHelper.getInstance();
        channelParser.prepare(context, forceUpdate);
        // Channels are seeded only on a non-forced pass. The insert is posted 3000 ms later, so it
        // runs after the picture work below has started. Each supported channel gets its titles
        // and cover from applyChannelTitle before the eight listed columns are written.
        if (!forceUpdate) {
            final ArrayList<ChannelInfo> channels = channelParser.getChannelList();
            if (channels != null) {
                AppContext.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int N = channels.size();
                        ChannelInfo info;
                        for (int i = 0; i < N; i++) {
                            info = channels.get(i);
                            if (isSupportedChannel(info)) {
                                applyChannelTitle(info);
                                dbHelper.insertOrUpdateChannel(context,
                                        new ChannelInfo.ColumnIndex[] {ChannelInfo.ColumnIndex.CHANNELID,
                                                ChannelInfo.ColumnIndex.TITLE,
                                                ChannelInfo.ColumnIndex.CNTITLE,
                                                ChannelInfo.ColumnIndex.DESCRIPTION,
                                                ChannelInfo.ColumnIndex.ICON,
                                                ChannelInfo.ColumnIndex.VERSION,
                                                ChannelInfo.ColumnIndex.ISSELECTED,
                                                ChannelInfo.ColumnIndex.COVERURL},
                                        info, true);
                            }
                        }
                        // Sent only after every supported channel has been written, and only to
                        // receivers that hold the gallery photo-manager permission.
                        Intent intent = new Intent("com.huawei.magazine.init.ACTION_CHANNEL_INIT_COMPLETED");
                        AppContext.getContext().sendBroadcast(intent,
                                "com.huawei.gallery.permission.ACCESS_PHOTO_MANAGER");
                    }
                }, 3000);
            }
        }

        ArrayList<BigPictureInfo> pList = channelParser.getPictureList();

        // Runs before the null check on pList, so the new tags are cleared even when the parser
        // returns no picture list.
        dbHelper.cleanAllNewTag(context, false);

        BigPictureInfo info;
        if (pList != null) {
            // Returns before the completion task is scheduled, so onPicturesCopied does not run on
            // this pass; the flags are cleared and the pending callback runs here instead.
            if (isTableInserted(context)) {
                Logger.i(LOG_TAG, "magazine table has already inserted data");
                isMoving = false;
                isCopyRunning = false;
                Runnable cb = pendingCallback;
                pendingCallback = null;
                if (cb != null) {
                    // The callback runs on the current thread while the instance lock is still
                    // held, because both moveToGallery and moveWhenSdMounted are synchronized.
                    cb.run();
                }
                return;
            }
            // move big picture to dir
            int N = pList.size();
            // Starting from 0, a list of three entries with one null raises mCopyNums to 3.
            // onPicturesCopied then sees a count equal to the size and finishes.
            for (int i = 0; i < N; i ++) {
                info = pList.get(i);
                // a null entry is still counted so the completion check can pass
                if (info == null) {
                    mCopyNums++;
                    Logger.e(LOG_TAG, "Error: move picture got a null info !!!!!!");
                    continue;
                }
                info.getGalleryInfo().setProcessed(false);
                prepareLocalPicture(context, info);
                mCopyNums++;
            }
            // Completion is handed to an AsyncTask thread only after every entry has been counted.
            scheduleAfterCopyUpdate(context, pList);
        }
    }

    /**
     * Re-reads the picture list without forcing an update. It refreshes title and content only for
     * pictures already in the database, in one batched call. Nothing is inserted, and if no
     * picture matches, the update is skipped.
     */
    private void parseDescription(Context context) {
        MagazineLoader.getInstance().prepare();
        final ChannelParser channelParser = new ChannelParser();
        final MagazineDbHelper dbHelper = MagazineDbHelper.getInstance();
        channelParser.prepare(context, false);
        ArrayList<BigPictureInfo> pList = channelParser.getPictureList();
        ArrayList<BigPictureInfo> normalList = new ArrayList<>();
        BigPictureInfo info;
        if (pList != null) {
            Logger.i(LOG_TAG, "parseDescriptionInner pList " + pList.size());
            int pListSize = pList.size();
            for (int i = 0; i < pListSize; i++) {
                info = pList.get(i);
                if (info != null && dbHelper.checkPictureExistInDb(context, info)) {
                    normalList.add(info);
                }
            }
            if (normalList.size() > 0) {
                dbHelper.updateTitleAndContent(context, normalList);
            }
        }
    }

    /**
     * The runner takes the instance lock, so onPicturesCopied and the handoff of pendingCallback
     * cannot interleave with moveToGallery. The callback then runs outside the lock, on the
     * AsyncTask thread.
     */
    private void scheduleAfterCopyUpdate(
            final Context context, final ArrayList<BigPictureInfo> pList) {
        Runnable afterPictureCopiedUpdateRunner = new Runnable() {
            @Override
            public void run() {
                Logger.i(LOG_TAG, "Runnable for afterPictureCopiedUpdateRunner");
                Runnable cb;
                synchronized (BigPictureManager.this) {
                    onPicturesCopied(context, pList);
                    cb = pendingCallback;
                    pendingCallback = null;
                }
                if (cb != null) {
                    cb.run();
                }
            }
        };
        AsyncTask.execute(afterPictureCopiedUpdateRunner);
    }

    /**
     * A count different from the list size sends an error event carrying the expected total and
     * the counted number. isCopyRunning is cleared in every case, but the finishing steps run only
     * once the count reaches the size.
     */
    private void onPicturesCopied(Context context, ArrayList<BigPictureInfo> pList) {
        if (mCopyNums != pList.size()){
            // The timestamp uses the device's default locale and time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                    new Date().getTime());
            HashMap<String, Object> imputValue = new HashMap<>();
            imputValue.put("copying_pictures_error", "Not copy tatal pictures to MagazineUnlock."
                    + " Tatal is " + pList.size());
            imputValue.put("pictures_counts", mCopyNums);
            imputValue.put("time_error",time);
            imputValue.put("fail_reason","unknown");
            PictureErrorReporter.reportEvent(907030009,imputValue);
        }
        isCopyRunning = false;
        if (mCopyNums >= pList.size()) {
            MagazineUtils2.scanFolder(context, new File(MagazineUtils2.UNLOCK_DIR_PATH));
            Logger.i(LOG_TAG, "copy picture completed!");
            onCopyFinished(context);
            // Delete the old version data after data is copied.
            MagazineDbHelper.getInstance().cleanOldPics(context, false);
        }
    }

    /**
     * Persists the three MagazineUtils2 flags and clears isMoving, which lets a later movePictures
     * call run again.
     */
    private void onCopyFinished(Context context) {
        MagazineUtils2.setDataCopied(context, true);
        MagazineUtils2.setDataTranslated(context, true);
        // Move finished.
        MagazineUtils2.setMoveFileFinished(context, true);
        isMoving = false; // reset moving flag
    }

    /**
     * Channel ids are handled in pairs (01/13, 02/14, 03/15, 05/17, 06/18), the same ten that
     * isSupportedChannel accepts. The first two pairs get fixed titles, while the others copy
     * their existing title into cnTitle. Each pair gets its own cover name.
     */
    private void applyChannelTitle(ChannelInfo mChannelInfo) {
        String channelId = mChannelInfo.getChannelId();
        switch (channelId) {
            case "01":
            case "13":
                mChannelInfo.setCnTitle("\u65c5\u884c\u98ce\u5149");
                mChannelInfo.setTitle("\u65c5\u884c\u98ce\u5149");
                mChannelInfo.setCoverUrl("interested_bg_travel");
                break;
            case "02":
            case "14":
                mChannelInfo.setCnTitle("\u5ea7\u9a7e");
                mChannelInfo.setTitle("\u5ea7\u9a7e");
                mChannelInfo.setCoverUrl("interested_bg_car");
                break;
            case "03":
            case "15":
                mChannelInfo.setCnTitle(mChannelInfo.getTitle());
                mChannelInfo.setCoverUrl("interested_bg_celebrities");
                break;
            case "05":
            case "17":
                mChannelInfo.setCnTitle(mChannelInfo.getTitle());
                mChannelInfo.setCoverUrl("interested_bg_life");
                break;
            case "06":
            case "18":
                mChannelInfo.setCnTitle(mChannelInfo.getTitle());
                mChannelInfo.setCoverUrl("interested_bg_sports");
                break;
            default:
                break;
        }
    }

    /**
     * pull big picture to album paths
     * @param context
     * @param callback
     */
    public synchronized void moveToGallery(Context context,Runnable callback) {
        // A true update_theme flag in magazine_preferences ends the call at once: the callback
        // runs immediately and nothing is scheduled. A null context counts as not copied, and the
        // call continues.
        boolean isCopied = context != null ? context.getSharedPreferences("magazine_preferences",
                Context.MODE_PRIVATE).getBoolean("update_theme", false) : false;
        if (isCopied) {
            Logger.e(LOG_TAG, "moveBigPictureToGallery is already copied!!");
            if(callback != null){
                callback.run();
            }
            return;
        }
        // While a copy is running, the new callback is neither stored nor run; only the callback
        // of the call that started the copy runs.
        if (isCopyRunning) {
            Logger.e(LOG_TAG, "moveBigPictureToGallery is in Running");
            return;
        }
        // Stored before the move starts, because the already-inserted path in movePictures may run
        // the callback before this method returns.
        pendingCallback = callback;

        Logger.w(LOG_TAG, "moveBigPictureToGallery start Running!!");
        isCopyRunning = true;
        moveWhenSdMounted(context, false);
    }
    /**
     * wait by current sdcard state. if sdcard exist then parse XML
     * @param context
     */
    public void parseXmlWhenSdMounted(final Context context) {
        // Uses the same one-second polling as moveWhenSdMounted but without synchronization, so
        // parseDescription runs on whichever thread sees storage mounted.
        String state = StorageUtils.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            parseDescription(context);
        } else {
            Logger.e(LOG_TAG, "parseXML when OTA(O-P) sd not mounted");
            AppContext.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.i(LOG_TAG, "Runnable for parseXML when OTA(O-P)");
                    parseXmlWhenSdMounted(context);
                }
            }, RETRY_DELAY_MS);
        }
    }
}
