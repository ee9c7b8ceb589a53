package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A layout filter that notes the pages of the layouts a registry parses, so the host can tell
 * whether a page was shown. A layout names its page by "pageId", or its first data item does.
 * Layouts pass through unchanged.
 */
public final class PageListProvider implements LocaleItem {
    private static final Map<FlexLayoutRegistry, PageListProvider> PROVIDERS = new WeakHashMap<>();

    private final Map<String, PageInfo> pages = new LinkedHashMap<>();

    private PageListProvider() {
    }

    /**
     * The provider of a registry; each registry has one.
     *
     * @param registry the registry
     * @return its provider
     */
    public static PageListProvider of(FlexLayoutRegistry registry) {
        synchronized (PROVIDERS) {
            PageListProvider provider = PROVIDERS.get(registry);
            if (provider == null) {
                provider = new PageListProvider();
                PROVIDERS.put(registry, provider);
            }
            return provider;
        }
    }

    @Override
    public JSONObject filter(JSONObject layout) {
        if (layout == null) {
            return null;
        }
        String pageId = layout.optString("pageId");
        if (TextUtils.isEmpty(pageId)) {
            JSONArray data = layout.optJSONArray("data");
            JSONObject first = data == null ? null : data.optJSONObject(0);
            pageId = first == null ? "" : first.optString("pageId");
        }
        if (!TextUtils.isEmpty(pageId)) {
            synchronized (pages) {
                pages.put(pageId, new PageInfo(pageId));
            }
        }
        return layout;
    }

    /**
     * The pages noted so far, in the order first seen.
     *
     * @return a snapshot
     */
    public List<PageInfo> getPageInfos() {
        synchronized (pages) {
            return new ArrayList<>(pages.values());
        }
    }
}
