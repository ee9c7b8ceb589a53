package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

import org.json.JSONObject;

public interface CardDataLoader {
	Task<JSONObject> loadCardData(@NonNull Context context, @NonNull PageRequestSpec loadInfo,
            @Nullable2 com.huawei.flexiblelayout.data.LayoutNode nodeTree);

	Task<TaskResult> loadCardUpdate(@NonNull Context context, @NonNull PageParser updateInfo,
            @Nullable2 JSONObject cardData);
}
