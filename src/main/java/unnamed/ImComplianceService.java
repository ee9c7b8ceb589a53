package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The compliance service of the app center page (module "CommerceCompliance", key
 * "IImAdCompliance"): it fetches the media's app list once, keeps it in a local file, and gives it
 * to the page through the {@link HiOpenJsApi} script interface.
 */
public class ImComplianceService implements WebViewController {
    private static final String TAG = "ImComplianceService";

    /**
     * List type of {@link #queryList}: the media's apps.
     */
    private static final int LIST_TYPE_MEDIA_APPS = 1;

    private final Object appListLock = new Object();

    private volatile AdComplianceOptions options;

    private volatile Context context;

    @Override
    public void init(AdComplianceOptions options, Context context) {
        if (options == null || context == null) {
            CommerceComplianceLogger.INSTANCE.e(TAG, "init without options or context");
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.options = options;
        // The list is fetched only when no earlier run stored one; the page reads the stored file.
        if (!AppListLoader.hasCachedAppList(this.context)) {
            QueryAppListRequest request = new QueryAppListRequest();
            request.setDeviceId(options.getDeviceId());
            request.setMediaPkgName(options.getMediaPackage());
            new AppListLoader(request, this.context).loadAppList(appListLock);
        }
    }

    @Override
    public void attach(WebView webView) {
        if (webView == null) {
            return;
        }
        HiOpenJsApi jsApi = new HiOpenJsApi(this);
        webView.addJavascriptInterface(jsApi, jsApi.getName());
    }

    @Override
    public boolean isInitialized() {
        return options != null && context != null;
    }

    /**
     * For {@link #LIST_TYPE_MEDIA_APPS}, the package names of the media's apps; other types have
     * no list. The context type is not used for that list.
     */
    @Override
    public List<String> queryList(int type, int contextType) {
        if (!isInitialized() || type != LIST_TYPE_MEDIA_APPS) {
            return new ArrayList<>();
        }
        return AppDistInfoCache.getInstance().getAppList(context, 1, Integer.MAX_VALUE);
    }

    /**
     * Usable once initialised with the app center's URL.
     */
    @Override
    public boolean isAvailable() {
        return isInitialized() && !options.getUrls(AdComplianceOptions.APP_DIST_CENTER_KEY).isEmpty();
    }

    /**
     * The media's apps from the 1-based position start, at most count of them.
     */
    public List<String> getMediaApps(int start, int count) {
        if (!isInitialized() || count <= 0) {
            return new ArrayList<>();
        }
        long end = (long) start + count - 1;
        return AppDistInfoCache.getInstance().getAppList(context, start, (int) Math.min(end, Integer.MAX_VALUE));
    }

    public boolean isDarkMode() {
        Context current = context;
        if (current == null) {
            return false;
        }
        int nightMode = current.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
