/*
 * Stores magazine pictures under rootPath/recommend/. save takes the picture URL from the item,
 * builds a file name and runs downloadPicture in the background. downloadPicture reuses cached
 * files, checks free space, downloads, verifies the hash, converts HEIC to JPG and reports each
 * outcome with a numeric code. saveAll first deletes cache files not tied to the given items, then
 * returns, in the background, the items whose files are missing. checkExists deletes the given
 * path.
 */
package unnamed;

import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import com.huawei.android.os.FileUtilsEx;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.monitor.event.AdDownloadEvent;
import com.huawei.keyguard.monitor.event.ImageDownloadEvent;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.util.HwSfpPolicyManagerHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class PictureCache implements DataStore<BigPictureInfo> {
    private static final String LOG_TAG = "PictureCache";

    private static final String RECOMMEND_DIR = "recommend";

    private final String rootPath;
    private final String cacheDir;

    private static final int MAX_RETRY_COUNT = 3;
    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes. downloadPicture refuses to download while free space
     * is below this.
     */
    private static final float MIN_FREE_BYTES = 50 * 1024 * 1024;

    public PictureCache(String rootPath) {
        this.rootPath = rootPath;
        // For rootPath "/data/m" this gives "/data/m/recommend/", with a trailing separator.
        cacheDir = rootPath + File.separator + RECOMMEND_DIR + File.separator;
    }

    private boolean validateIntegrity(File file, boolean downloadSuccess, String verificationHash) {
        // A failed download is never accepted. An empty hash accepts the file without a digest
        // check. Otherwise the file must match the hash.
        if (!downloadSuccess) {
            return false;
        }
        if (TextUtils.isEmpty(verificationHash)) {
            return true;
        }
        boolean result = FileDigestUtils.verifyHash(file, verificationHash);
        Logger.info(LOG_TAG, "validateIntegrity result:" + result);
        return result;
    }

    private Task<Void> deleteInvalidPics(List<BigPictureInfo> items) {
        // The valid set is collected on the calling thread, including trimming the read-data key
        // ids. Only the directory scan and the deletions run in the background.
        Set<String> valid = collectValidKeys(items);
        Logger.debug(LOG_TAG, "deleteInValidPic: valid:" + valid);
        return TaskUtils.callInBackground(() -> cleanupCacheDir(valid));
    }



    private Set<String> collectValidKeys(List<BigPictureInfo> items) {
        Set<String> valid = new HashSet<>();
        Set<String> keyIds = new HashSet<>();
        List<BigPictureInfo> combinedItems = new ArrayList<>(items);
        if (BusinessTypeSwitch.isEnabled()) {
            // When the switch is on, pictures from the keyguard queue are also kept, so cleanup
            // does not delete files only the queue uses.
            combinedItems.addAll(new KeyguardDataQueue().getPictures());
        }
        for (BigPictureInfo bigPictureInfo : combinedItems) {
            if (bigPictureInfo == null) {
                continue;
            }
            String filePath = bigPictureInfo.getFilePath();
            // cleanupCacheDir compares these strings against canonical paths, so a stored path not
            // written in canonical form does not protect its file.
            valid.add(filePath);
            String landScapePath = MagazineUtils2.getLandPicPath(filePath);
            // The landscape variant is kept only if it exists on disk.
            if (FileChecker.exists(landScapePath)) {
                valid.add(landScapePath);
            }
            keyIds.add(String.valueOf(bigPictureInfo.getKeyId()));
        }
        // Both read-data managers drop ids not in this set. Null items add nothing, so they are
        // not counted.
        MagazineReadDataManager.getInstance().retainValidKeyIds(keyIds);
        KeyguardReadDataManager.getInstance().retainValidKeyIds(keyIds);
        return valid;
    }

    /**
     * 将文件格式从heic转jpg
     *
     * @param fileHeic   Heic文件
     * @param fileJpg    jpg的目标文件
     * @param title      文章title
     * @return localPath jpg文件路径
     */

    @Nullable
    private String convertHeicToJpg(File fileHeic, File fileJpg, String title) throws IOException {
        long start = System.currentTimeMillis();
        boolean isConvertSuccess = HeicConverter.convertToJpg(fileHeic, fileJpg, title);
        Logger.info(LOG_TAG,
                "convert Heic To JPG cost = " + (System.currentTimeMillis() - start) + " ,convertResult:"
                        + isConvertSuccess + " ,title:" + title);

        // If conversion fails but a non-empty JPG is already there, that JPG is returned and the
        // HEIC file is left in place.
        if (!isConvertSuccess) {
            if (fileJpg != null && fileJpg.exists() && fileJpg.length() > 0) {
                //转换失败前放校验时，如果jpg文件存在就不需要在进行删除操作
                Logger.info(LOG_TAG, "getJpgFile convert failed but targetFile already exists, title:" + title);
                return fileJpg.getCanonicalPath();
            }
        }
        // In every other case the HEIC file is removed. A JPG from a failed conversion is also
        // deleted and null is returned.
        FileHelper.deleteFile(fileHeic, "PictureCache");
        if (isConvertSuccess) {
            setFilePermissions(fileJpg.getCanonicalPath());
            return fileJpg.getCanonicalPath();
        }
        FileHelper.deleteFile(fileJpg, "PictureCache");
        return null;
    }

    /**
     * heic名称更换对应的jpg格式名称
     *
     * @param filename filename
     * @return jpgFileName
     */
    public static String toJpgName(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        // "a.b.heic" gives "a.b.jpg". A name with no dot, or one whose only dot is first such as
        // ".heic", gives "".
        int index = filename.lastIndexOf('.');
        if (index > 0) {
            String fileNameWithoutKey = filename.substring(0, index);
            return fileNameWithoutKey + ".jpg";
        }
        return "";
    }

    /**
     * 获取可用存储容量
     */
    public static float getAvailableStorageSize(String magazineRootPath) {
        long blockSize = 0;
        long availableBlocks = 0;
        try {
            StatFs statFs = new StatFs(magazineRootPath);
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } catch (Exception e) {
            Logger.error(LOG_TAG, "getStorageAvailableSize Exception");
        }
        // If StatFs fails, both values stay 0, so the result is 0 and downloadPicture treats
        // storage as insufficient. For example, 4096-byte blocks times 1,000,000 free blocks gives
        // 4.096e9.
        return blockSize * availableBlocks;
    }

    /**
     * Checks whether the item or its picture file is missing.
     */
    private static boolean isMissing(BigPictureInfo info) {
        // Counts as missing: a null item, an empty path, or a path with no file behind it.
        return info == null || TextUtils.isEmpty(info.getFilePath()) || !new File(info.getFilePath()).exists();
    }

    /**
     * Returns the items whose picture file is missing.
     */
    private static List<BigPictureInfo> filterMissing(List<BigPictureInfo> list) throws Exception {
        return list.stream().filter(PictureCache::isMissing).collect(Collectors.toList());
    }

    private static Task<List<BigPictureInfo>> filterMissingInBackground(List<BigPictureInfo> list, Task<Void> task) throws Exception {
        // Chained after deleteInvalidPics, so the missing-file check runs only after the cleanup
        // task completes.
        return TaskUtils.callInBackground(() -> filterMissing(list));
    }

    private static Boolean deleteFile(String path) throws Exception {
        File file = new File(path);
        // Returns true when the file is absent afterwards, whether it never existed or was
        // deleted.
        return !file.exists() || file.delete();
    }

    private Void cleanupCacheDir(Set<String> validKeys) throws Exception {
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            Logger.error(LOG_TAG, "checkCache cacheDirFile is not exists!");
            return null;
        }

        File[] files = cacheDirFile.listFiles();
        if (files == null || files.length == 0) {
            Logger.error(LOG_TAG, "checkCache no local cache!");
            return null;
        }

        // Deletion is skipped while the keyguard is enabled and the lock screen is active. The
        // check is repeated before each deletion below, so a cleanup can stop partway through.
        if (MagazineKeyguardManager.getInstance().isKeyguardEnabled(AppContext.getContext()) &&
                MagazinePageManager.getInstance().isLockScreenActive()) {
            Logger.info(LOG_TAG, "delete devices is locked, stop delete pic --out");
            return null;
        }

        for (File file : files) {
            if (!validKeys.contains(file.getCanonicalPath())) {
                if (MagazineKeyguardManager.getInstance().isKeyguardEnabled(AppContext.getContext()) &&
                        MagazinePageManager.getInstance().isLockScreenActive()) {
                    Logger.info(LOG_TAG, "delete devices is locked, stop delete pic --in for");
                    return null;
                }
                Logger.info(LOG_TAG, "delete:" + file.getCanonicalPath());
                // A failed delete is only logged, and the loop goes on to the next file.
                if (file.exists() && !file.delete()) {
                    Logger.error(LOG_TAG, "delete failed");
                }
            }
        }
        return null;
    }

    private static void reportServerIps(String url) {
        ImageDownloadEvent.getInstance().setDlServerIps(UriUtils.resolveHost(url));
    }


    /**
     * Outcomes and report codes: an empty name returns null with 102; low storage throws with 103;
     * a folder that cannot be made throws with 104; a file that cannot be created returns null
     * with 105; a failed or unverified download returns null with 106 when the network is
     * available and 100 when it is not. Media type 0 first reuses a non-empty ad file from
     * AdFileCache without reporting.
     */
    private String downloadPicture(String fileName, BigPictureInfo info, String sourceP01, String trackingId) throws Exception {
        if (TextUtils.isEmpty(fileName)) {
            Logger.error(LOG_TAG, "fileName is null!");
            info.setRecommendFlagStr("fileName is null!");
            reportServerIps(sourceP01);
            BigPictureReporter.reportUpdateAction("1", "Fail", "102", trackingId, info);
            return null;
        }

        if (info.getMediaType() == 0) {
            File adFileBySignature = AdFileCache.getFile(info.getFilePath());
            if (adFileBySignature.exists() && adFileBySignature.length() > 0) {
                return adFileBySignature.getCanonicalPath();
            }
        }

        if (getAvailableStorageSize(rootPath) < MIN_FREE_BYTES) {
            Logger.error(LOG_TAG, "Insufficient available storage!");
            info.setRecommendFlagStr("Insufficient available storage!");
            reportServerIps(sourceP01);
            BigPictureReporter.reportUpdateAction("1", "Fail", "103", trackingId, info);
            throw new IllegalStateException("Insufficient available storage!");
        }

        File dirFile = new File(cacheDir);
        // A parallel download may make the folder between the check and mkdirs: then it is there.
        if (!dirFile.exists() && !dirFile.mkdirs() && !dirFile.isDirectory()) {
            Logger.error(LOG_TAG, "dir mkdirs fail!:" + dirFile);
            info.setRecommendFlagStr("dir mkdirs fail!");
            reportServerIps(sourceP01);
            BigPictureReporter.reportUpdateAction("1", "Fail", "104", trackingId, info);
            throw new IllegalStateException("dir mkdirs fail!");
        }


        File pictureFile = new File(cacheDir, fileName);
        if (pictureFile.exists()) {
            // An existing file from a HEIC source is deleted and downloaded again, while any other
            // existing file is reused and reported as a success.
            if (sourceP01.endsWith(".heic")) {
                FileHelper.deleteFile(pictureFile, "PictureCache");
            } else {
                Logger.warn(LOG_TAG, "cache file is exist!");
                info.setRecommendFlagStr("cache file is exist!");
                reportServerIps(sourceP01);
                BigPictureReporter.reportUpdateAction("1", "Success", "", trackingId, info);
                return pictureFile.getCanonicalPath();
            }
        }

        File heicJpegFile = new File(cacheDir, toJpgName(fileName));
        // A non-empty JPG converted earlier from the same HEIC name is reused without downloading.
        if (heicJpegFile.exists() && heicJpegFile.length() > 0) {
            Logger.warn(LOG_TAG, "heicFile file is exist!");
            info.setRecommendFlagStr("heicFile file is exist!");
            reportServerIps(sourceP01);
            BigPictureReporter.reportUpdateAction("1", "Success", "", trackingId, info);
            return heicJpegFile.getCanonicalPath();
        }

        // Reaching this line means the file was absent or just deleted, so false here usually
        // means a parallel save created it first.
        if (!pictureFile.createNewFile()) {
            Logger.error(LOG_TAG, "file create fail!");
            info.setRecommendFlagStr("file create fail!");
            reportServerIps(sourceP01);
            BigPictureReporter.reportUpdateAction("1", "Fail", "105", trackingId, info);
            return null;
        }

        // Permissions are set on the folder and the empty file before the download writes into it.
        grantReadPermission(dirFile);
        setFilePermissions(pictureFile.getCanonicalPath());


        // Passes the retry limit of 3 to the network download.
        boolean downloadResult = NetworkDelegate.getInstance().downloadPic(sourceP01, pictureFile, MAX_RETRY_COUNT);
        if (downloadResult && info.getMediaType() == 0) {

            AdDownloadEvent.reportPpsAdDownload(true, info);
        }
        boolean isHeicFormat = sourceP01.endsWith(".heic");
        Logger.info(LOG_TAG, "title:" + info.getTitle()
                +",downloadFileLength:"+pictureFile.length()
                +",downloadResult:"+downloadResult
                +",isHeicFormat:"+isHeicFormat
                +",fileHashCode:"+info.getIdentityDate()
                +",heicHashCode:"+info.getHeifHashCode()
                +" ,QueueType:"+info.getSupplierRank());

        // A HEIC source is checked against the HEIF hash and any other source against
        // getIdentityDate, and an empty value skips the check.
        if (validateIntegrity(pictureFile, downloadResult, isHeicFormat ? info.getHeifHashCode() : info.getIdentityDate())) {
            Logger.debug(LOG_TAG, "download success path: " +  pictureFile.getCanonicalPath());
            if (isHeicFormat) {
                reportServerIps(sourceP01);
                BigPictureReporter.reportUpdateAction("1", "Success", "", trackingId, info);
                info.setRecommendFlagStr("successfully true" +" .Heic");
                // Success is reported before conversion, so this call can still return null after
                // a success report when conversion fails.
                return convertHeicToJpg(pictureFile, heicJpegFile, info.getTitle());
            } else {
                reportServerIps(sourceP01);
                BigPictureReporter.reportUpdateAction("1", "Success", "", trackingId, info);
                info.setRecommendFlagStr("successfully false" +" .Heic");
                return pictureFile.getCanonicalPath();
            }
        }
        // The partial or unverified file is removed so a later save starts clean.
        FileHelper.deleteFile(pictureFile, "PictureCache");
        Logger.error(LOG_TAG, "download fail!");
        info.setRecommendFlagStr("download fail!");
        BigPictureReporter.reportUpdateAction("1", "Fail", MagazineUtils.NetworkStateUtils.isNetworkAvailable(AppContext.getContext()) ? "106" : "100",
                trackingId, info);
        reportServerIps(sourceP01);
        return null;
    }

    private void setFilePermissions(String filePath) {
        FileUtilsEx.setPermissions(filePath, MagazineConstants.DIRECTORY_MODE, Process.myUid(), 1023);
        // The file is also labelled "S0" through the policy helper.
        HwSfpPolicyManagerHelper.INSTANCE.setLabel(null, filePath, "S0");
    }


    /**
     * 放开dir文件的读取权限
     */
    private void grantReadPermission(File dirFile) {
        // Makes the folder readable and executable by everyone. setWritable (owner only) is tried
        // only if both of those succeed, and any failing step logs one error.
        int result = dirFile.setReadable(true, false) &&
                dirFile.setExecutable(true, false) ? 0 : 1;
        if (((result == 0) && dirFile.setWritable(true, true)) ? false : true) {
            Logger.error(LOG_TAG, "set file read permission failed");
        }
    }

    @Override
    public Task<Boolean> checkExists(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path gives a failed task. Otherwise the background delete yields true when
            // the file is gone.
            return TaskUtils.fromException(new IOException("path is empty"));
        }
        return TaskUtils.callInBackground(() -> deleteFile(path));
    }


    @Override
    public Task<List<BigPictureInfo>> saveAll(List<BigPictureInfo> list) {
        return deleteInvalidPics(list)
                .continueWithTask(task1 -> filterMissingInBackground(list, task1));
    }

    @Override
    public Task<String> save(BigPictureInfo info) {
        Logger.info(LOG_TAG, "download start!");
        if (info == null) {
            return TaskUtils.fromException(new NullPointerException("downloadOnly: info is null!"));
        }

        String trackingId = info.getFileNameAlt();
        // The HEIF URL is used only when it is non-empty and the media type is not 0; otherwise
        // the plain picture URL is used.
        String sourceP01 = !TextUtils.isEmpty(info.getHeifPic()) && info.getMediaType() != 0 ?
                info.getHeifPic() : info.getPictures();
        if (TextUtils.isEmpty(sourceP01)) {
            Logger.error(LOG_TAG, "downloadOnly: picUrl is null!");
            info.setRecommendFlagStr("downloadOnly: picUrl is null!");
            // Runs on the app executor with the empty URL, and the failure is reported with code
            // 101.
            AppContext.getExecutor().execute(() -> reportServerIps(sourceP01));
            BigPictureReporter.reportUpdateAction("1", "Fail", "101", trackingId, info);
            return TaskUtils.fromException(new NullPointerException("downloadOnly: picUrl is null!"));
        }

        // The cache name joins a fixed prefix, the channel id, the version and the last URL
        // segment, so the same picture on another channel or version gets its own file.
        String fileName = MagazineUtils2.joinWithHyphen("magazine-unlock", info.getChannelId(), info.getVersion(),
                getFileName(sourceP01));

        return TaskUtils.callInBackground(() -> downloadPicture(fileName, info, sourceP01, trackingId));
    }

    protected String getFileName(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        // Everything after the last "/" is the name: "a/b/pic.heic" gives "pic.heic", a string
        // with no "/" is returned whole, and a trailing "/" gives "".
        int startPos = urlStr.lastIndexOf("/"); //获取图片名称的开始位置
        int endPos = urlStr.length();
        if (endPos < startPos + 1) {
            return "";
        }
        return urlStr.substring(startPos + 1);
    }
}
