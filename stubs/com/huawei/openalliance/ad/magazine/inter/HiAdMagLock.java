// Stand-in for the ad service's HiAdMagLock: lock-screen ad requests answered from the local ads
// file (see LocalAds) on a worker thread, their pictures fetched through the host's download
// service; a slot the file does not fill fails with 204 (no fill).
// Reported events are only logged, nothing is sent anywhere.
package com.huawei.openalliance.ad.magazine.inter;

import android.content.Context;
import android.util.Log;

import com.huawei.openalliance.ad.constant.EventType;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.magazine.inter.listener.IPPSDownloadService;
import com.huawei.openalliance.ad.magazine.inter.listener.MagLockListener;
import com.huawei.openalliance.ad.magazine.inter.listener.PPSDownloadResult;
import com.huawei.openalliance.ad.processor.eventbeans.MagLockEventInfo;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HiAdMagLock {
    private static final String TAG = "HiAdMagLock";

    private final Context context;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HiAdMagLock");
        thread.setDaemon(true);
        return thread;
    });

    private HiAdMagLock(Context context) {
        this.context = context;
    }

    /**
     * Answers the request for the slots on the worker thread: onAdSuccess with the ads of every
     * slot when the local file fills any of them, else onAdFailed with 204.
     */
    public void loadAds(String[] slotIds, Map<String, String> adConfig, boolean preload, MagLockListener listener) {
        request(slotIds, preload, listener);
    }

    /**
     * Same answer as loadAds; the stand-in has no cache to warm, so a preload reads the file too.
     */
    public void preloadAds(String[] slotIds, Map<String, String> adConfig, boolean preload,
        MagLockListener listener) {
        request(slotIds, true, listener);
    }

    private void request(final String[] slotIds, final boolean preload, final MagLockListener listener) {
        if (listener == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (slotIds == null || slotIds.length == 0) {
                    listener.onAdFailed(MagLockAd.RET_CODE_NO_FILL);
                    return;
                }
                MagLockAdInfo info = MagLockAdInfo.fromLocalAds(Arrays.asList(slotIds));
                downloadMaterials(info);
                Log.i(TAG, (preload ? "preload " : "load ") + Arrays.toString(slotIds) + " -> " + info.getRetCode());
                if (info.getRetCode() == MagLockAd.RET_CODE_FILLED) {
                    listener.onAdSuccess(info);
                } else {
                    listener.onAdFailed(info.getRetCode());
                }
            }
        });
    }

    /**
     * Fetches the picture of every ad through the host's download service, when it set one, and
     * keeps the local file of each fetched one as the ad's image path.
     */
    private void downloadMaterials(MagLockAdInfo info) {
        IPPSDownloadService service = HiAd.getInstance(context).getPPSDownloadService();
        if (service == null || info.getMultiAds() == null) {
            return;
        }
        for (MagLockAd ad : info.getMultiAds()) {
            for (MagLockAdContent content : ad.getAdList()) {
                if (content.getUrl() == null || content.getUrl().isEmpty()) {
                    continue;
                }
                PPSDownloadResult result = service.download(content.getContentId(), content.getUrl(),
                    content.getSha256(), content.getFileSize(), true);
                if (result != null && result.isResult()) {
                    content.setImagePath(result.getPath());
                }
            }
        }
    }

    public void reportEvent(Context context, String contentId, EventType eventType, MagLockEventInfo eventInfo) {
        Log.i(TAG, "reportEvent " + eventType + " " + contentId + " " + eventInfo);
    }

    public static class Builder {
        public HiAdMagLock build(Context context) {
            return new HiAdMagLock(context);
        }
    }
}
