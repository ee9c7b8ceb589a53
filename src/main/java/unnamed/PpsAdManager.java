/*
 * Connects an ad SDK to the magazine lock screen: it loads ads into picture slots, builds a single
 * ad picture on request, reports ad events and downloads, and deletes ads once they become
 * invalid. A lazily created singleton sets up the SDK and registers itself as the SDK's download
 * service and invalid-ad handler. The slot path runs refreshAd, then loadAdsIfAllowed, then
 * loadAds, then AdLoadListener, then insertAd, then handlePreloadAdSuccess, which may start the
 * next slot's load. The on-demand path runs preloadAds, then loadAdsTask, then handleAdInfo, and
 * completes a Task with a BigPictureInfo or null. The shared state is the SDK handle, the
 * initialized flag, the last reported event type and the fail reason returned by getFailReason.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.magazine.mainpage.bean.DirectUrl;
import com.huawei.keyguard.magazine.update.image.ImageLoader;
import com.huawei.keyguard.monitor.event.AdDownloadEvent;
import com.huawei.keyguard.support.magazine.AdSlotInfo;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
import com.huawei.openalliance.ad.beans.parameter.RequestOptions;
import com.huawei.openalliance.ad.constant.EventType;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.magazine.inter.HiAdMagLock;
import com.huawei.openalliance.ad.magazine.inter.MagLockAd;
import com.huawei.openalliance.ad.magazine.inter.MagLockAdContent;
import com.huawei.openalliance.ad.magazine.inter.MagLockAdInfo;
import com.huawei.openalliance.ad.magazine.inter.listener.IAdInvalidHandler;
import com.huawei.openalliance.ad.magazine.inter.listener.IPPSDownloadService;
import com.huawei.openalliance.ad.magazine.inter.listener.MagLockListener;
import com.huawei.openalliance.ad.magazine.inter.listener.PPSDownloadResult;
import com.huawei.openalliance.ad.processor.eventbeans.MagLockEventInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * The SDK calls download to fetch ad images and onInvalid when an ad stops being valid. Both
 * callbacks are registered in initSdk, and only when PPS is enabled.
 */
public class PpsAdManager implements IPPSDownloadService, IAdInvalidHandler {
    /**
     * Public event codes: toEventType turns them into SDK event types, and EVENT_SHOW also serves
     * as the load type that records the auto-load time and as the code passed to reportAsync.
     */
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLICK_THREE = 3;
    public static final int EVENT_SHOW_END = 9;
    public static final int EVENT_INTENT_FAIL = 10;
    private static final String LOG_TAG = "PpsApi";
    private static final String FILE_PREFIX = "magazine-unlock-hi";
    private static final String IMAGE_SUFFIX = ".jpg";
    /**
     * These plain numbers serve several roles: the non-personalized flag, download failure
     * reasons, media type 0 for ads and cases in toEventType.
     */
    private static final int CODE_ZERO = 0;
    private static final int CODE_ONE = 1;
    private static final int CODE_TWO = 2;
    private static final int CODE_FOUR = 4;
    private static final int CODE_FIVE = 5;
    private static final int CODE_SIX = 6;
    private static final int CODE_SEVEN = 7;
    private static final int CODE_EIGHT = 8;
    /**
     * loadAdsTask compares this against the SDK's onAdFailed code; with an auto trigger it still
     * records the last auto-load time.
     */
    private static final int CODE_NO_CONTENT = 204;
    /**
     * These four strings are passed to reportLoadAds as the result code when a load gives nothing
     * usable.
     */
    private static final String ERR_NO_SUPPORT = "996";
    private static final String ERR_RESULT_NULL = "997";
    private static final String ERR_AD_LIST_EMPTY = "998";
    private static final String ERR_CONTENT_LIST_EMPTY = "999";
    private static final int RETRY_COUNT = 3;
    private static final String SPACE_SEPARATOR = " ";
    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance.
     */
    private static volatile PpsAdManager sPpsAdManager;
    /**
     * getInstance reads this outside the lock, so it is volatile. It stays false while PPS is
     * disabled, so later calls retry initialization.
     */
    private volatile boolean initialized = false;
    /**
     * Stays null until initSdk runs with PPS enabled. Each method that talks to the SDK checks it
     * first.
     */
    private HiAdMagLock mHiAdMagLock = null;
    /**
     * Written by reportAdEvent before each report and by setEventType; read through getEventType.
     */
    private EventType mLastEventType;
    /**
     * Starts at 2 and is changed only by setPoolIdx. getFailReason returns it, and INTENTFAIL
     * events send it as their fail reason.
     */
    private int mPoolIdx = CODE_TWO;

    /**
     * Construction runs initSdk at once, so the instance may still be uninitialized when PPS is
     * disabled.
     */
    private PpsAdManager() {
        initSdk(AppContext.getContext());
    }

    /**
     * Double-checked locking creates the instance once. Every call made while initialized is false
     * goes through the lock again and re-runs initSdk, so PPS being enabled later still takes
     * effect.
     */
    public static PpsAdManager getInstance() {
        if (sPpsAdManager == null || !sPpsAdManager.initialized) {
            synchronized (PpsAdManager.class) {
                if (sPpsAdManager == null) {
                    sPpsAdManager = new PpsAdManager();
                } else if (!sPpsAdManager.initialized) {
                    sPpsAdManager.initSdk(AppContext.getContext());
                }
            }
        }
        return sPpsAdManager;
    }

    /**
     * Returns at once, leaving initialized false, when PPS is disabled. Otherwise it sets SDK
     * logging to INFO, registers this object for downloads and invalid ads, applies the
     * personalization setting and builds the HiAdMagLock.
     */
    private void initSdk(Context context) {
        if (!isPpsEnable()) {
            Logger.w(LOG_TAG, "initSdk isPpsEnable false");
            return;
        }
        HiAd.getInstance(context).initLog(true, Log.INFO);
        HiAd.getInstance(context).setPPSDownloadService(this);
        HiAd.getInstance(context).setAdInvalidHandler(this);
        // Personalized ads enabled gives 0 and disabled gives 1, as the value for
        // setNonPersonalizedAd.
        int nonPersonalizedAd =
                MagazineUtils.isPersonalizedAdEnabled(context) ? CODE_ZERO : CODE_ONE;

        RequestOptions requestConfiguration =
                new RequestOptions.Builder().setNonPersonalizedAd(nonPersonalizedAd).build();
        HiAd.getInstance(context).setRequestConfiguration(requestConfiguration);
        // Repeated initSdk calls keep the existing HiAdMagLock rather than building a second one.
        if (mHiAdMagLock == null) {
            mHiAdMagLock = new HiAdMagLock.Builder().build(context);
        }
        // Set last, so a thread that sees true through the volatile read also sees the SDK handle
        // assigned above.
        initialized = true;
    }

    /**
     * Used by insertAd when a description is resolved for the picture's tag. It stamps the ad's
     * content id and the detail text onto that description and attaches it to the picture.
     */
    private static void setupAdInfo(MagLockAdContent magLockAdContent, BigPictureInfo bigPictureInfo,
            BigPictureInfo.DescriptionInfo descriptionInfo) {
        descriptionInfo.setContentId(magLockAdContent.getContentId());
        descriptionInfo.setDetailText(
                AppContext.getContext().getResources().getString(R.string.pps_ad_detail_text));
        bigPictureInfo.setDescriptionInfo(descriptionInfo);
    }

    /**
     * An empty id does nothing and reports nothing. Otherwise one delete call runs through the DB
     * helper. More than zero rows reports success with an empty message; zero rows reports failure
     * with the count, so the message is "0".
     */
    public void deleteAdByContentId(String contentId) {
        Logger.w(LOG_TAG, "deleteAdByContentId contentId = " + contentId);
        if (!TextUtils.isEmpty(contentId)) {
            List<String> contentIds = new ArrayList<>();
            contentIds.add(contentId);
            int delAdRow = MagazineDbHelper.getInstance()
                    .deleteAdByContentIds(AppContext.getContext(), contentIds);
            if (delAdRow > 0) {
                handleDeleteResult(contentId, true, "");
            } else {
                handleDeleteResult(contentId, false, "" + delAdRow);
            }
        }
    }

    /**
     * Deletes the ad's rows from pictures, and from pictures_magazine as well when the business
     * switch is enabled. It reports success when either delete removed at least one row.
     */
    private void deleteAdPic(String openContentId, String downloadContentId) {
        if (TextUtils.isEmpty(openContentId)) {
            // An empty id is reported as a failed delete before returning, unlike
            // deleteAdByContentId.
            handleDeleteResult(openContentId, false, "contentId is empty");
            Logger.w(LOG_TAG, "handleInvalidHiAd deleteAdPic contentId is empty");
            return;
        }
        Logger.w(LOG_TAG, "handleInvalidHiAd deleteAdPic contentId = " + openContentId);
        try {
            SQLiteDatabase db =
                    MagazineDbOpenHelper.getInstance(AppContext.getContext()).getWritableDatabase();
            // Only rows with isFavorite '0' match, so ads the user marked as favourite stay in
            // both tables.
            String whereClause = "hiadMaterialId = ? AND isFavorite = '0'";
            String args[] = {openContentId};
            int contentRow = 0;
            int row = db.delete("pictures", whereClause, args);
            Logger.i(LOG_TAG, "handleInvalidHiAd deleteAdPic row = " + row);
            if (BusinessTypeSwitch.isEnabled()) {
                int deleteRows = db
                        .delete("pictures_magazine", whereClause, args);
                contentRow = deleteRows;
                Logger.i(LOG_TAG,
                        "handleInvalidHiAd deleteAdPic in TABLE_PICTURES_MAGAZINE row = "
                                + deleteRows);
            }
            // For example, row 0 and deleteRows 2 count as success, with the message "row = 0,
            // deleteRows =2".
            handleDeleteResult(openContentId, row > 0 || contentRow > 0,
                    "row = " + row + ", deleteRows =" + contentRow);
        } catch (SQLiteException sqlException) {
            // Database and other exceptions become a failed-delete report with the exception text.
            // Nothing is rethrown to the SDK callback.
            handleDeleteResult(openContentId, false, sqlException.toString());
            Logger.w(LOG_TAG,
                    "handleInvalidHiAd deleteAdPic SQLiteException " + Logger
                            .getStackTraceString(sqlException));
        } catch (Exception exception) {
            handleDeleteResult(openContentId, false, exception.toString());
            Logger.w(LOG_TAG,
                    "handleInvalidHiAd deleteAdPic Exception " + Logger
                            .getStackTraceString(exception));
        }
    }

    /**
     * The reporter gets "0" for success and "1" for failure, along with the detail text.
     */
    private void handleDeleteResult(String contentId, boolean isDelete, String deleteResult) {
        if (isDelete) {
            BigPictureReporter.reportDeleteAd(contentId, "0", deleteResult);
            Logger.w(LOG_TAG, "handleInvalidHiAd deleteAd finish");
        } else {
            BigPictureReporter.reportDeleteAd(contentId, "1", deleteResult);
            Logger.w(LOG_TAG, "handleInvalidHiAd deleteAd error");
        }
    }

    /**
     * triggerSource is used as the slot id for the lookup. A favourite stored ad stops the
     * refresh. A non-favourite ad with picType "3" is deleted first. In every case that does not
     * return, a new load follows.
     */
    public void refreshAd(String triggerSource) {
        Optional<ContentValues> adInfo =
                MagazineDbHelper.getInstance().queryAdBySlotId(AppContext.getContext(),
                        triggerSource, null);
        ContentValues values = adInfo.orElse(null);
        if (values != null) {
            // The row must carry isFavorite, because the Integer is unboxed for this comparison.
            boolean isFavorite =
                    values.getAsInteger("isFavorite") == 1;
            if (isFavorite) {
                Logger.w(LOG_TAG, "ad favorite do not need load ad");
                return;
            }
            String picType = values.getAsString("picType");
            boolean adInvalid = picType.equals("3");
            if (adInvalid) {
                deleteAdByContentId(values.getAsString("hiadMaterialId"));
                Logger.w(LOG_TAG, "ad invalid delete ad and file");
            }
        }
        // The pool list is null, so after insertion handlePreloadAdSuccess returns at its null
        // check and no further slots are loaded.
        loadAdsIfAllowed(triggerSource, null);
    }

    /**
     * Skips loading when the user has no subscribed channels or no slot ids are configured.
     * Exceptions from loadAds are logged here and not passed back to the caller.
     */
    private void loadAdsIfAllowed(String triggerSource, List<AdSlotInfo> poolSourceList) {
        if (SubscribedChannels.isSubChannelIdsEmpty(AppContext.getContext())) {
            Logger.i(LOG_TAG, "user does not sub channel");
            return;
        }
        // Slot ids come from the PPS info preference; see readPpsInfo for the format.
        String[] slotId = readPpsInfo(AppContext.getContext());
        if (ArrayUtils.isEmpty(slotId)) {
            Logger.i(LOG_TAG, "ppsInfo is empty!");
            return;
        }
        try {
            loadAds(triggerSource, slotId, false, null, poolSourceList);
        } catch (Exception exception) {
            Logger.w(LOG_TAG, "loadAds  Exception ", exception);
        }
    }

    /**
     * Results go to a new AdLoadListener that carries this trigger source as the pool slot and the
     * rest of the pool list. A missing SDK handle or disabled PPS only logs.
     */
    private void loadAds(String triggerSource, String[] slotId, boolean preLoadAd,
            MagLockListener pagLockListener, List<AdSlotInfo> poolSourceList) {
        Logger.i(LOG_TAG, "loadAds poolIdx = " + triggerSource);
        if (mHiAdMagLock == null || !isPpsEnable()) {
            Logger.w(LOG_TAG, "loadAds mHiAdMagLock == null");
            return;
        }
        mHiAdMagLock.loadAds(slotId, AdConfigHolder.getInstance().getAdConfig(), preLoadAd,
                new AdLoadListener(triggerSource, poolSourceList));
    }

    /**
     * Parses comma-separated "key:value" entries and keeps the part after the first colon. For
     * example "a:1,b:2" gives ["1","2"], "a:1:9" gives "1", and "a:1,b" gives ["1", null].
     */
    private String[] readPpsInfo(Context context) {
        String ppsInfo = MagazinePreferences.getPpsInfo(context);
        if (TextUtils.isEmpty(ppsInfo)) {
            return new String[0];
        }
        String[] ppsInfoStr = ppsInfo.split(",");
        // String.split drops trailing empty strings, so an input of only commas, such as ",,",
        // gives an empty array and ends here.
        if (ppsInfoStr.length < CODE_ONE) {
            return new String[0];
        }
        String[] resultInfo = new String[ppsInfoStr.length];
        for (int i = 0; i < ppsInfoStr.length; i++) {
            String param[] = ppsInfoStr[i].split(":");
            if (param.length > CODE_ONE) {
                resultInfo[i] = param[CODE_ONE];
            }
        }
        return resultInfo;
    }

    /**
     * Returns a Task that resolves to the built ad picture or to null. A null result comes from
     * disabled PPS, a missing or null slot id, no subscribed channels, a failed load or no
     * support. An exception thrown while starting the preload fails the Task instead.
     */
    public Task<BigPictureInfo> preloadAds(String slotId, String triggerSource, int loadType) {
        if (mHiAdMagLock == null || StringHelper.isNullOrLiteralNull(slotId) || !isPpsEnable()) {
            Logger.w(LOG_TAG,
                    "loadAds mHiAdMagLock == null or contentId is null or Pps is not enable!");
            return TaskUtils.fromResult(null);
        }
        if (SubscribedChannels.isSubChannelIdsEmpty(AppContext.getContext())) {
            Logger.i(LOG_TAG, "user does not sub channel");
            return TaskUtils.fromResult(null);
        }
        // The SDK takes slot ids as an array, so the single id is wrapped.
        String[] slotIds = {slotId};
        TaskCompletionSource<BigPictureInfo> taskSource = new TaskCompletionSource<BigPictureInfo>();
        try {
            mHiAdMagLock.preloadAds(slotIds, AdConfigHolder.getInstance().getAdConfig(), false,
                    new MagLockListener() {
                        @Override
                        public void onAdFailed(int errorCode) {
                            BigPictureReporter.reportID6Event("1");
                            Logger.w(LOG_TAG, "preLoadAdsTask onAdFailed =" + errorCode);
                            // A failed preload still goes on to a full load, and that load is what
                            // completes the Task.
                            loadAdsTask(slotIds, slotId, taskSource, triggerSource, loadType);
                        }

                        @Override
                        public void onAdSuccess(MagLockAdInfo magLockAdInfo) {
                            BigPictureReporter.reportID6Event("0");
                            // Records under the slot id itself, in magazine_preferences, that a
                            // preload succeeded for this slot.
                            saveBooleanPref(slotId, true);
                            loadAdsTask(slotIds, slotId, taskSource, triggerSource, loadType);
                            Logger.i(LOG_TAG, "preLoadAdsTask onAdSuccess");
                        }

                        @Override
                        public void onNoSupport() {
                            Logger.w(LOG_TAG, "preLoadAdsTask onNoSupport");
                            // With no support, the Task completes with null and no load follows.
                            taskSource.setResult(null);
                        }
                    });
        } catch (Exception exception) {
            Logger.w(LOG_TAG, "preLoadAdsTask  Exception  ", exception);
            taskSource.setException(exception);
        }
        return taskSource.getTask();
    }

    /**
     * Every listener path completes taskSource exactly once: a failure or no support gives null,
     * and a success goes through handleAdInfo, which always sets a result.
     */
    private void loadAdsTask(String[] slotIds, String slotId,
            TaskCompletionSource<BigPictureInfo> taskSource, String triggerSource,
            int loadType) {
        mHiAdMagLock
                .loadAds(slotIds, AdConfigHolder.getInstance().getAdConfig(), false,
                        new MagLockListener() {
                            @Override
                            public void onAdFailed(int errorCode) {
                                Logger.w(LOG_TAG, "loadAdsTask onAdFailed =" + errorCode);
                                // When an auto-triggered show load gets 204, the current time is
                                // still stored as the last successful auto-load time, the same as
                                // on success.
                                if (errorCode == CODE_NO_CONTENT && "auto"
                                        .equals(triggerSource) && loadType == EVENT_SHOW) {
                                    long lastRequestTime = System.currentTimeMillis();
                                    MagazineUtils
                                            .setLastSuccessAutoPpsTime(lastRequestTime);
                                }
                                // The content id is empty and the error code is sent as text.
                                // Arrays.toString makes the slot id read like "[id]".
                                BigPictureReporter.reportLoadAds("", String.valueOf(errorCode),
                                        Arrays.toString(slotIds), triggerSource, loadType);
                                taskSource.setResult(null);
                            }

                            @Override
                            public void onAdSuccess(MagLockAdInfo magLockAdInfo) {
                                Logger.i(LOG_TAG, "loadAdsTask onAdSuccess");
                                if ("auto".equals(triggerSource)
                                        && loadType == EVENT_SHOW) {
                                    long lastRequestTime = System.currentTimeMillis();
                                    MagazineUtils
                                            .setLastSuccessAutoPpsTime(lastRequestTime);
                                }
                                handleAdInfo(magLockAdInfo, taskSource,
                                        Arrays.toString(slotIds), triggerSource, loadType);
                            }

                            @Override
                            public void onNoSupport() {
                                Logger.w(LOG_TAG, "loadAdsTask onNoSupport");
                                BigPictureReporter.reportLoadAds("", ERR_NO_SUPPORT,
                                        Arrays.toString(slotIds), triggerSource, loadType);
                                taskSource.setResult(null);
                            }
                        });
    }

    /**
     * Reports only pictures that have a content link URL and media type 0, the media type insertAd
     * stores for ads. An algRecId of "0" marks the event as coming from the system UI.
     */
    public void reportEvent(Context context, BigPictureInfo bigPictureInfo, EventType eventType) {
        if (context == null) {
            Logger.w(LOG_TAG, "reportEvent context == null");
            return;
        }
        if (bigPictureInfo == null) {
            Logger.w(LOG_TAG, "reportEvent bigPictureInfo == null");
            return;
        }
        String linkUrl =
                Optional.ofNullable(bigPictureInfo.getDescriptionInfo())
                        .map(BigPictureInfo.DescriptionInfo::getContentLinkUrl)
                        .orElse(null);
        if (TextUtils.isEmpty(linkUrl) || bigPictureInfo.getMediaType() != CODE_ZERO) {
            Logger.w(LOG_TAG, "reportEvent not ppsAd");
            return;
        }
        reportAdEvent(context, linkUrl, eventType,
                "0".equals(bigPictureInfo.getAlgRecId()));
    }

    /**
     * Remembers the event type before reporting. The position is 0 for system-UI events and
     * otherwise the pager's current slide offset. INTENTFAIL events also carry getFailReason.
     */
    public void reportAdEvent(Context context, String linkUrl, EventType eventType,
            boolean isFromSystemUI) {
        if (mHiAdMagLock == null || !isPpsEnable()) {
            Logger.w(LOG_TAG, "reportEvent mHiAdMagLock == null");
            return;
        }
        mLastEventType = eventType;
        MagLockEventInfo.Builder builder = new MagLockEventInfo.Builder();
        int position = isFromSystemUI ? 0 : MagazinePagerManager.getInstance().getSlideOffset();
        builder.setPosition(String.valueOf(position));
        Logger.i(LOG_TAG,
                "report Ad event contentId = " + linkUrl + ", eventType = " + eventType
                        + ", position =" + position + ",isFromSystemUI:" + isFromSystemUI);
        if (eventType == EventType.INTENTFAIL) {
            Logger.i(LOG_TAG, "report Ad event INTENTFAIL reason = " + getFailReason());
            builder.setFailReason(getFailReason());
        }
        MagLockEventInfo magLockEventInfo = builder.build();
        mHiAdMagLock.reportEvent(context, linkUrl, eventType, magLockEventInfo);
    }

    /**
     * Writes to HIAD_DIR + "magazine-unlock-hi" + source + ".jpg", so a source "42" gives the file
     * "magazine-unlock-hi42.jpg". Success needs three things: the download succeeded, the picture
     * check returned 0, and the file's SHA-256 equals the expected value. fileSize is only
     * reported in the event.
     */
    private PPSDownloadResult downloadHiAd(String source, String url, String sha256,
            long fileSize) {
        Logger.w(LOG_TAG, "downloadHiAd start");

        String downloadPath = MagazineFileUtils.HIAD_DIR + FILE_PREFIX + source + IMAGE_SUFFIX;
        Optional<ImageLoader.LoadResult> downloadResult =
                ImageDownloader.getInstance().downloadImage(AppContext.getContext(), url,
                        downloadPath,
                        sha256);
        // An empty download result counts as failure, with response code -1 and an empty message.
        boolean isDownloadSuccess =
                downloadResult.map(ImageLoader.LoadResult::isSuccess).orElse(Boolean.FALSE);
        int downloadResponseCode =
                downloadResult.map(ImageLoader.LoadResult::getResponseCode).orElse(-1);
        String downloadResultMsg =
                downloadResult.map(ImageLoader.LoadResult::getResultMessage).orElse("");

        PPSDownloadResult ppsDownloadResult = new PPSDownloadResult();
        ppsDownloadResult.setContentId(source);
        ppsDownloadResult.setPath(downloadPath);

        // check downloaded file
        boolean checkPicValid = FileChecker.checkPicFile(downloadPath, true) == 0;
        File downloadFile = FileUtils.getFile(downloadPath);
        // A missing or unreadable file gives length 0. The value is used only in the log text.
        long fileDownloadedLength =
                Optional.ofNullable(downloadFile).filter(File::exists).filter(File::canRead)
                        .map(File::length).orElse(0L);
        String fileSha256 = FileUtils.calculateHash(downloadPath);
        // A null hash, for example because no file exists, never matches.
        boolean isSha256Valid = fileSha256 != null && fileSha256.equals(sha256);
        String versionName = MobileInfo.getVersionName(MagazineApplication.getInstance());
        String descInfo =
                "downloadHiAd isDownloadSuccess:" + isDownloadSuccess + ",downloadResponseCode:"
                        + downloadResponseCode + ",downloadResultMsg:" + downloadResultMsg
                        + ",isSha256Valid:" + isSha256Valid + ",checkPicValid:" + checkPicValid
                        + ",name:" + FileChecker.getFileName(downloadPath)
                        + ",fileDownloadedLength:" + fileDownloadedLength + ",fileSha256:"
                        + fileSha256;
        Logger.i(LOG_TAG, descInfo);
        AdDownloadEvent event = new AdDownloadEvent();
        event.setAdId(source).setUri(url).setDlServerIP(UriUtils.resolveHost(url))
                .setSha256(sha256).setFileSize(String.valueOf(fileSize)).setPath(downloadPath)
                .setOccurVersion(versionName).setDescInfo(descInfo);
        boolean isSuccess = checkPicValid && isSha256Valid && isDownloadSuccess;
        if (isSuccess) {
            event.setResult(CODE_ZERO)
                    .reportAsync(EVENT_SHOW);
        } else {
            // The checks run in order: no network gives 2, a bad picture gives 3, a SHA-256
            // mismatch gives 4, and anything else gives 1. So with the network up, a valid picture
            // and a wrong hash, the reason is 4.
            int reason = !ActiveNetworkUtils.INSTANCE.isNetworkAvailable(AppContext.getContext()) ? CODE_TWO
                    : !checkPicValid ? 3 : !isSha256Valid ? CODE_FOUR : CODE_ONE;
            event.setResult(reason).reportAsync(EVENT_SHOW);
            // A failed download keeps no file (the downloader leaves one whose hash does not match).
            MagazineFileUtils.deleteFile(downloadPath);
        }
        // The result always carries the path, even after a failure deleted the file.
        ppsDownloadResult.setResult(isSuccess);
        Logger.w(LOG_TAG, "downloadHiAd contentId = " + source + " isDownloadSuccess = "
                + isSuccess);
        return ppsDownloadResult;
    }

    /**
     * The SDK calls this after initSdk registers this object. It delegates to downloadHiAd.
     */
    @Override
    public PPSDownloadResult download(String source, String url, String sha256, long fileSize,
            boolean allNetwork) {
        return downloadHiAd(source, url, sha256, fileSize);
    }

    /**
     * Prefers the SDK's target app name, URL-decoded. Otherwise it resolves a package name and
     * asks PackageManager for that app's label. Each fallback decodes a target app name already
     * known to be empty, so every fallback returns "".
     */
    private String getAppName(MagLockAdContent magLockAdContent) {
        if (!TextUtils.isEmpty(magLockAdContent.getTargetAppName())) {
            Logger.d(LOG_TAG, "getAppName for interface:" + magLockAdContent.getTargetAppName());
            return decodeUrl(magLockAdContent.getTargetAppName());
        }
        String packageName = getPackageName(magLockAdContent);
        if (TextUtils.isEmpty(packageName)) {
            Logger.e(LOG_TAG, "packageName is empty");
            return decodeUrl(magLockAdContent.getTargetAppName());
        }
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        if (packageManager == null) {
            Logger.e(LOG_TAG, "packageManager == null");
            return decodeUrl(magLockAdContent.getTargetAppName());
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // catch below turns that into the "" fallback.
            if (packageManager.getPackageInfo(packageName, 0) != null) {
                String appName = packageManager
                        .getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
                        .toString();
                Logger.d(LOG_TAG, "getAppName for intent:" + appName);
                return appName;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException exception) {
            Logger.w(LOG_TAG, "getAppNameForPackageName exception", exception);
        }
        return decodeUrl(magLockAdContent.getTargetAppName());
    }

    /**
     * Prefers the SDK's target package name. Otherwise it parses the decoded deeplink as an intent
     * URI and takes the package of the activity it resolves to. An empty deeplink, a parse failure
     * or no resolving activity all end up returning "".
     */
    private String getPackageName(MagLockAdContent magLockAdContent) {
        if (!TextUtils.isEmpty(magLockAdContent.getTargetPkgName())) {
            Logger.d(LOG_TAG, "getPackageName for interface:" + magLockAdContent.getTargetPkgName());
            return decodeUrl(magLockAdContent.getTargetPkgName());
        }
        int appType = magLockAdContent.getAppType();
        Logger.i(LOG_TAG, "get app type is normal app:" + appType);
        if (TextUtils.isEmpty(magLockAdContent.getDeeplinkUrl())) {
            Logger.d(LOG_TAG, "deeplink url is empty" + magLockAdContent.getTitle());
            return decodeUrl(magLockAdContent.getTargetPkgName());
        }
        String deeplink = decodeUrl(magLockAdContent.getDeeplinkUrl());
        try {
            // URI_INTENT_SCHEME parses "intent:" URIs, including their extras and package, as well
            // as plain URIs.
            Intent intent = Intent.parseUri(deeplink, Intent.URI_INTENT_SCHEME);
            ComponentName componentName =
                    intent.resolveActivity(AppContext.getContext().getPackageManager());
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);

            String packageName = componentName.getPackageName();
            Logger.d(LOG_TAG, "getPackageName for intent:" + packageName);
            return packageName;
        } catch (Exception exception) {
            Logger.i(LOG_TAG, "query appName or packageName fail for intent");
            return decodeUrl(magLockAdContent.getTargetPkgName());
        }
    }

    /**
     * Null or empty input gives "". URLDecoder turns '+' into a space and decodes %XX, so
     * "a%20b+c" gives "a b c". A malformed escape such as a lone '%' or an unsupported encoding
     * returns the input unchanged.
     */
    private String decodeUrl(String str) {
        String ret = str;
        if (TextUtils.isEmpty(str)) {
            Logger.e(LOG_TAG, "str is empty");
            return "";
        }
        try {
            ret = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Logger.e(LOG_TAG, "str parse fail:" + e.getMessage());
        }
        return ret;
    }

    /**
     * The hint starts with a space because handleAdInfo appends it directly to the ad description.
     */
    public String getClickHint(String appName) {
        // falls back to the third-party services text when no app name is known
        String spaceSeparator = SPACE_SEPARATOR;
        String clickHint = spaceSeparator + AppContext.getContext().getResources()
                .getString(R.string.click_text_area_to_jump) + AppContext.getContext().getResources()
                .getString(R.string.third_party_services);
        if (!TextUtils.isEmpty(appName)) {
            clickHint = spaceSeparator + AppContext.getContext().getResources()
                    .getString(R.string.click_text_area_to_jump) + appName;
        }
        return clickHint;
    }

    /**
     * Builds a picture from the first content of the first ad and completes the Task with it. An
     * empty result at any level is reported with content id "0" and error 997, 998 or 999, and
     * completes the Task with null. Here slotId is the bracketed text from Arrays.toString.
     */
    private void handleAdInfo(MagLockAdInfo magLockAdInfo,
            @NonNull TaskCompletionSource<BigPictureInfo> taskSource, String slotId,
            String triggerSource, int loadType) {
        if (magLockAdInfo == null) {
            Logger.w(LOG_TAG, "MagLockAdInfo is null!");
            BigPictureReporter.reportLoadAds(String.valueOf(CODE_ZERO), ERR_RESULT_NULL, slotId,
                    triggerSource, loadType);
            taskSource.setResult(null);
            return;
        }
        List<MagLockAd> multiAds = magLockAdInfo.getMultiAds();
        if (multiAds == null || multiAds.isEmpty()) {
            Logger.w(LOG_TAG, "MagLockAd List is empty!");
            BigPictureReporter
                    .reportLoadAds(String.valueOf(CODE_ZERO), ERR_AD_LIST_EMPTY, slotId,
                            triggerSource, loadType);
            taskSource.setResult(null);
            return;
        }
        MagLockAd magLockAd = multiAds.get(0);
        List<MagLockAdContent> adList = magLockAd.getAdList();
        if (adList == null || adList.isEmpty()) {
            Logger.w(LOG_TAG, "MagLockAdContent List is empty!");
            BigPictureReporter
                    .reportLoadAds(String.valueOf(CODE_ZERO), ERR_CONTENT_LIST_EMPTY, slotId,
                            triggerSource, loadType);
            taskSource.setResult(null);
            return;
        }
        MagLockAdContent magLockAdContent = adList.get(0);
        String channelId = magLockAd.getSlotId();
        String contentId = magLockAdContent.getContentId();

        BigPictureReporter.reportLoadAds(contentId, String.valueOf(CODE_ZERO), slotId,
                triggerSource, loadType);
        BigPictureInfo bigPictureInfo = new BigPictureInfo();
        bigPictureInfo.setPictures(magLockAdContent.getUrl());
        bigPictureInfo.setChannelType(channelId);
        // This sets the content id on the picture's current description info, which is replaced at
        // the setDescriptionInfo call further down.
        bigPictureInfo.getDescriptionInfo().setContentId(contentId);
        bigPictureInfo.setContentLinkNameValue(
                AppContext.getContext().getResources().getString(R.string.pps_ad_detail_text));
        DirectUrl ppsDirectUrl = new DirectUrl();
        DirectUrl.Supplier supplier = new DirectUrl.Supplier();
        ppsDirectUrl.setSupplier(supplier);
        DirectUrl.Content content = new DirectUrl.Content();
        String deeplinkUrl = decodeUrl(magLockAdContent.getDeeplinkUrl());
        content.setDeep(deeplinkUrl);
        ppsDirectUrl.setContent(content);
        DirectUrl.Topic topic = new DirectUrl.Topic();
        ppsDirectUrl.setTopic(topic);
        bigPictureInfo.setDirectUrl(ppsDirectUrl);
        // The file tag is the channel id looked up for the ad's slot id.
        bigPictureInfo.setFileTag(
                MagazineDbHelper.getInstance().queryChannelInfo(AppContext.getContext(), channelId)
                        .getChannelId());
        bigPictureInfo.setIdentityHash(magLockAdContent.getSha256());
        bigPictureInfo.setPicSize(magLockAdContent.getFileSize());
        bigPictureInfo.setAdId(magLockAdContent.getContentId());
        bigPictureInfo.setExtraParams(magLockAdContent.getImagePath());
        // The picture is shown from its path.
        bigPictureInfo.setFilePath(magLockAdContent.getImagePath());
        bigPictureInfo.setTitle(magLockAdContent.getTitle());
        // Ads built here are marked unverified, while insertAd marks stored ads verified.
        if (bigPictureInfo.getIdentityInfo() != null) {
            bigPictureInfo.getIdentityInfo().setVerified(false);
        }
        BigPictureInfo.DescriptionInfo pictureDescriptionInfo = new BigPictureInfo.DescriptionInfo();
        pictureDescriptionInfo.setDetailText(
                AppContext.getContext().getResources().getString(R.string.pps_ad_detail_text));
        pictureDescriptionInfo.setTitle(decodeUrl(magLockAdContent.getTitle()));
        pictureDescriptionInfo.setContentUri(decodeUrl(magLockAdContent.getContentUrl()));
        pictureDescriptionInfo.setPkgName(getPackageName(magLockAdContent));
        String appName = getAppName(magLockAdContent);
        pictureDescriptionInfo.setAppName(appName);
        String clickHint = getClickHint(appName);
        // Only interaction type 3 keeps the click hint. Any other type sets the ad label and
        // clears the hint.
        int type = magLockAdContent.getInteractionType();
        if (type != 3) {
            pictureDescriptionInfo.setLabel(decodeUrl(magLockAdContent.getLabel()));
            clickHint = "";
        }
        // With description "D", hint " H" and label string "L" the content is "D H（L）". With a
        // type other than 3 it is "D（L）", and "D" alone when there is no label string.
        String desc = TextUtils.isEmpty(magLockAdContent.getAdLabelStr()) ? clickHint
                : clickHint + "（" + magLockAdContent.getAdLabelStr() + "）";
        pictureDescriptionInfo
                .setContent(decodeUrl(magLockAdContent.getDescription()) + desc);
        pictureDescriptionInfo.setContentId(contentId);
        // As in insertAd: the content link is the content id, stored as the row's material id.
        pictureDescriptionInfo.setContentLinkUrlField(contentId);
        bigPictureInfo.setDescriptionInfo(pictureDescriptionInfo);
        bigPictureInfo.setInteractionType(type);
        // App type 1 sets interact type 3 on the picture.
        if (magLockAdContent.getAppType() == CODE_ONE) {
            bigPictureInfo.setInteractType(3);
        }
        taskSource.setResult(bigPictureInfo);
    }

    /**
     * Returns the type of the last reported event, or null before any event is reported or set.
     */
    public EventType getEventType() {
        return mLastEventType;
    }

    /**
     * Walks the pool list one slot per call and removes its head, so the caller's list must be
     * mutable and shrinks. Each load passes the remaining list to a new AdLoadListener, whose
     * callbacks come back here. Only success paths continue the chain, because onAdFailed and
     * onNoSupport only log.
     */
    private void handlePreloadAdSuccess(List<AdSlotInfo> adSlots) {
        if (adSlots == null || adSlots.size() == 0) {
            Logger.w(LOG_TAG, "handleOnPreloadAdSuccess adSlots is null");
            return;
        }
        AdSlotInfo cur = adSlots.remove(0);
        // The slot's pool index is used as the slot id when looking up the stored ad.
        Optional<ContentValues> picValuesOptional = MagazineDbHelper.getInstance().queryAdBySlotId(AppContext.getContext(), cur.getPoolIdx(), null);
        // 1、ad is null
        ContentValues picValues = picValuesOptional.orElse(null);
        if (picValues == null) {
            Logger.w(LOG_TAG, "handleOnPreloadAdSuccess this slot adInfo null, load ad");
            loadAdsIfAllowed(cur.getPoolIdx(), adSlots);
            return;
        }
        // 2、Do not need load ad, get another slot Ad
        boolean isNeedLoadAd = true;
        int favorite = picValues.getAsInteger("isFavorite");
        String type = picValues.getAsString("picType");
        Logger.w(LOG_TAG, "handleOnPreloadAdSuccess favorite = " + favorite + " picType = " + type);
        // favourite with type "3" updates its status and reloads; non-favourite with type "3" is
        // deleted and reloaded; favourite with any other type is kept and the walk moves on;
        // anything else reloads.
        if (favorite == 1 && type.equals("3")) {
            MagazineDbHelper.getInstance().updateAdStatusToPicDb(AppContext.getContext(), cur.getPoolIdx());
        } else if (favorite == 0 && type.equals("3")) {
            String contentId = picValues.getAsString("hiadMaterialId");
            deleteAdByContentId(contentId);
            Logger.w(LOG_TAG, "deleteAdByContentId contentId = " + contentId);
        } else if (favorite == 1 && !type.equals("3")) {
            isNeedLoadAd = false;
        } else {
            Logger.i(LOG_TAG, "need load ad");
        }
        if (isNeedLoadAd) {
            loadAdsIfAllowed(cur.getPoolIdx(), adSlots);
        } else {
            // Recursion moves to the next slot without loading. The list shrinks on each call, so
            // the walk ends at the empty-list check.
            handlePreloadAdSuccess(adSlots);
        }
    }

    /**
     * apply() writes to disk asynchronously, and the in-memory value is visible to readers right
     * away.
     */
    private void saveBooleanPref(String key, boolean value) {
        SharedPreferences preference =
                AppContext.getContext().getSharedPreferences("magazine_preferences",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setEventType(EventType type) {
        mLastEventType = type;
    }

    /**
     * Returns the pool index field, 2 unless setPoolIdx changed it. reportAdEvent sends it as the
     * INTENTFAIL reason.
     */
    public int getFailReason() {
        return mPoolIdx;
    }

    public void setPoolIdx(int poolIdx) {
        mPoolIdx = poolIdx;
    }

    /**
     * Maps codes 1, 2, 3, 4, 5, 6, 9 and 10 to SDK event types, so 3 gives SWIPEUP. Codes 7, 8 and
     * all others give an empty Optional.
     */
    public static Optional<EventType> toEventType(int eventType) {
        switch (eventType) {
            case EVENT_SHOW:
                return Optional.ofNullable(EventType.SHOW);
            case CODE_TWO:
                return Optional.ofNullable(EventType.CLICK);
            case EVENT_CLICK_THREE:
                return Optional.ofNullable(EventType.SWIPEUP);
            case CODE_FOUR:
                return Optional.ofNullable(EventType.REMOVE);
            case CODE_FIVE:
                return Optional.ofNullable(EventType.SHARE);
            case CODE_SIX:
                return Optional.ofNullable(EventType.FAVORITE);
            case EVENT_SHOW_END:
                return Optional.ofNullable(EventType.SHOWEND);
            case EVENT_INTENT_FAIL:
                return Optional.ofNullable(EventType.INTENTFAIL);
            default:
                return Optional.empty();
        }
    }

    /**
     * SDK callback for an ad that is no longer valid. It is skipped while the activity tracker
     * reports that initialization has started; otherwise it deletes the ad's non-favourite rows.
     */
    @Override
    public void onInvalid(String contentId) {
        if (ActivityTracker.getInstance().isInitStarted()) {
            Logger.i(LOG_TAG, "isInitStarted, skip onInvalid");
            return;
        }
        deleteAdPic(contentId, "");
    }

    /**
     * One instance serves one slot load. poolSource becomes the stored picture's position and
     * image id, and poolSourceList holds the slots still to visit.
     */
    private class AdLoadListener implements MagLockListener {
        private final String poolSource;
        private final List<AdSlotInfo> poolSourceList;

        AdLoadListener(String source, List<AdSlotInfo> poolSourceList) {
            this.poolSource = source;
            this.poolSourceList = poolSourceList;
        }

        /**
         * Empty when the result, its ad list or the list's first element is missing.
         */
        private Optional<MagLockAd> firstAd(MagLockAdInfo magLockAdInfo) {
            if (magLockAdInfo == null) {
                return Optional.empty();
            }
            final List<MagLockAd> magLockAdList = magLockAdInfo.getMultiAds();
            if (magLockAdList == null || magLockAdList.size() == 0) {
                return Optional.empty();
            } else {
                return Optional.ofNullable(magLockAdList.get(0));
            }
        }

        /**
         * A failure only logs, so a pool walk stops at this slot.
         */
        @Override
        public void onAdFailed(int errorCode) {
            Logger.w(LOG_TAG, "loadAds onAdFailed : " + errorCode);
        }

        /**
         * A missing ad, an empty content list or a null first content skips storing and moves on
         * to the next pool slot. Content whose id is already stored is not inserted again. Either
         * way the walk continues.
         */
        private void handleAdSuccess(MagLockAdInfo magLockAdInfo) {
            MagLockAd magLockAd = firstAd(magLockAdInfo).orElse(null);
            if (magLockAd == null) {
                Logger.w(LOG_TAG, "loadAds onAdSuccess : magLockAd = null");
                handlePreloadAdSuccess(poolSourceList);
                return;
            }
            List<MagLockAdContent> magLockAdContents = magLockAd.getAdList();
            if (magLockAdContents == null || magLockAdContents.size() == 0) {
                Logger.w(LOG_TAG, "loadAds onAdSuccess : Ad = null or size = 0");
                handlePreloadAdSuccess(poolSourceList);
                return;
            }
            MagLockAdContent magLockAdContent = magLockAdContents.get(0);
            if (magLockAdContent == null) {
                Logger.w(LOG_TAG, "loadAds onAdSuccess : magLockAdContent == null ");
                handlePreloadAdSuccess(poolSourceList);
                return;
            }
            String contentId = magLockAdContent.getContentId();
            Logger.i(LOG_TAG,
                    "loadAds insertOrUpdateAdToDb = " + poolSource + " contentId = " + contentId
                            + ", finish time = " + System.currentTimeMillis() + ", adSlots size = "
                            + (poolSourceList == null ? 0 : poolSourceList.size()));
            // Looks up the stored ad by content id, the id insertAd stores as the row's material
            // id.
            Optional<ContentValues> picValuesOptional = MagazineDbHelper.getInstance().queryAdByContentId(AppContext.getContext(), contentId, null);
            ContentValues picValues = picValuesOptional.orElse(null);
            if (picValues != null) {
                Logger.w(LOG_TAG, "loadAds ad already exist,do not insert");
            } else {
                insertAd(magLockAdContent, magLockAd.getSlotId(), poolSource);
            }
            handlePreloadAdSuccess(poolSourceList);
        }

        @Override
        public void onAdSuccess(MagLockAdInfo magLockAdInfo) {
            Logger.i(LOG_TAG, "loadAds onAdSuccess = " + poolSource);
            handleAdSuccess(magLockAdInfo);
        }

        @Override
        public void onNoSupport() {
            Logger.w(LOG_TAG, "loadAds onNoSupport");
        }
    }

    /**
     * oriId must be a decimal integer string, because Integer.parseInt throws otherwise. A content
     * with no image path stores nothing.
     */
    private void insertAd(MagLockAdContent magLockAdContent, String slotId,
            String oriId) {
        String adPath =
                magLockAdContent.getImagePath();
        if (TextUtils.isEmpty(adPath)) {
            Logger.e(LOG_TAG, "ad picPath is null");
            return;
        }
        BigPictureInfo bigPictureInfo = new BigPictureInfo();
        bigPictureInfo.setPictures(magLockAdContent.getUrl());
        bigPictureInfo.setPosition(Integer.parseInt(oriId));
        bigPictureInfo.setMediaType(CODE_ZERO);
        bigPictureInfo.setExtraParams(adPath);
        // The picture store reads the file from the picture's path.
        bigPictureInfo.setFilePath(adPath);
        bigPictureInfo.setChannelType(slotId);
        // For example oriId "2" gives image id "AdImage_2".
        bigPictureInfo.setImageId("AdImage_" + oriId);
        //identify = magazine-unlock
        bigPictureInfo.setTheme("magazine-unlock");
        // Takes the text after the last '/', so "/x/y/z.jpg" gives "z.jpg". A path with no '/' is
        // used whole, since lastIndexOf returns -1.
        bigPictureInfo.setFileName(adPath.substring(adPath.lastIndexOf('/') + 1));

        String fileTag = MagazineDbHelper.getInstance()
                .queryChannelInfo(AppContext.getContext(), slotId).getChannelId();
        bigPictureInfo.setFileTag(fileTag);
        if (bigPictureInfo.getIdentityInfo() != null) {
            bigPictureInfo.getIdentityInfo().setVerified(true);
        }
        bigPictureInfo.setMediaType(CODE_ZERO);
        DirectUrl ppsDirectUrl = new DirectUrl();
        DirectUrl.Supplier supplier = new DirectUrl.Supplier();
        ppsDirectUrl.setSupplier(supplier);
        DirectUrl.Content content = new DirectUrl.Content();
        ppsDirectUrl.setContent(content);
        DirectUrl.Topic topic = new DirectUrl.Topic();
        ppsDirectUrl.setTopic(topic);
        bigPictureInfo.setDirectUrl(ppsDirectUrl);

        String pictureTag = bigPictureInfo.getFileTag();
        // A description is resolved only for a non-empty file tag; otherwise the picture keeps its
        // default description info.
        if (!TextUtils.isEmpty(pictureTag)) {
            DescriptionResolver.resolveDescription(bigPictureInfo, pictureTag)
                    .ifPresent(info -> setupAdInfo(magLockAdContent, bigPictureInfo, info));
        }

        // An ad's content link is its content id: the pictures table stores it as the row's
        // material id, by which a later load of the ad finds it stored.
        bigPictureInfo.getDescriptionInfo().setContentLinkUrlField(magLockAdContent.getContentId());
        // The picture store saves the ad picture built here.
        MagazinePictureStore.getInstance().addPicture(AppContext.getContext(), bigPictureInfo, false);
    }

    /**
     * Evaluated on every call rather than cached, so region, magazine or ad-setting changes take
     * effect on the next load, report or init attempt.
     */
    private boolean isPpsEnable() {
        return MagazineUtils.isChineseRegion() && MagazineUtils
                .isMagazineEnabled(AppContext.getContext()) && !MagazineUtils.isAdsDisabled();
    }
}
