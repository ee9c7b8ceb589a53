/*
 * Caches a server URL looked up through GrsManager for one service name and key. It stores the
 * country code that was current at lookup time alongside the URL. The cache counts as valid only
 * if the URL is non-empty and a network URL, and the stored country code still matches the current
 * one. refreshUrl looks up a new URL directly when the cache is invalid. getUrl instead starts an
 * asynchronous fetch and returns an empty string until the callback fills the cache.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;

public class ServerUrlProvider implements UrlProvider {
    private static final String TAG = "FLServerUrlProvider";
    private String key;
    private String serviceName;
    /**
     * Volatile because the fetch callback writes these fields and getUrl and refreshUrl read them.
     */
    private volatile String cachedUrl;
    private volatile String cachedVersion;
    
    public ServerUrlProvider(String serviceName, String key) {
        this.serviceName = serviceName;
        this.key = key;
    }
    
    private boolean isUrlValid() {
        if (TextUtils.isEmpty(this.cachedUrl)) {
            Logger.log(TAG, "mUrl is empty");
            return false;
        }
        if (!UrlUtils.isNetworkUrl(this.cachedUrl)) {
            Logger.log(TAG,
                "validateUrl is not NetworkUr:" + this.cachedUrl + ",serviceName:" + this.serviceName + ",key:" + this.key);
            return false;
        }
        if (TextUtils.isEmpty(this.cachedVersion)) {
            return false;
        }
        // A change of country code makes a cached URL invalid, which forces a new lookup.
        return this.cachedVersion.equals(GrsManager.getInstance().getCountryCode());
    }
    
    public void refreshUrl() {
        // Returns early while the cached URL is still valid, so a lookup runs only when needed.
        if (isUrlValid()) {
            Logger.log(TAG, "validate url false");
            return;
        }
        String url = GrsManager.getInstance().getServerUrl(this.serviceName, this.key);
        if (TextUtils.isEmpty(url)) {
            Logger.log(TAG, "url is empty");
            return;
        }
        // The URL and the country code are stored together, so validity is judged against the
        // country code of that lookup.
        this.cachedUrl = url;
        this.cachedVersion = GrsManager.getInstance().getCountryCode();
    }
    
    @Override
    public String getUrl() {
        if (isUrlValid()) {
            return this.cachedUrl;
        }
        GrsManager.getInstance().fetchServerUrl(this.serviceName, this.key, true, new IQueryUrlCallBack() {
            
            @Override
            public void onCallBackSuccess(String url) {
                if (TextUtils.isEmpty(url)) {
                    Logger.log(ServerUrlProvider.TAG, "url is null");
                    return;
                }
                cachedUrl = url;
                cachedVersion = GrsManager.getInstance().getCountryCode();
            }
            
            @Override
            public void onCallBackFail(int failedReason) {
            }
        });
        // Callers get an empty string on a cache miss; a later call returns the URL once the
        // callback has stored it.
        return "";
    }
}
