/*
 * Decides how a tap on the current lock-screen picture opens its content, and keeps that picture's
 * state for later reads. launchDetailPage drops repeated taps and stores the picture, context and
 * entrance flag in static fields. It then either opens the detail page through a detailpage URI
 * handed to LinkOpener, or falls back to a topic, deep-link or picture link. Whether unlocking is
 * needed comes from a beta meta-data override, or from a preference that putNoNeedUnLockFlag
 * writes and a server query refreshes. getBackgroundDrawable and getCurrentImageUrl read the
 * picture stored by the last accepted tap.
 */
package com.huawei.keyguard.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfoUtils;
import com.huawei.keyguard.thirdapi.ThirdEntranceActivity;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Optional;

import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.BitmapHelper;
import unnamed.BitmapUtils;
import unnamed.ConnectivityUtils;
import unnamed.ExternalAction.ExternalActionCallback;
import unnamed.ImageCacheManager;
import unnamed.LinkOpener;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDrawable;
import unnamed.MagazineJumpInfo;
import unnamed.MagazineUtils;
import unnamed.MessageHub;
import unnamed.MetaDataUtils;
import unnamed.SafeBitmapFactory;
import unnamed.ServiceManager;
import unnamed.SystemParamManager;
import unnamed.VideoConfig;

public class LaunchDetailPageUtils {
    /**
     * 详情页解锁配置的meta-data键
     */
    private static final String DETAIL_PAGE_UNLOCK = "com.huawei.magazine.detailPageUnlock";
    /**
     * 点击详情页时间的Intent参数键
     */
    public static final String CLICK_DETAIL_TIME = "clickDetailTime";
    /**
     * Outside the beta override, the unlock flag must equal this value for the detail page to
     * open.
     */
    public static final String LAND_PAGE_SWITCH_OPEN = "0";
    private static final String ENV_TYPE = "com.huawei.magazine.envType";
    private static final String TAG = "LaunchDetailPageUtils";
    public static Drawable backgroundDrawable;
    /**
     * Static state set only by launchDetailPage after its debounce check. needOpenDetailPage reads
     * mContext, so these must be set before it runs.
     */
    private static BigPictureInfo picInfo;
    private static boolean isFromThirdEntrance;
    private static long currentClickTime;
    private static Context mContext;

    /**
     * The page id is appended unencoded; for page id p1 the query becomes detailPageId=p1.
     */
    private static Uri constructDetailPageUri(BigPictureInfo picInfo) {
        return Uri.parse("detailpage://com.huawei.magazine.land.page" +
                "?detailPageId=" + picInfo.getPageId());
    }

    /**
     * Clears only the shared background drawable; the stored picture, context and click time stay.
     */
    public static void destroy() {
        backgroundDrawable = null;
    }

    /**
     * 若回调为第三方入口Activity则将其关闭
     */
    public static void finishThirdEntranceActivity(ExternalActionCallback callBack) {
        if (callBack == null) {
            Logger.d(TAG, "callBack is null, return");
            return;
        }
        // Only a third-party entrance activity is finished; any other callback is left running.
        if (callBack instanceof ThirdEntranceActivity) {
            Logger.d(TAG, "thirdEntranceActivity finish");
            callBack.finish();
        }
    }

    /**
     * 生成当前图片的背景Drawable
     */
    public static Drawable getBackgroundDrawable() {
        Bitmap originBp = null;
        int cardId = -1;
        // A cached drawable for the card's key index is returned as is. Otherwise the picture file
        // is decoded, then cropped and wrapped with that index. Without a picture, the index stays
        // -1.
        if (picInfo != null) {
            cardId = picInfo.getKeyIndex();
            MagazineDrawable magazineDrawable = ImageCacheManager.getInstance().getCachedImage(cardId).orElse(null);
            if (magazineDrawable != null) {
                return magazineDrawable;
            }
            originBp = SafeBitmapFactory.decodeFile(picInfo.getFilePath()).orElse(null);
        }
        // When decoding fails or no picture is stored, a solid bitmap in the default card color is
        // used instead, provided a context was stored. Creation errors, including running out of
        // memory, are only logged.
        if (originBp == null && mContext != null) {
            Logger.d(TAG, "originBp is null");
            try {
                originBp = BitmapUtils.createSolidBitmap(mContext.getResources().getColor(R.color.magazine_card_default_image_color));
            } catch (Exception e) {
                Logger.e(TAG, "generate default originBp Exception");
            } catch (OutOfMemoryError e) {
                Logger.e(TAG, "generate default originBp OutOfMemoryError");
            }
        }
        Optional<Bitmap> cropedBitmap = BitmapHelper.cutBitmap(mContext, originBp, false, false, false);
        Bitmap cutDownBitmap = cropedBitmap.orElse(null);
        Optional<Drawable> createdDrawable = MagazineDrawable.createDrawable(mContext, cutDownBitmap, true, true, cardId);
        return createdDrawable.orElse(null);
    }

    /**
     * 获取当前Drawable的网络图片url
     *
     * @return url
     */
    public static String getCurrentImageUrl() {
        if (picInfo != null) {
            return picInfo.getPictures();
        }
        return null;
    }

    /**
     * Query the detailPageUnlock mandate.
     *
     * @param context application Context
     * @return noNeedUnLockFlag
     */
    public static String getNoNeedUnLockFlag(Context context) {
        Object detailPageUnlock = MetaDataUtils.getMetaData(context, context.getPackageName(),
                DETAIL_PAGE_UNLOCK).orElse(null);
        String noNeedUnLockFlag;
        // On a beta build whose meta-data is not "-1", the meta-data text is used directly. A
        // missing entry becomes the text "null", which counts as no unlock needed.
        if (isBetaVersion(context) && !String.valueOf(detailPageUnlock).equals("-1")) {
            noNeedUnLockFlag = String.valueOf(detailPageUnlock);
        } else {
            SharedPreferences sharePreferences = context.getSharedPreferences(
                    "magazine_preferences", Context.MODE_PRIVATE);
            ConnectivityManager connectivityManager = ConnectivityUtils.getConnectivityManager(
                    AppContext.getContext());
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // While the stored flag is still the default "1" and a network is available, a server
            // query is started to refresh it.
            if (TextUtils.equals(sharePreferences.getString("no_need_un_lock_flag", "1"), "1") && MagazineUtils.NetworkStateUtils.isNetworkAvailable(context)) {
                Logger.d(TAG, "start querySystemParamFromServer");
                SystemParamManager.querySystemParamFromServer(context);
            }
            // Without a connected active network the result is always "1"; for example, a stored
            // "0" is returned only when connected.
            if (info != null && info.isConnected()) {
                noNeedUnLockFlag = sharePreferences.getString("no_need_un_lock_flag", "1");
            } else {
                noNeedUnLockFlag = "1";
            }
        }
        return noNeedUnLockFlag;
    }

    private static boolean isBetaVersion(Context c) {
        // True only when the env-type meta-data is exactly "beta"; a missing entry becomes "null"
        // and counts as not beta.
        Object envType = MetaDataUtils.getMetaData(c, c.getPackageName(), ENV_TYPE).orElse(null);
        return String.valueOf(envType).equals("beta");
    }

    private static boolean isDetailPageModuleInstalled() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        // The module counts as installed when ServiceManager finds a DetailPage service.
        return serviceManager.lookup("DetailPage") != null;
    }

    public static boolean isFromThirdEntrance() {
        return isFromThirdEntrance;
    }

    public static boolean isNeedUnlock(Context context) {
        if (context == null) {
            return true;
        }

        // Only "1" means unlock is needed; "0" or any other text, including "null", means it is
        // not. A null context is treated as needing unlock.
        String noNeedUnLockFlag = getNoNeedUnLockFlag(context);
        if ("1".equals(noNeedUnLockFlag)) {
            return true;
        }

        return false;
    }

    /**
     * 启动详情页
     *
     * @param context          context
     * @param picInfo          BigPictureInfo
     * @param callBack         第三方入口驱动退出
     * @param currentClickTime time
     */
    public static void launchDetailPage(Context context, BigPictureInfo picInfo,
                                        boolean isFromThirdEntrance, ExternalActionCallback callBack, String entrySource, long currentClickTime) {
        Logger.d(TAG, "launchDetailPage");
        // 忽略500毫秒内的重复点击
        if (Math.abs(currentClickTime - LaunchDetailPageUtils.currentClickTime)
                < 500L) {
            return;
        }
        // Taps closer than 500 ms to the last accepted tap are dropped, and only accepted taps
        // move this reference. With taps at 10000, 10300 and 10600, the second is dropped and the
        // third, 600 ms after the first, goes through.
        LaunchDetailPageUtils.currentClickTime = currentClickTime;
        BigPictureReporter.reportGepLinkClick(picInfo, "click");
        BigPictureReporter.reportFinishShow("Hide LockArea : OnOccluded", LaunchDetailPageUtils.currentClickTime);
        LaunchDetailPageUtils.picInfo = picInfo;
        // Stores the application context, falling back to AppContext when the caller gives none.
        LaunchDetailPageUtils.mContext = context != null ? context.getApplicationContext() : AppContext.getContext();
        LaunchDetailPageUtils.isFromThirdEntrance = isFromThirdEntrance;
        // 启动详情页
        if (needOpenDetailPage(picInfo)) {
            MessageHub.sendMessage(30);
            Intent intent = new Intent();
            Uri uri = constructDetailPageUri(picInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            intent.setData(uri);
            // The detail page receives the unlock decision computed now, plus the click time,
            // source and picture details.
            intent.putExtra("no_need_un_lock_flag", getNoNeedUnLockFlag(LaunchDetailPageUtils.mContext));
            intent.putExtra("source", entrySource);
            intent.putExtra("clickDetailTime", currentClickTime);
            intent.putExtra("recommandFlag", picInfo.getRecommendFlag());
            intent.putExtra("picTitle", picInfo.getTitle());
            intent.putExtra("mediaType", String.valueOf(picInfo.getMediaType()));
            intent.putExtra("startTime", SystemClock.elapsedRealtime());
            intent.putExtra("needPlayVideo", VideoConfig.getInstance().shouldPlayVideo(picInfo.getCardInfo()));
            MagazineJumpInfo jumpInfo = new MagazineJumpInfo(new SafeIntent(intent));
            jumpInfo.setBigPictureInfo(picInfo);
            // Whatever the result, the third-party entrance activity is finished first. Only the
            // error branch shows a toast, and it uses the caller's context, or the fallback set
            // above when that is null.
            Context linkContext = context != null ? context : LaunchDetailPageUtils.mContext;
            LinkOpener.getInstance().openLink(linkContext, jumpInfo, status -> {
                LaunchDetailPageUtils.finishThirdEntranceActivity(callBack);
                switch (status) {
                    case RESULT_SUCCESS:
                        Logger.d(TAG, "open link success.");
                        break;
                    case RESULT_INTERRUPT:
                        Logger.d(TAG, "open link interrupt.");
                        break;
                    default:
                        Logger.e(TAG, "open link error.");
                        String message = linkContext.getResources().getString(
                                R.string.magazine_invalid_link_tip);
                        Toast toast = Toast.makeText(linkContext, message, Toast.LENGTH_LONG);
                        ActivityUtils.showToastAtBottom(linkContext, toast);
                        break;
                }
            });
            LinkOpener.getInstance().release();
        } else {
            // Fallback path: pictures with media type 0 open a topic or PPS deep link, and others
            // open the picture link with the current pager position and the callback. Both calls
            // receive the caller's context as given, not the stored fallback.
            if (picInfo != null && picInfo.getMediaType() == 0) {
                BigPictureInfoUtils.openTopicOrPpsDeepLink(context, picInfo, "content");
            } else {
                int pageNum = MagazinePagerManager.getInstance().getCurrentItem2();
                BigPictureInfoUtils.openPictureLink(context, picInfo, pageNum, "content", callBack, null, true);
            }
        }
    }

    /**
     * 判断是否走大图详情页唤起
     *
     * @param bigPictureInfo BigPictureInfo
     * @return State
     */
    private static boolean needOpenDetailPage(BigPictureInfo bigPictureInfo) {
        boolean needOpenDetailPage = false;
        // The detail page needs a non-null picture and an installed DetailPage service. With the
        // beta override, only a non-empty page id is required; otherwise the unlock flag must also
        // equal "0". So flag "0" with page id p1 opens it, and flag "1" does not.
        if (bigPictureInfo != null && isDetailPageModuleInstalled()) {
            Object detailPageUnlock = MetaDataUtils.getMetaData(mContext, mContext.getPackageName(),
                    DETAIL_PAGE_UNLOCK).orElse(null);
            if (isBetaVersion(mContext) && !String.valueOf(detailPageUnlock).equals("-1")) {
                return !TextUtils.isEmpty(bigPictureInfo.getPageId());
            } else {
                Logger.d(TAG, "pageId: " + bigPictureInfo.getPageId() + " ,isUnlock: " + bigPictureInfo.getUnlockFlag());
                needOpenDetailPage = LAND_PAGE_SWITCH_OPEN.equals(bigPictureInfo.getUnlockFlag())
                        && !TextUtils.isEmpty(bigPictureInfo.getPageId());
            }
        } else {
            Logger.d(TAG, "info is null or detail Page Module is not installed.");
        }
        return needOpenDetailPage;
    }

    /**
     * @param flag     landPageIsUnlockFlag
     * @param context  context
     */
    public static void putNoNeedUnLockFlag(String flag, Context context) {
        SharedPreferences sharePreferences = context.getSharedPreferences("magazine_preferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePreferences.edit();
        // Uses the same key and preference file that getNoNeedUnLockFlag reads. apply writes to
        // disk asynchronously but updates the in-memory value at once, so later reads in this
        // process see it.
        editor.putString("no_need_un_lock_flag", flag);
        editor.apply();
    }
}
