package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps what the user last did with each picture (shared it, opened its menu, clicked its content,
 * clicked it in a waterfall...), for the pictures seen most recently, so that the next picture
 * request can be personalised. The action codes are the callers': 0 share, 3 menu detail,
 * 4 content click, 5 waterfall click.
 */
public final class ConfigRepository {
    private static final String TAG = "ConfigRepository";

    private static final int MAX_RECORDS = 100;

    private static final ConfigRepository INSTANCE = new ConfigRepository();

    /**
     * Last action per picture id, oldest first; the oldest is dropped past MAX_RECORDS.
     */
    private final Map<String, Integer> actions = new LinkedHashMap<String, Integer>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > MAX_RECORDS;
        }
    };

    private ConfigRepository() {
    }

    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Records an action on a picture. A picture without an image id or a null picture is not
     * recorded.
     *
     * @param info the picture
     * @param action the action code
     */
    public void record(BigPictureInfo info, int action) {
        if (info == null || TextUtils.isEmpty(info.getImageId())) {
            Logger.debug(TAG, "record: no picture id, action " + action + " not recorded");
            return;
        }
        synchronized (actions) {
            actions.put(info.getImageId(), action);
        }
        Logger.debug(TAG, "record action " + action + " for " + info.getImageId());
    }

    public void recordAction(BigPictureInfo info, int action) {
        record(info, action);
    }

    public void markPicInfo(BigPictureInfo info, int action) {
        record(info, action);
    }

    public void updatePictureState(BigPictureInfo info, int action) {
        record(info, action);
    }

    /**
     * @return whether the user has acted on a picture, so a request can be personalised
     */
    public boolean isPersonalRecommendation() {
        synchronized (actions) {
            return !actions.isEmpty();
        }
    }
}
