/*
 * Bundle loader that serves page 1 from JSON held in memory and passes every later page to the
 * network loader it extends, which needs a data id. The in-memory data can be a String, a
 * JSONObject or a JSONArray. Page 1 results are wrapped in a LayoutDataAction together with the
 * data id and the cacheable flag. The three factories differ only in which of data id, cacheable
 * and extra they set; the ones left out are null or false.
 */
package com.huawei.page.flowlist;

import android.content.Context;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.page.exception.FLPageException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FlexibleDataHandler;
import unnamed.LayoutDataAction;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.ParsedResult;
import unnamed.Task;
import unnamed.TaskCompletionSource;
import unnamed.TaskUtils;

public class JsonListBundleLoader extends NetworkListBundleLoader {

    private static final String TAG = "JsonListBundleLoader";

    private Object data;

    private boolean cacheable;

    public static JsonListBundleLoader createJsonBundleLoader(@NonNull Context context, @NonNull Object data) {
        return new JsonListBundleLoader(context, data, null, false, null);
    }

    public static JsonListBundleLoader createJsonBundleLoader(
            @NonNull Context context,
            @NonNull Object data,
            String dataId,
            boolean cacheable) {
        return new JsonListBundleLoader(context, data, dataId, cacheable, null);
    }

    public static JsonListBundleLoader createJsonBundleLoader(
            @NonNull Context context,
            @NonNull Object data,
            String dataId,
            boolean cacheable,
            String extra) {
        return new JsonListBundleLoader(context, data, dataId, cacheable, extra);
    }

    private JsonListBundleLoader(Context context, Object data, String dataId, boolean cacheable, String extra) {
        super(context, dataId, extra);
        this.data = data;
        this.cacheable = cacheable;
    }

    /**
     * Turns the parser's ParsedResult task into a FlexibleDataHandler task. On success it wraps
     * the result with the data id and cacheable flag; on failure it passes the same exception on.
     */
    private Task convertTask(Task<ParsedResult> task) {
        TaskCompletionSource<FlexibleDataHandler> source = new TaskCompletionSource<>();
        task.addOnSuccessListener((parsedResult) -> {
            source.setResult(new LayoutDataAction(getDataId(), cacheable, parsedResult));
        }).addOnFailureListener(
                (e) -> source.setException(e));
        return source.getTask();
    }

    @Override
    public Task<FlexibleDataHandler> load(FlexibleLayoutContext context, LayoutNode callback, FLDataParser parser) {
        int pageNum = getNextPageNumber();
        HiLog.info(TAG, "load, dataId: " + getDataId() + ", pageNum: " + pageNum);
        // Page 1 always uses the in-memory data, with or without a data id; data of any other type
        // falls through to the code 5 error.
        if (pageNum == 1) {
            if (data instanceof String) {
                return convertTask(parser.parse((String) data));
            } else if (data instanceof JSONObject) {
                return convertTask(parser.parse((JSONObject) data));
            } else if (data instanceof JSONArray) {
                return convertTask(parser.parse((JSONArray) data));
            }
        } else {
            // Later pages need a data id. Without one, as with the two-argument factory, they fail
            // with code 5 instead of reaching the network.
            if (getDataId() != null) {
                return super.load(context, callback, parser);
            }
        }
        return TaskUtils.fromException(new FLPageException(5,
                "JsonListBundleLoader load invalid data"));
    }
}
