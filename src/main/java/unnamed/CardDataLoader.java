package unnamed;

import android.content.Context;

import org.json.JSONObject;

public interface CardDataLoader {
	Task<JSONObject> loadCardData(@ev3 Context context, @ev3 CardLoadInfo loadInfo,
            @Nullable2 com.huawei.flexiblelayout.data.b nodeTree);

	Task<TaskResult> loadCardUpdate(@ev3 Context context, @ev3 CardUpdateInfo updateInfo,
            @Nullable2 JSONObject cardData);
}
