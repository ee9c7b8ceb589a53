/*
 * Fetches magazine picture card groups from a main page loader and returns them through a Task,
 * and also removes invalid pictures from disk and the database. requestMagazinePics sets a page
 * size from the business switch and request type, clears both caches and loads the page. Its
 * callback records trace ids and picture info, resets the page size through delayRequest, and
 * resolves the Task with the groups from every page. Failures and empty responses resolve it with
 * an empty list rather than an error.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MainPageManager;
import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPageDataBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPageLayoutBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePListCardScope;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePicCardGroupBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPageResponse;
import com.huawei.keyguard.monitor.event.ImageDownloadEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MagazineCloudApi {
    private static final String SWITCH_FIRST_KEY = "switch_first";
    private static final String TAG = "CloudApi";

    private MagazineCloudApi() {
    }

    static void delayRequest(int requestType) {
        applyRequestDelay(requestType);
    }


    /**
     * True only when the response exists and its page list is non-empty.
     */
    public static boolean hasPages(MainPageResponse response) {
        if (response == null) {
            Logger.error(TAG, "getMagazinePic response is null");
            return false;
        }
        List<MainPageLayoutBean> mainPageLayoutBeans = response.getPages().orElse(null);
        if (mainPageLayoutBeans != null && mainPageLayoutBeans.size() > 0) {
            return true;
        } else {
            Logger.error(TAG, "getMagazinePic mainPageLayoutBeans is null or size less 0.");
            return false;
        }
    }

    /**
     * With key "imageID" each entry is an image id, otherwise a file name. Empty entries, entries
     * not found and favorites are skipped; a match loses its picture file, its icon file and its
     * row.
     */
    public static void deleteInvalidPictures(Context context, List<String> delList, String key) {
        if (delList != null && delList.size() != 0) {
            for (String fileIdValue : delList) {
                if (TextUtils.isEmpty(fileIdValue)) {
                    continue;
                }
                ContentValues values;
                if ("imageID".equals(key)) {
                    // An entry like "pps|123" goes to PpsAdManager as "123" and never touches the
                    // database.
                    if (fileIdValue.startsWith("pps|")) {
                        String id = fileIdValue.substring(4);
                        Logger.info(TAG, "deleteInvalidPicture go to delete pps:" + id);
                        PpsAdManager.getInstance().onInvalid(id);
                        continue;
                    }
                    values = MagazineDbHelper.getInstance().queryPicPathByImageId(context, fileIdValue);
                } else {
                    values = MagazineDbHelper.getInstance().queryPicPathByFileName(context, fileIdValue);
                }//若数据库中有值且没收藏，则删文件与数据。
                if (values == null) {
                    continue;
                }
                int isFavorite = values.getAsInteger("isFavorite");
                if (isFavorite == 1) {
                    Logger.warn(TAG, "deleteInvalidPicture but pic is favorite");
                    continue;
                }
                String path = values.getAsString("path");
                String imageId = values.getAsString("imageID");
                // Both values are needed because the row is deleted by image id, not by path.
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(imageId)) {
                    File file = new File(path);
                    if (file.exists()) {
                        boolean deleteResult = FileUtils.deleteFile(file, "deleteInvalidPicture ");
                        Logger.warn(TAG, "deleteInvalidPicture, delete Result : " + deleteResult);
                    }
                    String iconPath = values.getAsString("iconPath");
                    if (!TextUtils.isEmpty(iconPath)) {
                        file = new File(iconPath);
                        if (file.exists()) {
                            boolean deleteIconResult = FileUtils.deleteFile(file, "deleteIcon");
                            Logger.info(TAG, "deleteIcon, delete Result : " + deleteIconResult);
                        }
                    }
                    MagazineDbHelper.getInstance().deletePicByImageId(context, imageId);
                } else {
                    continue;
                }
            }
        } else {
            Logger.warn(TAG, "deleteInvalidPicture delList is null");
            return;
        }

    }

    /**
     * Stores a comma-joined list of every title plus the distinct non-null channel types in
     * first-seen order; e.g. titles A and B with channels x, x give "A,B" and "[x]". A null title
     * is joined as "null".
     */
    public static void updatePicInfo(List<MainPagePicCardGroupBean> layoutData) {
        StringBuffer buffer = new StringBuffer();
        List<String> channelIds = new ArrayList<>();
        for (MainPagePicCardGroupBean maps : layoutData) {
            List<ComboPictureInfoBean> comboPicturesInfoBean = maps.getData().orElse(null);
            if (comboPicturesInfoBean == null || comboPicturesInfoBean.size() < 1) {
                continue;
            }
            for (ComboPictureInfoBean bean : comboPicturesInfoBean) {
                buffer.append(bean.getTitle());
                buffer.append(",");
                if (!channelIds.contains(bean.getChannelType()) && bean.getChannelType() != null) {
                    channelIds.add(bean.getChannelType());
                }
            }

        }
        // Removing the last character drops the trailing comma; with no titles the list stays
        // empty.
        String list = "";
        if (buffer.length() >= 1) {
            list = buffer.deleteCharAt(buffer.length() - 1).toString();
        }
        ImageDownloadEvent.getInstance().getImageDownloadInfo().setUpdatePicList(list);
        MainPageManager.getInstance().setUpdatePicList(list);
        ImageDownloadEvent.getInstance().getImageDownloadInfo().setupdateChannelId(channelIds.toString());
    }

    /**
     * Returns null when personal recommendation is disabled, so callers must check before use.
     */
    public static MagazineTracker createMagazineCheck() {
        MagazineTracker magazineTracker = null;
        if (MagazineUtils2.isPersonalRecommendEnabled(AppContext.getContext())) {
            boolean isPersonalRecommendation = ConfigRepository.getInstance().isPersonalRecommendation();
            magazineTracker = new MagazineTracker(isPersonalRecommendation);
        }
        return magazineTracker;
    }

    public static Task<List<MainPagePicCardGroupBean>> requestMagazinePics(String pageType, int requestType) {
        TaskCompletionSource<List<MainPagePicCardGroupBean>> tasks = new TaskCompletionSource<>();
        // With the switch off, the size comes from the remaining-size threshold; with it on,
        // request types 0 and 1 pick their own sizes and any other type leaves the size unchanged.
        if (!BusinessTypeSwitch.isEnabled()){
            RequestDelayController.setPageSize(MagazinePreferences.getRemainingSizeThreshold(AppContext.getContext()));
        } else {
            if (requestType == 0) {
                RequestDelayController.setPageSize(MagazinePreferences.getRollPageSystemUiSize(AppContext.getContext()));
            } else if (requestType == 1) {
                RequestDelayController.setPageSize(MagazinePreferences.getRealTimeSize(AppContext.getContext()));
            }
        }
        MainPageLoader mainPageLoader = MainPageLoader.forPage(pageType);
        // Only request type 0 forces a refresh.
        mainPageLoader.setForceRefresh(0 == requestType);
        // Both caches are emptied before every load.
        CacheManager.primaryCache.evictAll();
        CacheManager.secondaryCache.evictAll();
        mainPageLoader.loadPage(new BaseLoader.Callback<MainPageResponse>() {
            private static void applyTraceId(MainPageResponse response, MainPagePicCardGroupBean picCardGroups) {
                picCardGroups.setRequestTraceId(response.getRequestTraceId());
            }

            @Override
            public void onSuccess(MainPageResponse response) {
                ImageDownloadEvent.getInstance().getImageDownloadInfo().setNuwaTraceid(response.getRequestTraceId());
                TraceTracker.getInstance().setTraceId(response.getRequestTraceId());
                // Runs before the page check, so the page size is reset even when no pages come
                // back.
                delayRequest(requestType);
                if (!hasPages(response)) {
                    tasks.setResult(new ArrayList<>());
                    return;
                }

                List<MainPageLayoutBean> layouts = response.getPages().orElse(null);
                List<MainPagePicCardGroupBean> data = new ArrayList<>();
                // Groups from all pages are concatenated in page order; a page without data,
                // without a scope or with empty layout data adds nothing.
                for (int index = 0; index < layouts.size(); index++) {
                    MainPageDataBean pageData = layouts.get(index).getData();
                    if (pageData == null) {
                        continue;
                    }
                    MainPagePListCardScope pListCardScope = pageData.getPListCardScope();
                    if (pListCardScope == null) {
                        continue;
                    }
                    // Each call overwrites the stored title and channel lists, so the last page
                    // with layout data wins.
                    if (pListCardScope.getLayoutData() != null) {
                        updatePicInfo(pListCardScope.getLayoutData());
                    }
                    List<MainPagePicCardGroupBean> layoutData = pListCardScope.getLayoutData();
                    if (layoutData == null || layoutData.size() < 1) {
                        continue;
                    }

                    // tag each card group with the request trace id
                    layoutData.stream().filter(Objects::nonNull).forEach(picCardGroups -> applyTraceId(response, picCardGroups));

                    // Like the titles, this size is overwritten for each page, so the count from
                    // the last non-empty page is kept.
                    MainPageManager.getInstance().setUpdatePicSize(layoutData.size());
                    ImageDownloadEvent.getInstance().getImageDownloadInfo()
                            .setUpdatePicSize(String.valueOf(layoutData.size()));
                    // Null groups are skipped when tagging but still added to the result.
                    data.addAll(layoutData);
                }
                // The Task resolves before the success report is sent.
                tasks.setResult(data);
                BigPictureReporter.reportDynamicLayoutRequest("0", "-1", MainPageManager.getInstance().getReportScene(),
                        MainPageManager.getInstance().getReportPageType(), MainPageManager.getInstance().getReportSource());
            }

            @Override
            public void onFailure(String code) {
                // The failure path also resets the page size and resolves with an empty list, so
                // this Task never completes with an error.
                delayRequest(requestType);
                tasks.setResult(new ArrayList<>());
                Logger.warn(TAG, "getMagazinePic onFail code = " + code);
                BigPictureReporter.reportDynamicLayoutRequest("1", code, MainPageManager.getInstance().getReportScene(),
                        MainPageManager.getInstance().getReportPageType(), MainPageManager.getInstance().getReportSource());
            }
        });
        return tasks.getTask();
    }

    /**
     * Resets the page size after a response: 40 with the switch off, 20 for request types 0 and 1,
     * and unchanged for any other type.
     */
    private static void applyRequestDelay(int requestType) {
        if (!BusinessTypeSwitch.isEnabled()){
            RequestDelayController.setPageSize(40);
        } else {
            if (requestType == 0) {
                RequestDelayController.setPageSize(20);
            } else if (requestType == 1) {
                RequestDelayController.setPageSize(20);
            }
        }
    }
}
