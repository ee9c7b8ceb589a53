package unnamed;

import com.huawei.keyguard.magazine.toolbox.DragGestureDetector;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * getInstance delegates to MainPageDataManager on each call. onCardShown, fetchCards and
 * updateFavorite return tasks rather than immediate results.
 */
public interface CardDataSource {
    static CardDataSource getInstance() {
        return MainPageDataManager.getInstance3();
    }

    void addCards(List<BigPictureInfo> cards);

    void clearCache(int count);

    void close();

    /**
     * Marks the picture of the shown card (by key index) as read; the task gives null for a
     * negative index and false when no picture has it.
     */
    Task<Boolean> onCardShown(int position);

    Task<JSONArray> fetchCards(int startPosition, int count, DragGestureDetector.DragDirection direction);

    JSONObject getData();

    JSONArray getCardsJson(int count);

    void init();

    boolean isAvailable();

    JSONObject next();

    void recordScroll(int currentPosition, int firstVisibleItem, int state);

    void removeIds(List<String> ids);

    void reset();

    void setEnabled(boolean enabled);

    JSONArray toJsonArray(List<BigPictureInfo> cards);

    Task<Boolean> updateFavorite(int position, boolean isFavorite);
}
