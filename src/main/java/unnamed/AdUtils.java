/*
 * Static helpers for the ad and magazine detail pages, grouped by concern. The ad-classification
 * checks read dsp and interact type codes, and the report methods validate a track and then send a
 * show or click event. Layout and image helpers size views from screen metrics and the column
 * system, and crop loaded bitmaps. Visibility measuring stores a shown percentage on each visible
 * item of a staggered grid. Asset, stream and preference helpers round out the set. The class
 * holds no mutable state apart from the column-count table, so its methods can be called in any
 * order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.data.EventTrack;
import com.huawei.detailpage.data.MixedSortItem;
import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;
import com.huawei.interactivemedia.commerce.compliance.api.appinfo.IAppInfoCallBack;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.view.blur.BlurCornerView;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {
    /**
     * Blur radius handed to the blur view in applyBlurStyle, next to the corner radius, saturation
     * and overlay color set there.
     */
    private static final int BLUR_RADIUS = 109;

    public static final String DEFAULT_APP_VERSION_TEXT = "2000";

    /**
     * Zero used in several roles: the error code for click reports, the column type passed to the
     * column system, and the lower bound for a valid local version.
     */
    private static final int ZERO = 0;

    public static final int FLAG_ENABLED = 1;

    /**
     * Column counts picked by index in getColumnCount: index 0 for ordinary devices, 1 for folded
     * or tablet layouts, 2 for an open fold display.
     */
    private static int[] COLUMN_COUNTS = new int[] {2, 4, 5};

    private static final int CORNER_RADIUS_DP = 12;

    /**
     * Horizontal inset in dp, subtracted once on each side of the screen width by
     * applyColumnMargins on devices that are not folds or foldable tablets.
     */
    private static final int DEFAULT_ALPHA_BLUR_RADIUS_DP = 32;

    private static final String APP_MARKET_PACKAGE = "com.huawei.appmarket";

    private static final String TAG = "Utils";

    private static final float BLUR_SATURATION = 2.15f;

    /**
     * Column count used by applyColumnMargins when the width comes from the column system rather
     * than from the screen width.
     */
    private static final int DEFAULT_COLUMN_COUNT = 6;

    private static final int BLUR_OVERLAY_ALPHA = 16;

    /**
     * Fixed encoded link that decodeEncodedUrl matches exactly; any other link must contain one of
     * the two fragments below to be decoded.
     */
    private static final String SHOW_H5_URI_ENCODED = "hwmediacenter%3A%2F%2Fcom.android.mediacenter%2FshowH5%3Fname%3Ddigitalalbumhome%26url" +
        "%3Dhttps%253A%252F%252Fportal-drcn.music.dbankcloud.cn%252Fmusic-apph5-service%252Fh5%252Findex.html%" +
        "2523%252Fdigitalalbumhome%253Ftransparentstatusbar%253Dtrue%2526hideactionbar%253Dtrue%2526theme%253Dblack%2526share%253D" +
        "true%2526albumId%253D11855681%2526fromWhere%253D102%2526shareback%253Dtrue%26pver%3D121000000%26portal%3Dut%26from%3D" +
        "com.android.keyguard%26needback%3D1%26nopage%3D1";

    /**
     * Encoded fragment; a link that contains it anywhere is URL-decoded by decodeEncodedUrl.
     */
    private static final String PARAMS_URI_ENCODED_PREFIX = "%3D%257B%2522params%2522%253A%255B%257B%2522name%2522%253A%2522uri" +
        "%2522%252C%2522type%2522%253A%2522String%2522%252C%2522value%2522%253A%2522app%" +
        "257CC104415615%253F";

    /**
     * Second encoded fragment with the same role as the one above.
     */
    private static final String PARAMS_URI_ENCODED_SUFFIX = "%2522%253A%255B%257B%2522name%2522%253A%2522uri%2522%252C%2522type%2522" +
        "%253A%2522String%2522%252C%2522value%2522%253A%2522app%257C" +
        "C107095883%253F";

    /**
     * Preference key for the upgrade delay time, written with the current time in millis by
     * saveUpgradeDelayTime and read by getUpgradeDelayDisplayTime.
     */
    private static final String UPGRADE_DELAY_DISPLAY_TIME_KEY = "upgrade_delay_display_time_key";

    /**
     * Returns the dsp type of the item at activeIndex in the card's mixed sort list, or -1 when
     * the card or list is null or an index is out of range.
     */
    public static int getDspType(AdCardData adCardData, int activeIndex) {
        if (adCardData == null) {
            Logger.info(TAG, "getDspType AdCardData null");
            return -1;
        }
        List<MixedSortItem> mixedToSortList = adCardData.mixedSortList;
        if (mixedToSortList == null) {
            Logger.info(TAG, "getDspType list is null");
            return -1;
        }
        int index = adCardData.index;
        // Both the card's own index and activeIndex must fall within the list, but only
        // activeIndex selects the item. Example: with size 3, index 1 and activeIndex 2, item 2 is
        // returned; with activeIndex 3 the result is -1.
        if (index >= 0 && index < mixedToSortList.size() && activeIndex >= 0 && activeIndex < mixedToSortList.size()) {
            MixedSortItem mixedSortItem = mixedToSortList.get(activeIndex);
            return mixedSortItem.dspType;
        } else {
            Logger.info(TAG, "getDspType index invalid: " + adCardData.index + ", mixedSortList size: " + mixedToSortList.size());
            return -1;
        }
    }

    public static int getCsContentMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.hwcolumnsystem_cs_content_margin);
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform's own dimen by name. A missing resource id of 0 gives a height of
        // 0 rather than an exception.
        final int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Height the bitmap would have when scaled to targetWidthPx, keeping its aspect ratio and
     * truncating. Example: a 200x100 bitmap at width 400 has ratio 2.0, giving 200. A null bitmap
     * gives 0.
     */
    public static int getScaledHeight(Bitmap bitmap, int targetWidthPx) {
        if (bitmap == null) return 0;
        float scaleRatio = targetWidthPx * 1.0f / bitmap.getWidth();
        return (int) (bitmap.getHeight() * scaleRatio);
    }

    /**
     * Width the bitmap would have at the given display height, keeping its aspect ratio and
     * truncating. Example: a 200x100 bitmap at height 300 scales by 3.0, giving 600.
     */
    public static int getScaledWidth(Bitmap bitmap, int minDisplayHeight) {
        if (null == bitmap) {
            return 0;
        }
        int minBitmapHeight = bitmap.getHeight();
        float scale = minDisplayHeight * 1.0f / minBitmapHeight;
        return (int) (bitmap.getWidth() * scale);
    }

    public static int getStatusBarHeight(Context context) {
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Music stream volume as a fraction of its maximum, e.g. 5 of 15 gives about 0.333. A null
     * context, or an audio manager that throws UnsupportedOperationException, gives 0.
     */
    public static float getSystemVolumeRatio(Context context) {
        if (context != null) {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                return 1.0f * current / max;
            } catch (UnsupportedOperationException e) {
                Logger.info(TAG, "get system volume failed");
            }
        }
        return 0.0f;
    }

    public static long getUpgradeDelayDisplayTime() {
        // Returns 0 when no upgrade delay time has been saved under the key yet.
        SharedPreferences sharedPreferences = MagazineUtils2.getAppPreferences();
        return sharedPreferences.getLong(UPGRADE_DELAY_DISPLAY_TIME_KEY, 0L);
    }

    /**
     * True only for an ad whose dsp type is 0 and whose promote info type is 1. Each missing link
     * in the chain (the wrapper, its native ad, the promote info) gives false.
     */
    public static boolean isFastAppForPps(NativeAdImpl nativeAdInfo) {
        LogHub.logger.debug(TAG, "isFastAppForPps");
        if (nativeAdInfo == null) {
            LogHub.logger.debug(TAG, "nativeAd == null");
            return false;
        }
        if (nativeAdInfo.getNativeAd() == null) {
            LogHub.logger.debug(TAG, "nativeAd.getNativeAd() == null");
            return false;
        }
        if (nativeAdInfo.getNativeAd().getPromoteInfo() == null) {
            LogHub.logger.debug(TAG, "nativeAd.getNativeAd().getPromoteInfo()==null");
            return false;
        }
        return nativeAdInfo.getDspType() == 0 &&
            nativeAdInfo.getNativeAd().getPromoteInfo().getType() == 1;
    }

    /**
     * True when the dsp type is 2 or 4 and the interact type is 3; a null ad gives false.
     */
    public static boolean isFastGame(NativeAdImpl nativeAdInfo) {
        LogHub.logger.debug(TAG, "isFastGame");
        if (nativeAdInfo == null) {
            LogHub.logger.debug(TAG, "nativeAd == null");
            return false;
        }
        LogHub.logger.debug(TAG, "dspType: " + nativeAdInfo.getDspType() + ",interactType: " + nativeAdInfo.getInteractType());
        return (nativeAdInfo.getDspType() == 2
            || nativeAdInfo.getDspType() == 4)
            && nativeAdInfo.getInteractType() == 3;
    }

    public static boolean isMagazineOpenable(Activity activity) {
        // The || short-circuits, so the column page flag is consumed only when the magazine pager
        // had no pending refresh. Swapping the operands would change which flag is cleared.
        return com.huawei.keyguard.magazine.mainpage.MagazinePagerManager.getInstance().consumePendingRefresh() || ColumnPageManager.getInstance(activity).consumePendingFlag();
    }

    public static boolean isComplianceEnabled() {
        // Delegates to the keyguard manager with the application context; with no manager instance
        // the answer is false.
        KeyguardHelper keyguardHelper = MagazineKeyguardManager.getInstance();
        if (keyguardHelper != null) {
            Context appContext = AppContext.getContext();
            return keyguardHelper.isKeyguardEnabled(appContext);
        }
        return false;
    }

    /**
     * True when app info is missing from either the wrapper or the wrapped native ad. The
     * wrapper's app info is checked first, so a null wrapper app info gives true even when the
     * native ad itself is null.
     */
    public static boolean isNoAppInfoGame(NativeAdImpl nativeAdInfo) {
        LogHub.logger.debug(TAG, "isNoAppInfoGame");
        if (nativeAdInfo == null) {
            LogHub.logger.debug(TAG, "nativeAd == null");
            return false;
        }
        if (nativeAdInfo.getAppInfo() == null) {
            LogHub.logger.debug(TAG, "ad is no app info game");
            return true;
        }
        if (nativeAdInfo.getNativeAd() == null) {
            LogHub.logger.debug(TAG, "nativeAd.getNativeAd()==null");
            return false;
        }
        // 判断是否有包信息，若无返回true
        if (nativeAdInfo.getNativeAd().getAppInfo() == null) {
            LogHub.logger.debug(TAG, "pps ad is no app info game");
            return true;
        }
        return false;
    }

    public static boolean isAuthorizationMissing(Activity activity) {
        // True when passive unlock is not closed for the activity, or storage permission is not
        // granted; either one alone is enough.
        return !PassiveUnlockManager.getInstance().isUnlockClosed(activity) || !StoragePermissionChecker.getInstance().isGranted(activity);
    }

    /**
     * True when the dsp type is 2, 3 or 4 and the interact type is 4; a null ad gives false.
     */
    public static boolean isPreOrderGame(NativeAdImpl nativeAdInfo) {
        LogHub.logger.debug(TAG, "isPreOrderGame");
        if (nativeAdInfo == null) {
            LogHub.logger.debug(TAG, "nativeAd == null");
            return false;
        }
        LogHub.logger.debug(TAG, "dspType: " + nativeAdInfo.getDspType() + ",interactType: " + nativeAdInfo.getInteractType());
        return (nativeAdInfo.getDspType() == 2
            || nativeAdInfo.getDspType() == 3
            || nativeAdInfo.getDspType() == 4)
            && nativeAdInfo.getInteractType() == 4;
    }

    /**
     * The four toast helpers below take a non-null activity and read their text from its
     * resources. handleResolutionError posts them through a view so they run on that view's
     * thread.
     */
    private static void showDownloadFailToast(Activity activity) {
        Toast.makeText(
            activity, activity.getResources().getString(com.huawei.magazine.R.string.emui30_keyguard_download_fail), Toast.LENGTH_SHORT).show();
    }

    private static void showConnectionFailToast(Activity activity) {
        Toast.makeText(
            activity, activity.getResources().getString(com.huawei.magazine.R.string.emui30_keyguard_download_fail), Toast.LENGTH_SHORT).show();
    }

    private static void showErrorToast(Activity activity) {
        Toast.makeText(
            activity, activity.getResources().getString(com.huawei.magazine.R.string.emui30_keyguard_download_fail), Toast.LENGTH_SHORT).show();
    }

    private static void showInstallFailedToast(Activity activity) {
        Toast.makeText(activity, activity.getResources().getString(com.huawei.magazine.R.string.upsdk_third_app_dl_install_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when the image load finishes. A failed task, or a result that is not a bitmap drawable,
     * leaves the placeholder color. A drawable without a bitmap is shown as is, and a ratio of -1
     * shows the bitmap uncropped. The cast throws if the result is some other drawable type.
     */
    private static void applyCroppedResult(ImageView targetView, float targetRatio, Task task) {
        if (task.isSuccessful()) {
            Drawable result = (Drawable) task.getResult();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) result;
            if (bitmapDrawable == null) {
                targetView.setImageResource(R.color.water_fall_background_color);
            } else {
                Bitmap sourceBitmap = bitmapDrawable.getBitmap();
                if (sourceBitmap == null) {
                    targetView.setImageDrawable(result);
                } else if (targetRatio != -1) {
                    // crop to the target aspect ratio, centered horizontally
                    int sourceWidth = sourceBitmap.getWidth();
                    int sourceHeight = sourceBitmap.getHeight();
                    float baseHeight = sourceHeight;
                    float heightByWidth = sourceWidth / targetRatio;
                    // Keeps full width when the image is tall enough for the ratio, otherwise
                    // keeps full height and narrows the width. Example: a 1000x500 source at ratio
                    // 1.0 gives heightByWidth 1000; 500 is less, so the crop is 500x500 at offset
                    // 250. A 400x1000 source gives a 400x400 crop at offset 0, taken from the top.
                    int newWidth = baseHeight >= heightByWidth ? sourceWidth : (int) (baseHeight * targetRatio);
                    int newHeight = baseHeight >= heightByWidth ? (int) (newWidth / targetRatio) : sourceHeight;
                    int horizontalOffset = (int) ((sourceWidth - newWidth) / 2.0f);
                    int cropWidth = Math.min(sourceWidth, newWidth);
                    int cropHeight = Math.min(sourceHeight, newHeight);
                    Bitmap croppedBitmap = Bitmap.createBitmap(sourceBitmap, horizontalOffset, 0, cropWidth, cropHeight);
                    targetView.setImageBitmap(croppedBitmap);
                } else {
                    targetView.setImageBitmap(sourceBitmap);
                }
            }
        } else {
            targetView.setImageResource(R.color.water_fall_background_color);
        }
    }

    /**
     * Sets the view to screen width by status bar height and shows the placeholder color before
     * the load completes, so the slot has its size and color while waiting. The listener then
     * crops the result to targetRatio, or skips cropping when the ratio is -1.
     */
    public static void loadCroppedImage(Context context, String imageUrl, ImageView targetView, float targetRatio) {
        DefaultImageManager loader = new DefaultImageManager();
        ImageRequestOptions options = new ImageRequestOptions();
        options.setUrl(imageUrl);
        Task task = loader.load(context, options);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        params.height = NotchUtils.getStatusBarHeight(context);
        targetView.setLayoutParams(params);
        targetView.setImageResource(R.color.water_fall_background_color);
        task.addOnCompleteListener(taskResult -> applyCroppedResult(targetView, targetRatio, taskResult));
    }

    /**
     * Asks for the keyguard to be unlocked first and acts only if that task succeeds. It then
     * builds the compliance opener with no callback and opens the detail, permission or privacy
     * page to match clickType. Any other click type, a failed unlock or a null opener does
     * nothing.
     */
    public static void openAppInfoPage(Context context, IAppInfoCallBack.ClickType clickType, NativeAdImpl info) {
        Task<Boolean> result = UnlockAction.requestUnLock(context);
        result.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    AppInfoOpener appInfoOpener = buildComplianceAppInfo(info, null);
                    if (appInfoOpener == null) {
                        LogHub.logger.error(TAG, "appInfoOpener == null");
                        return;
                    }
                    if (clickType == IAppInfoCallBack.ClickType.CLICK_DESCRIPTION) {
                        appInfoOpener.showAppDetailPage(context);
                    } else if (clickType == IAppInfoCallBack.ClickType.CLICK_PERMISSION) {
                        appInfoOpener.openPermissionPage(context);
                    } else if (clickType == IAppInfoCallBack.ClickType.CLICK_PRIVACY) {
                        appInfoOpener.openPrivacyPage(context);
                    }
                }
            }
        });
    }

    /**
     * A missing or unreadable asset comes back as an empty string from readAssetText. Parsing that
     * fails with JSONException, so the result is an empty array, the same as for malformed JSON.
     */
    public static JSONArray getJsonArrayFromAsset(Context context, String filePath) {
        String str = readAssetText(context, filePath);
        try {
            return new JSONArray(str);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Same fallback as the array variant: a missing asset or invalid JSON yields an empty object
     * rather than null.
     */
    public static JSONObject getJsonObjectFromAsset(Context context, String filePath) {
        String str = readAssetText(context, filePath);
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Reads the whole asset as UTF-8 text. An IOException from opening or reading yields an empty
     * string, and the stream is closed in the finally block on both paths.
     */
    public static String readAssetText(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open(fileName);
            String str = readStreamToString(inputStream, "UTF-8");
            return str;
        } catch (IOException e) {
            return "";
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static void saveUpgradeDelayTime(Context context) {
        // Writes to the named preferences file with apply, which stores the value without blocking
        // the caller.
        SharedPreferences sharedPreferences = context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(UPGRADE_DELAY_DISPLAY_TIME_KEY, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Styles the blur view with a 12dp corner radius converted to pixels, a fixed saturation and
     * blur radius, and the overlay color from resources.
     */
    public static void applyBlurStyle(Context context, BlurCornerView targetView) {
        targetView.setCornerRadius(dpToPx(context, CORNER_RADIUS_DP));
        targetView.setSaturation(BLUR_SATURATION);
        targetView.setOverlayColor(context.getColor(R.color.blur_bg));
        targetView.setBlurRadius(BLUR_RADIUS);
    }

    /**
     * Returns 4 for a tablet that is also a fold, 5 for a fold display that is open, 4 for one
     * that is closed, and 2 for every other device.
     */
    public static int getColumnCount(Context context) {
        if (DeviceUtils.isTablet() && DeviceUtils.isFold()) {
            return COLUMN_COUNTS[1];
        } else if (DeviceUtils.isFoldDisplay()) {
            return DeviceUtils.isFoldDisplayOpen(context) ? COLUMN_COUNTS[2] : COLUMN_COUNTS[1];
        }
        return COLUMN_COUNTS[0];
    }

    /**
     * Sends a show event for this track. It does nothing when the track is null or its URL or
     * param is empty. The position becomes the show area with a percent sign, e.g. 50 becomes
     * "50%", and any exception from building or sending is logged rather than thrown.
     */
    public static void reportAdShowWithTrack(Context context, EventTrack track, String clickPosition, int position) {
        if (track == null) {
            LogHub.logger.error(TAG, "showAdSdkShowReport eventTrack == null");
            return;
        }
        String trackUrl = track.trackUrl;
        if (TextUtils.isEmpty(trackUrl)) {
            LogHub.logger.error(TAG, "showAdSdkShowReport eventTrack.getTrackUrl() == null");
            return;
        }
        String trackParam = track.trackParam;
        if (TextUtils.isEmpty(trackParam)) {
            LogHub.logger.error(TAG, "showAdSdkShowReport eventTrack.getTrackParam() == null");
            return;
        }
        try {
            AdEventReport adEventReport = new AdEventReport();
            adEventReport.setTime(clickPosition);
            adEventReport.setEvent("show");
            adEventReport.setShowArea(position + "%");
            adEventReport.setParamType("3");
            TrackEventInfo trackEventInfo = new TrackEventInfo();
            trackEventInfo.setTrackUrl(trackUrl);
            trackEventInfo.setTrackParam(trackParam);
            adEventReport.setImEventTrack(trackEventInfo);
            ReportUtil.mediaReport(adEventReport);
        } catch (Exception e) {
            LogHub.logger.error(TAG, "showAdSdkShowReport error " + e.getMessage());
        }
    }

    /**
     * Sends a click event with click type 5 and the given error code. A null track, or an empty
     * URL or param, stops it before anything is built, and any exception while reporting is only
     * logged.
     */
    public static void reportAdClick(Context context, int errorCode,
        com.huawei.keyguard.magazine.mainpage.bean.EventTrack track) {
        if (track == null) {
            LogHub.logger.error(TAG, "eventTrack == null");
            return;
        }
        String trackUrl = track.getTrackUrl();
        if (TextUtils.isEmpty(trackUrl)) {
            LogHub.logger.error(TAG, "eventTrack.getTrackUrl() == null");
            return;
        }
        String trackParam = track.getTrackParam();
        if (TextUtils.isEmpty(trackParam)) {
            LogHub.logger.error(TAG, "eventTrack.getTrackParam() == null");
            return;
        }
        try {
            AdEventReport adEventReport = new AdEventReport();
            adEventReport.setClickType(5);
            adEventReport.setEvent("click");
            adEventReport.setParamType("3");
            TrackEventInfo trackEventInfo = new TrackEventInfo();
            trackEventInfo.setTrackUrl(trackUrl);
            trackEventInfo.setTrackParam(trackParam);
            adEventReport.setImEventTrack(trackEventInfo);
            adEventReport.setErrorCode(errorCode);
            ReportUtil.mediaReport(adEventReport);
        } catch (Exception e) {
            LogHub.logger.error(TAG, "adSdkClickReport error " + e.getMessage());
        }
    }

    /**
     * The opener is asked twice, once for the log line and once for the return value.
     */
    public static String getVersionName(Context context) {
        AppInfoOpener appInfoOpener = new AppInfoOpener();
        LogHub.logger.debug(TAG, "versionName:" + appInfoOpener.getVersionName(context));
        return appInfoOpener.getVersionName(context);
    }

    /**
     * Same show event as reportAdShowWithTrack but for the main-page track type; the
     * deeplinkSuccess text is sent as the show area with "%" appended.
     */
    public static void reportAdShow(Context context, String clickPosition, String deeplinkSuccess,
        com.huawei.keyguard.magazine.mainpage.bean.EventTrack track) {
        if (track == null) {
            LogHub.logger.error(TAG, "eventTrack == null");
            return;
        }
        String trackUrl = track.getTrackUrl();
        if (TextUtils.isEmpty(trackUrl)) {
            LogHub.logger.error(TAG, "eventTrack.getTrackUrl() == null");
            return;
        }
        String trackParam = track.getTrackParam();
        if (TextUtils.isEmpty(trackParam)) {
            LogHub.logger.error(TAG, "eventTrack.getTrackParam() == null");
            return;
        }
        try {
            AdEventReport adEventReport = new AdEventReport();
            adEventReport.setTime(clickPosition);
            adEventReport.setEvent("show");
            adEventReport.setShowArea(deeplinkSuccess + "%");
            adEventReport.setParamType("3");
            TrackEventInfo trackEventInfo = new TrackEventInfo();
            trackEventInfo.setTrackUrl(trackUrl);
            trackEventInfo.setTrackParam(trackParam);
            adEventReport.setImEventTrack(trackEventInfo);
            ReportUtil.mediaReport(adEventReport);
        } catch (Exception e) {
            LogHub.logger.error(TAG, "adSdkShowReport error " + e.getMessage());
        }
    }

    /**
     * Centres the view horizontally, with equal start and end margins of half the leftover screen
     * width. Example: a 1080px screen at density 3 on a phone gives a width of 1080 - 2*96 = 888
     * and margins of 96 each. Fold and tablet-fold devices use the six-column width instead.
     */
    public static void applyColumnMargins(Context context, View targetView) {
        int targetWidth;
        if ((DeviceUtils.isTablet() && DeviceUtils.isFold()) || DeviceUtils.isFoldDisplay()) {
            targetWidth = getColumnWidth(context, DEFAULT_COLUMN_COUNT);
        } else {
            targetWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, DEFAULT_ALPHA_BLUR_RADIUS_DP) * 2;
        }
        // The cast needs the view's layout params to be margin params; other types throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        params.width = targetWidth;
        params.setMarginStart((context.getResources().getDisplayMetrics().widthPixels - targetWidth) / 2);
        params.setMarginEnd((context.getResources().getDisplayMetrics().widthPixels - targetWidth) / 2);
        targetView.setLayoutParams(params);
    }

    public static void setViewWidth(View targetView, int width) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = width;
        targetView.setLayoutParams(params);
    }

    /**
     * On fold and tablet-fold devices the width is the five-column width plus 24dp for each of the
     * five columns. Otherwise it is the screen width less 16dp on each side.
     */
    public static void applyColumnWidth(Context context, View targetView) {
        int columnWidth;
        if ((DeviceUtils.isTablet() && DeviceUtils.isFold()) || DeviceUtils.isFoldDisplay()) {
            columnWidth = getColumnWidth(context, 5);
            columnWidth += dpToPx(context, 24) * 5;
        } else {
            columnWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 16) * 2;
        }
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = columnWidth;
        targetView.setLayoutParams(params);
    }

    /**
     * Stores the item's visible percentage, from 0 to 100, as a tag. The value is the smaller of
     * the vertical and horizontal share inside parentRect. The tag is reset to 0 first, so every
     * early return leaves 0.
     */
    private static void measureItemVisibility(View item, Rect parentRect, int position) {
        if (item == null || parentRect == null) {
            return;
        }
        item.setTag(R.id.analytics_online_shown_measure_height, 0);
        int itemHeight = item.getHeight();
        int itemWidth = item.getWidth();
        if (itemHeight <= 0 || itemWidth <= 0) {
            return;
        }
        // A parent shorter than half the item's height counts as not shown.
        if (parentRect.bottom - parentRect.top < itemHeight / 2) {
            return;
        }
        Rect itemRect = new Rect();
        // Visible rect is in screen coordinates, like the parent rect from
        // calculateItemShowPercent, so the two can be subtracted directly.
        item.getGlobalVisibleRect(itemRect);
        int shownHeight;
        // An item reaching the parent's bottom edge is measured from its top down to that edge,
        // otherwise from the parent's top down to its bottom. Example: parent 0..1000, item height
        // 400 with visible rect 800..1000 gives 200, which is 50%.
        if (itemRect.bottom >= parentRect.bottom) {
            shownHeight = parentRect.bottom - itemRect.top;
        } else {
            shownHeight = itemRect.bottom - parentRect.top;
        }
        shownHeight = shownHeight * 100 / itemHeight;
        // Over 100 means the item lies wholly inside the parent along this axis. Example: rect
        // 500..900 gives 900*100/400 = 225. It becomes 100 when the full height is visible, and 0
        // when the visible rect is shorter than the item.
        if (shownHeight > 100) {
            if (itemRect.bottom - itemRect.top < itemHeight) {
                shownHeight = 0;
            } else {
                shownHeight = 100;
            }
        }
        int shownWidth;
        // Same calculation across the horizontal axis, using the right edges and widths.
        if (itemRect.right >= parentRect.right) {
            shownWidth = parentRect.right - itemRect.left;
        } else {
            shownWidth = itemRect.right - parentRect.left;
        }
        shownWidth = shownWidth * 100 / itemWidth;
        if (shownWidth > 100) {
            if (itemRect.right - itemRect.left < itemWidth) {
                shownWidth = 0;
            } else {
                shownWidth = 100;
            }
        }
        item.setTag(R.id.analytics_online_shown_measure_height, Math.min(shownHeight, shownWidth));
    }

    /**
     * Measures every item between the lowest first-visible and highest last-visible positions
     * across all spans. The layout manager must be a StaggeredGridLayoutManager, or the cast
     * throws.
     */
    public static void calculateItemShowPercent(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        StaggeredGridLayoutManager recyclerLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (recyclerLayoutManager == null) {
            return;
        }
        final int count = recyclerLayoutManager.getSpanCount();
        final int[] firstArray = new int[count];
        final int[] lastArray = new int[count];
        // A -1 from any span makes the minimum -1, and an empty array gives -1 through orElse;
        // either case skips measuring below.
        final int firstPosition = Arrays.stream(recyclerLayoutManager.findFirstVisibleItemPositions(firstArray)).min().orElse(-1);
        final int lastPosition = Arrays.stream(recyclerLayoutManager.findLastVisibleItemPositions(lastArray)).max().orElse(-1);
        // A single-span grid is not measured at all.
        if (count <= 1 || firstPosition == -1 || lastPosition == -1) {
            return;
        }
        Rect recyclerRect = new Rect();
        recyclerView.getGlobalVisibleRect(recyclerRect);
        // Positions in the range whose view is not laid out are logged and skipped, so their tags
        // keep any older value.
        for (int i = firstPosition; i <= lastPosition; i++) {
            View itemView = recyclerLayoutManager.findViewByPosition(i);
            if (itemView == null) {
                Logger.warn(TAG, "calculateItemShowPercent find itemView in position " + i + " is null");
                continue;
            }
            measureItemVisibility(itemView, recyclerRect, i);
        }
    }

    /**
     * Reports a big-picture show. The picture is taken from the magazine page manager, unless the
     * activity is a detail page whose data came from its intent, in which case the page's own
     * picture is used. A null picture stops the report.
     */
    public static void reportBigPictureShow(Activity activity, String tagName, String imageId,
        String supplierId, String updateTime, String clickPosition, int position) {
        BigPictureInfo bigPictureInfo = com.huawei.keyguard.magazine.mainpage.MagazinePageManager.getInstance().getCurrentPicture().orElse(null);
        if (activity instanceof DetailPageActivity) {
            DetailPageActivity detailPageActivity = (DetailPageActivity) activity;
            if (detailPageActivity.isDataFromIntent()) {
                bigPictureInfo = detailPageActivity.getBigPictureInfo();
            }
        }
        if (bigPictureInfo == null) {
            LogHub.logger.error(TAG, "info == null");
            return;
        }
        // An empty dsp type text becomes -1; a non-empty one must be a decimal integer, since
        // parseInt is not guarded here.
        int dspType = !TextUtils.isEmpty(bigPictureInfo.getDspType()) ? Integer.parseInt(bigPictureInfo.getDspType()) : -1;
        BigPictureReporter.reportAdShow(bigPictureInfo, dspType, "", "3", updateTime,
            imageId, supplierId, clickPosition, position, CollapseDataManager.getCollapseRatio());
    }

    /**
     * Sends a click event with click type 1 and error code 0, under the same track checks and
     * exception logging as the other report methods.
     */
    public static void reportAdClickShow(Context context, EventTrack track) {
        if (track == null) {
            LogHub.logger.error(TAG, "clickAdSdkShowReport eventTrack == null");
            return;
        }
        String trackUrl = track.trackUrl;
        if (TextUtils.isEmpty(trackUrl)) {
            LogHub.logger.error(TAG, "clickAdSdkShowReport eventTrack.getTrackUrl() == null");
            return;
        }
        String trackParam = track.trackParam;
        if (TextUtils.isEmpty(trackParam)) {
            LogHub.logger.error(TAG, "clickAdSdkShowReport eventTrack.getTrackParam() == null");
            return;
        }
        try {
            AdEventReport adEventReport = new AdEventReport();
            adEventReport.setClickType(1);
            adEventReport.setEvent("click");
            adEventReport.setParamType("3");
            adEventReport.setErrorCode(ZERO);
            TrackEventInfo trackEventInfo = new TrackEventInfo();
            trackEventInfo.setTrackUrl(trackUrl);
            trackEventInfo.setTrackParam(trackParam);
            adEventReport.setImEventTrack(trackEventInfo);
            ReportUtil.mediaReport(adEventReport);
        } catch (Exception e) {
            LogHub.logger.error(TAG, "clickAdSdkShowReport error " + e.getMessage());
        }
    }

    /**
     * Closes the resource if present and ignores any IOException, so it can sit in finally blocks
     * without masking the original outcome.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
            }
        }
    }

    /**
     * Sends a click report with error code 0 for the current magazine picture; it needs both the
     * picture and its event track.
     */
    public static void reportPictureEvent(Context context) {
        BigPictureInfo bigPictureInfo = com.huawei.keyguard.magazine.mainpage.MagazinePageManager.getInstance().getCurrentPicture().orElse(null);
        if (bigPictureInfo == null || bigPictureInfo.getEventTrack() == null) {
            LogHub.logger.error(TAG, "info==null||bigPictureInfo.getEventTrack()==null");
            return;
        }
        reportAdClick(context, ZERO, bigPictureInfo.getEventTrack());
    }

    /**
     * Compares a numeric minimum version with the local one and defaults to compatible on any
     * doubt. Examples: local 1200 with "1300" gives false, with "1100" or "1200" gives true. A
     * negative local version, empty text, non-digit text like "1.2", or a number too big for int
     * all give true.
     */
    public static boolean isVersionCompatible(int localAppVersion, String minAppVersion) {
        // 防止param is not legal
        if (localAppVersion < ZERO || TextUtils.isEmpty(minAppVersion)) {
            LogHub.logger.error(TAG, "param is error!");
            return true;
        }
        if (TextUtils.isDigitsOnly(minAppVersion)) {
            try {
                return ! (Integer.parseInt(minAppVersion) > localAppVersion);
            } catch (NumberFormatException exception) {
                LogHub.logger.error(TAG, "compareAppVersion():NumberFormatException=", exception);
                return true;
            }
        }
        LogHub.logger.error(TAG, "version is not only digits! localAppVersion=" + localAppVersion + ",minAppVersion=" + minAppVersion);
        return true;
    }

    /**
     * Converts dp to pixels, rounding half up. Example: 12dp at density 2.75 is 33.0, plus 0.5 is
     * 33.5, truncated to 33.
     */
    public static int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Returns the id of the item at activeIndex when both the card index and activeIndex are in
     * range, as in getDspType. A null list or a bad index falls back to the card's slot id, and a
     * null card gives an empty string.
     */
    public static String getAdId(AdCardData adCardData, int activeIndex) {
        if (adCardData == null) {
            Logger.info(TAG, "getAdId AdCardData null");
            return "";
        }
        List<MixedSortItem> mixedToSortList = adCardData.mixedSortList;
        if (mixedToSortList == null) {
            Logger.info(TAG, "getAdId mixedSortList is null");
            return adCardData.slotId;
        }
        int index = adCardData.index;
        if (index >= 0 && index < mixedToSortList.size() && activeIndex >= 0 && activeIndex < mixedToSortList.size()) {
            MixedSortItem mixedSortItem = mixedToSortList.get(activeIndex);
            return mixedSortItem.id;
        } else {
            Logger.info(TAG, "getAdId index invalid: " + adCardData.index + ", mixedSortList size: " + mixedToSortList.size());
            return adCardData.slotId;
        }
    }

    /**
     * Version code of an installed package. A null context, empty package name, missing package or
     * runtime failure gives 0.
     */
    public static int getApkVersionCode(Context context, String targetPackage) {
        if (null == context || TextUtils.isEmpty(targetPackage)) {
            LogHub.logger.error(TAG, "param is invalid and return default version 0");
            return 0;
        }
        PackageInfo packageInfo = null;
        PackageManager manager = context.getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogHub.logger.error(TAG, "getApkVersionCode exception", e);
        }
        if (null == packageInfo) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * Copies the ad's app info into a new NativeAdInfo, then gets the compliance opener from the
     * service manager and initialises it with that info and the callback. The result is null when
     * the ad or its app info is null. The icon URL is set only when download params exist.
     */
    public static AppInfoOpener buildComplianceAppInfo(NativeAdImpl nativeAdInfo, IAppInfoCallBack appInfoCallback) {
        if (nativeAdInfo == null) {
            LogHub.logger.error(TAG, "buildComplianceAppInfo nativeAd==null");
            return null;
        }
        NativeAdInfo nativeAd = new NativeAdInfo();
        ImAppInfo appInfo = nativeAdInfo.getAppInfo();
        if (appInfo == null) {
            LogHub.logger.error(TAG, "buildComplianceAppInfo appInfo == null");
            return null;
        }
        nativeAd.setAdId(appInfo.getVersionName());
        nativeAd.setTitle(appInfo.getDeveloperName());
        nativeAd.setVideoUrl(appInfo.getPackageName());
        nativeAd.setDescription(appInfo.getPrivacyInfoUrl());
        nativeAd.setImageUrl(appInfo.getPermissionUrl());
        DownloadParam downloadParam = appInfo.getDownloadParam();
        if (downloadParam != null) {
            nativeAd.setIconUrl(downloadParam.getDownloadParams());
        }
        nativeAd.setNativeAd(nativeAdInfo.getNativeAd());
        nativeAd.setAdType(nativeAdInfo.getInteractType());

        AppInfoOpener appInfoOpener = ServiceManager.getInstance().lookup("CommerceCompliance").get(AppInfoOpener.class);
        appInfoOpener.init(nativeAd, appInfoCallback);
        return appInfoOpener;
    }

    public static String getAppName(Context context, String packageName) {
        String appName = "";
        try {
            // Flag 128 is PackageManager.GET_META_DATA. Any lookup failure leaves the name as the
            // empty string it started with.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
            appName = appInfo.loadLabel(context.getPackageManager()).toString();
        } catch (RuntimeException | PackageManager.NameNotFoundException exception) {
            LogHub.logger.debug(TAG, "getAppName:" + exception.getMessage());
        }
        LogHub.logger.debug(TAG, "getAppName:" + appName);
        return appName;
    }

    /**
     * Width divided by height, e.g. 1920x1080 gives about 1.778. A null bitmap gives 0.
     */
    public static float getAspectRatio(Bitmap bitmap) {
        if (bitmap == null) {
            return 0.0f;
        }
        return bitmap.getWidth() * 1.0f / bitmap.getHeight();
    }

    /**
     * URL-decodes only links that contain either encoded fragment or equal the fixed encoded link.
     * Every other link is returned unchanged, and url must not be null.
     */
    public static String decodeEncodedUrl(String url) {
        if (url.contains(PARAMS_URI_ENCODED_PREFIX) || url.contains(PARAMS_URI_ENCODED_SUFFIX) || url.equals(SHOW_H5_URI_ENCODED)) {
            try {
                String result = URLDecoder.decode(url, "UTF-8");
                return result;
            } catch (UnsupportedEncodingException e) {
                LogHub.logger.warn(TAG, "requestUnLock", Logger.getStackTraceString(e));
            }
        }
        return url;
    }

    /**
     * Asks for unlock first. The invalid-link toast is shown only if unlock succeeds, and the
     * listener, when present, is told the result as true or false with the link and 1.
     */
    public static void showInvalidLinkTip(Context appContext, LogListener logListener, final String link) {
        Task<Boolean> task = UnlockAction.requestUnLock(appContext);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    ActivityUtils.showToastAtBottom(
                        appContext, Toast.makeText(appContext, appContext.getResources().getString(com.huawei.magazine.R.string.magazine_invalid_link_tip), Toast.LENGTH_LONG));
                    if (logListener != null) {
                        logListener.log(true, link, 1);
                    }
                } else {
                    if (logListener != null) {
                        logListener.log(false, link, 1);
                    }
                }
            }
        });
    }

    /**
     * Width in pixels of the given number of columns, using column type 0; the float width is
     * truncated.
     */
    public static int getColumnWidth(Context context, int columnCount) {
        HwColumnSystem hwColumnSystem = new HwColumnSystem(context);
        hwColumnSystem.setColumnType(ZERO);
        return (int) hwColumnSystem.getColumnWidth(columnCount);
    }

    /**
     * Reads the whole stream as text in the given encoding; the caller must close the stream.
     */
    public static String readStreamToString(InputStream stream, String encoding) throws IOException {
        StringWriter sw = new StringWriter();
        copyStream(new InputStreamReader(stream, encoding), sw);
        return sw.toString();
    }

    public static void copyStream(Reader input, Writer output) throws IOException {
        // Buffer of 4 << 10 = 4096 chars; read returns -1 only at end of input, and each chunk
        // writes just the count read.
        final char[] buffer = new char[4 << 10];
        int length = 0;
        while ((length = input.read(buffer)) != -1) {
            output.write(buffer, 0, length);
        }
    }

    /**
     * Handles a download error code. For 2002 and 2001 it starts the resolution attached to the
     * exception with request code 1 when one is available, and otherwise posts a failure toast.
     * For 101 and 102 it posts a toast. Other codes are ignored, a null activity shows nothing,
     * and a SendIntentException is logged.
     */
    public static void handleResolutionError(int resultCode, Activity activity, View view, ImDownLoadException e) {
        try {
            if (resultCode == 2002) {
                if (activity == null) {
                    return;
                }
                LogHub.logger.warn(TAG, "OPEN_AGD_REQUEST_CODE");
                // For 2002 the status must exist and report a resolution before it is started; for
                // 2001 below, having a connection result is enough.
                if (e.getAgdError() != null && e.getAgdError().getStatus() != null && e.getAgdError().getStatus().hasResolution()) {
                    e.getAgdError().getStatus().startResolutionForResult(activity, 1);
                } else {
                    view.post(() -> showDownloadFailToast(activity));
                }
            } else if (resultCode == 2001) {
                if (activity != null) {
                    if (e.getAgdError() != null && e.getAgdError().getConnectionResult() != null) {
                        e.getAgdError().getConnectionResult().startResolutionForResult(activity, 1);
                    } else {
                        view.post(() -> showConnectionFailToast(activity));
                    }
                }
            } else if (resultCode == 101) {
                if (activity != null) {
                    view.post(() -> showErrorToast(activity));
                }
            } else if (resultCode == 102) {
                LogHub.logger.warn(TAG, "INSTALL_ERROR");
                if (activity != null) {
                    view.post(() -> showInstallFailedToast(activity));
                }
            }
        } catch (IntentSender.SendIntentException se) {
            LogHub.logger.error(TAG, "startResolutionForResult error " + se.getMessage());
        }
    }
}
