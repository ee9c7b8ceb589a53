/*
 * Resolves server URLs for a service name and key through a GrsClient built once per country code
 * and kept in grsClients. Each non-empty synchronous result is recorded in clientInfos together
 * with its client, service and key. replaceUrl later finds a recorded prefix of a URL,
 * force-expires that client's cache at most once per configured interval, queries the host again
 * and swaps it into the URL. Both maps are static, so they are shared by every caller of the
 * lazily created singleton.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Trace;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class GrsManager {
    public static final String TAG = "GrsSdk";

    /**
     * Package names of the services
     */
    public static final String HIANALYTICS_PACKAGE = "com.huawei.cloud.hianalytics";

    public static final String KEYGUARD_DOWNLOAD_PACKAGE = "com.android.keyguard.downloadservice";

    public static final String QUICKCARD_PACKAGE = "com.huawei.cloud.quickcard";

    public static final String LAYOUT_SERVICE_PACKAGE = "com.huawei.cloud.layout.service";

    public static final String ROOT_KEY = "ROOT";

    public static final String ROOT_V2_KEY = "ROOTV2";

    public static final String ROOT_V3_KEY = "ROOTV3";

    public static final String HA_ROOT_V2_KEY = "HAROOTV2";

    private static final long DEFAULT_EXPIRE_MINUTES = 10;

    public static final String FORCE_EXPIRE_TIME_KEY = "GRS_FORCE_EXPIRE_TIME";

    public static final String APPCENTER_SERVICE = "APPCENTER";

    private static final String DEFAULT_GRS_NAME = "hwmagazine";

    private static final String GRS_NAME_KEY = "com.huawei.magazine.grsName";

    private static GrsManager instance;

    /**
     * Keys are URLs returned by lookups, or hosts written in by refreshAndReplace; each value
     * holds what is needed to query that entry again.
     */
    private static final ConcurrentHashMap<String, ClientInfo> clientInfos = new ConcurrentHashMap<>();

    /**
     * One client per country code, created on first use in fetchServerUrl and reused after that.
     */
    public static final ConcurrentHashMap<String, GrsClient> grsClients = new ConcurrentHashMap<>();

    private GrsManager() {
    }

    private String resolveGrsName(Context context) {
        if (context == null) {
            return DEFAULT_GRS_NAME;
        }
        // The meta-data lookup returns an Optional, so a missing entry falls back to the default
        // name.
        Object metaData = MetaDataUtils.getMetaData(context, context.getPackageName(), GRS_NAME_KEY).orElse(null);
        return metaData == null ? DEFAULT_GRS_NAME : String.valueOf(metaData);
    }

    public static GrsManager getInstance() {
        synchronized (GrsManager.class) {
            // Locking on the class means concurrent first calls still create only one instance.
            return instance != null ? instance : (instance = new GrsManager());
        }
    }

    private static class ClientInfo {
        private final GrsClient client;

        private final String key;

        private final String serviceName;

        public ClientInfo(GrsClient client, String serviceName, String key) {
            this.client = client;
            this.serviceName = serviceName;
            this.key = key;
        }

        public GrsClient getClient() {
            return client;
        }

        public String getKey() {
            return key;
        }

        public String getServiceName() {
            return serviceName;
        }
    }

    /**
     * In the call from replaceUrl, oldInfo and clientInfo are the same object, and key is the
     * cached prefix that url starts with.
     */
    private static String refreshAndReplace(String key, String url, ClientInfo oldInfo, ClientInfo clientInfo) {
        String region = clientInfo.getKey();
        String serviceName = clientInfo.getServiceName();
        GrsClient grsClient = clientInfo.getClient();
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        // A stored time of 0 means the first call always forces expiry. The interval is read in
        // minutes and converted to milliseconds: the default of 10 gives 600000 ms, so expiry runs
        // again only once more than ten minutes have passed.
        long lastForceExpireTime = sharedPreferences.getLong(FORCE_EXPIRE_TIME_KEY, 0);
        // 每隔配置的时间间隔（默认 10 分钟）强制刷新一次 Grs 缓存
        if (now - lastForceExpireTime > sharedPreferences.getLong("client_force_grs_cache_expire_interval",
                DEFAULT_EXPIRE_MINUTES) * 60 * 1000) {
            Logger.info(TAG, "forceExpire");
            grsClient.forceExpire();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(FORCE_EXPIRE_TIME_KEY, now);
            editor.apply();
        }
        // 重新获取当前的 domain
        String host = grsClient.synGetGrsUrl(serviceName, region);
        // An empty answer, or one equal to the cached key, leaves url unchanged.
        if (isNotEmpty(host) && !host.equals(key)) {
            Logger.info(TAG, "forceExpire: host replace: " + host);
            // 在 url 里替换掉向 HMS 请求到的 domain
            url = url.replace(key, host);
            // The new host is mapped to the same info so later URLs that start with it still
            // match; the entry for the old key stays in place.
            clientInfos.put(host, oldInfo);
        }
        return url;
    }

    private static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    private static void cacheClient(final GrsClient grsClient, final String serviceName, final String key, final String url) {
        // putIfAbsent keeps the first client recorded for a URL, so repeated lookups that return
        // the same URL never overwrite it.
        GrsManager.clientInfos.putIfAbsent(url, new ClientInfo(grsClient, serviceName, key));
    }

    /**
     * The scan takes the first key, in map iteration order, that url starts with. For example, a
     * cached key K matches the url K + "/path". If several keys are prefixes, which one wins
     * depends on that order.
     */
    public synchronized String replaceUrl(String url) {
        // 查找与 url 前缀匹配的已缓存 domain
        String key = GrsManager.clientInfos
                .keySet()
                .stream()
                .filter(url::startsWith)
                .findFirst()
                .orElse("");
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        // If no info is found for the key, the Optional chain returns url unchanged.
        ClientInfo clientInfo = GrsManager.clientInfos.get(key);
        return Optional
                .ofNullable(clientInfo)
                .map(info -> refreshAndReplace(key, url, clientInfo, info))
                .orElse(url);
    }

    /**
     * The ISO country code the pictures are tagged with; the same as getCountryCode.
     */
    public String getIsoCode() {
        return getCountryCode();
    }

    public String getCountryCode() {
        String country = DeviceInfoHolder.getRegion(AppContext.getContext());
        // An empty region falls back to the default locale's country, upper-cased with English
        // rules, so "de" becomes "DE".
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH) : country;
    }

    /**
     * Gets the server url synchronously from the Grs service.
     *
     * @param serviceName service name
     * @param europeKey   The key of Grs domain
     * @return the server url
     */
    public String getServerUrl(String serviceName, String europeKey) {
        // Passing false with a null callback takes the blocking path and returns the URL directly.
        return fetchServerUrl(serviceName, europeKey, false, null);
    }

    public String fetchServerUrl(String serviceName, String europeKey, boolean isAsync, IQueryUrlCallBack callBack) {
        String url;
        try {
            // The section opens before any early return; the finally block ends it on every path,
            // including each return of "".
            Trace.beginSection(String.format("GrsSdk : getServerUrl Thread = %s", Thread.currentThread().getName()));
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }

            if (TextUtils.isEmpty(serviceName)) {
                return "";
            }
            if (KeyguardConfig.isOobeRunning(AppContext.getContext())) {
                return "";
            }
            if (!MagazineUtils2.isMagazineEnabled(AppContext.getContext())) {
                return "";
            }
            String code = getCountryCode();
            GrsClient grsClient;
            // The country code picks the cached client; a new one is built and stored under that
            // code only on a miss.
            grsClient = grsClients.get(code);
            if (grsClient == null) {
                GrsBaseInfo baseInfo = new GrsBaseInfo();
                baseInfo.setAppName(resolveGrsName(context));
                baseInfo.setSerCountry(code);
                baseInfo.setCountrySource("APP");
                grsClient = new GrsClient(context, baseInfo);
                grsClients.put(code, grsClient);
            }
            // The async path always returns "" at once; a result arrives only through the
            // callback, and a null callback means no query is made.
            if (isAsync) {
                if (callBack == null) {
                    return "";
                }
                grsClient.ayncGetGrsUrl(serviceName, europeKey, callBack);
                return "";
            }
            long startTime = System.currentTimeMillis();
            // Effectively final copy so the lambda below can capture the client.
            GrsClient grsClient3 = grsClient;
            url = grsClient.synGetGrsUrl(serviceName, europeKey);
            // Any non-empty result is cached here, before the validity check, so a URL rejected
            // below still becomes a replaceUrl prefix.
            Optional
                    .ofNullable(url)
                    .filter(GrsManager::isNotEmpty)
                    .ifPresent(x -> GrsManager.cacheClient(grsClient3, serviceName, europeKey, x));
            // An invalid or null URL is logged and turned into "".
            if (!UrlUtils.isValidUrl(url)) {
                Logger.warn(TAG, "getServerUrl:" + url + ",serviceName:" + serviceName + ",key:" + europeKey);
                return "";
            }
            long endTime = System.currentTimeMillis();
            Logger.info(TAG, "startTime: " + startTime + ",endTime: " + endTime + ",current serverUrl:" + url + ",serviceName:" + serviceName + ",key:" + europeKey);
        } finally {
            Trace.endSection();
        }
        return url;
    }
}
