package com.huawei.keyguard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.android.os.UserHandleEx;
import com.huawei.keyguard.magazine.card.MagazineDescriptionCard;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import unnamed.SaveToGalleryTool;
import unnamed.Logger;
import unnamed.NotchUtils;
import unnamed.DeviceUtils;
import unnamed.TaskCompletionSource;
import unnamed.FileUtils;
import unnamed.HwConfigUtil;
import unnamed.DirectoryUtils;
import unnamed.MagazineDrawable;
import unnamed.MagazineColorUtil;
import unnamed.AppContext;
import unnamed.ExtensionUtils;
import unnamed.BitmapUtils;
import unnamed.NetworkDelegate;
import java.util.Optional;
import unnamed.ExifInterfaceHelper;

/**
 * WaterMark utils
 *
 */
public class WaterMarkUtils {
    private static final String TAG = "WaterMarkUtils";

    /**
     * Pixel length of the scaled side in scaleBitmap: the width normally, the height on a
     * landscape tablet; the other side keeps the picture's aspect ratio.
     */
    private static final int MAX_SIZE = 720;

    private static final String WATERMARK_PREFIX = "hw_watermark_";

    /**
     * Custom pictures and pictures with AI EXIF all share one fixed file name built from both
     * prefixes in getWatermarkPath.
     */
    private static final String CUSTOM_PICTURE_PREFIX = "picture_custom_made_";

    /**
     * 渐变遮罩高度相对描述卡片高度的倍数
     */
    private static final float DESC_HEIGHT_SCALE = 1.5f;

    /**
     * Quality on the 0 to 100 scale of Bitmap.compress, used by both save branches.
     */
    private static final int JPEG_QUALITY = 90;

    // Favorite picture name
    private static final String SHARE_FILE_NAME = "magazine-unlock-share.jpg";

    // Watermark directory: <external storage>/<folder prefix>/MagazineUnlock/
    private static final String BASE_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + HwConfigUtil.FOLDER_PREFIX + File.separator
            + "MagazineUnlock" + File.separator;

    /**
     * Only static members exist, so no instance is ever created.
     */
    private WaterMarkUtils() {
    }

    /**
     * 将wpp drawable转换为同wpp view尺寸一样的bitmap
     * @param drawable 锁屏wpp
     * @param viewSize wpp在锁屏view上的尺寸
     * @return 与view尺寸一致的wpp bitmap
     */
    public static Optional<Bitmap> drawableToBitmap(Drawable drawable, Point viewSize) {
        if (viewSize == null || drawable == null) {
            Logger.info(TAG, "The specified wpp or size is null");
            return Optional.empty();
        }
        Rect vofloatBounds = drawable.getBounds();
        int bgWidth = vofloatBounds.width();
        // A zero width means the bounds were never set; fitDrawableBounds then sizes them so the
        // drawable covers the view.
        if (bgWidth == 0) {
            fitDrawableBounds(drawable, viewSize);
        }
        final int vWidth = viewSize.x;
        final int vHeight = viewSize.y;
        Logger.info(TAG, "view size=" + vWidth + "x" + vHeight);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            Bitmap wppBitmap = ((BitmapDrawable) drawable).getBitmap();
            // setConfig is applied only to a mutable, unrecycled backing bitmap, which is
            // reconfigured in place to match the ARGB_8888 target.
            if (wppBitmap != null && wppBitmap.isMutable() && !wppBitmap.isRecycled()) {
                wppBitmap.setConfig(Bitmap.Config.ARGB_8888);
            }
        }
        // A non-positive size, such as the 0x0 point getSrcBitmap keeps when no WindowManager is
        // found, yields an empty Optional.
        if (vWidth > 0 && vHeight > 0) {
            bitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // 将wpp bitmap往左上角平移，不关注超出view边框的部分
            canvas.translate(-(vofloatBounds.width() - vWidth) / 2.f, -(vofloatBounds.height() - vHeight) / 2.f);
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }
        return Optional.ofNullable(bitmap);
    }

    /**
     * 适配drawable尺寸，使之内容填满屏幕
     * @param drawable 要适配的drawable
     * @param viewSize 锁屏尺寸
     */
    private static void fitDrawableBounds(Drawable drawable, Point viewSize) {
        if (viewSize == null) {
            Logger.info(TAG, "The specified wpp size is null");
            return;
        }
        int bgWidth = drawable.getIntrinsicWidth();
        int bgHeight = drawable.getIntrinsicHeight();
        final int vWidth = viewSize.x;
        final int vHeight = viewSize.y;
        // A zero height would make a ratio divide by zero, so the method returns with the bounds
        // unchanged.
        if (bgHeight == 0 || vHeight == 0) {
            Logger.warn(TAG, "error, bgHeight is 0 or vHeight is 0");
            return;
        }
        float pictureRatio = (float) bgWidth / bgHeight;
        float screenRatio = (float) vWidth / vHeight;
        // Scales to cover the screen: a 2000x1000 picture (ratio 2) on 1080x2400 (ratio 0.45) gets
        // 4800x2400 bounds, while a 1000x3000 picture (ratio 0.33) gets 1080x3240.
        if (pictureRatio > screenRatio) {
            drawable.setBounds(0, 0, (int) (vHeight * pictureRatio), vHeight);
        } else {
            drawable.setBounds(0, 0, vWidth, (int) (vWidth / pictureRatio));
        }
    }

    /**
     * Submits writeExifData to the AppContext executor and returns at once, but only when the AI
     * flag is set, the URL is non-empty and the file exists; the task runs on that executor after
     * the EXIF write.
     */
    private static void scheduleExifWrite(String filePath,
            boolean hasAiExif, String url, Runnable task) {
        if (!hasAiExif) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExists(filePath)) {
            return;
        }
        AppContext.getExecutor().submit(() -> writeExifData(url, filePath, task));
    }

    /**
     * 绘制版权所有水印
     * @param context 上下文
     * @param canvas 锁屏画布
     * @param info 大图信息
     * @param drawable magazine drawable
     */
    private static void drawCopyrightWatermark(Context context, Canvas canvas, BigPictureInfo info,
            MagazineDrawable drawable) {
        String copyright = info.getSupplier();
        // Without a supplier string nothing is drawn, not even the mask.
        if (TextUtils.isEmpty(copyright)) {
            return;
        }
        // Inflated with no parent, so the view is measured and laid out by hand below before it
        // can be drawn.
        View copyrightGroup = LayoutInflater.from(context).inflate(R.layout.wpp_copyright_watermark, null);
        TextView copyrightTextView = copyrightGroup.findViewById(R.id.copyright);
        if (copyrightTextView == null) {
            return;
        }
        copyrightTextView.setText(copyright);
        // Color pair 2 gives the text foreground and the mask background; the description card
        // uses pair 2 or 3 depending on style.
        MagazineColorUtil.ColorPair colorPair = drawable
                .getColorPairs().get(2);
        copyrightTextView.setTextColor(colorPair.getFgColor());
        int copyrightGroupHeight =
                context.getResources().getDimensionPixelSize(R.dimen.copyright_watermark_height);
        drawGradientMask(canvas, false, copyrightGroupHeight, colorPair.getBgColor());
        copyrightGroup.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(copyrightGroupHeight, View.MeasureSpec.EXACTLY));
        copyrightGroup.layout(0, 0, canvas.getWidth(), copyrightGroupHeight);
        int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.copyright_end_margin);
        int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.copyright_bottom_margin);
        // Keeps two margins between text and right edge, then clamps: a 1080 canvas, 300 text and
        // 40 margin give 700; very long text falls back to x = 40.
        int translationX = canvas.getWidth() - copyrightTextView.getWidth() - leftMargin - leftMargin;
        if (translationX <= leftMargin) {
            translationX = leftMargin;
        }
        int translationY = canvas.getHeight() - copyrightGroup.getHeight() - bottomMargin;
        // This translation is not undone here; the save and restore around drawWaterMark in
        // generateWatermarkFile reset it.
        canvas.translate(translationX, translationY);
        Logger.info(TAG, "Size:" + canvas.getWidth() + " - " + canvas.getHeight() + "; Margin: " + leftMargin + " - "
                + bottomMargin + "; Group Size:" + copyrightGroup.getWidth() + " " + copyrightGroup.getHeight()
                + "; Text Size:" + copyrightTextView.getWidth() + " " + copyrightTextView.getHeight()
                + "; Translation x-y: " + translationX + " " + translationY);
        copyrightGroup.draw(canvas);
    }

    /**
     * @param context 上下文
     * @param canvas 锁屏画布
     * @param colorPair 描述底色和文字颜色
     * @param isTopStyle 阅读Style开关
     */
    private static void drawDescriptionCard(Context context, Canvas canvas,
            MagazineColorUtil.ColorPair colorPair, boolean isTopStyle) {
        // Draws the live description view of the current pager page, so its already measured size
        // drives every height below.
        final int currentIndex = MagazinePagerManager.getInstance().getCurrentCacheIndex();
        Optional<View> findViews = MagazineDescriptionCard.findDescriptionViewOptional(currentIndex);
        ViewGroup descriptionCardGroup = findViews.isPresent() && (findViews.get() instanceof ViewGroup)
                ? (ViewGroup) findViews.get()
                : null;
        if (descriptionCardGroup == null) {
            Logger.warn(TAG, "draw description error: viewGroup is null, curCacheId: " + currentIndex);
            return;
        }
        float translationY = context.getResources()
                .getDimensionPixelSize(R.dimen.desc_card_top_margin);
        // Puts the card near the bottom: screen 2400, card 600 and margin 100 give y = 1700; if
        // the card would not fit, the default top margin stays.
        if (isTopStyle) {
            // 卡片位置为屏幕高度减去卡片高度和上边距，结果不大于0时保留默认上边距
            int topDistance = NotchUtils.getScreenHeight(context)
                    - descriptionCardGroup.getMeasuredHeight()
                    - context.getResources().getDimensionPixelSize(R.dimen.desc_card_top_margin);
            translationY = topDistance > 0 ? topDistance : translationY;
        } else {
            translationY = context.getResources()
                    .getDimensionPixelSize(R.dimen.desc_card_top_margin);
        }
        int descriptionHeight = (int) (descriptionCardGroup.getMeasuredHeight()
                * DESC_HEIGHT_SCALE);
        int bottomGradientHeightBase = isTopStyle
                ? (canvas.getHeight() - (int) translationY)
                : 0;
        // Top style: canvas height minus y plus half the card, so 2400 - 1700 + 300 = 1000;
        // otherwise 1.5 times the card plus y, so 900 + 100 = 1000.
        int gradientHeight = (int) (isTopStyle
                ? bottomGradientHeightBase + (descriptionCardGroup.getMeasuredHeight() >> 1)
                : descriptionHeight
                        + translationY);
        // The flag is inverted on purpose here, so a top-style card gets its mask along the bottom
        // edge and other cards get it along the top.
        drawGradientMask(canvas, !isTopStyle, gradientHeight, colorPair.getBgColor());
        float leftMargin = (int) context.getResources().getDimensionPixelSize(R.dimen.desc_card_left_margin);
        canvas.save();
        canvas.translate(leftMargin, translationY);
        descriptionCardGroup.draw(canvas);
        canvas.restore();
    }

    /**
     * 为锁屏宽*gradientHeight绘制渐变蒙版
     * @param canvas 锁屏画布
     * @param isTopStyle 阅读Style开关
     * @param gradientHeight 在锁屏画布上需要绘制渐变的高度
     * @param maskColor 渐变色
     */
    private static void drawGradientMask(Canvas canvas, boolean isTopStyle,
            int gradientHeight, int maskColor) {
        int canvasHeight = canvas.getHeight();
        int[] maskColors =
                GradientShadowView.colorsFor(isTopStyle, false, maskColor);
        float[] offsets = GradientShadowView.FULL_STOPS;
        LinearGradient descriptionShader =
                new LinearGradient(0, 0, 0, gradientHeight, maskColors, offsets,
                        Shader.TileMode.CLAMP);
        Paint bottomShadowPaint = new Paint();
        bottomShadowPaint.setShader(descriptionShader);
        if (isTopStyle) {
            canvas.drawRect(0, 0, canvas.getWidth(), gradientHeight, bottomShadowPaint);
        } else {
            // For a 2400 canvas and 1000 gradient the band covers rows 1400 to 2400; the second
            // translate is the exact inverse, so the canvas ends where it began.
            canvas.translate(0, canvasHeight - gradientHeight);
            canvas.drawRect(0, 0, canvas.getWidth(), gradientHeight, bottomShadowPaint);
            canvas.translate(0, gradientHeight - canvasHeight);
            Logger.info(TAG, "drawMask " + (canvasHeight - gradientHeight) + " " + canvasHeight);
        }
        canvas.save();
        canvas.restore();
    }

    private static void drawWaterMark(Context context, Canvas canvas, BigPictureInfo info,
                                      MagazineDrawable drawable) {
        Logger.info(TAG, "drawWaterMark: " + info.getImageId());
        // The style id comes from the typesetting text's extension; only the four ids new-info3 to
        // new-info6 count as top style.
        String styleId = ExtensionUtils.getStyle(ExtensionUtils.parseExtension(info.getTypesettingText()));
        boolean topStyle = TextUtils.equals(styleId, "new-info3") || TextUtils.equals(styleId, "new-info4")
                || TextUtils.equals(styleId, "new-info5") || TextUtils.equals(styleId, "new-info6");

        int descriptionColorPairIndex =
                topStyle ?
                        2
                        : 3;
        MagazineColorUtil.ColorPair descriptionColorPair =
                drawable.getColorPairs()
                        .get(descriptionColorPairIndex);
        // 绘制杂志描述卡片
        drawDescriptionCard(context, canvas, descriptionColorPair, topStyle);
        // 绘制杂志右下角copyright信息
        drawCopyrightWatermark(context, canvas, info, drawable);
    }

    /**
     * Returns the text after the last '/': "/a/b/c.jpg" gives "c.jpg", a path with no slash comes
     * back whole, and a trailing slash gives "".
     */
    public static String getFileName(String path) {
        if (path == null || path.isEmpty()) {
            Logger.error(TAG, "Invalid file path");
            return "";
        }
        int index = path.lastIndexOf('/');
        if (index == -1) {
            return path;
        }
        return path.substring(index + 1);
    }

    /**
     * 生成水印文件
     * @param context 上下文
     * @param bitmap 位图
     * @param targetPath 目标文件路径
     * @param hasAiExif 是否含有aiExif
     * @return 生成水印文件结果, true为成功，false为失败
     */
    public static boolean generateWatermarkFile(Context context, Bitmap bitmap, String targetPath,
            boolean hasAiExif, BigPictureInfo info) {
        if (context == null || bitmap == null || TextUtils.isEmpty(targetPath)) {
            Logger.warn(TAG, "generateWatermark param is empty, skip");
            return false;
        }

        // The drawable is built only for its color pairs, which drawWaterMark reads.
        final MagazineDrawable drawable = MagazineDrawable.create(context, bitmap, false, false);
        if (drawable == null || info == null) {
            Logger.warn(TAG, "generateWatermark drawable or info NP, skip.");
            return false;
        }

        // User-made pictures are scaled to MAX_SIZE and saved with no watermark and no EXIF copy.
        if (info.isCustom()) {
            // 用户自制图
            Bitmap scaledBitmap = scaleBitmap(context, bitmap).orElse(null);
            if (scaledBitmap == null) {
                return false;
            }
            boolean succ = saveWaterMarkBitmap(context,
                    scaledBitmap, targetPath, false, "");
            Logger.info(TAG, "save user customered wpp. Result: " + succ);
            return succ;
        }

        // createBitmap rejects a zero width or height, so such input returns false first.
        if (!(bitmap.getWidth() > 0 && bitmap.getHeight() > 0)) {
            return false;
        }

        // 普通图片需要绘制杂志描述卡片和版权所有信息
        Bitmap srcBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(srcBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        drawWaterMark(context, canvas, info, drawable);
        canvas.restore();
        Bitmap canvasConcurrentMapCache;
        // With AI EXIF the watermarked copy is scaled down to MAX_SIZE; otherwise the full-size
        // copy is saved.
        if (hasAiExif) {
            canvasConcurrentMapCache = scaleBitmap(context, srcBitmap).orElse(null);
        } else {
            canvasConcurrentMapCache = srcBitmap;
        }
        // asOptional passes the raw Optional from getCardData straight through so that flatMap
        // accepts it.
        ComboPictureInfoBean comboPictureInfoBean = (ComboPictureInfoBean) info.getCardInfo()
                .map(BigPictureInfo.CardInfo::getCardData)
                .flatMap(optional -> asOptional(optional))
                .orElse(null);
        boolean isNewAigcPictureWithAiLabel;
        String urlWithAiExif = "";
        // The AI label is true only when the wild data map holds a non-empty "aiText"; null maps
        // to "" through Objects.toString, and only then is getPictures used as the EXIF source
        // URL.
        if ((comboPictureInfoBean != null) && comboPictureInfoBean.getWildData().isPresent()) {
            isNewAigcPictureWithAiLabel = !TextUtils.isEmpty(
                    Objects.toString(((Map) comboPictureInfoBean.getWildData().get()).get("aiText"), ""));
            if (isNewAigcPictureWithAiLabel) {
                urlWithAiExif = comboPictureInfoBean.getPictures();
            }
        } else {
            isNewAigcPictureWithAiLabel = false;
        }
        Logger.debug(TAG, "check aiInfo:" + info.getImageId() + ",isPicWithAiLabel:" + isNewAigcPictureWithAiLabel + ",urlWithAiExif:" + urlWithAiExif);
        // The AI flag passed on comes from the card data, while hasAiExif above only decided
        // whether to scale.
        if (canvasConcurrentMapCache == null || !saveWaterMarkBitmap(context, canvasConcurrentMapCache, targetPath, isNewAigcPictureWithAiLabel, urlWithAiExif)) {
            srcBitmap.recycle();
            Logger.info(TAG, "generateWatermarkBitmapFile saveWaterMarkBitmap fail, return false");
            return false;
        }
        // Without scaling, both names refer to the same bitmap.
        srcBitmap.recycle();
        canvasConcurrentMapCache.recycle();
        Logger.info(TAG, "generateWatermarkBitmapFile succ, return true");
        return true;
    }

    /**
     * 获取原始文件位图
     * @param context 上下文
     * @param info 大图信息
     * @param fileName 文件名称
     * @return 文件位图
     */
    public static Optional<Bitmap> getSrcBitmap(Context context, BigPictureInfo info, String fileName) {
        if (info == null) {
            Logger.warn(TAG, "getSrcBitmap info is null");
            return Optional.empty();
        }
        // Custom pictures are decoded from their own file path; other pictures are loaded from
        // fileName and rendered at the display's real size.
        if (info.isCustom()) {
            return Optional.ofNullable(BitmapUtils.decodeFile(info.getFilePath()));
        } else {
            if (context == null || fileName == null) {
                return Optional.empty();
            }
            // The point stays 0x0 if no WindowManager is returned, which makes drawableToBitmap
            // return empty.
            Point point = new Point();
            Object windowManagerObject = context.getSystemService(Context.WINDOW_SERVICE);
            WindowManager windowManager;
            if (windowManagerObject instanceof WindowManager) {
                windowManager = (WindowManager) windowManagerObject;
                windowManager.getDefaultDisplay().getRealSize(point);
            }
            return drawableToBitmap(Drawable.createFromPath(fileName), point);
        }
    }

    /**
     * 获取水印文件路径
     * @param info 大图信息
     * @param hasAiExif 是否含有aiExif
     * @return 水印文件路径
     */
    public static String getWatermarkPath(BigPictureInfo info, boolean hasAiExif) {
        if (info != null) {
            // For a normal picture the name comes from its file: "/x/y/pic_01.png" gives
            // "hw_watermark_pic01.jpg" under BASE_DIR; a path with no separator or no dot gives
            // "".
            if (!info.isCustom() && !hasAiExif) {
                String photoDir = info.getFilePath();
                if (TextUtils.isEmpty(photoDir)) {
                    return "";
                }
                if (photoDir.contains(File.separator)) {
                    String name = photoDir.substring(photoDir.lastIndexOf(File.separator) + 1);
                    if (name.contains(".")) {
                        name = name.substring(0, name.lastIndexOf(".")).replace("_", "");
                        return BASE_DIR + WATERMARK_PREFIX + name + ".jpg";
                    }
                }
                return "";
            }
        }
        // Reached for null info, custom pictures and AI EXIF pictures alike.
        return BASE_DIR + WATERMARK_PREFIX + CUSTOM_PICTURE_PREFIX + ".jpg";
    }

    private static void writeExifData(String url, String srcPicPath, Runnable task) {
        // 读取网络原图中的exif文本，写入本地图片
        NetworkDelegate networkDelegate = NetworkDelegate.getInstance();
        String textValueFromImage = "";
        // The network stream is closed by try-with-resources; an IOException from reading or
        // closing is logged and the comment stays "".
        try (InputStream picStream = networkDelegate.getPicUrlInputStream(url)) {
            textValueFromImage = (String) Optional.ofNullable(picStream)
                    .map(com.huawei.keyguard.exif.ExifReader::readUserComment)
                    .orElse("");
        } catch (IOException exp) {
            Logger.logException(TAG, "writeExifData close stream IOException", exp);
        }
        // The comment is written even when it is "", and the follow-up task runs only after that.
        ExifInterfaceHelper.saveUserComment(textValueFromImage, srcPicPath);
        if (task != null) {
            task.run();
        }
    }

    /**
     * Unchecked identity function; it only adapts the raw type for the flatMap call in
     * generateWatermarkFile.
     */
    private static Optional asOptional(Optional optional) {
        return optional;
    }

    private static void scanToGallery(File file, File favoritePic, Context context, TaskCompletionSource<Boolean> completionSignal) {
        try {
            // Inserts the temporary file into the gallery under the target file's name, then
            // broadcasts a media scan of the returned URI as the owner user.
            Uri uri = SaveToGalleryTool.saveFileToGallery(favoritePic, context, file.getName(), null);
            context.sendBroadcastAsUser(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri), UserHandleEx.OWNER);
            Logger.info(TAG, "saved to gallery success");
            completionSignal.setResult(true);
        } catch (FileNotFoundException exp) {
            Logger.logException(TAG, "saveWaterMarkBitmap FileNotFoundException", exp);
            // Only FileNotFoundException sets false; other exceptions leave the signal unset and
            // propagate.
            completionSignal.setResult(false);
        }
    }

    private static Optional<Bitmap> scaleBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return Optional.empty();
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        if (height == 0 || width == 0) {
            return Optional.empty();
        }
        if (DeviceUtils.isTablet() && DeviceUtils.isLandscape(context)) {
            // Integer math: a landscape tablet 2560x1600 becomes 1152x720, while a 1080x2400
            // picture elsewhere becomes 720x1600.
            return BitmapUtils.scaleBitmap(bitmap, width * MAX_SIZE / height, MAX_SIZE);
        }
        return BitmapUtils.scaleBitmap(bitmap, MAX_SIZE, height * MAX_SIZE / width);
    }

    // 保存锁屏观看后的普通图片或用户自制图
    private static boolean saveWaterMarkBitmap(Context context, Bitmap saveBitmap, String dirPath,
            boolean hasAiExif, String urlWithAiExif) {
        // dirPath is the full target file path; its last segment decides which branch runs.
        if (TextUtils.isEmpty(dirPath)) {
            Logger.warn(TAG, "checkFileFolder dirPath is null");
            return false;
        }
        File file = FileUtils.getFile(dirPath);
        // The share file is written straight to its path: the parent directory is checked, an old
        // file is deleted, and a failure at either step returns false.
        if (getFileName(dirPath).equals(SHARE_FILE_NAME)) {
            if (!DirectoryUtils.checkDirectory(FileUtils.getFile(dirPath).getParent())) {
                Logger.info(TAG, "saveWaterMarkBitmap checkDirectory failed");
                return false;
            }
            if (file.exists() && !file.delete()) {
                Logger.info(TAG, "saveWaterMarkBitmap old file exists and delete failed");
                return false;
            }
            // Mode "rws" makes writes go synchronously to the device, and the stream writes
            // through the same descriptor; both are closed in reverse order.
            try (RandomAccessFile raf = new RandomAccessFile(file.getCanonicalPath(), "rws");
                 FileOutputStream fos = new FileOutputStream(raf.getFD())) {
                if (!saveBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)) {
                    Logger.info(TAG, "saveWaterMarkBitmap compress failed");
                    return false;
                }
                fos.flush();
                // The EXIF copy is scheduled asynchronously, and the method returns true without
                // waiting for it.
                scheduleExifWrite(file.getCanonicalPath(), hasAiExif, urlWithAiExif, null);
            } catch (FileNotFoundException exp) {
                Logger.logException(TAG, "saveWaterMarkBitmap FileNotFoundException", exp);
                return false;
            } catch (IOException exp) {
                Logger.logException(TAG, "saveWaterMarkBitmap IOException", exp);
                return false;
            }
            return true;
        } else {
            Logger.info(TAG, "non shared image");
            // 保存收藏插画
            TaskCompletionSource<Boolean> completionSignal = new TaskCompletionSource<>();
            try {
                final String favoritePath = context.getCacheDir().getCanonicalPath()
                        + File.separator + "favoriteTmp.jpg";
                File favoritePic = FileUtils.getFile(favoritePath);
                try (FileOutputStream outputStream = new FileOutputStream(favoritePic)) {
                    if (!saveBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)) {
                        Logger.info(TAG, "saveWaterMarkBitmap favoritePic compress failed");
                        return false;
                    }
                }
                if (!favoritePic.exists()) {
                    return false;
                }
                // Without AI EXIF the gallery insert runs on the calling thread; otherwise it runs
                // on the executor after the comment is written.
                if (!hasAiExif || TextUtils.isEmpty(urlWithAiExif)) {
                    scanToGallery(file, favoritePic, context, completionSignal);
                } else {
                    scheduleExifWrite(favoritePath, hasAiExif, urlWithAiExif,
                            () -> scanToGallery(file, favoritePic, context, completionSignal));
                }
            } catch (IOException exp) {
                Logger.logException(TAG, "saveWaterMarkBitmap favoritePic exception", exp);
                return false;
            }
            // The result comes from completionSignal, which only scanToGallery sets, and
            // scanToGallery runs directly without AI EXIF, or as the task that scheduleExifWrite
            // runs after the EXIF write.
            return completionSignal.getTask().getResult();
        }
    }

}
