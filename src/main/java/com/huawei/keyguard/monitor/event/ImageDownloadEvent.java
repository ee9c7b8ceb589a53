/*
 * Gathers one ID2 report about a batch of picture downloads in a single shared instance. Callers
 * start timing with startTrace and record failed pictures, reasons and server hosts.
 * reportDownloadSuccessPic fills the success fields and calls stopTrace, which stamps the end time
 * and duration and sends the report asynchronously. clearImageDownloadInfo swaps in an empty info
 * object for the next batch.
 */
package com.huawei.keyguard.monitor.event;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import unnamed.MagazineUtils;
import unnamed.ObjectStringifier;
import unnamed.ReportDataConverter;
import unnamed.ReportableEvent;
import unnamed.UriUtils;

@Keep
public class ImageDownloadEvent implements ReportableEvent {
    private static final String TAG = "ImageDownloadEvent";
    /**
     * Eagerly created and never replaced, so the getInstance calls in the methods below write to
     * this same object.
     */
    private static final ImageDownloadEvent INSTANCE = new ImageDownloadEvent();

    /**
     * Replaced wholesale by clearImageDownloadInfo, so a reference taken from getImageDownloadInfo
     * earlier no longer feeds the report.
     */
    ImageDownloadInfo info = new ImageDownloadInfo();

    List<String> dlServerIps = new ArrayList<>();

    private ImageDownloadEvent() {
    }

    public static ImageDownloadEvent getInstance() {
        return INSTANCE;
    }

    public void clearImageDownloadInfo() {
        info = new ImageDownloadInfo();
    }

    public List<String> getDlServerIps() {
        return this.dlServerIps;
    }

    public ImageDownloadInfo getImageDownloadInfo() {
        return info;
    }

    @Override
    public String provideEventKey() {
        return "ID2";
    }

    @Override
    public LinkedHashMap<String, String> provideReportData() {
        // Only the info fields plus netType go into the map; dlServerIps is not part of it.
        return ReportDataConverter.convertWithCallback(info, new NetTypeData());
    }

    public void reportDownloadFailedPic(List<BigPictureInfo> failedPic) {
        List<String> downloadFailedPic = new ArrayList<>();
        // Each failed picture becomes one JSON object string; an empty list still records size "0"
        // and list text "[]".
        if (failedPic.size() > 0) {
            for (BigPictureInfo failed : failedPic) {
                JSONObject originData = new JSONObject();
                try {
                    // The HEIF picture is used only when it is non-empty and the media type is
                    // not 0; otherwise the picture's own URL is used.
                    String url = !TextUtils.isEmpty(failed.getHeifPic()) && 0 != failed.getMediaType()
                            ? failed.getHeifPic() : failed.getPictures();
                    originData.put("title", failed.getTitle());
                    originData.put("url", url);
                    // For .heic URLs the hash is the HEIF one; for all others it comes from
                    // getIdentityDate.
                    originData.put("hashcode", url.endsWith(".heic") ? failed.getHeifHashCode()
                            : failed.getIdentityDate());
                    originData.put("picSize", failed.getPicSize());
                    originData.put("reason", failed.getRecommendFlagStr());
                    originData.put("dlServerIP", UriUtils.resolveHost(url));
                } catch (JSONException e) {
                    Logger.error(TAG, "get downloadFailedPic failed", e);
                }
                // The object is added even when a put threw, carrying only the keys set before the
                // error.
                downloadFailedPic.add(originData.toString());
            }
        }
        getInstance().getImageDownloadInfo().setUpdateFailedPicSize(String
                .valueOf(downloadFailedPic.size()));
        getInstance().getImageDownloadInfo().setUpdateFailedPicList(downloadFailedPic.toString());
    }

    public void reportDownloadSuccessPic(List<BigPictureInfo> successPic) {
        List<String> downloadedPic = new ArrayList<>();
        for (BigPictureInfo success : successPic) {
            downloadedPic.add(success.getMediaType() + ":" + success.getTitle());
        }
        getInstance().getImageDownloadInfo().setDownloadPicList(downloadedPic.toString());
        getInstance().getImageDownloadInfo().setDownlPicSize(String.valueOf(successPic.size()));
        // Marks the batch as succeeded; stopTrace then reports, so failure fields recorded earlier
        // go out in the same report.
        getInstance().getImageDownloadInfo().setResult("0").setValidCheckStatus("true");
        getInstance().stopTrace();
    }

    public void setDlServerIps(String dlServerIp) {
        // Each call appends, so repeated hosts are kept.
        this.dlServerIps.add(dlServerIp);
    }

    public void setImageReason(List<String> reasonFlags) {
        // Duplicates are dropped and first-seen order kept, e.g. [a, b, a] is stored as "[a, b]".
        List<String> recommendFlags = reasonFlags.stream().distinct().collect(Collectors.toList());
        getInstance().getImageDownloadInfo().setReason(recommendFlags.toString());
    }

    public void startTrace() {
        this.info.setStartTime(System.currentTimeMillis());
        this.info.setStartTimestamp(SystemClock.elapsedRealtime());
    }

    public void stopTrace() {
        this.info.setEndTime(System.currentTimeMillis());
        // Duration comes from the elapsed-realtime clock, so startTrace must run first; without it
        // the start stays 0 and the duration equals the time since boot.
        this.info.setDuration(SystemClock.elapsedRealtime() - this.info.getStartTimestamp());
        reportAsync(1);
    }

    private static final class NetTypeData extends ObjectStringifier {

        @Override
        public void onEnd(LinkedHashMap<String, String> arrayMap) {
            arrayMap.put("netType", String.valueOf(
                    MagazineUtils.NetworkStateUtils.getNetworkStateWithCapability()));
        }
    }
}
