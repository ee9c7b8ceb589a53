/*
 * Parses a JSON string once, at construction, and keeps its downloadParam text for the getter.
 */
package unnamed;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionParam
{
    private String downloadParam;

    private static final String TAG = "PromotionParam";

    /**
     * 构造方法
     *
     * @param customData 自定义参数
     */
    public PromotionParam(String customData) {

        try
        {
            JSONObject customDataJSON = new JSONObject(customData);
            
            customDataJSON.optInt("type");

            downloadParam = customDataJSON.optString("downloadParam"); // 从 customData 中获取 downloadParam
        }
        catch (JSONException e)
        {
            // Malformed JSON is only logged and not rethrown, so downloadParam stays null and
            // getDownloadParam returns null.
            GEPLog.e(TAG, "PromotionParam init error, JSONException");
        }

    }

    /**
     * 获取 downloadParam 参数
     *
     * @return downloadParam
     */
    public String getDownloadParam()
    {
        return downloadParam;
    }
}
