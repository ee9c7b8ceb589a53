/*
 * Process-wide cache of app-distribution strings read from a local repository and served as page
 * slices. The list loads lazily when it is null or empty at request time. loadAppList can also be
 * called directly to replace it with a fresh read.
 */
package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.compliance.impl.LocalAppDistInfoRepository;

import java.util.ArrayList;
import java.util.List;

public class AppDistInfoCache {
    private static final String TAG = "AppDistInfoCacheManager";

    private List<String> appList = new ArrayList<>();

    private AppDistInfoCache() {
    }

    public static AppDistInfoCache getInstance() {
        return SingletonHolder.get();
    }

    public List<String> getAppList(Context context, int begin, int end) {
        if (this.appList == null || this.appList.isEmpty()) {
            loadAppList(context);
        }
        List<String> result = new ArrayList<>(this.appList);
        int size = result.size();
        CommerceComplianceLogger.INSTANCE.i(TAG, "get appList from cache, begin = " + begin + ", end = " + end + ", size = " + size);
        // Positions are 1-based and inclusive. For example, begin=2 and end=5 over 3 items gives
        // subList(1, 3), which is the second and third items. Begin or end below 1, begin after
        // end, or begin past the size each yield a new empty list.
        if (begin >= 1 && end >= 1) {
            if (begin > end || begin > size) {
                return new ArrayList<>();
            }
            // The slice is a view over the copy in result, so a later loadAppList does not change
            // what the caller holds.
            return result.subList(begin - 1, Math.min(end, size));
        }
        return new ArrayList<>();
    }

    public void loadAppList(Context context) {
        this.appList = new LocalAppDistInfoRepository(context).getValues();
    }

    private static class SingletonHolder {
        private static final AppDistInfoCache INSTANCE = new AppDistInfoCache();

        static AppDistInfoCache get() {
            return INSTANCE;
        }
    }
}
