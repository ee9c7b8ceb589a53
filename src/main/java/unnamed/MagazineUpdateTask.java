/*
 * Downloads and stores lock-screen magazine pictures fetched from the server, both for full page
 * loads and for PPS items. The start methods create a ResultTask, load a list through
 * ServerPageLoader, and pass it to addNewDataList, which filters the list, downloads each picture
 * and joins all downloads in onAllPicturesDownloaded. That step enriches the successful pictures,
 * drops duplicates of what the shared queue already holds, and saves the rest on TaskExecutor. The
 * ResultTask completes when saving ends or when a step fails. Subclasses supply the key, queue
 * type and log tag, which select URLs, notifications and update timing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.keyguard.monitor.event.ImageDownloadEvent;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.slidepage.pagedata.update.MagazineRealTimeUpdateTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class MagazineUpdateTask extends AsyncTaskJob<UpdateResult> implements KeyedSource {
    /**
     * Built during superclass construction, so getValue() runs before any subclass field
     * initializer; implementations must return a value that needs no subclass state.
     */
    protected final QueueManager queue = QueueManager.create(getValue());

    public MagazineUpdateTask(String taskName) {
        super(taskName);
    }

    /**
     * The FALSE flag marks the task as a page (non-PPS) update; saving runs off the calling
     * thread, and onPictureSaved completes task.
     */
    private void addPageDataToDb(List<BigPictureInfo> list, ResultTask task, boolean clear) {
        ResultTask.applyFlag(task, Boolean.FALSE);
        TaskExecutor.instance.execute("addPageData2DB", () -> this.savePictures(list, clear, task));
    }

    /**
     * Same as the page path, but it flags the task as PPS and saves through savePpsData.
     */
    private void addPpsDataToDb(List<BigPictureInfo> list, ResultTask task) {
        ResultTask.applyFlag(task, Boolean.TRUE);
        TaskExecutor.instance.execute("addPpsData2DB", () -> this.savePpsData(task, list));
    }

    /**
     * The returned task completes with the same info object even when the save fails; a failed
     * download shows only as an empty file path, which onAllPicturesDownloaded uses to sort
     * successes from failures.
     */
    private Task<BigPictureInfo> createDownloadTask(BigPictureInfo info) {
        TaskCompletionSource<BigPictureInfo> source = new TaskCompletionSource<>();
        PictureDao.forType(BigPictureInfo.class).save(info).addOnCompleteListener(ExecutorUtils.immediate(), task -> {
            MagazineUpdateTask.onPictureDownloaded(info, source, task);
        });
        return source.getTask();
    }

    private List<Task<BigPictureInfo>> createDownloadTasks(List<BigPictureInfo> list) {
        List<Task<BigPictureInfo>> downloadTasks = new ArrayList<>();
        for (BigPictureInfo picture : list) {
            downloadTasks.add(createDownloadTask(picture));
        }
        return downloadTasks;
    }

    /**
     * Only media type 0 is processed. When a description bean can be loaded from the downloaded
     * file, it replaces the current description but keeps the original content link URL field and
     * the info's content link name. A picture with a content link URL or a description picture
     * then gets its click button from MagazinePreferences.getNoneValue.
     */
    private void applyDescriptionAndButton(BigPictureInfo info) {
        if (info.getMediaType() == 0) {
            BigPictureInfo.DescriptionInfo originalInfo = info.getDescriptionInfo();
            PictureBeanLoader.load(AppContext.getContext(), info.getFilePath()).ifPresent(found -> this.copyDescription(originalInfo, info, found));
            if (!TextUtils.isEmpty(info.getContentLinkUrl()) || !TextUtils.isEmpty(info.getDescriptionPic())) {
                int button = MagazinePreferences.getNoneValue(AppContext.getContext());
                Logger.info(getLogTag(), "set pps clickButton=" + button);
                info.setClickButton(button);
            }
        }
    }

    /**
     * Marks each downloaded picture unlocked with the magazine-unlock theme and tags it with its
     * channel's version; an unknown channel leaves the file tag unchanged. The file name is reset
     * to the last path segment, e.g. /data/pic/a.jpg becomes a.jpg, which overwrites the Swipe or
     * Daily value set by setSource.
     */
    private void applyChannelInfo(Map<String, ChannelInfo> map, BigPictureInfo info) {
        ChannelInfo channelInfo = map.get(info.getChannelId());
        info.getIdentityInfo().setUnlocked(true);
        info.setTheme("magazine-unlock");
        if (channelInfo != null) {
            if (TextUtils.isEmpty(channelInfo.getVersion())) {
                Logger.warn(getLogTag(), "channelInfo version empty");
            }
            info.setFileTag(channelInfo.getVersion());
        } else {
            Logger.warn(getLogTag(), "not found channel info");
        }
        info.setFileName(new File(info.getFilePath()).getName());
    }

    /**
     * Channels are keyed by id; if two share an id, the later one in the query result wins.
     */
    private Map<String, ChannelInfo> loadChannelMap() {
        ArrayList<ChannelInfo> channels = MagazineDbHelper.getInstance().queryAllChannels(AppContext.getContext(), false);
        Map<String, ChannelInfo> map = new HashMap<>();
        for (ChannelInfo info : channels) {
            map.put(info.getChannelId(), info);
        }
        return map;
    }

    /**
     * Keeps pictures that have a non-empty image id not on the dislike list; pictures with an
     * empty id are dropped.
     */
    private static boolean isNewUrl(Set<String> dislikeList, BigPictureInfo picture) {
        return !TextUtils.isEmpty(picture.getImageId()) && !dislikeList.contains(picture.getImageId());
    }

    /**
     * Matches by image id only when the candidate's media type is not 0, so media type 0
     * candidates never count as URL duplicates; they are checked by description later.
     */
    private static boolean isSameUrl(BigPictureInfo a, BigPictureInfo b) {
        return TextUtils.equals(a.getImageId(), b.getImageId()) && a.getMediaType() != 0;
    }

    private static boolean notInListByUrl(List<BigPictureInfo> existing, BigPictureInfo candidate) {
        return existing.stream().noneMatch(item -> isSameUrl(candidate, item));
    }

    /**
     * Stores the batch origin in the file name field; applyChannelInfo later replaces it for
     * pictures that downloaded.
     */
    private static void setSource(String source, BigPictureInfo info) {
        info.setFileName(source);
    }

    /**
     * Counterpart of isSameUrl: only media type 0 candidates can match, and only when their
     * description's content link URL field equals the other picture's.
     */
    private static boolean isSameDescription(BigPictureInfo a, BigPictureInfo b) {
        return a.getMediaType() == 0
                && TextUtils.equals(a.getDescriptionInfo().getContentLinkUrlField(),
                b.getDescriptionInfo().getContentLinkUrlField());
    }

    private static boolean notInListByDescription(List<BigPictureInfo> existing, BigPictureInfo candidate) {
        return existing.stream().noneMatch(item -> isSameDescription(candidate, item));
    }

    /**
     * Runs on AppContext's executor after every download has finished. Null entries are skipped,
     * and each remaining picture's recommend flag is collected for reporting whether or not it
     * downloaded.
     */
    private void onAllPicturesDownloaded(List<BigPictureInfo> list, List<BigPictureInfo> existing,
                                         boolean isPps, ResultTask task, boolean clear,
                                         TaskCompletionSource<Boolean> completionSource,
                                         Task allTask) {
        Logger.info(getLogTag(), "after download all pictures");
        List<BigPictureInfo> successList = new ArrayList<>();
        Map<String, ChannelInfo> channelMap = loadChannelMap();
        List<BigPictureInfo> failedList = new ArrayList<>();
        List<String> recommendReasons = new ArrayList<>();
        for (BigPictureInfo info : list) {
            if (info == null) {
                continue;
            }
            recommendReasons.add(info.getRecommendFlagStr());
            if (!TextUtils.isEmpty(info.getFilePath())) {
                applyChannelInfo(channelMap, info);
                applyDescriptionAndButton(info);
                successList.add(info);
            } else {
                failedList.add(info);
                // When tracing is on, a failed landscape picture is recorded in the trace map,
                // with its pictures value as key and its recommend flag as value.
                if (DeviceUtils.isTraceEnabled() && PictureCheckUtils.isLandPicture(info.getPictures())) {
                    TraceTracker.getTraceMap().put(info.getPictures(), info.getRecommendFlagStr());
                }
            }
        }
        ImageDownloadEvent.getInstance().setImageReason(recommendReasons);
        ImageDownloadEvent.getInstance().reportDownloadFailedPic(failedList);
        // Drops successful pictures that the queue already holds by description. For example, if
        // three pictures downloaded and one has media type 0 with a link matching a queued
        // picture, two are added.
        List<BigPictureInfo> newList = successList.stream()
                .filter(info -> notInListByDescription(existing, info))
                .collect(Collectors.toList());
        Logger.info(getLogTag(), "addNewDataList: size of adding:" + newList.size());
        ImageDownloadEvent.getInstance().getDlServerIps();
        // Reports each download server IP once, in the list's toString form such as [a, b].
        ImageDownloadEvent.getInstance().getImageDownloadInfo().setDlServerIP(
                ImageDownloadEvent.getInstance().getDlServerIps().stream().distinct()
                        .collect(Collectors.toList()).toString());
        // On success, completionSource reports TRUE at once, and the save callbacks complete task
        // later; with zero new pictures, task fails here, completionSource reports FALSE and the
        // download trace is stopped.
        if (newList.size() > 0) {
            ImageDownloadEvent.getInstance().reportDownloadSuccessPic(newList);
            if (isPps) {
                addPpsDataToDb(newList, task);
            } else {
                addPageDataToDb(newList, task, clear);
            }
            completionSource.setResult(Boolean.TRUE);
        } else {
            ResultTask.applyResult(task, UpdateResult.failure(isPps, "The number of successful pics downloads is 0"));
            ImageDownloadEvent.getInstance().getImageDownloadInfo()
                    .setUpdateType("auto")
                    .setValidCheckStatus("true")
                    .setResult("-200")
                    .setReason("failed to download all images");
            ImageDownloadEvent.getInstance().stopTrace();
            completionSource.setResult(Boolean.FALSE);
        }
    }

    /**
     * Observers are notified only if the save returned TRUE: queue type 0 notifies the pictures
     * URI without clearing, and other types notify the magazine URI with clear. The task succeeds
     * either way, including when the custom-picture switch blocked the save.
     */
    private void onPictureSaved(boolean clear, ResultTask task, Task<Boolean> saveTask) {
        if (saveTask.getResult()) {
            if (getValue() == 0) {
                NotifyHelper.getInstance().notifyUri(MagazineDbHelper.PICTURES_URI, false);
            } else {
                NotifyHelper.getInstance().notifyUri(MagazineDbHelper.MAGAZINE_URI, clear);
            }
        }
        Logger.info(getLogTag(), "savePicture result : " + saveTask.getResult());
        ResultTask.applyResult(task, UpdateResult.success());
    }

    private void savePictures(List<BigPictureInfo> list, boolean clear, ResultTask task) {
        savePicturesAndRecordTime(list).addOnCompleteListener(ExecutorUtils.immediate(), saveTask -> {
            MagazineUpdateTask.this.onPictureSaved(clear, task, saveTask);
        });
    }

    private void onPpsSaved(ResultTask task, Task<Boolean> saveTask) {
        Logger.info(getLogTag(), "savePpsPicture result :" + saveTask.isSuccessful());
        ResultTask.applyResult(task, UpdateResult.success());
    }

    /**
     * When the business type switch is off and ActivityTracker is waiting, nothing is saved but
     * the task still reports success.
     */
    private void savePpsData(ResultTask task, List<BigPictureInfo> list) {
        if (!BusinessTypeSwitch.isEnabled() && ActivityTracker.getInstance().isWaiting()) {
            Logger.info(getLogTag(), "addPpsData waiting");
            ResultTask.applyResult(task, UpdateResult.success());
            return;
        }
        savePpsPicturesOnly(list).addOnCompleteListener(ExecutorUtils.immediate(), saveTask -> {
            MagazineUpdateTask.this.onPpsSaved(task, saveTask);
        });
    }

    /**
     * Only a successful, non-empty result sets the file path; source is completed with info in
     * every case, so the joined download task does not fail here.
     */
    private static void onPictureDownloaded(BigPictureInfo info, TaskCompletionSource<BigPictureInfo> source,
                                            Task<String> task) {
        if (task.isSuccessful() && !TextUtils.isEmpty(task.getResult())) {
            info.setFilePath(task.getResult());
        }
        source.setResult(info);
    }

    /**
     * Changes extra, the loaded description, rather than the original, then installs it on info.
     */
    private void copyDescription(BigPictureInfo.DescriptionInfo original, BigPictureInfo info,
                                 BigPictureInfo.DescriptionInfo extra) {
        extra.setContentLinkUrlField(original.getContentLinkUrlField());
        extra.setContentLinkName(info.getContentLinkName());
        info.setDescriptionInfo(extra);
        Logger.info(getLogTag(), "descriptionInfo:" + extra);
    }

    /**
     * Page results always go through addNewDataList with clear set to false. Returning loadTask
     * lets the continuation mirror the load outcome; task itself is completed downstream or
     * through failWith.
     */
    private Task onLoadPageResult(ResultTask task, Task<List<BigPictureInfo>> loadTask) throws Exception {
        Logger.info(getLogTag(), "loadPageJob from server: " + loadTask.isSuccessful());
        if (loadTask.isSuccessful()) {
            BigPictureReporter.reportUpdateSubmit("Success", loadTask.getResult(), getKey());
            addNewDataList(loadTask.getResult(), false, task, false);
        } else {
            BigPictureReporter.reportUpdateSubmit("Fail", loadTask.getResult(), getKey());
            ResultTask.failWith(task, loadTask.getException());
            UpdateLogger.log(getKey(), Logger.toStackString(loadTask.getException()));
        }
        return loadTask;
    }

    private Task onLoadPpsResult(ResultTask task, Task<List<BigPictureInfo>> loadTask) throws Exception {
        Logger.info(getLogTag(), "load pps from server: " + loadTask.isSuccessful());
        if (loadTask.isSuccessful()) {
            addNewDataList(loadTask.getResult(), true, task, false);
        } else {
            ResultTask.failWith(task, loadTask.getException());
            // Logs the failure under the task's source, while the page path logs under getKey().
            UpdateLogger.log(ResultTask.sourceOf(task), Logger.toStackString(loadTask.getException()));
        }
        return loadTask;
    }

    /**
     * Stamps each PPS picture with a supplier rank: queue type 0 gets 0 and any other type gets 1.
     * A null result is still passed on, so addNewDataList fails the task.
     */
    private Task onLoadPpsFromSp(int queueType, ResultTask task, Task<List<BigPictureInfo>> loadTask) throws Exception {
        Logger.info(getLogTag(), queueType + " load pps from sp:" + loadTask.isSuccessful());
        if (loadTask.isSuccessful()) {
            List<BigPictureInfo> result = loadTask.getResult();
            if (result != null) {
                for (BigPictureInfo info : result) {
                    if (queueType == 0) {
                        info.setSupplierRank(0);
                    } else {
                        info.setSupplierRank(1);
                    }
                }
            }
            addNewDataList(result, true, task, false);
        } else {
            ResultTask.failWith(task, loadTask.getException());
            UpdateLogger.log(ResultTask.sourceOf(task), Logger.toStackString(loadTask.getException()));
        }
        return loadTask;
    }

    /**
     * Editor callback for MagazineUtils2.editAppPreferences that writes the current time under
     * last_success_check_time.
     */
    private static void putLastCheckTime(SharedPreferences prefs, SharedPreferences.Editor editor) {
        editor.putLong("last_success_check_time", System.currentTimeMillis());
    }

    /**
     * Queue type 0 uses the system UI PPS URL and 1 the magazine PPS URL; any other value logs a
     * warning and returns without starting a load.
     */
    private void loadPpsByQueueType(int queueType, ResultTask task) {
        String url;
        if (queueType == 0) {
            url = MagazinePreferences.getPpsInfoSystemUi(AppContext.getContext());
        } else if (queueType == 1) {
            url = MagazinePreferences.getPpsInfoMagazine(AppContext.getContext());
        } else {
            Logger.warn(getLogTag(), "queueType is invalid");
            return;
        }
        Task<List<BigPictureInfo>> loadTask = new ServerPageLoader("MagazineRollPage").loadPps(url, getKey(), getValue());
        loadTask.continueWithTask(ExecutorUtils.immediate(), ppsTask -> {
            return MagazineUpdateTask.this.onLoadPpsFromSp(queueType, task, ppsTask);
        });
    }

    /**
     * Records the success moment in three places: the recommended update time, the app preferences
     * editor and the plain preference under last_success_check_time. Each call reads the clock
     * separately, so the values can differ slightly.
     */
    private static void saveUpdateTime() {
        MagazinePreferences.setRecommendedUpdateTime(System.currentTimeMillis(), AppContext.getContext());
        MagazineUtils2.editAppPreferences(MagazineUpdateTask::putLastCheckTime);
        MagazineUtils2.putPreference(AppContext.getContext(), "last_success_check_time", System.currentTimeMillis());
    }

    /**
     * Completes synchronously. With the custom-picture-only switch on, nothing is stored and the
     * result is FALSE. Otherwise the list is cached and the update time is recorded, except for
     * MagazineRealTimeUpdateTask instances.
     */
    private Task<Boolean> savePicturesAndRecordTime(List<BigPictureInfo> list) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        if (MagazineUtils2.isCustomPicShowOnlySwitchOpen()) {
            Logger.warn(getLogTag(), "the switch which CustomPicShowOnly has opened currently, save pictures intercepted!!");
            source.setResult(Boolean.FALSE);
            return source.getTask();
        }
        PictureCacheStore cacheStore = new PictureCacheStore();
        cacheStore.save(list);
        if (this instanceof MagazineRealTimeUpdateTask) {
            Logger.info(getLogTag(), "The update time will not be recorded.");
        } else {
            Logger.info(getLogTag(), "The update time will be recorded.");
            saveUpdateTime();
        }
        source.setResult(Boolean.TRUE);
        return source.getTask();
    }

    /**
     * PPS pictures are cached without the switch check and without recording the update time.
     */
    private Task<Boolean> savePpsPicturesOnly(List<BigPictureInfo> list) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        PictureCacheStore cacheStore = new PictureCacheStore();
        cacheStore.save(list);
        source.setResult(Boolean.TRUE);
        return source.getTask();
    }

    /**
     * Returns FALSE when nothing was added, and TRUE once new pictures are handed to the save
     * step; the overall UpdateResult goes through task. Only page requests update the last
     * successful request time.
     */
    protected Task<Boolean> addNewDataList(List<BigPictureInfo> list, boolean isPps, ResultTask task, boolean clear) {
        if (!isPps) {
            MagazineUtils2.setLastSuccessfulPicRequestTime(System.currentTimeMillis());
        }
        if (DeviceUtils.isTraceEnabled()) {
            TraceTracker.getTraceList().clear();
            TraceTracker.recordAll(list);
        }
        Logger.debug(getLogTag(), "addNewDataList from server: " + (list == null ? -1 : list.size())
                + ",isPpsRequest:" + isPps);
        // A null or empty list fails the task. The reason is "No subscribed channels!" when no
        // channel ids are subscribed, and otherwise says that the server returned no pictures.
        if (list == null || list.isEmpty()) {
            boolean hasSub = !TextUtils.isEmpty(
                    SubscribedChannels.getSubscribeChannelIds(AppContext.getContext()));
            ResultTask.applyResult(task, UpdateResult.failure(isPps,
                    hasSub ? "The number of pics obtained from the server is 0" : "No subscribed channels!"));
            UpdateLogger.log(ResultTask.sourceOf(task), hasSub ? "list is empty!" : "No subscribed channels!");
            return TaskUtils.fromResult(Boolean.FALSE);
        }
        new ArrayList<>();
        List<BigPictureInfo> existing = queue.getPictures();
        // Only page lists are filtered, against the dislike list and against the queue by image
        // id; PPS lists are downloaded as received.
        if (!isPps) {
            Set<String> dislikeList = MagazinePreferences.getDislikeList();
            list = list.stream()
                    .filter(item -> isNewUrl(dislikeList, item))
                    .filter(item -> notInListByUrl(existing, item))
                    .collect(Collectors.toList());
        }
        List<BigPictureInfo> addingList = list;
        Logger.info(getLogTag(), "addNewDataList: adding list size=" + addingList.size()
                + ",queueType:" + getValue());
        if (addingList.isEmpty()) {
            ResultTask.applyResult(task, UpdateResult.failure(isPps,
                    "The pic obtained from the server is filtered to 0"));
            UpdateLogger.log(ResultTask.sourceOf(task), "addingList is empty!");
            return TaskUtils.fromResult(Boolean.FALSE);
        }
        // Clears the collected server IPs so the list read in onAllPicturesDownloaded starts empty
        // for this batch.
        ImageDownloadEvent.getInstance().getDlServerIps().clear();
        // The key "manual" labels the batch Swipe; every other key labels it Daily.
        String source = Objects.equals(getKey(), "manual") ? "Swipe" : "Daily";
        addingList.stream().filter(Objects::nonNull).forEach(item -> setSource(source, item));
        List<Task<BigPictureInfo>> downloadTasks = createDownloadTasks(addingList);
        TaskCompletionSource<Boolean> completionSource = new TaskCompletionSource<>();
        // Fires after every download task ends, and each one completes with its picture whatever
        // the download outcome.
        TaskUtils.allOf(downloadTasks).addOnCompleteListener(AppContext.getExecutor(), allTask -> {
            MagazineUpdateTask.this.onAllPicturesDownloaded(addingList, existing, isPps, task, clear, completionSource, allTask);
        });
        return completionSource.getTask();
    }

    /**
     * Auto updates are refused when auto picture updates are disabled, and every update is refused
     * while the custom-picture-only switch is on; for example, key manual with the switch off
     * always proceeds. The returned task completes only at the end of the load, download and save
     * chain.
     */
    protected Task<UpdateResult> startLoadPages() {
        boolean cannotUpdate = "auto".equals(getKey())
                && !MagazinePreferences.needAutoUpdatePic(AppContext.getContext())
                || MagazineUtils2.isCustomPicShowOnlySwitchOpen();
        if (cannotUpdate) {
            Logger.info(getLogTag(), "Not support auto update pic!");
            return TaskUtils.fromResult(UpdateResult.failure(getKey(), "Not support auto update pic!"));
        }
        ResultTask task = new ResultTask();
        task.setSource(getKey());
        task.setCount(getValue());
        // Resets and starts the download trace before loading, so the report covers this run only.
        ImageDownloadEvent.getInstance().clearImageDownloadInfo();
        ImageDownloadEvent.getInstance().startTrace();
        ImageDownloadEvent.getInstance().getImageDownloadInfo().setUpdateType(getKey());
        TraceTracker.getRecorder().setUpdateType(getKey());
        Task<List<BigPictureInfo>> loadTask = new ServerPageLoader("MagazineRollPage")
                .loadPage(getKey(), getValue());
        loadTask.continueWithTask(ExecutorUtils.immediate(), allTask -> {
            return MagazineUpdateTask.this.onLoadPageResult(task, allTask);
        });
        return task.getTask();
    }

    /**
     * Returns a cancelled task while the custom-picture-only switch is on; otherwise it loads PPS
     * for the queue type given by getValue().
     */
    protected Task<UpdateResult> startLoadPps() {
        if (MagazineUtils2.isCustomPicShowOnlySwitchOpen()) {
            return TaskUtils.fromCanceled();
        }
        Logger.info(getLogTag(), "start getLoadPpsByQueueTypeTask");
        ResultTask task = new ResultTask();
        task.setSource(getKey());
        task.setCount(getValue());
        ResultTask.applyFlag(task, Boolean.TRUE);
        loadPpsByQueueType(getValue(), task);
        return task.getTask();
    }

    /**
     * Uses the single PPS URL instead of a per-queue one, and handles the outcome in
     * onLoadPpsResult.
     */
    protected Task<UpdateResult> startLoadPpsOnly() {
        if (MagazineUtils2.isCustomPicShowOnlySwitchOpen()) {
            return TaskUtils.fromCanceled();
        }
        Logger.info(getLogTag(), "getLoadPpsOnlyTask in singleQueue");
        ResultTask task = new ResultTask();
        task.setSource(getKey());
        task.setCount(getValue());
        ResultTask.applyFlag(task, Boolean.TRUE);
        String url = MagazinePreferences.getPpsInfo(AppContext.getContext());
        Task<List<BigPictureInfo>> loadTask = new ServerPageLoader("MagazineRollPage")
                .loadPps(url, getKey(), getValue());
        loadTask.continueWithTask(ExecutorUtils.immediate(), allTask -> {
            return MagazineUpdateTask.this.onLoadPpsResult(task, allTask);
        });
        return task.getTask();
    }

    public abstract String getLogTag();

    @Override
    public abstract String getKey();

    /**
     * Queue type: 0 selects the pictures URI and the system UI PPS URL, and 1 the magazine PPS
     * URL; it also creates the queue and sets the ResultTask count.
     */
    @Override
    public abstract int getValue();

    @Override
    protected abstract Task<UpdateResult> createUpdateTask();
}
