/*
 * Static helpers for big-picture entries: opening their links, writing card data into
 * ContentValues, building placeholder entries, and packing a type flag and an id into one int.
 * openPictureLink builds a MagazineJumpInfo from the entry's per-channel links, may show an
 * open-app tip, waits SLEEP_MILLIS when the check asks for it, and hands the jump to LinkOpener;
 * handleOpenResult then logs and reports the outcome. openTopicOrPpsDeepLink reports a click and
 * then does one of three things: requests unlock and shows an install dialog, opens the deep link
 * after a delay, or opens it after a whitelist check. The code scheme stores id * CODE_MULTIPLIER
 * + flag, so the flag is the value modulo CODE_MULTIPLIER. Two static counters hand out increasing
 * key ids to placeholder entries.
 */
package com.huawei.keyguard.support.magazine;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.deep.OpenLinkResult;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.magazine.R;
import com.huawei.openalliance.ad.constant.EventType;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.Task;
import unnamed.LogListener;
import unnamed.Logger;
import unnamed.ActivityUtils;
import unnamed.UnlockStateUtils;
import unnamed.UrlWhiteList;
import unnamed.StringHelper;
import unnamed.ActivityLauncher;
import unnamed.TaskCompletionSource;
import unnamed.UrlUtils;
import unnamed.OnCompleteListener;
import unnamed.AppGalleryUtils;
import unnamed.AppLinkUtils;
import unnamed.AppContext;
import unnamed.LinkOpener;
import unnamed.MagazineJumpInfo;
import unnamed.ClickReportTask;
import unnamed.WhiteListCallback;
import unnamed.ExternalAction;
import unnamed.DeepLinkFlow;
import unnamed.MagazineUtils2;
import unnamed.PpsAdManager;
import unnamed.UnlockAction;

/*
   大图配置类的静态方法集合
 */
public class BigPictureInfoUtils {
    private static final String TAG = "BigPictureInfoUtils";

    private static final String HTTP_SCHEME = "http";

    private static final String HTTPS_SCHEME = "https";

    /**
     * 编码的基数
     */
    public static final int CODE_MULTIPLIER = 4;

    /**
     * 非有效类型
     */
    public static final int INVALID_TYPE = -1;

    /**
     * 类型不需要特殊编码/解码
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * Incremented before each use and never reset, so the first user-set placeholder gets key id
     * 1.
     */
    private static int fakeUsersetIndex;

    /**
     * Same pre-increment counter as above, kept separately for supper placeholders, so their key
     * ids also start at 1.
     */
    private static int fakeSupperIndex;

    /**
     * 编码/解码时的索引顺序值为编码值 % CODE_MULTIPLIER
     * 第一索引
     */
    public static final int TYPE_FIRST = 1;

    public static final String TOPIC_TYPE = "topic";

    public static final String SUPPLIER_TYPE = "supplier";

    public static final String CONTENT_TYPE = "content";

    public static final String DETAIL_TYPE = "detail";


    /**
     * 编码/解码时的索引顺序值为编码值 % CODE_MULTIPLIER
     * 第二索引
     */
    public static final int TYPE_SECOND = 2;

    /**
     * 打开链接前的延迟时长（毫秒）
     */
    public static final int SLEEP_MILLIS = 500;

    /**
     * 编码/解码时的索引顺序值为编码值 % CODE_MULTIPLIER
     * 第三索引
     */
    public static final int TYPE_THIRD = 3;


    /**
     * 默认标志位为第一索引
     */
    public static final int DEFAULT_FLAG = TYPE_FIRST;

    private static final String BROWSER_PACKAGE = "com.huawei.browser";


    /**
     * 第三方入口打开应用外链接
     *
     * @param context      context
     * @param intentBundle intentBundle
     * @param channelId    channel id
     * @param listener     listener
     * @param pictureInfo  picture Info
     * @param externalCloseListener external close listener
     */
    private static void openThirdPartyLink(final Context context, final MagazineJumpInfo intentBundle,
                                           String channelId, ExternalAction.ExternalActionCallback listener, BigPictureInfo pictureInfo, LogListener externalCloseListener) {
        // The outcome arrives through the callback, which ends the third-entrance flow and reports
        // the result via handleOpenResult.
        LinkOpener.getInstance().openLink(context, intentBundle, (openLinkResult) -> {
            handleOpenResult(listener, externalCloseListener, intentBundle, context, openLinkResult);
        });
        LinkOpener.getInstance().release();
    }

    /**
     * openPictureLink
     *
     *
     * @param context       context
     * @param pictureInfo   picture info
     * @param code          position
     * @param channelId     channel id
     * @param listener      listener
     * @param externalCloseListener external close listener
     * @param isThirdPartyIntent whether to show the open-app tips
     */
    public static void openPictureLink(Context context, BigPictureInfo pictureInfo,
                                       int code,
                                       String channelId,
                                       ExternalAction.ExternalActionCallback listener, LogListener externalCloseListener, boolean isThirdPartyIntent) {
        // A null input still ends the third-entrance flow through the listener before returning,
        // just as the other exit paths do.
        if (context == null || pictureInfo == null) {
            Logger.e(TAG, "context or pictureInfo is null");
            LaunchDetailPageUtils.finishThirdEntranceActivity(listener);
            return;
        }
        // The empty Intent only serves as the carrier that MagazineJumpInfo wraps for the jump
        // data.
        Intent candidateIntent = new Intent();
        // All four links are looked up for the given channel; h5Url comes from the deep-link
        // alternate.
        String h5Url = pictureInfo.getDeepLinkAlt(channelId);
        String deeplinkUrl = pictureInfo.getDeepLink(channelId);
        String quickUrl = pictureInfo.getQuickLink(channelId);
        String packageName = pictureInfo.getQuickLinkPkg(channelId);

        // Without an h5 URL no link is opened. The timestamp is captured here, before submit, and
        // dismissKeyguard casts context to Activity, so context must be an Activity on this path.
        if (TextUtils.isEmpty(h5Url)) {
            Logger.w(TAG, "contentUrl is empty");
            final long now = System.currentTimeMillis();
            AppContext.getExecutor().submit(() -> dismissKeyguard(context, now));
            LaunchDetailPageUtils.finishThirdEntranceActivity(listener);
            return;
        }
        // The same jump data object is used by both the third-entrance branch and the checked
        // branch.
        final MagazineJumpInfo data = new MagazineJumpInfo(new SafeIntent(candidateIntent));
        data.setAppUrl(deeplinkUrl);
        data.setPackageName(packageName);
        data.setQuickAppUrl(quickUrl);
        data.setH5Url(h5Url);
        data.setBigPictureInfo(pictureInfo);

        boolean isFromThirdEntrance = LaunchDetailPageUtils.isFromThirdEntrance();
        Logger.d(TAG, "responseLink isFromThirdEntrance : " + isFromThirdEntrance);
        // Third-entrance calls skip the URL check and the tips, and open on the main handler
        // without any delay.
        if (isFromThirdEntrance) {
            AppContext.getMainHandler().post(() -> relaunchOpenLink(context, data, channelId, listener, pictureInfo, externalCloseListener));
        } else {
            // The result decides the delay: TRUE makes openAfterCheck sleep SLEEP_MILLIS before
            // opening, and FALSE opens at once.
            TaskCompletionSource<Boolean> checkUrlTask = new TaskCompletionSource<>();

            // The whitelist is skipped when the URL is invalid, or when the package is non-empty
            // and not supported. For example, a valid h5Url with an empty package goes to
            // checkUrl, while an unsupported package gives TRUE directly.
            if (!UrlUtils.isValidUrl(h5Url) || !(TextUtils.isEmpty(packageName) || DeepLinkFlow.isSupportedPackage(packageName))) {
                if (isThirdPartyIntent) {
                    ActivityUtils.showOpenAppTips(context, pictureInfo.getDescription());
                }
                checkUrlTask.setResult(Boolean.TRUE);
            } else {
                // Here a whitelist success gives FALSE (no delay) and a failure gives TRUE. This
                // is the reverse of checkWhitelist, where TRUE means the URL is whitelisted.
                UrlWhiteList.checkUrl(context, h5Url, new WhiteListCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.i(TAG, "contentUrl is not in whitelist, don't need tips");
                        checkUrlTask.setResult(Boolean.FALSE);
                    }

                    @Override
                    public void onFail() {
                        Logger.i(TAG, "contentUrl is not in whitelist");
                        if (isThirdPartyIntent) {
                            // On failure the tip names the browser app, whereas the branch above
                            // uses the picture's description.
                            ActivityUtils.showOpenAppTips(context, context.getString(R.string.hw_browser_app));
                        }
                        checkUrlTask.setResult(Boolean.TRUE);
                    }
                });
            }
            checkUrlTask.getTask().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    // Only a successful task leads to an open. The work is posted to the
                    // background handler because openAfterCheck may sleep.
                    if (task.isSuccessful()) {
                        AppContext.getBackgroundHandler().post(() -> openAfterCheck(task, context, data, channelId, listener, pictureInfo, externalCloseListener));
                    }
                }

                private void openAfterCheck(Task<Boolean> task, Context context, MagazineJumpInfo data, String channelId, ExternalAction.ExternalActionCallback listener, BigPictureInfo pictureInfo, LogListener externalCloseListener) {
                    try {
                        // The delay is applied only when the result is a non-null TRUE; otherwise
                        // the link opens immediately.
                        if (task.getResult() != null && task.getResult() instanceof Boolean && (Boolean) task.getResult()) {
                            Thread.sleep(SLEEP_MILLIS);
                        }
                        openThirdPartyLink(context, data, channelId, listener, pictureInfo, externalCloseListener);
                    } catch (InterruptedException e) {
                        Logger.e(TAG, "openLink error");
                        LaunchDetailPageUtils.finishThirdEntranceActivity(listener);
                    }
                }
            });
        }
    }

    /**
     * 设置卡片数据
     *
     * @param data         picturedata
     * @param contentValue contentvalue
     */
    public static void setColumnCardInfo(BigPictureInfo data, ContentValues contentValue) {
        // Both arguments must be non-null; otherwise nothing is written.
        if (null == data || null == contentValue) {
            Logger.d(TAG, "setColumnCardInfo info is null or values is null");
            return;
        }

        // When card info is absent, the cardInfo key is neither written nor removed.
        if (data.getCardInfo().isPresent()) {
            String cardInfoString = data.getCardInfo().get().toJson();
            contentValue.put("cardInfo", cardInfoString);
        }
    }

    /**
     * 检查url是否在白名单内
     *
     * @param context context
     * @param url     url
     */
    private static Task<Boolean> checkWhitelist(Context context, String url) {
        // The task resolves TRUE when checkUrl reports success (the URL is whitelisted) and FALSE
        // on failure. openLinkOrFallback reads it in that sense.
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();
        UrlWhiteList.checkUrl(context, url, new WhiteListCallback() {
            @Override
            public void onFail() {
                taskCompletionSource.setResult(Boolean.FALSE);
            }

            @Override
            public void onSuccess() {
                taskCompletionSource.setResult(Boolean.TRUE);
            }
        });
        return taskCompletionSource.getTask();
    }

    /**
     * Builds a placeholder entry with a fixed identity and title whose sort index is the given
     * code. It expects index % CODE_MULTIPLIER == TYPE_NORMAL, for example 8. Any other index is
     * only logged and the entry is still returned.
     */
    public static BigPictureInfo createFakeBigPictureInfo(int index) {
        BigPictureInfo bigPictureInfo = new BigPictureInfo() {
            @Override
            public String getIdentityName() {
                return "UsersetWallpaper";
            }

            @Override
            public String getTitle() {
                return "UsersetWallpaper";
            }

            @Override
            public boolean isFeatured() {
                return false;
            }

            @Override
            public int getSortIndex() {
                return index;
            }

            @Override
            public boolean isWidthFlag() {
                return true;
            }

        };
        if (index % CODE_MULTIPLIER != TYPE_NORMAL) {
            Logger.d(TAG, "createFakeBigPictureInfo is not suitable.");
        }
        // Each call takes the next user-set counter value, so successive placeholders get key ids
        // 1, 2, 3 and so on.
        bigPictureInfo.setKeyId(++fakeUsersetIndex);
        bigPictureInfo.setSortIndex(index);
        return bigPictureInfo;
    }

    /**
     * Builds a supper placeholder. It expects index % CODE_MULTIPLIER == TYPE_THIRD, for example 7
     * (7 % 4 = 3). A mismatch is only logged.
     */
    public static BigPictureInfo createSupperBigPictureInfo(int index) {
        BigPictureInfo bigPictureInfo = new BigPictureInfo() {
            @Override
            public String getIdentityName() {
                return "SupperWallpaper";
            }

            @Override
            public boolean isSupper() {
                return true;
            }

            @Override
            public String getTitle() {
                return "SupperWallpaper";
            }

            @Override
            public boolean isFeatured() {
                return false;
            }

            @Override
            public int getSortIndex() {
                return index;
            }
        };
        if (index % CODE_MULTIPLIER != TYPE_THIRD) {
            Logger.d(TAG, "createSupperBigPictureInfo is not suitable.");
        }
        bigPictureInfo.setKeyId(++fakeSupperIndex);
        bigPictureInfo.setSortIndex(index);
        return bigPictureInfo;
    }

    /**
     * 打开topic或者pps的deeplink
     *
     * @param context          context
     * @param pictureInfo      pictureInfo
     * @param channelId        channelId
     */
    public static void openTopicOrPpsDeepLink(final Context context, BigPictureInfo pictureInfo, String channelId) {
        Logger.d(TAG, "gepTopicOrPpsOpenDeepLink");
        String h5Url = pictureInfo.getDeepLinkAlt(channelId);
        String deeplinkUrl = pictureInfo.getDeepLink(channelId);
        // The package and app name come from the topic target, not from the per-channel quick link
        // that openPictureLink uses.
        String packageName = pictureInfo.getTopicTargetPkgName();
        String name = pictureInfo.getTopicTargetAppName();
        int interactType = pictureInfo.getInteractionType();
        Intent candidateIntent = new Intent();
        final MagazineJumpInfo data = new MagazineJumpInfo(new SafeIntent(candidateIntent));
        data.setAppUrl(deeplinkUrl);
        data.setPackageName(packageName);
        data.setH5Url(h5Url);
        data.setInteractionType(interactType);
        data.setBigPictureInfo(pictureInfo);

        // Returning here also skips the click report below, so an entry with no links reports no
        // event.
        if (TextUtils.isEmpty(deeplinkUrl) && TextUtils.isEmpty(h5Url)) {
            Logger.d(TAG, "deepLinkUrl and contentUrl is null no jump");
            return;
        }

        // The click is reported before the branch, so it is counted whichever way the link is then
        // opened.
        PpsAdManager.getInstance().reportEvent(context, pictureInfo, EventType.CLICK);

        // The first branch requests unlock, and only after a successful unlock does
        // handleLinkResult show the install dialog.
        if (shouldOpenWithBrowser(context, deeplinkUrl, packageName, pictureInfo.getInteractType())) {
            UnlockAction.requestUnLock(context).addOnCompleteListener((task) -> {
                handleLinkResult(context, pictureInfo, packageName, name, data, task);
            });
        } else {
            // A real deep link, or an invalid h5Url, goes straight to the delayed open. Only a
            // valid h5Url with no deep link, or with the literal "null", is checked against the
            // whitelist first.
            if (!(StringHelper.isNullOrLiteralNull(deeplinkUrl)) || !UrlUtils.isValidUrl(h5Url)) {
                postDelayedOpen(context, data);
            } else {
                checkWhitelist(context, h5Url).addOnCompleteListener((task) -> openLinkOrFallback(context, data, task));
            }
        }
    }


    /**
     * For TYPE_FIRST and TYPE_SECOND the result is id * 4 + flag when id > 0, for example flag 2
     * with id 5 gives 22; an id of 0 or less gives 0. TYPE_THIRD and TYPE_NORMAL return id
     * unchanged, and any other flag gives 0. Ids above Integer.MAX_VALUE / 4 overflow.
     */
    public static int encodeTypeAndId(int flag, int id) {
        int ret = 0;
        switch (flag) {
            case TYPE_FIRST:
                //falls through
            case TYPE_SECOND:
                if (id > 0) {
                    ret = id * CODE_MULTIPLIER + flag;
                }
                break;
            case TYPE_THIRD:
                //falls through
            case TYPE_NORMAL:
                ret = id;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 根据是否包含主题设置为编码的索引值
     *
     * @param isTopic isTopic
     * @param keyId   id
     * @return encode code
     */
    public static int encodeCodeByFlag(boolean isTopic, int keyId) {
        // No positivity check is made, so keyId 5 gives 21 when it is a topic and 22 otherwise. A
        // negative keyId gives a negative code, which decodeTypeAndId then treats as invalid.
        if (isTopic) {
            return keyId * CODE_MULTIPLIER + TYPE_FIRST;
        }
        return keyId * CODE_MULTIPLIER + TYPE_SECOND;
    }

    /**
     * 解码编码的id和位置索引信息
     *
     * @param keyId     编码的id信息
     * @param keyIndex  位置索引信息
     * @return decode
     */
    public static int[] decodeTypeAndId(int keyId, int keyIndex) {
        // Java's % keeps the sign, so a negative keyIndex such as -3 gives -3 and falls to the
        // INVALID_TYPE default.
        int indexFlag = keyIndex % CODE_MULTIPLIER;
        switch (indexFlag) {
            // For flags 1 and 2 the caller's keyId is kept. For example, keyIndex 22 gives {2,
            // keyId}.
            case TYPE_FIRST:
                //falls through
            case TYPE_SECOND:
                break;
            case TYPE_THIRD:
                // For flags 3 and 0 the sort index itself becomes the id. For example, keyIndex 7
                // gives {3, 7}.
                keyId = keyIndex;
                break;
            case TYPE_NORMAL:
                keyId = keyIndex;
                break;
            default:
                keyId = INVALID_TYPE;
                break;
        }
        // The result is always a two-element array of {flag, id}.
        int[] info = new int[2];
        info[0] = indexFlag;
        info[1] = keyId;
        return info;
    }

    /**
     * 解码bigEntry的id和索引位置信息
     *
     * @param bigEntry entry
     * @return bigEntry decode
     */
    public static int[] decodeInfoCode(BigPictureInfo bigEntry) {
        if (bigEntry == null) {
            // A null entry decodes to {0, 0}, which reads as TYPE_NORMAL with id 0.
            return new int[2];
        }
        return decodeTypeAndId(bigEntry.getKeyId(), bigEntry.getSortIndex());
    }

    /**
     * Returns true only when interactType is not 3, the deep link and package are both present and
     * not the literal "null", the package is not installed, and either the link is unsupported for
     * the package or no browser is available.
     */
    private static boolean shouldOpenWithBrowser(Context context, String deeplinkUrl, String packageName, int interactType) {
        if (interactType == 3) {
            return false;
        }
        if (StringHelper.isNullOrLiteralNull(deeplinkUrl)) {
            return false;
        }
        if (StringHelper.isNullOrLiteralNull(packageName)) {
            return false;
        }
        return (!ActivityLauncher.isPackageInstalled(context, packageName)) && (!AppLinkUtils.isSupportedLink(packageName) || !AppLinkUtils.isBrowserAvailable(context));
    }

    private static void handleLinkResult(Context context, BigPictureInfo pictureInfo, String packageName, String name, MagazineJumpInfo data, Task<?> task) {
        UnlockStateUtils.setUnlockType("5".concat(".").concat("15"));
        ClickReportTask timeoutTask = new ClickReportTask(context, task, pictureInfo, "15");
        timeoutTask.scheduleTimeout();
        timeoutTask.cancel();
        // The dialog and the report happen only after a successful unlock, and the dialog needs
        // context to be an Activity. Entries with media type 0 additionally set pool index 1 and
        // report INTENTFAIL.
        if (task.isSuccessful()) {
            AppGalleryUtils.showInstallDialog((Activity) context, packageName, name);
            if (data.getBigPictureInfo() != null && data.getBigPictureInfo().getMediaType() == 0) {
                PpsAdManager.getInstance().setPoolIdx(1);
                PpsAdManager.getInstance().reportEvent(context, data.getBigPictureInfo(), EventType.INTENTFAIL);
            }
        }
    }

    private static void openLinkOrFallback(Context context, MagazineJumpInfo data, Task<Boolean> task) {
        // The result is unboxed, so the task must hold a non-null Boolean. TRUE (whitelisted)
        // opens immediately, and FALSE takes the delayed path.
        if (task.getResult()) {
            openDeepLink(context, data);
        } else {
            postDelayedOpen(context, data);
        }
    }

    private static void logOpenLinkResult(OpenLinkResult result) {
        Logger.i(TAG, "open gep deep link result:" + result.name());
    }

    /**
     * Runs on the background handler because it sleeps. If the sleep is interrupted, the exception
     * is logged and the link is not opened.
     */
    private static void openThirdAppAfterDelay(Context context, MagazineJumpInfo data) {
        try {
            Thread.sleep(SLEEP_MILLIS);
            openDeepLink(context, data);
        } catch (InterruptedException e) {
            Logger.logException(TAG, "openThirdApp error", e);
        }
    }

    /**
     * The third-entrance flow ends first, whatever the result. The close listener receives (true,
     * url, 0) on success, (false, url, 1) on interrupt, and (true, url, 1) on any other result,
     * and only that last case also shows the invalid-link toast.
     */
    private static void handleOpenResult(ExternalAction.ExternalActionCallback listener, LogListener externalCloseListener, MagazineJumpInfo intentBundle, Context context, OpenLinkResult openLinkResult) {
        LaunchDetailPageUtils.finishThirdEntranceActivity(listener);
        switch (openLinkResult) {
            case RESULT_SUCCESS:
                Logger.d(TAG, "openThirdParty open link success.");
                if (externalCloseListener != null) {
                    externalCloseListener.log(true, intentBundle.getAppUrl(), 0);
                }
                break;
            case RESULT_INTERRUPT:
                Logger.d(TAG, "openThirdParty open link interrupt.");
                if (externalCloseListener != null) {
                    externalCloseListener.log(false, intentBundle.getAppUrl(), 1);
                }
                break;
            default:
                Logger.e(TAG, "openThirdParty open link error.");
                if (externalCloseListener != null) {
                    externalCloseListener.log(true, intentBundle.getAppUrl(), 1);
                }
                ActivityUtils.showToastAtBottom(context, Toast.makeText(context, context.getResources().getString(R.string.magazine_invalid_link_tip), Toast.LENGTH_LONG));
                break;
        }
    }

    /**
     * context must be an Activity, because the cast fails otherwise.
     */
    private static void dismissKeyguard(Context context, final long now) {
        MagazineUtils2.backToKeyguard((Activity) context, false, now);
    }

    /**
     * Used as the main-handler post target, and simply forwards to openThirdPartyLink.
     */
    private static void relaunchOpenLink(Context context, MagazineJumpInfo data, String channelId, ExternalAction.ExternalActionCallback listener, BigPictureInfo pictureInfo, LogListener externalCloseListener) {
        openThirdPartyLink(context, data, channelId, listener, pictureInfo, externalCloseListener);
    }

    /**
     * The open result is only logged; nothing is reported to a listener on this path.
     */
    private static void openDeepLink(Context context, MagazineJumpInfo data) {
        LinkOpener.getInstance().openDeepLink(context, data, (result) -> logOpenLinkResult(result));
        LinkOpener.getInstance().release();
    }

    /**
     * Posting to the background handler keeps the SLEEP_MILLIS wait off the caller's thread.
     */
    private static void postDelayedOpen(Context context, MagazineJumpInfo data) {
        AppContext.getBackgroundHandler().post(() -> openThirdAppAfterDelay(context, data));
    }

}
