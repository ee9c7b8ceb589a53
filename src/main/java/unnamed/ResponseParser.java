package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.magazine.hitop.DelPicList;
import com.huawei.keyguard.magazine.hitop.QueryRecycleListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content server's reply text into what a request asks for.
 *
 * @param <T> what the reply becomes
 */
public abstract class ResponseParser<T> {
    /**
     * @param response the reply text
     * @return the result; empty() when the reply cannot be read
     */
    public abstract T parse(String response);

    /**
     * @return the result of a request that got no reply
     */
    public T empty() {
        return null;
    }

    /**
     * Reads the server's list of pictures to recycle as their ids (or their names).
     */
    public static class ListParser extends ResponseParser<List<String>> {
        private static final String TAG = "RecycleListParser";

        private static final int SUCCESS_CODE = 0;

        private final boolean isByName;

        /**
         * @param isByName true for the pictures' names, false for their ids
         */
        public ListParser(boolean isByName) {
            this.isByName = isByName;
        }

        @Override
        public List<String> parse(String response) {
            List<String> result = new ArrayList<>();
            if (TextUtils.isEmpty(response)) {
                return result;
            }
            QueryRecycleListResp resp = JsonMapper.fromJson(response, QueryRecycleListResp.class);
            if (resp == null || resp.getResultcode() != SUCCESS_CODE || resp.getDelPicList() == null) {
                Logger.w(TAG, "no recycle list in the reply");
                return result;
            }
            for (DelPicList item : resp.getDelPicList()) {
                String value = item == null ? null : (isByName ? item.getPictureName() : item.getPictureId());
                if (!TextUtils.isEmpty(value)) {
                    result.add(value);
                }
            }
            return result;
        }

        @Override
        public List<String> empty() {
            return new ArrayList<>();
        }
    }
}
