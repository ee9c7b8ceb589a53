/*
 * Builds and sends one ID8 report for a downloaded ad picture. reportPpsAdDownload checks the file
 * on disk, reads its length, recomputes its SHA-256 and compares it with the expected hash from
 * getIdentityDate. It then fills a new event through the chained setters and chooses a result code
 * from those checks and the network state. provideReportData turns the fields into an ordered map,
 * to which NetTypeData adds the current network type.
 */
package com.huawei.keyguard.monitor.event;

import androidx.annotation.Keep;

import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Optional;

import unnamed.AppContext;
import unnamed.FileUtil;
import unnamed.FileDigestUtils;
import unnamed.Logger;
import unnamed.MagazineUtils;
import unnamed.MobileInfo;
import unnamed.ObjectStringifier;
import unnamed.FileChecker;
import unnamed.ReportDataConverter;
import unnamed.ReportableEvent;
import unnamed.UriUtils;

@Keep
public class AdDownloadEvent implements ReportableEvent {
    private static final String TAG = "AdDownloadEvent";

    private String adId;

    private String descInfo;

    private String dlServerIP;

    private String uri;

    private String fileSize;

    private String path;

    private String sha256;

    private String occurVersion;

    private int result;

    public static void reportPpsAdDownload(Boolean downloadHiAdResultBeforeCheck, BigPictureInfo bigPictureInfo) {
        Logger.info(TAG, "download pps pic: " + bigPictureInfo.getTitle() + " adid: "
                + bigPictureInfo.getAdId());

        String fileSha256 = bigPictureInfo.getIdentityDate();

        String fileDownloadedPath = bigPictureInfo.getFilePath();
        // Only a return of 0 from checkPicFile counts as a valid picture.
        boolean checkPicValid = FileChecker.checkPicFile(fileDownloadedPath, true) == 0;
        File downloadedFile = FileUtil.getFile(fileDownloadedPath);
        // A null, missing or unreadable file yields a length of 0 rather than an error.
        long fileDownloadedLength = Optional.ofNullable(downloadedFile).filter(File::exists)
                .filter(File::canRead).map(File::length).orElse(0L);
        String thisFileSha256 = FileDigestUtils.computeDigest(downloadedFile);
        // A null expected hash always counts as a mismatch, even when the computed digest is null
        // too.
        boolean isSha256Valid = fileSha256 != null && fileSha256.equals(thisFileSha256);
        String version = MobileInfo.getVersionName(MagazineApplication.getInstance());

        String descInfo = "downloadHiAdResultBeforeCheck:" + downloadHiAdResultBeforeCheck
                + ",isSha256Valid:" + isSha256Valid + ",checkPicValid:" + checkPicValid
                + ",name:" + FileChecker.getFileName(fileDownloadedPath)
                + ",title:" + bigPictureInfo.getTitle() + ",fileDownloadedLength:"
                + fileDownloadedLength + ",fileSha256:" + thisFileSha256;

        AdDownloadEvent event = new AdDownloadEvent();
        // fileSize is set twice, and the later value, the length on disk, replaces the size from
        // the picture metadata; setDescInfo returns nothing, so it has to stay last in the chain.
        event.setAdId(bigPictureInfo.getAdId())
                .setUri(bigPictureInfo.getPictures())
                .setDlServerIP(UriUtils.resolveHost(bigPictureInfo.getPictures()))
                .setSha256(fileSha256)
                .setFileSize(String.valueOf(bigPictureInfo.getPicSize()))
                .setPath(fileDownloadedPath)
                .setOccurVersion(version)
                .setFileSize(String.valueOf(fileDownloadedLength))
                .setDescInfo(descInfo);
        // 0 success, 2 no network, 3 invalid picture, 4 sha256 mismatch, 1 other failure
        int result;
        // Success needs all three checks. Otherwise the causes are tested in a fixed order, so no
        // network outranks the file checks: offline with a valid picture but a wrong hash still
        // gives 2, and 1 remains only when the earlier download step alone failed.
        if (checkPicValid && isSha256Valid && downloadHiAdResultBeforeCheck) {
            result = 0;
            event.setResult(result).reportAsync(1);
        } else {
            if (!MagazineUtils.NetworkStateUtils.isNetworkAvailable(AppContext.getContext())) {
                result = 2;
            } else if (!checkPicValid) {
                result = 3;
            } else if (!isSha256Valid) {
                result = 4;
            } else {
                result = 1;
            }
            event.setResult(result).reportAsync(1);
        }
    }

    @Override
    public String provideEventKey() {
        return "ID8";
    }

    @Override
    public LinkedHashMap<String, String> provideReportData() {
        // The map holds the event's field values as converted by ReportDataConverter, with netType
        // added by NetTypeData.
        return ReportDataConverter.convertWithCallback(this, new NetTypeData());
    }

    public AdDownloadEvent setAdId(String adid) {
        this.adId = adid;
        return this;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public AdDownloadEvent setDlServerIP(String dlServerIP) {
        this.dlServerIP = dlServerIP;
        return this;
    }

    public AdDownloadEvent setFileSize(String fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public AdDownloadEvent setOccurVersion(String occurVersion) {
        this.occurVersion = occurVersion;
        return this;
    }

    public AdDownloadEvent setPath(String path) {
        this.path = path;
        return this;
    }

    public AdDownloadEvent setResult(int result) {
        this.result = result;
        return this;
    }

    public AdDownloadEvent setSha256(String sha256) {
        this.sha256 = sha256;
        return this;
    }

    public AdDownloadEvent setUri(String uri) {
        this.uri = uri;
        return this;
    }

    private static final class NetTypeData extends ObjectStringifier {
        @Override
        public void onEnd(LinkedHashMap<String, String> arrayMap) {
            // The network state is read each time the map is built rather than stored in the
            // event.
            arrayMap.put("netType", String.valueOf(
                    MagazineUtils.NetworkStateUtils.getNetworkStateWithCapability()));
        }
    }
}
