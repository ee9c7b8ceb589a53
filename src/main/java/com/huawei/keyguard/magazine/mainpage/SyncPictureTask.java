/*
 * Runs picture syncs to MagazineManager one at a time on a single background thread. startSingle
 * and startBatch each cancel the previous task, with interruption, if it has not finished, then
 * submit a new task and keep its Future in the shared pendingTask. stopSync cancels that task, and
 * waitForDone blocks on it for up to three seconds. A single-mode task decodes a type and id, then
 * selects and applies that picture. A batch task loads bitmaps for the center, left and right
 * pictures, preferring cached images, and passes them to updatePicList.
 */
package com.huawei.keyguard.magazine.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.huawei.keyguard.service.PicInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AppContext;
import unnamed.BitmapHelper;
import unnamed.DeviceUtils;
import unnamed.MagazineDrawableLoader;
import unnamed.ImageCacheManager;
import unnamed.Logger;
import unnamed.MagazineDrawable;
import unnamed.MagazineManager;
import androidx.annotation.NonNull;

/**
 * 同步当前图片给杂志服务
 *
 */

public class SyncPictureTask implements Callable<Boolean> {
    /**
     * 日志Tag
     */
    private static final String TAG = "SyncPictureTask";

    /**
     * 执行单个同步图片的线程池
     *
     * 只用一个线程
     */
    private static final ExecutorService executor = new ThreadPoolExecutor(1,
            1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * 当前等待加载写出的Future
     * <p>
     * 如果已经有在等待的任务，新任务启动时，把旧的取消
     */
    private static volatile Future<Boolean> pendingTask;

    /**
     * 数据源类型
     */
    private final int sourceType;

    /**
     * 图片id
     */
    private final int sourceId;

    /**
     * 前中后图片id
     */
    private BigPictureInfo centerInfo, leftInfo, rightInfo;

    /**
     * 图片同步模式 false代表单张图片设置，true代表前中后图片设置
     */
    private boolean batchMode;

    /**
     * 是否强制刷新图片
     */
    private boolean forceRefresh = false;

    /**
     * 构造函数，单张图片自动组图获取
     *
     * @param sourceType 数据源类型
     * @param sourceId   图片id
     */
    public SyncPictureTask(int sourceType, int sourceId) {
        // In single mode only the type and id are kept; the three picture infos stay null and
        // forceRefresh stays false.
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        batchMode = false;
    }

    /**
     * 构造函数，前中后组图获取
     *
     * @param sourceType   数据源类型
     * @param left         前图片
     * @param center       中图片
     * @param right        后图片
     * @param forceRefresh 是否强制刷新图片
     */
    public SyncPictureTask(int sourceType, BigPictureInfo left, BigPictureInfo center,
                           BigPictureInfo right, boolean forceRefresh) {
        this.sourceType = sourceType;
        // center must not be null, because its key index is read as the source id. left and right
        // may be null; loadPicInfo then skips them.
        this.sourceId = center.getKeyIndex();
        this.centerInfo = center;
        this.leftInfo = left;
        this.rightInfo = right;
        this.forceRefresh = forceRefresh;
        batchMode = true;
    }

    /**
     * Builds one PicInfo for the relative position that syncBatch passes (0 center, -1 left, 1
     * right) and appends it to dataList. A null info adds nothing.
     */
    private void loadPicInfo(int position, BigPictureInfo info, @NonNull List<PicInfo> dataList) {
        if (info == null) {
            return;
        }
        // 尽量使用缓存图，避免重复加载图片
        Optional<MagazineDrawable> cachedImage = ImageCacheManager.getInstance()
                .getCachedImageByKeyIndex(info.getKeyIndex());
        Bitmap loadBitmap;
        Context mContext = AppContext.get();
        // A cached drawable with the same key index is reused as is, skipping the wallpaper URI,
        // cut and large-screen handling of the branch below.
        if (cachedImage.isPresent() && cachedImage.get() != null) {
            loadBitmap = cachedImage.get().getBitmap();
        } else {
            Uri wallpaperPathUri = null;
            boolean isExpandWallpaper = false;
            // For a super wallpaper, the URI from MagazineManager is stored on the info through
            // setExtraParams. A URI whose text contains "expand" marks the picture as an expanded
            // wallpaper for the cut step.
            if (info.isSupper()) {
                wallpaperPathUri = MagazineManager.getInstance().getWallpaperUri(3);
                if (wallpaperPathUri != null) {
                    isExpandWallpaper = wallpaperPathUri.toString().contains("expand");
                    info.setExtraParams(wallpaperPathUri.toString());
                    Logger.i(TAG, "loadDrawable wallpaperPathUri: " + wallpaperPathUri);
                }
            }

            // The bitmap is cut when the key index is a multiple of 4 or the picture is a super
            // wallpaper, and never on a pad. For example, key index 8 is cut, while key index 6 is
            // cut only if it is super.
            boolean isCutWallpaper = (info.getKeyIndex() % 4 == 0 || info.isSupper()) && !DeviceUtils.isPadDevice();
            Bitmap originBitmap = MagazineDrawableLoader.loadBitmap(info, false, DeviceUtils.isLargeScreen(mContext));
            Optional<Bitmap> cutBitmap = BitmapHelper.cutBitmap(mContext, originBitmap, isCutWallpaper, isExpandWallpaper, info.isCustom());

            // When cutBitmap returns empty, the uncut bitmap is used.
            loadBitmap = cutBitmap.orElse(originBitmap);
        }
        PicInfo picInfo = new PicInfo(position, loadBitmap, info);
        // Both originals are loaded fresh even when the cached image was used above. The second
        // copy, loaded with the last flag true, is added only on dual-screen devices.
        picInfo.setOriginBitmapCopy(MagazineDrawableLoader.loadBitmap(info, false, false));
        if (DeviceUtils.isDualScreen()) {
            // 折叠屏机型原图多加载一份副屏原图
            picInfo.setOriginBitmap(MagazineDrawableLoader.loadBitmap(info, false, true));
        }
        dataList.add(picInfo);
    }

    /**
     * Cancels, with interruption, the sync task that is still queued or running; nothing is
     * started in its place.
     */
    public static void stopSync() {
        // Reads the volatile field once, so the null check and the cancel act on the same Future.
        Future<Boolean> task = pendingTask;
        if (task != null && !task.isDone()) {
            task.cancel(true);
        }
    }

    /**
     * 使用提供的参数启动单个图片同步任务，会取消之前正在等待加载的任务
     *
     * @param sourceType 数据源类型
     * @param sourceId   图片id
     */
    public static void startSingle(int sourceType, int sourceId) {
        // A task cancelled while still queued never runs. A task already running only receives an
        // interrupt.
        if (pendingTask != null && !pendingTask.isDone()) {
            pendingTask.cancel(true);
        }
        // The executor has one thread and an unbounded queue, so tasks run strictly in submission
        // order.
        pendingTask = executor.submit(new SyncPictureTask(sourceType, sourceId));
    }

    /**
     * 指定数据源类型和图片列表，启动一个新的批量写入任务，会取消之前正在等待加载的任务
     *
     * @param sourceType   数据源类型
     * @param left         前图片
     * @param center       中图片
     * @param right        后图片
     * @param forceRefresh 是否强制刷新图片
     */
    public static void startBatch(int sourceType, BigPictureInfo left, BigPictureInfo center,
                                  BigPictureInfo right, boolean forceRefresh) {
        if (pendingTask != null && !pendingTask.isDone()) {
            pendingTask.cancel(true);
        }
        pendingTask = executor.submit(new SyncPictureTask(sourceType, left, center, right, forceRefresh));
    }

    private void syncSingle(int sourceType, int sourceId) {
        // A result that is not two elements long, or a decoded id of -1, stops the sync with a
        // warning and nothing applied.
        int[] result = BigPictureInfoUtils.decodeTypeAndId(sourceType, sourceId);
        if (result.length != 2) {
            Logger.w(TAG, "can not sync pic because fail to get picture type and id!");
            return;
        }
        int picType = result[0];
        int picId = result[1];
        if (picId == -1) {
            Logger.w(TAG, "can not sync pic because params is invalid!");
            return;
        }
        // The picture is selected first, then applied with its decoded type.
        MagazineManager.getInstance().selectPicture(picId);
        MagazineManager.getInstance().applyPicture(picType, picId);
    }

    /**
     * 使用当前缓存的图片列表同步组图
     */
    private void syncBatch() {
        List<PicInfo> dataList = new ArrayList<>();
        // The list is built center first, then left, then right, each tagged with its relative
        // position; a missing neighbour leaves the list shorter.
        loadPicInfo(0, centerInfo, dataList);
        loadPicInfo(-1, leftInfo, dataList);
        loadPicInfo(1, rightInfo, dataList);
        MagazineManager.getInstance().updatePicList(dataList, forceRefresh);
    }

    /**
     * Waits only for the most recently started task, for at most three seconds. Timeouts,
     * cancellation and failures inside the task are logged and swallowed, so callers cannot tell
     * them apart from success.
     */
    public static void waitForDone() {
        if (pendingTask == null) {
            Logger.w(TAG, "waitForDone error, future is null.");
            return;
        }
        try {
            boolean result = pendingTask.get(3, TimeUnit.SECONDS);
            Logger.i(TAG, "waitForDone result: " + result);
        } catch (ExecutionException e) {
            Logger.e(TAG, "waitForDone error, ExecutionException");
        } catch (InterruptedException e) {
            Logger.e(TAG, "waitForDone error, InterruptedException");
            // Restores the interrupt flag that the blocking get cleared, so the caller's thread
            // still sees the interruption.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            Logger.e(TAG, "waitForDone error, TimeoutException");
        } catch (CancellationException e) {
            Logger.e(TAG, "waitForDone error, CancellationException");
        }
    }

    @Override
    public Boolean call() throws Exception {
        if (batchMode) {
            syncBatch();
        } else {
            syncSingle(sourceType, sourceId);
        }
        // Reached whenever the chosen sync returns normally, including the early returns inside
        // syncSingle.
        return Boolean.TRUE;
    }
}
