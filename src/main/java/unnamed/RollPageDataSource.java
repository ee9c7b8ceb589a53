package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.flexiblelayout.parser.FLDataParser;

import org.json.JSONObject;

/**
 * Loads the main page's rolling pager: its data is the page shell of the main page's card data
 * source (the pictures' card groups in its pager scope), parsed into a result named after the
 * page.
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
        CardDataSource source = CardDataSource.getInstance();
        JSONObject shell = source.getData();
        if (shell == null) {
            source.init();
            shell = source.getData();
        }
        if (shell == null) {
            Logger.w(TAG, "no page data for " + pageId);
            return TaskUtils.fromException(new IllegalStateException("no page data for " + pageId));
        }
        return TaskUtils.fromResult(shell);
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
