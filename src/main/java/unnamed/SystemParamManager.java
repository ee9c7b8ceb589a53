/*
 * Loads server-side system parameters off the calling thread and applies them to local settings.
 * querySystemParamFromServer submits fetchSystemParams to the app executor and returns a Task at
 * once. fetchSystemParams performs the blocking request, rejects a null response or a non-zero
 * result code, then passes the list to handleSystemParams and completes the Task.
 * handleSystemParams keeps only parameters that pass isValidParam and dispatches each by its exact
 * name to a matching setter in MagazinePreferences, MagazineUtils2, DailyUpdateHelper,
 * ReportUrlStore or LaunchDetailPageUtils.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.keyguard.magazine.hitop.QuerySystemParamResp;
import com.huawei.keyguard.magazine.hitop.SystemParam;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.magazine.R;

import java.util.List;

public class SystemParamManager {
    /**
     * Log tag shared by every message from this class.
     */
    private static final String TAG = "RequestCommonManager";

    /**
     * A null list returns before anything is applied, and an empty list applies nothing. The name
     * checks are separate ifs rather than else-if, but all the names differ, so each parameter
     * reaches at most one setter; a repeated name is applied again in list order.
     */
    private static void handleSystemParams(QuerySystemParamResp response, Context context) {
        List<SystemParam> systemParams = response.getList();
        if (systemParams == null) {
            Logger.info(TAG, "handleSystemParam systemParams is null");
            return;
        }
        Logger.info(TAG, "handleSystemParam");
        for (SystemParam scenarioParam: systemParams) {
            // Parameters that fail the status and code check are skipped even when their name is
            // known.
            if (!isValidParam(scenarioParam)) {
                continue;
            }
            // These locals are read only by the dailyUpdateConfig branch; the other branches call
            // the getters again.
            String paramName = scenarioParam.getParamName();
            String paramContent = scenarioParam.getParamContent();
            // Names that match no branch are ignored without logging.
            if (TextUtils.equals(scenarioParam.getParamName(), "reportUrl")) {
                ReportUrlStore.saveReportUrl(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "unlockLandPage")) {
                LaunchDetailPageUtils.putNoNeedUnLockFlag(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "recyclePicInterval")) {
                MagazineUtils2.INSTANCE.setRecyclePicInterval(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "client_magazine_magazine_info_update")) {
                MagazineUtils2.INSTANCE.setMagazineUpdateInterval(scenarioParam.getParamContent(), context);
            }
            // Like reportUrl, the string-valued settings through waterfall.click.postion receive
            // the content string as sent.
            if (TextUtils.equals(scenarioParam.getParamName(), "systemUI_update_interval")) {
                MagazinePreferences.setSystemUiUpdateInterval(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "picture_queue_max_size")) {
                MagazinePreferences.setPictureQueueMaxSize(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPageQuantityControl")) {
                MagazinePreferences.setRollPageQuantityControl(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "continuousBrowsingImagesNumber")) {
                MagazinePreferences.setContinuousBrowsingImagesNumber(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "noHintsDays")) {
                MagazinePreferences.setNoHintsDays(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "protocol.show.rule")) {
                MagazinePreferences.setProtocolShowRule(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "gep.valid.time")) {
                MagazinePreferences.setGepValidTime(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "detail.scroll.postion")) {
                MagazinePreferences.setDetailScrollPosition(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "pps.infos")) {
                MagazinePreferences.setPpsInfo(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "pps.infos.systemui")) {
                MagazinePreferences.setPpsInfoSystemUi(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "pps.infos.magazine")) {
                MagazinePreferences.setPpsInfoMagazine(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "waterfall.click.postion")) {
                MagazinePreferences.setWaterfallClickPosition(scenarioParam.getParamContent(), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "updateDayNum")) {
                // Stored under the same key in DailyUpdateHelper, without a Context.
                DailyUpdateHelper.putSystemParam("updateDayNum", scenarioParam.getParamContent());
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "dailyUpdateInterval")) {
                // Passed through FloatParser.parseInt and set statically on MagazineUtils2,
                // without a Context.
                MagazineUtils2.setDailyUpdateInterval(FloatParser.parseInt(scenarioParam.getParamContent(), 16));
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "client_magazine_play_mode")) {
                String cycleMode = scenarioParam.getParamContent();
                // The raw value is logged before parsing, so the log shows exactly what the server
                // sent.
                Logger.infoWithMethod(TAG, "handleSystemParam", "cycleMode:" + cycleMode);
                MagazinePreferences.setClientMagazinePlayMode(FloatParser.parseInt(cycleMode, 0), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPage.systemui.size")) {
                MagazinePreferences.setRollPageSystemUiSize(FloatParser.parseInt(scenarioParam.getParamContent(), 20), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPage.magazine.size")) {
                MagazinePreferences.setRollPageMagazineSize(FloatParser.parseInt(scenarioParam.getParamContent(), 20), context);
            }
            if (TextUtils.equals(paramName, "dailyUpdateConfig")) {
                // The parsed config object is passed to the DailyUpdateHelper singleton as
                // returned, with no separate check.
                DailyUpdateConfig dailyUpdateConfig = DailyUpdateConfig.parse(paramContent);
                DailyUpdateHelper.getInstance().setConfig(dailyUpdateConfig);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPage.magazine.realTime.cache.size")) {
                // The four real-time sizes each pass a different second argument to
                // FloatParser.parseInt: 0, 10, 3 and 1000.
                MagazinePreferences.setRealTimeCacheSize(FloatParser.parseInt(scenarioParam.getParamContent(), 0), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPage.magazine.realTime.size")) {
                MagazinePreferences.setRealTimeSize(FloatParser.parseInt(scenarioParam.getParamContent(), 10), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPage.magazine.realTime.remain.size")) {
                MagazinePreferences.setRealTimeRemainSize(FloatParser.parseInt(scenarioParam.getParamContent(), 3), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "rollPage.magazine.realTime.max.size")) {
                MagazinePreferences.setRealTimeMaxSize(FloatParser.parseInt(scenarioParam.getParamContent(), 1000), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "magazine.pps.update.interval")) {
                MagazinePreferences.setPpsUpdateInterval(FloatParser.parseInt(scenarioParam.getParamContent(), 16), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "com.huawei.magazine.detail.collapse")) {
                // The only parameter parsed as a float.
                MagazinePreferences.setDetailCollapse(FloatParser.parseFloat(scenarioParam.getParamContent(), 1.0F), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "client_force_grs_cache_expire_interval")) {
                // The only parameter parsed as a long.
                MagazinePreferences.setClientForceGrsCacheExpireInterval(FloatParser.parseLong(scenarioParam.getParamContent(), 10L), context);
            }
            if (TextUtils.equals(scenarioParam.getParamName(), "detail.collapse.with.scenes")) {
                MagazinePreferences.setDetailCollapseWithScenes(scenarioParam.getParamContent(), context);
            }
        }
    }

    /**
     * Runs on the executor thread, and each normal exit sets the result once: false for a null
     * response or a non-zero result code, otherwise after handling. E.g. code 0 with three
     * parameters that all fail isValidParam still yields true, because the result reflects only
     * whether the list was non-empty; code 0 with an empty list yields false.
     */
    private static void fetchSystemParams(Context context, TaskCompletionSource taskCompletionSource) {
        ServerRequest<QuerySystemParamResp> serverRequest = new SystemParamRequest();
        serverRequest.setOptions(new ServerRequest.Options(false));
        // Blocking call that carries a form-urlencoded content type.
        QuerySystemParamResp response = serverRequest.request(context, "application/x-www-form-urlencoded; charset=UTF-8");
        if (response == null) {
            Logger.error(TAG, "querySystemParamFromServer fail resp is null");
            taskCompletionSource.setResult(false);
            return;
        }
        if (response.getResultcode() != 0) {
            Logger.error(TAG, "querySystemParamFromServer fail errorCode:" + response.getResultcode());
            taskCompletionSource.setResult(false);
            return;
        }
        List<SystemParam> systemParams = response.getList();
        // Parameters are stored before the task completes, so a listener on the Task sees them
        // already applied.
        handleSystemParams(response, context);
        taskCompletionSource.setResult(!ArrayUtils.isEmpty(systemParams));
    }

    /**
     * Returns immediately. The Task completes later from the executor thread, and the submitted
     * job holds the Context until it runs.
     */
    public static Task<Boolean> querySystemParamFromServer(Context context) {
        Logger.info(TAG, "querySystemParamFromServer");
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        AppContext.getExecutor().submit(() -> fetchSystemParams(context, taskCompletionSource));
        return taskCompletionSource.getTask();
    }

    public static void showUpgradeCheckFailToast(Context context) {
        // Shows the localized upgrade-check failure text as a long toast, positioned by
        // ActivityUtils.showToastAtBottom.
        ActivityUtils.showToastAtBottom(context, Toast.makeText(context, context.getResources().getString(R.string.magazine_upgrade_check_fail), Toast.LENGTH_LONG));
    }

    /**
     * Both fields must equal the literals exactly; because TextUtils.equals compares against a
     * literal here, a null status or code fails.
     */
    private static boolean isValidParam(SystemParam param) {
        return TextUtils.equals(param.getParamStatus(), "0")
            && TextUtils.equals(param.getParamCode(), "1001");
    }
}
