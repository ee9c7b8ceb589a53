/*
 * Loads a magazine wallpaper bitmap for a LoadBean and turns it into a MagazineDrawable. run calls
 * preload, which picks a source from the bean: the wallpaper uri when the bean is expanded or its
 * cache index modulo 4 is 0, a hash-checked custom file when the bean is custom, and otherwise the
 * picture-info or bean file path. A custom file that is missing, or whose stored hash no longer
 * matches, is removed from the database and its pages are deleted through main- and UI-handler
 * posts. A successful drawable goes to the callback's onLoaded on the running thread, then to
 * onLoadedOnUi through the UI handler.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public class LoadDrawableRunnable implements Runnable {
    private static final String TAG = "LoadDrawableRunnable";
    /**
     * When true, every decode path uses BitmapLoader; when false, it uses SafeBitmapFactory. The
     * negated value is also passed to MagazineDrawable.create.
     */
    private final boolean useLegacyLoader;
    /**
     * Held weakly; preload returns empty once the context has been collected.
     */
    private final WeakReference<Context> contextRef;
    private final LoadBean bean;
    private final LoadCallback callback;
    /**
     * Set by loadFromWallpaperUri and read by preload when building the drawable. Neither flag is
     * ever reset, so once true it stays true for later preload calls on this instance.
     */
    private boolean notFullFoldMode = false; // set when not in full fold display mode
    private boolean expandedImage = false; // set when the wallpaper uri contains "expand"

    public LoadDrawableRunnable(
            Context context, LoadBean bean,
            boolean useLegacyLoader, LoadCallback callback) {
        this.contextRef = new WeakReference<>(context);
        this.bean = bean;
        this.useLegacyLoader = useLegacyLoader;
        this.callback = callback;
    }

    /**
     * Runs queueDeletion on the main handler, which in turn posts the actual page deletion to the
     * UI handler.
     */
    private void postDeleteTask() {
        AppContext.getMainHandler().post(this::queueDeletion);
    }

    // 辅助方法：从给定路径加载 Bitmap，如果失败则返回 null。
    // Helper: Load Bitmap from a given path, return null on failure.
    @Nullable
    private Bitmap loadBitmapFromPath(Context context, boolean isEncrypted, String picPath) {
        Logger.debug(TAG, "picPath isPicFileExist : " + FileUtils.fileExists(picPath));
        // Both loaders return an Optional, and an empty result becomes null here.
        return useLegacyLoader
                ? BitmapLoader.decodeBitmapFile(isEncrypted, picPath).orElse(null)
                : SafeBitmapFactory.decodeFile(picPath).orElse(null);
    }

    // 将 Bitmap 转换为 MagazineDrawable。
    // Helper: Convert Bitmap to MagazineDrawable.
    @NonNull
    private Optional<MagazineDrawable> createDrawable(
            Bitmap originBp, Context context,
            boolean isNotFullFold, boolean isExpand) {
        // Pixel sampling runs on the uncut bitmap first. The cut bitmap, possibly null, then goes
        // to MagazineDrawable.create with the bean's key index.
        sampleBitmapPixels(originBp);
        Bitmap tailoredBitmap = BitmapHelper.cutBitmap(context, originBp, isNotFullFold, isExpand, bean.isCustom()).orElse(null);
        Optional<MagazineDrawable> drawable = MagazineDrawable.create(context, tailoredBitmap, !useLegacyLoader, true, bean.getKeyIndex());
        if (!drawable.isPresent()) {
            Logger.warn(TAG, "can't get drawable, drawable is null!!");
        }
        return drawable;
    }

    // 对于 LoadBean，加载其相关的 Bitmap。
    // Load the Bitmap associated with the LoadBean.
    @Nullable
    private Bitmap loadBitmapForBean(Context context) {
        // A source type of 2 is passed on as the encrypted flag, which only the legacy decoder
        // receives.
        boolean isEncrypted = bean.getSourceType() == 2;
        BigPictureInfo pictureInfo = com.huawei.keyguard.magazine.mainpage.MagazinePageManager.getInstance()
                .getPictureInfo(bean.getKeyIndex())
                .orElse(null);
        // Picture info for the key index takes precedence over the bean's own path.
        String picPath = (pictureInfo != null) ? pictureInfo.getFilePath() : bean.getFilePath();
        // On tablets the land-path variant replaces the path only when that file exists; otherwise
        // the original path is kept.
        if (DeviceUtils.isTablet(context)) {
            String landPath = MagazineUtils2.getLandPicPath(picPath);
            if (FileUtils.fileExists(landPath)) {
                picPath = landPath;
            }
        }
        // Checked after the tablet substitution, so an empty path from both sources returns null
        // without decoding.
        if (TextUtils.isEmpty(picPath)) {
            Logger.warn(TAG, "loadDrawable, picPath is empty!");
            return null;
        }

        return loadBitmapFromPath(context, isEncrypted, picPath);
    }

    // 获取图片的哈希值，
    // 如果图片信息存在，则返回哈希值，否则返回 null。
    // Retrieve the picture hash.
    // Returns the picture hash if available, otherwise returns null.
    @Nullable
    private String getPictureHash() {
        int keyIndex = bean.getKeyIndex();
        Optional<BigPictureInfo> info = com.huawei.keyguard.magazine.mainpage.MagazinePageManager.getInstance().getPictureInfo(keyIndex);
        if (info.isPresent()) {
            return info.get().getIdentityDate();
        } else {
            return null;
        }
    }

    /**
     * Uses only the bean's file path, without picture info. When the flag is true, the land-path
     * variant is preferred if that file exists.
     */
    @Nullable
    private Bitmap loadOriginalBitmap(Context context, boolean isPortrait) {
        boolean isEncrypted = bean.getSourceType() == 2;
        String picPath = bean.getFilePath();
        if (isPortrait) {
            String landPath = MagazineUtils2.getLandPicPath(picPath);
            if (FileUtils.fileExists(landPath)) {
                picPath = landPath;
            }
        }
        return loadOriginBitmapDefault(context, isEncrypted, picPath);
    }

    // 从壁纸 uri 加载 Bitmap。
    // Load the Bitmap from the wallpaper uri.
    @Nullable
    private Bitmap loadFromWallpaperUri(Context context, int cachedIndex) {
        // The uri for the cached slot is turned into a string only to test for "expand"; the
        // bitmap itself is loaded from the uri.
        Uri uri = MagazineManager.getWallpaperManager().getWallpaperUri(cachedIndex);
        String path = uri.toString();

        // check full fold display mode
        boolean isFullFoldMode = DeviceUtils.isFullFoldDisplayMode();
        Logger.debug(TAG, "loadDrawable wallpaperPathUri: " + path
                + " isFullFoldDisplayMode: " + isFullFoldMode);
        if (path.contains("expand")) {
            expandedImage = true;
        }

        // The flag only ever goes from false to true; a later call in full fold mode leaves it
        // true.
        if (!isFullFoldMode) {
            notFullFoldMode = true;
        }

        return BitmapLoader.loadWallpaperBitmap(context, uri, useLegacyLoader).orElse(null);
    }

    // 从uri中加载Bitmap。
    // Load Bitmap from uri.
    @Nullable
    private Bitmap loadSuperWallpaper(Context context, int cachedIndex) {
        // Same uri load as loadFromWallpaperUri but without setting the fold or expand flags;
        // loadDrawable uses this one.
        Bitmap originBitmap;
        Uri uri = MagazineManager.getWallpaperManager().getWallpaperUri(cachedIndex);
        originBitmap = BitmapLoader.loadWallpaperBitmap(context, uri, useLegacyLoader).orElse(null);

        Logger.debug(TAG, "getWallpaperFromUri for superWallpaper or userAssigned bitmap: " + originBitmap);
        return originBitmap;
    }

    // 删除指定索引集合的图片。
    // Delete pictures at the specified indices.
    private static void deletePictures(List pageIndexes) {
        // Any exception, including a ClassCastException from a non-Integer element, ends the loop
        // and is logged, so pages after the failing one are not deleted.
        try {
            for (int i : (List<Integer>) pageIndexes) {
                com.huawei.keyguard.magazine.mainpage.MagazinePagerManager.getInstance().deleteDesignatedPage(i);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error deleting picture: ", e);
        }
    }

    // 将删除任务加入队列。
    // Queue deletion tasks.
    private void queueDeletion() {
        LinkedList<Integer> pages = com.huawei.keyguard.magazine.mainpage.MagazinePageManager.getInstance().getPageIndexes();

        List pageIndexes = new ArrayList<>();
        // Collects the positions in the page list whose value equals the bean's key index; for
        // example, pages [3, 7, 3] with key 3 give positions 0 and 2.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).equals(bean.getKeyIndex())) {
                pageIndexes.add(i);
            }
        }

        // The list is built on the main handler, and the deletion runs later on the UI handler.
        AppContext.getUiHandler().post(() -> deletePictures(pageIndexes));
    }

    // 在 UI 线程中通知图片加载已完成。
    // Notify that the image has been loaded on the UI thread.
    private void notifyLoadedOnUi(MagazineDrawable imageDrawable) {
        Logger.debug(TAG, "loadedOnUi, image cacheIndex: " + bean.getCacheIndex());
        callback.onLoadedOnUi(bean, imageDrawable);
    }

    // 通知图片加载已完成。
    // Notify that the image has been loaded.
    private void notifyLoaded(MagazineDrawable imageDrawable) {
        // With no callback nothing is reported; notifyLoadedOnUi relies on this check, since it
        // uses callback without one.
        if (callback != null) {
            Logger.debug(TAG, "loaded, image cacheIndex: " + bean.getCacheIndex());
            callback.onLoaded(bean, imageDrawable);
            // onLoaded runs first on the loader's thread, then onLoadedOnUi is posted with the
            // same drawable.
            AppContext.getUiHandler().post(() -> notifyLoadedOnUi(imageDrawable));
        }
    }

    // Helper: 加载默认的原始 Bitmap
    // Helper: Load the default original Bitmap
    @Nullable
    private Bitmap loadOriginBitmapDefault(Context context, boolean isEncrypted, String picPath) {
        // An empty path returns null before any decode is attempted.
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }

        // 使用指定的图片解码策略（传统或安全加载器）加载初始 Bitmap
        Bitmap originBp;
        if (useLegacyLoader) {
            originBp = BitmapLoader.decodeBitmapFile(isEncrypted, picPath).orElse(null);
        } else {
            originBp = SafeBitmapFactory.decodeFile(picPath).orElse(null);
        }

        // 检查文件是否存在；如果加载失败且文件缺失则记录调试信息
        if (originBp == null && !FileUtils.fileExists(picPath)) {
            // Logged only when decoding failed and the file is absent; a failed decode of an
            // existing file returns null without this message.
            Logger.debug(TAG, "loadOriginBpDefault picFile not exist");
        }
        return originBp;
    }

    private void sampleBitmapPixels(Bitmap bitmap) {
        // A null bean is logged as key index -1 rather than failing.
        int keyIndex = bean == null ? -1 : bean.getKeyIndex();
        Logger.debug(TAG, "the keyIndexId of loading picture is:" + keyIndex);

        if (bitmap == null || bitmap.isRecycled()) {
            Logger.warn(TAG, "samplingPixels bitmap == null or recycled!");
            return;
        }

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        Logger.debug(TAG, "samplingPixels bitmap width:" + width + " ,the height:" + height);
        // Below 5 pixels on either side the step would be 0 and the loops would never advance, so
        // sampling is skipped.
        if (width < 5 || height < 5) {
            return;
        }
        final int step = 5;
        // Sampling walks a grid of about 5 by 5 points. For example, width 100 gives xStep 20 and
        // columns 0, 20, 40, 60 and 80, while width 12 gives xStep 2 and six columns.
        final int xStep = width / step;
        final int yStep = height / step;

        try {
            for (int x = 0; x < width; x += xStep) {
                for (int y = 0; y < height; y += yStep) {
                    // Each sampled pixel is read and formatted; failures from getPixel are caught
                    // and logged at debug level.
                    int pixel = bitmap.getPixel(x, y);
                    Integer.toHexString(pixel);
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "samplingPixels ex:" + Logger.getStackTrace(e));
        }
    }

    /**
     * Bitmap-only counterpart of preload, with the same source choice and hash check. It returns
     * null instead of an empty Optional, uses loadOriginalBitmap for ordinary beans, never sets
     * the fold or expand flags and never notifies the callback.
     */
    public Bitmap loadDrawable(Context context, boolean isLandScape) {
        Bitmap bitmap;
        // Cache index 8 gives 0 and takes the wallpaper branch, while 5 gives 1 and reads the
        // file. A negative index not divisible by 4 gives a negative remainder, which also avoids
        // the wallpaper branch unless the bean is expanded.
        int cachedIndex = bean.getCacheIndex() % 4;
        if (!bean.isExpanded() && cachedIndex != 0) {
            if (bean.isCustom()) {
                // A missing picture info yields an empty hash, which skips the check entirely.
                String fileHash = com.huawei.keyguard.magazine.mainpage.MagazinePageManager.getInstance()
                        .getPictureInfo(bean.getKeyIndex())
                        .map(BigPictureInfo::getIdentityDate)
                        .orElse("");
                String path = bean.getFilePath();
                boolean isEmpty = TextUtils.isEmpty(fileHash);
                Logger.debug(TAG, "loadDrawable: custom fileHash is empty: " + isEmpty);
                if (FileUtils.isHashCheckEnabled() && !isEmpty) {
                    String newHash = FileUtils.calculateHash(path);
                    boolean equals = TextUtils.equals(fileHash, newHash);
                    boolean exists = FileUtils.fileExists(path);
                    Logger.debug(TAG, "loadDrawable: custom hashcode equals : " + equals);
                    // Deletion happens when a freshly computed hash exists and differs, or when
                    // the file is gone. An empty computed hash on an existing file falls through
                    // to loading.
                    if ((!TextUtils.isEmpty(newHash) && !equals) || !exists) {
                        Logger.warn(TAG, "loadDrawable: fileExists: " + exists);
                        // 图片源已被修改
                        Logger.warn(TAG, "loadDrawable: hash not equals: " + FileUtils.getHashInfo(path));
                        // 删除该路径对应的图片
                        int delete = MagazineDbHelper.getInstance().deletePicByPath(path);
                        // The database row is removed by path first, then the page entries are
                        // queued for deletion through the handlers.
                        postDeleteTask();
                        Logger.debug(TAG, "loadDrawable: delete: " + delete);
                        return null;
                    }
                }

                bitmap = BitmapLoader.loadCustomBitmap(context, path, useLegacyLoader).orElse(null);
            } else {
                bitmap = loadOriginalBitmap(context, isLandScape);
            }
        } else {
            bitmap = loadSuperWallpaper(context, cachedIndex);
        }
        return bitmap;
    }

    /**
     * 加载壁纸Bitmap文件以及构建MagazineDrawable对象
     *
     * @return An MagazineDrawable instance if successful, or Optional.empty() otherwise.
     */
    public Optional<MagazineDrawable> preload() {
        Context context = contextRef.get();
        // A collected context or a null bean ends loading before any source is touched, and run
        // then notifies nothing.
        if (context == null || bean == null) {
            Logger.warn(TAG, context == null ? "context is null" : "bean is null");
            return Optional.empty();
        }

        Logger.debug(TAG, "preload image info");
        Bitmap originBp;
        int cachedIndex = bean.getCacheIndex() % 4;

        // Branch: wallpaper uri
        if (bean.isExpanded() || cachedIndex == 0) {
            // This branch is the only one that sets the fold and expand flags read when the
            // drawable is built below.
            originBp = loadFromWallpaperUri(context, cachedIndex);
        } else if (bean.isCustom()) { // Branch: Custom beans
            // 检查图片哈希值是否存在
            String fileHash = getPictureHash();
            // 获取原始图片文件
            String path = bean.getFilePath();
            boolean isEmpty = TextUtils.isEmpty(fileHash);

            Logger.debug(TAG, "loadDrawable: custom fileHash is empty: " + isEmpty);
            // Same rule as in loadDrawable: the check runs only when it is enabled and a stored
            // hash exists.
            if (FileUtils.isHashCheckEnabled() && !isEmpty) {
                String newHash = FileUtils.calculateHash(path);
                boolean equals = TextUtils.equals(fileHash, newHash);
                boolean exists = FileUtils.fileExists(path);
                Logger.debug(TAG, "loadDrawable: custom hashcode equals : " + equals);
                if ((!TextUtils.isEmpty(newHash) && !equals) || !exists) {
                    Logger.warn(TAG, "loadDrawable: fileExists: " + exists);
                    Logger.warn(TAG, "loadDrawable: hash not equals");
                    // 删除该路径对应的图片
                    int delete = MagazineDbHelper.getInstance().deletePicByPath(path);
                    postDeleteTask();
                    Logger.debug(TAG, "loadDrawable: delete: " + delete);
                    return Optional.empty();
                }
            }
            originBp = BitmapLoader.loadCustomBitmap(context, path, useLegacyLoader).orElse(null);
        } else { // Default branch for other beans
            originBp = loadBitmapForBean(context);
        }

        Logger.debug(TAG, "loadDrawable, samplingPixels for originBp");
        // A null bitmap from any branch still goes through createDrawable: sampling logs it and
        // returns, and the outcome then depends on MagazineDrawable.create.
        return createDrawable(originBp, context, notFullFoldMode, expandedImage);
    }

    @Override
    public void run() {
        // The callback hears only about successful loads; an empty result is dropped without
        // notice.
        preload().ifPresent(
                imageDrawable -> notifyLoaded(imageDrawable)
        );
    }

    /**
     * Supplies the source choice (expanded flag, cache index, custom flag), the key index that
     * links to picture info and page lists, and the file path.
     */
    public interface LoadBean {
        int getSourceType();

        boolean isExpanded();

        int getCacheIndex();

        boolean isCustom();

        int getKeyIndex();

        String getFilePath();
    }

    /**
     * onLoaded is invoked on the loading thread, and onLoadedOnUi afterwards through the UI
     * handler.
     */
    public interface LoadCallback {
        void onLoaded(LoadBean loadBean, MagazineDrawable MagazineFinallyDrawable);

        void onLoadedOnUi(LoadBean loadBean, MagazineDrawable magazineFinallyDrawable);
    }
}
