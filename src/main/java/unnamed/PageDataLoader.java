/*
 * Loads page data for a layout node by building a page request, sending it and turning the
 * response into JSON. It also checks a stored page response before handing its pages to a parser.
 * The load path chains buildRequest and responseToTask through TaskChain, with handleError
 * registered as the failure handler. Each error this class builds is logged through HiLog before
 * the task fails.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.flrequest.api.FLPageRequestBuilder;
import com.huawei.flrequest.api.FLPageResponse;
import com.huawei.flrequest.api.FLRequestException;
import com.huawei.page.exception.FLPageException;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageDataLoader implements CardDataLoader {
    private static final String TAG = "FLPageDataLoader";

    private static final String ROUTER_KEY = "router";

    private static final String ENTRY_KEY = "entry";

    private static final String PAGES_KEY = "pages";

    private static final String REFERRER_KEY = "referrer";

    private Task<FLPageResponse> buildRequest(Context context, com.huawei.flexiblelayout.data.LayoutNode node, PageRequestSpec request) {
        FLPageRequestBuilder requestBuilder = new FLPageRequestBuilder(context);
        requestBuilder.c(request.getPageId());
        requestBuilder.e(FLPageConverter.toRequestParams(request.getParams()));
        requestBuilder.b(request.getOptions());
        requestBuilder.d(getReferrer(node));

        // A send that throws FLRequestException is returned as a failed task instead of thrown, so
        // the chain's failure handler can convert it.
        try {
            return com.huawei.flrequest.api.d.l(context, requestBuilder.a());
        } catch (FLRequestException e) {
            return TaskUtils.fromException(e);
        }
    }

    private static Task responseToTask(FLPageResponse pageRspData) {
        return TaskUtils.fromResult(FLPageConverter.parseResponse(pageRspData).toJson());
    }

    private static Task handleError(Exception e) {
        FLPageException pageException;
        // FLPageConverter converts request failures. Any other exception gets code -1, with its
        // message appended to a fixed prefix.
        if (e instanceof FLRequestException) {
            pageException = FLPageConverter.toPageException((FLRequestException) e);
        } else {
            String prefix = "FLPageLoadService load failed, unknown exception:";
            pageException = new FLPageException(-1, prefix + e.getMessage());
        }
        HiLog.error(TAG, pageException.getMessage());
        return TaskUtils.fromException(pageException);
    }

    @NonNull
    private FLPageException createException(int code, String errorMessage) {
        FLPageException pageException = new FLPageException(code, errorMessage);
        HiLog.error(TAG, pageException.getMessage());
        return pageException;
    }

    /**
     * Returns the referrer stored in the data group found for the node. A null node or no group
     * gives null, and JsonMap.optString decides what a missing key yields.
     */
    private String getReferrer(com.huawei.flexiblelayout.data.LayoutNode layoutNode) {
        if (layoutNode != null) {
            com.huawei.flexiblelayout.data.DataGroup dataGroup = com.huawei.flexiblelayout.data.DataSource.findDataGroup(layoutNode);
            if (dataGroup != null) {
                JsonMap data = dataGroup.getData();
                return data.optString(REFERRER_KEY);
            }
        }
        return null;
    }

    @Override
    public Task<JSONObject> loadCardData(@NonNull Context context, @NonNull PageRequestSpec request, @Nullable com.huawei.flexiblelayout.data.LayoutNode layoutNode) {
        // The spec starts the chain, so each step gets the previous result: spec, then
        // FLPageResponse, then the JSON object.
        return TaskChain.of(request).then(r -> buildRequest(context, layoutNode, r)).then((response) -> responseToTask(response)).onFailure(PageDataLoader::handleError).toTask();
    }

    @Override
    public Task<TaskResult> loadCardUpdate(@NonNull Context context, @NonNull PageParser responseParser, @Nullable JSONObject pageResponseData) {
        // Checks run in order: data, router, entry, pages. The first that is missing or empty
        // fails the task. Only empty data uses code 8; the rest use -1. Example:
        // {"router":{"entry":"p1"}} with no "pages" fails with "Not found 'pages' or empty."
        if (pageResponseData != null && pageResponseData.length() != 0) {
            JSONObject routerJsonObject = pageResponseData.optJSONObject(ROUTER_KEY);
            if (routerJsonObject != null && routerJsonObject.length() != 0) {
                String pageId = routerJsonObject.optString(ENTRY_KEY);
                if (TextUtils.isEmpty(pageId)) {
                    return TaskUtils.fromException(createException(-1, "Not found 'entry' or empty."));
                } else {
                    JSONArray pages = pageResponseData.optJSONArray(PAGES_KEY);
                    if (pages != null && pages.length() != 0) {
                        // The parser receives the whole pages array plus the entry id, and its
                        // task is returned unchanged.
                        return responseParser.parseData(pages, pageId);
                    } else {
                        return TaskUtils.fromException(createException(-1, "Not found 'pages' or empty."));
                    }
                }
            } else {
                return TaskUtils.fromException(createException(-1, "Not found 'router' or empty."));
            }
        } else {
            return TaskUtils.fromException(createException(8, "pagesData must not be empty."));
        }
    }
}
