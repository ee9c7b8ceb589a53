/*
 * Loads one page of list data. It builds a request from the next page number, data id, sub type
 * and extra, and fetches it through the FlexibleLayoutDataLoader service registered for the
 * current layout. The response is then cast to a JSONObject and parsed with the given parser. Each
 * load is reported through LoadReport: straight away when the data id or the service is missing,
 * and otherwise on completion with the elapsed time. A success reports result 0, an
 * FLPageException with error code 0 reports result 2, and any other FLPageException reports result
 * 1. Failures of any other exception type are not reported, and the parser's hash code serves as
 * the report id.
 */
package com.huawei.page.flowlist;

import android.content.Context;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.page.exception.FLPageException;
import com.huawei.page.request.api.ServerRequestBuilder;

import org.json.JSONObject;

import unnamed.ExecutorUtils;
import unnamed.FlexibleDataHandler;
import unnamed.FlexibleLayoutDataLoader;
import unnamed.FlexLayoutRegistry;
import unnamed.LoadReport;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.RequestEntity;
import unnamed.Task;
import unnamed.TaskChain;
import unnamed.TaskUtils;

public class NetworkListBundleLoader extends FLFlowListBundleLoader {

    private static final String TAG = "NetworkListBundleLoader";

    public static NetworkListBundleLoader createNetworkBundleLoader(
            @NonNull Context context, String dataId) {
        return createNetworkBundleLoader(context, dataId, null);
    }

    public static NetworkListBundleLoader createNetworkBundleLoader(
            @NonNull Context context, String dataId, String extra) {
        return new NetworkListBundleLoader(context, dataId, extra);
    }

    /**
     * mExtra is inherited from the parent class and is put into every request this loader builds.
     */
    protected NetworkListBundleLoader(@NonNull Context context, String dataId, String extra) {
        super(context, dataId);
        mExtra = extra;
    }

    /**
     * Looks up the service on each call, keyed by getLayout(), which DataLoader fills through
     * setLayout; the result is null when no service is registered.
     */
    private FlexibleLayoutDataLoader getListService() {
        FlexLayoutRegistry serviceHub =
                FlexLayoutRegistry.getInstance(getContext());
        return serviceHub.getServiceByToken(FlexibleLayoutDataLoader.class, getLayout());
    }

    /**
     * fetch's result becomes the input of the parse step, which expects a JSONObject.
     */
    private Task requestBundle(
            FlexibleLayoutDataLoader listLoadService, RequestEntity request, LayoutNode callback, Void previousResult) {
        return listLoadService.fetch(getContext(), request, callback);
    }

    private Task parseBundle(FlexibleLayoutDataLoader listLoadService,
                             FLDataParser parser,
                             JSONObject response) {
        return listLoadService.parse(getContext(), parser, response);
    }

    private void attachCallbacks(Task<FlexibleDataHandler> nextTask, String id, long startTime) {
        // Immediate executors run the report on whichever thread completes the task.
        nextTask.addOnSuccessListener(ExecutorUtils.immediate(), (result) ->
                        reportSuccess(id, startTime, result))
                .addOnFailureListener(ExecutorUtils.immediate(), (error) ->
                        reportFailure(id, startTime, error));
    }

    private void reportSuccess(String id, long startTime, FlexibleDataHandler dataHandler) {
        // Elapsed time runs from just before the request was built to the end of the task, so it
        // covers both fetch and parse.
        long dataToRenderTime = System.currentTimeMillis() - startTime;
        LoadReport.create().setId(id)
                .setDataId(getDataId())
                .setResult(0)
                .setCostTime(dataToRenderTime)
                .report(getContext());
    }

    private void reportFailure(String id, long startTime, Exception error) {
        // Only FLPageException failures produce a report.
        if (error instanceof FLPageException) {
            FLPageException pageException = (FLPageException) error;
            int errorCode = pageException.getErrorCode();
            String msg = pageException.getMessage();
            // With error code 0 the report uses result 2 and the response code, so code 0 with
            // response code 500 reports 2 and 500. Any other code is reported as result 1 with
            // that code, for example 1 and 5.
            if (pageException.getErrorCode() == 0) {
                errorCode = pageException.getResponseCode();
                LoadReport.create().setId(id)
                        .setDataId(getDataId())
                        .setResult(2)
                        .setErrorCode(errorCode)
                        .setErrorMessage(msg)
                        .setCostTime(System.currentTimeMillis() - startTime)
                        .report(getContext());
            } else {
                LoadReport.create().setId(id)
                        .setDataId(getDataId())
                        .setResult(1)
                        .setErrorCode(errorCode)
                        .setErrorMessage(msg)
                        .setCostTime(System.currentTimeMillis() - startTime)
                        .report(getContext());
            }
        }
    }

    @Override
    public Task<FlexibleDataHandler> load(FlexibleLayoutContext context, LayoutNode callback, FLDataParser parser) {
        Task<FlexibleDataHandler> result;
        // Only a null data id is rejected here; it fails at once with code 4 after a report.
        if (getDataId() == null) {
            LoadReport.create().setId(String.valueOf(parser.hashCode()))
                    .setDataId(getDataId())
                    .setResult(1)
                    .setErrorCode(4)
                    .setErrorMessage("NetworkListBundleLoader, load error, dataId is empty")
                    .report(getContext());
            HiLog.warn(TAG, "NetworkListBundleLoader, load error, dataId is empty");
            result = TaskUtils.fromException(new FLPageException(4, 0,
                "NetworkListBundleLoader, load error, dataId is empty"));
            return result;
        }
        HiLog.info(TAG, "load, dataId: " + getDataId() + ", pageNum: "
                + getNextPageNumber() + ", subType: " + getSubType());

        FlexibleLayoutDataLoader listLoadService = getListService();
        // No service registered for this layout gives a code 4 report and a failed task, without
        // any request.
        if (listLoadService == null) {
            LoadReport.create().setId(String.valueOf(parser.hashCode()))
                    .setDataId(getDataId())
                    .setResult(1)
                    .setErrorCode(4)
                    .setErrorMessage("NetworkListBundleLoader," + " load must register FLListLoadService before call it")
                    .report(getContext());
            HiLog.warn(TAG,
                    "NetworkListBundleLoader, load must register "
                            + "FLListLoadService before call it");
            result = TaskUtils.fromException(new FLPageException(4,
                "NetworkListBundleLoader load must register FLListLoadService before call it"));
            return result;
        }

        // Taken before building the request so the reported cost includes the whole chain.
        long startTime = System.currentTimeMillis();
        RequestEntity request =
            new ServerRequestBuilder(getNextPageNumber(), getDataId())
                    .setSourceId(getSubType()).setExtra(mExtra)
                    .build();
        Task<FlexibleDataHandler> nextTask;
        // Fetch and parse run in order, and parse starts only after the fetch task has finished.
        nextTask = TaskChain.begin()
                .then((result1) -> requestBundle(listLoadService, request, callback, result1))
                .then((result1) ->
                    parseBundle(listLoadService, parser, (JSONObject) result1))
                .build();
        // Reporting is attached as a side listener, and the same task is returned to the caller.
        attachCallbacks(nextTask, String.valueOf(parser.hashCode()), startTime);
        return nextTask;
    }
}
