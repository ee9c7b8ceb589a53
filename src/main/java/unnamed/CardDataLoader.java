/*
 * Declares an asynchronous contract that returns a card's JSON data for a page request and an
 * optional layout tree, and an update result for parsed update info and optional current card
 * data.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import org.json.JSONObject;

public interface CardDataLoader {
	Task<JSONObject> loadCardData(@NonNull Context context, @NonNull PageRequestSpec loadInfo,
            @Nullable com.huawei.flexiblelayout.data.LayoutNode nodeTree);

	Task<TaskResult> loadCardUpdate(@NonNull Context context, @NonNull PageParser updateInfo,
            @Nullable JSONObject cardData);
}
