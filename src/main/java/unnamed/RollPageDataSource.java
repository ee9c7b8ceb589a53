package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.flexiblelayout.parser.FLDataParser;
import com.huawei.flrequest.impl.list.FLListRequestImpl;

import org.json.JSONException;

import org.json.JSONObject;

/**
 * Loads the lists of the main page's rolling pager: a page of a list (its data id and page
 * number) is asked for from the page server with a "list" request, which answers with the list's
 * card scope ({dataId, layoutData: [card groups]}); the result is named after the page.
 */
public class RollPageDataSource implements FlexibleLayoutDataLoader {
    private static final String TAG = "RollPageDataSource";

    private final String pageId;

    public RollPageDataSource(String pageId) {
        this.pageId = pageId;
    }

    @NonNull
    @Override
    public Task<JSONObject> fetch(@NonNull Context context, @NonNull RequestEntity entity,
            @Nullable com.huawei.flexiblelayout.data.LayoutNode node) {
        String dataId = entity.getDataId();
        if (dataId == null || dataId.isEmpty()) {
            Logger.w(TAG, "no data id for " + pageId);
            return TaskUtils.fromException(new IllegalStateException("no data id for " + pageId));
        }
        FLListRequestImpl request = new FLListRequestImpl(dataId);
        JSONObject params = new JSONObject();
        try {
            params.put("pageId", pageId);
            params.put("pageNum", entity.getPageNum());
        } catch (JSONException e) {
            Logger.w(TAG, "params not set: " + e.getMessage());
        }
        request.setParams(params);
        request.setExtra(entity.getExtra());
        return com.huawei.flrequest.api.d.l(context, request).continueWith(task -> {
            if (!task.isSuccessful()) {
                throw task.getException() != null ? task.getException() : new IllegalStateException("list failed");
            }
            return task.getResult().getData();
        });
    }

    @NonNull
    @Override
    public Task<FlexibleDataHandler> parse(@NonNull Context context, @NonNull FLDataParser parser,
            @Nullable JSONObject node) {
        return parser.parse(node).continueWith(task -> {
            if (!task.isSuccessful()) {
                throw task.getException() != null ? task.getException() : new IllegalStateException("parse failed");
            }
            ParsedResult result = task.getResult();
            result.setName(pageId);
            return result;
        });
    }
}
