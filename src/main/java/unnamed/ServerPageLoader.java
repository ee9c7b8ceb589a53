/*
 * Loads a page of pictures asynchronously and turns them into BigPictureInfo lists, running every
 * continuation on the app executor. loadPage requests picture groups from MagazineCloudApi.
 * handleResponse then starts one conversion task per picture, attaches card metadata, joins the
 * tasks with TaskUtils.allOf and keeps only successful results in collectResults. loadPps instead
 * builds beans from an ad parameter string, loads each through AdPictureLoader and collects them
 * the same way. A failed picture is logged and dropped rather than failing the whole page; dataId
 * and pageNum are read from shared preferences at construction.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.magazine.mainpage.bean.MainPagePicCardGroupBean;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerPageLoader {
    /**
     * Keys in the "magazine_preferences" file; loadPrefs reads them, saveDataId and savePageNum
     * write them.
     */
    public static final String PREF_DATA_ID_KEY = "roll_page_data_id";
    public static final String PREF_PAGE_NUM_KEY = "roll_page_page_num";
    /**
     * pageNum keeps this value when no stored page number exists.
     */
    private static final int DEFAULT_PAGE_NUM = 1;

    private static final String logTag = "ServerPageData";

    private final String sourceType;

    private String dataId;
    private int pageNum = DEFAULT_PAGE_NUM;

    /**
     * Fetched once per instance; every continuation below runs on it.
     */
    private final Executor executor = AppContext.getExecutor();

    public ServerPageLoader(String newSourceType) {
        sourceType = newSourceType;
        // Reads preferences immediately, so AppContext.getContext() must already return a context
        // when an instance is built.
        loadPrefs();
    }

    public Task<List<BigPictureInfo>> loadPage(String spaceId, int position) {
        Logger.info(logTag, "loadPage:" + position);
        Context context = AppContext.getContext();
        BigPictureReporter.checkDailyReport(context);
        CardDataLoader flPageLoadService = (CardDataLoader)FlexLayoutRegistry.getInstance(context)
                .getService(CardDataLoader.class);
        // The service is only looked up as a gate: when no CardDataLoader is registered the call
        // returns a failed task with IllegalStateException, and the instance is not used further.
        if (flPageLoadService == null) {
            return TaskUtils.fromException(new IllegalStateException("get FLPageLoadService error"));
        }
        // position serves both as the API request argument and as queueType, which
        // attachCardAndMeta stores as supplier rank.
        return MagazineCloudApi.requestMagazinePics("MagazineRollPage", position)
            .continueWithTask(executor, task -> handleRollPageResult(spaceId, position, task));
    }

    private Task handleRollPageResult(String spaceId, int queueType, Task task) throws Exception {
        // Unchecked cast: the API task's result is assumed to be a list of card group beans.
        List<MainPagePicCardGroupBean> dataList = (List<MainPagePicCardGroupBean>) task.getResult();
        return handleResponse(dataList, spaceId, queueType);
    }

    public Task<List<BigPictureInfo>> loadPps(String aderParam, String spaceId, int position) {
        Logger.info(logTag, "loadPps");
        Context context = AppContext.getContext();
        TaskCompletionSource<List<ComboPictureInfoBean>> taskCompletionSource = new TaskCompletionSource<>();
        List<ComboPictureInfoBean> result = new ArrayList<>();
        // TextUtils.isEmpty covers null too, so a missing parameter yields an empty list rather
        // than a failure.
        if (TextUtils.isEmpty(aderParam)) {
            return TaskUtils.fromResult(Collections.emptyList());
        }
        // Entries have the form position:id separated by commas, e.g. "3:abc,5:def" gives two
        // beans with positions 3 and 5 and ids "abc" and "def". An entry without a colon still
        // adds a bean with only media type 0, and a non-numeric position makes Integer.parseInt
        // throw out of loadPps.
        String[] aderList = aderParam.split(",");
        for (String ader : aderList) {
            ComboPictureInfoBean infoBean = new ComboPictureInfoBean();
            String[] strings = ader.split(":");
            if (strings.length > 1) {
                infoBean.setId(strings[1]);
                infoBean.setPosition(Integer.parseInt(strings[0]));
            }
            infoBean.setMediaType(0);
            result.add(infoBean);
        }
        // The source is completed right away, so it only wraps the prepared list into the task
        // chain.
        taskCompletionSource.setResult(result);
        return taskCompletionSource.getTask()
                .continueWithTask(executor, task -> handlePpsPageResult(spaceId, position, task));
    }

    private Task handlePpsPageResult(String spaceId, int queueType, Task<List<ComboPictureInfoBean>> task) throws Exception {
        List<ComboPictureInfoBean> dataList = task.getResult();
        return handlePpsResponse(dataList, spaceId, queueType);
    }

    public Task<List<BigPictureInfo>> loadNotImplemented() {
        // Every call returns a failed task with IOException.
        return TaskUtils.fromException(new IOException("has not implemtation"));
    }

    private Task<List<BigPictureInfo>> handleResponse(List<MainPagePicCardGroupBean> response, String spaceId, int queueType) {
        Logger.info(logTag, "handleResponse, queueType:" + queueType);
        // A null or empty response gives an empty list, not a failed task.
        if (response == null || response.size() < 1) {
            return TaskUtils.fromResult(Collections.emptyList());
        }
        List<Task<BigPictureInfo>> tasks = new ArrayList<>();
        for (MainPagePicCardGroupBean cardGroupBean : response) {
            // getData is an Optional; groups without pictures are skipped.
            List<ComboPictureInfoBean> picDatas = (List<ComboPictureInfoBean>)cardGroupBean.getData()
                    .orElse(null);
            if (picDatas == null || picDatas.size() < 1) {
                continue;
            }
            for (ComboPictureInfoBean infoBean : picDatas) {
                // One task per picture, in response order, each continued with attachCardAndMeta
                // so card data is added once conversion finishes.
                Task<BigPictureInfo> task = convertToPictureInfo(infoBean, spaceId, queueType)
                        .continueWith(executor,
                            task1 -> attachCardAndMeta(infoBean, cardGroupBean, queueType, task1));
                tasks.add(task);
            }
        }

        return TaskUtils.allOf(tasks).continueWith(executor, ServerPageLoader::collectResults);
    }

    private Task<List<BigPictureInfo>> handlePpsResponse(List<ComboPictureInfoBean> response, String spaceId, int queueType) {
        Logger.info(logTag, "handlePpsResponse");
        if (response == null || response.size() < 1) {
            return TaskUtils.fromResult(Collections.emptyList());
        }
        List<Task<BigPictureInfo>> tasks = new ArrayList<>();
        for (ComboPictureInfoBean infoBean : response) {
            // Only media type 0 beans are loaded; loadPps sets 0 on every bean it builds.
            if (infoBean.getMediaType() == 0) {
                Task<BigPictureInfo> task = AdPictureLoader.loadAdPicture(infoBean, spaceId, queueType)
                        .continueWith(executor, task1 -> attachCardInfo(infoBean, task1));
                tasks.add(task);
            }
        }

        return TaskUtils.allOf(tasks).continueWith(executor, ServerPageLoader::collectPpsResults);
    }

    private static BigPictureInfo attachCardInfo(ComboPictureInfoBean infoBean, Task<BigPictureInfo> task) throws Exception {
        BigPictureInfo result = null;
        // A failed or null conversion returns null, which collectPpsResults drops through its
        // instanceof check.
        if (task.isSuccessful()) {
            result = task.getResult();
            if (result != null) {
                BigPictureInfo.CardInfo cardInfo = new BigPictureInfo.CardInfo();
                cardInfo.setCardData(infoBean);
                result.setCardInfo(cardInfo);
            }
        }

        return result;
    }

    private static List<BigPictureInfo> collectPpsResults(Task task) throws Exception {
        List<BigPictureInfo> results = new ArrayList<>();
        if (task.isSuccessful()) {
            // Unchecked cast: the allOf result is treated as the list of input tasks. Failed tasks
            // are logged and skipped, and null results fail the instanceof check and vanish
            // without a log.
            List<Task<?>> tasks = (List<Task<?>>) task.getResult();
            if (tasks != null) {
                for (Task<?> objectTask : tasks) {
                    if (objectTask.isSuccessful()) {
                        Object object = objectTask.getResult();
                        if (object instanceof BigPictureInfo) {
                            results.add((BigPictureInfo)object);
                        }
                    } else {
                        Logger.error(logTag, "convertToPpsPictureInfo fail");
                    }
                }
            }
        }

        return results;
    }

    private Task<BigPictureInfo> convertToPictureInfo(ComboPictureInfoBean infoBean, String spaceId, int queueType) {
        if (infoBean == null) {
            // A null bean becomes a failed task, which collectResults logs and drops.
            return TaskUtils.fromException(new NullPointerException("infoBean is null"));
        }

        // ad
        if (infoBean.isAd()) {
            // Ad beans are converted directly when BusinessTypeSwitch is enabled, otherwise loaded
            // through loadAdPicture with spaceId and queueType.
            if(BusinessTypeSwitch.isEnabled()) {
                return AdPictureLoader.convertAdBean(infoBean);
            } else {
                return AdPictureLoader.loadAdPicture(infoBean, spaceId, queueType);
            }
        }

        // common
        TaskCompletionSource<BigPictureInfo> taskCompletionSource = new TaskCompletionSource<>();
        try {
            // Non-ad beans are serialized to JSON and parsed back into a BigPictureInfo. An empty
            // JSON string fails the task with NullPointerException, and a JSONException fails it
            // with that exception.
            String jsonObj = infoBean.toJson();
            if (!TextUtils.isEmpty(jsonObj)) {
                BigPictureInfo pictureInfo = new BigPictureInfo();
                pictureInfo.parseSingleBigPictureInfo(new JSONObject(jsonObj));
                // Side effect: a qualifying text style is saved to preferences while converting.
                parseTextStyle(infoBean);
                taskCompletionSource.setResult(pictureInfo);
            } else {
                taskCompletionSource.setException(new NullPointerException("json is empty"));
            }
        } catch (JSONException e) {
            Logger.error(logTag, "convertToPictureInfo error");
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource.getTask();
    }

    private static List<BigPictureInfo> collectResults(Task task) throws Exception {
        List<BigPictureInfo> results = new ArrayList<>();
        // Same filtering as collectPpsResults; only the log message differs.
        if (task.isSuccessful()) {
            List<Task<?>> tasks = (List<Task<?>>) task.getResult();
            if (tasks != null) {
                for (Task<?> objectTask : tasks) {
                    if (objectTask.isSuccessful()) {
                        Object object = objectTask.getResult();
                        if (object instanceof BigPictureInfo) {
                            results.add((BigPictureInfo)object);
                        }
                    } else {
                        Logger.error(logTag, "convertToPictureInfo fail");
                    }
                }
            }
        }

        return results;
    }

    private static BigPictureInfo attachCardAndMeta(ComboPictureInfoBean infoBean, MainPagePicCardGroupBean cardGroupBean,
                                                    int queueType, Task<BigPictureInfo> task) throws Exception {
        BigPictureInfo result = null;
        if (task.isSuccessful()) {
            result = task.getResult();
            if (result != null) {
                BigPictureInfo.CardInfo cardInfo = new BigPictureInfo.CardInfo();
                cardInfo.setCardData(infoBean);
                // fromCardMetadata copies group metadata. The bean's sort index then becomes the
                // insert time, the group trace id the deep link parameter and queueType the
                // supplier rank.
                cardInfo.fromCardMetadata(cardGroupBean);

                result.setCardInfo(cardInfo);
                result.setInsertTime(infoBean.getSortIndex());
                result.setDeepLinkParam(cardGroupBean.getRequestTraceId());
                result.setSupplierRank(queueType);
            }
        }

        return result;
    }

    private void loadPrefs() {
        Context context = AppContext.getContext();
        String appKey = "magazine_preferences";
        SharedPreferences prefs = context.getSharedPreferences(appKey, Context.MODE_PRIVATE);
        // dataId defaults to the empty string, and pageNum keeps 1 when absent.
        dataId = prefs.getString(PREF_DATA_ID_KEY, "");
        pageNum = prefs.getInt(PREF_PAGE_NUM_KEY, pageNum);
    }
    private void parseTextStyle(ComboPictureInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        // A style is saved only when wild data is present and non-empty, holds a JSONObject under
        // textStyle, and that object's id equals "new-info6". Each qualifying picture overwrites
        // the stored style, so the last one converted wins.
        if (!infoBean.getWildData().isPresent()) {
            return;
        }
        Map<String, Object> wildData = (Map<String, Object>) infoBean.getWildData().get();
        if (wildData.isEmpty()) {
            return;
        }
        Object obj = wildData.get("textStyle");
        if (!(obj instanceof JSONObject)) {
            return;
        }
        JSONObject jsonObject = (JSONObject) obj;
        String id = jsonObject.optString("id");
        if (!"new-info6".equals(id)) {
            return;
        }
        Logger.info(logTag, "parseTextStyle save the latest info6 textStyle:" + obj);
        MagazinePreferences.setInfo6Style(obj.toString());
    }

    private void saveDataId() {
        String appKey = "magazine_preferences";
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(appKey, Context.MODE_PRIVATE).edit();
        editor.putString(PREF_DATA_ID_KEY, dataId);
        // apply writes to disk asynchronously and reports no failure.
        editor.apply();
    }

    private void savePageNum() {
        String appKey = "magazine_preferences";
        SharedPreferences.Editor editor = AppContext.getContext().getSharedPreferences(appKey, Context.MODE_PRIVATE).edit();
        editor.putInt(PREF_PAGE_NUM_KEY, pageNum);
        editor.apply();
    }
}
