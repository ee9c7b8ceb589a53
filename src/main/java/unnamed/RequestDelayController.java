/*
 * Supplies the request settings a flexible-layout request framework reads: timeout, headers, app
 * id, page size, server URL, country, client version and the JSON request body. getRequestBody is
 * the main path. It gathers device, locale, subscription and switch values into a map and takes a
 * trace id from the request's JSON extra, or a new UUID if there is none. It writes trace and
 * session headers into the request's own header map, parses the extra JSON for some page and list
 * requests, records a unique key and the trace id with MagazinePageManager, then serializes the
 * map and appends profile info. pageSize is static, so it is shared by every instance and changed
 * through setPageSize.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.flrequest.api.FLRequestConfigService;
import com.huawei.flrequest.impl.bean.RequestBean;
import com.huawei.flrequest.impl.list.FLListRequestImpl;
import com.huawei.flrequest.impl.page.FLPageRequestImpl;
import com.huawei.hms.utils.JsonUtil;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDelayController implements FLRequestConfigService {
    /**
     * Device codes sent in the x-equipmentType header; getDeviceType picks one of the three.
     */
    public static final String DEVICE_TYPE_TABLET = "10011";
    public static final String DEVICE_TYPE_PHONE = "10001";
    public static final String DEVICE_TYPE_FOLDABLE = "10002";
    private static final String TAG = "MyFLRequestConfigService";

    private static final String SOURCE_TYPE = "1";
    private static final String CLIENT_ID = "10004";
    private static final String SOURCE_CODE = "biMagRec";
    private static final String LAYOUT_CONTEXT_HEADER = "layout-context";
    private static String cachedValue;
    private static final int DEFAULT_PAGE_SIZE = 40;
    /**
     * Starts at 40; because it is static, a setPageSize call changes what getPageSize returns for
     * all instances.
     */
    private static int pageSize = DEFAULT_PAGE_SIZE;

    /**
     * Evaluated once, when the class is initialized, and reused for every getAppId call
     * afterwards.
     */
    private static final String APP_ID = ServiceAppInfo.getInstance().getAppId();
    /**
     * 60 seconds, returned unchanged by getTimeout.
     */
    private static final long TIMEOUT_MS = 60000L;

    private final Context context;
    private final UrlProvider serviceConfig;

    public RequestDelayController(Context context, UrlProvider serviceConfig) {
        this.context = context;
        this.serviceConfig = serviceConfig;
    }

    /**
     * Adds "refInfo" only when the request extra is a MagazineContext with a non-null profile. If
     * the profile string fails to parse as JSON, the error is logged and the body goes out without
     * refInfo.
     */
    private void addExtraParams(RequestBean request, JSONObject object) {
        Object extraParams = request.t();

        if (!(extraParams instanceof MagazineContext)) {
            return;
        }

        MagazineContext magazineContext = (MagazineContext) extraParams;
        if (magazineContext.getProfile() == null) {
            return;
        }

        try {
            object.put("refInfo", new JSONObject(magazineContext.getProfile().toJsonString()));
        } catch (JSONException e) {
            Logger.error(TAG, "parse extra params error.");
        }
    }

    @Override
    public long getTimeout() {
        return TIMEOUT_MS;
    }

    @Override
    @Nullable
    public Map<String, String> getHeaders() {
        // 构建一个key value对，用于在请求的时候添加请求头
        Map<String, String> headers = new HashMap<>();
        headers.put("x-equipmentType", getDeviceType());
        headers.put("versionCode", MobileInfo.getVersionCode(AppContext.getContext()));
        headers.put(LAYOUT_CONTEXT_HEADER, ServiceAppInfo.getInstance().getLayoutContext());
        return headers;
    }

    /**
     * Any NameNotFoundException or RuntimeException during the lookup yields the literal "unknown
     * version", so getClientVersion does not throw from here.
     */
    private String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS)
                    .versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
            return "unknown version";
        }
    }

    @Override
    @NonNull
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public Map<String, String> getDeviceInfo() {
        // Device details travel in the body instead, under the "deviceInfo" key.
        return null;
    }

    /**
     * Tablet is checked first, so a device that reports both tablet and foldable gets the tablet
     * code.
     */
    private String getDeviceType() {
        if (DeviceUtils.isTablet()) {
            return DEVICE_TYPE_TABLET;
        } else if (DeviceUtils.isFoldable()) {
            return DEVICE_TYPE_FOLDABLE;
        } else {
            return DEVICE_TYPE_PHONE;
        }
    }

    /**
     * Returns "" when the extra is not a MagazineContext; otherwise returns the context's source.
     */
    private String getBusinessType(RequestBean request) {
        Object extraParams = request.t();

        if (!(extraParams instanceof MagazineContext)) {
            return "";
        }

        MagazineContext magazineContext = (MagazineContext) extraParams;
        return magazineContext.getSource();
    }

    @Override
    public int getPageSize() {
        // 构建一个全局配置，用于设置请求参数pageSize
        Logger.info(TAG, "pageSize====" + pageSize);
        return pageSize;
    }

    @Override
    @NonNull
    public String getServerUrl() {
        // 获取请求地址
        if (!UrlUtils.isNetworkUrl(serviceConfig.getUrl())) {
            Logger.warn(TAG, "getServerUrl is not network url");
            return "";
        }
        return serviceConfig.getUrl();
    }

    @Override
    public String getServiceCountry() {
        // 获取国家
        String serviceCountry = MobileInfo.getCountryCode(AppContext.getContext());
        if (TextUtils.isEmpty(serviceCountry)) {
            // Used only when the country code is empty. Upper-casing with English rules keeps
            // locale-specific case mapping from changing the letters.
            serviceCountry = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        }
        Logger.info(TAG, "getServiceCountry is " + serviceCountry);
        return serviceCountry;
    }

    @Override
    public String getClientVersion() {
        // 获取版本名
        return getVersionName();
    }

    /**
     * Only a String extra is parsed as JSON, and only a String value under extraName is returned.
     * A null request, a non-String extra, a missing or non-String value, or any parsing exception
     * all give null.
     */
    private static String getStringExtra(RequestBean request, String extraName) {
        if (request == null) {
            return null;
        }

        Object extra = request.t();
        if (!(extra instanceof String)) {
            return null;
        }

        try {
            Object traceId = JsonUtil.getInfoFromJsonobject((String) extra, extraName);
            if (traceId instanceof String) {
                return (String) traceId;
            }
        } catch (Exception e) {
            Logger.error(TAG, "getStringExtra", e);
        }

        return null;
    }

    /**
     * A MagazineContext extra replaces the id with its device id, but only in the header; the
     * body's unique key, the logs and MagazinePageManager still receive the original traceId.
     */
    private String getTraceId(RequestBean request, String id) {
        Object extraParams = request.t();

        if (extraParams instanceof MagazineContext) {
            MagazineContext magazineContext = (MagazineContext) extraParams;
            return magazineContext.getDeviceId();
        }

        return id;
    }

    @Override
    public String getRequestBody(RequestBean request) {
        // 构建一个body，用于组装请求参数
        Map<String, Object> modelMap = new HashMap<>();

        // This local variable shadows the field: most values come from AppContext, while
        // personalSwitch reads the field this.context.
        Context context = AppContext.getContext();
        modelMap.put("sign", SignatureHelper.getInstance().getSign(context, true));
        modelMap.put("magazineName", "Balance(magazine)");
        String languageNotForcedTw = MobileInfo.getLanguage(context);
        modelMap.put("language", languageNotForcedTw);
        modelMap.put("romversion", MobileInfo.getEmuiVersionNumber());
        modelMap.put("screen", MobileInfo.getScreenSize(context));
        modelMap.put("devicemodel", Build.DISPLAY);
        modelMap.put("emuiversion", MobileInfo.getEmuiVersionNumber());
        modelMap.put("clientId", CLIENT_ID);
        // The same subscribed ids go under "channelIds" when online mode is enabled and under
        // "magazineIds" otherwise; uniqueKey below makes the same prefix choice.
        if (MagazineUtils2.isOnlineMagazineEnabled(context)) {
            modelMap.put("channelIds", SubscribedChannels.getSubscribeChannelIds(context));
        } else {
            modelMap.put("magazineIds", SubscribedChannels.getSubscribeChannelIds(context));
        }
        modelMap.put("sourceType", SOURCE_TYPE);
        modelMap.put("sourceCode", SOURCE_CODE);
        modelMap.put("versionCode", MobileInfo.getVersionCode(AppContext.getContext()));

        String traceId = getStringExtra(request, "x-nuwa-trace-id");
        // Generated on every call, even when the extra supplies a trace id. Stripping hyphens
        // turns a 36-character UUID into 32 characters.
        String generateTraceId = MagazineUtils2.generateUuid().replace("-", "");
        boolean hasPlsTraceId = !TextUtils.isEmpty(traceId);
        if (!hasPlsTraceId) {
            traceId = generateTraceId;
        }

        // 设置请求头
        Map<String, String> headers = request.getHeaders();
        headers.put("x-nuwa-trace-id", getTraceId(request, traceId));
        String sessionId = SessionIdManager.getInstance().getSessionId();
        headers.put("x-session-id", sessionId);

        String pageOrListId = null;
        if (request instanceof FLPageRequestImpl) {
            pageOrListId = ((FLPageRequestImpl) request).x();
            // Only for the "MagazineRollPage" page: x-reqType is 0 when ResultTask's source is
            // "auto" and 1 otherwise.
            if (!StringHelper.isNullOrLiteralNull(pageOrListId) && "MagazineRollPage".equals(pageOrListId)) {
                boolean hasData = Objects.equals(ResultTask.getSource(), "auto");
                headers.put("x-reqType", String.valueOf(hasData ? 0 : 1));
            }
        }

        // Switch states are sent as 1 or 0 rather than as booleans.
        modelMap.put("isChildren", MagazineUtils2.isHealthChildMode() ? 1 : 0);
        modelMap.put("adFlag", MagazineUtils2.isAdsSwitchOpen(context) ? 1 : 0);
        modelMap.put("personalSwitch", MagazineUtils2.isPersonalRecommendEnabled(this.context) ? 1 : 0);
        modelMap.put("deviceId", MobileInfo.getDeviceId());
        // This body field is separate from the x-equipmentType header code; it is "3.0" when the
        // rotation override is enabled and "1.0" otherwise.
        String deviceType = HwConfigUtil.isLockscreenRotOverrideEnabled() ? "3.0" : "1.0";
        modelMap.put("deviceType", deviceType);

        Map<String, Integer> supportFlagMap = new HashMap<>();
        supportFlagMap.put("deep", 1);
        supportFlagMap.put("column", 1);
        modelMap.put("supportFlag", supportFlagMap);
        modelMap.put("deviceInfo", MagazineUtils.getDeviceInfo());
        modelMap.put("networkInfo", MagazineUtils.getNetworkInfo());
        // When the switch is on, the key is always added, holding "" for extras that are not a
        // MagazineContext.
        if (BusinessTypeSwitch.isEnabled()) {
            modelMap.put("businessType", getBusinessType(request));
        }

        String listId = null;
        // x() gives the page id for a page request and the list id for a list request, so only one
        // of pageId and listId is set.
        if (request instanceof FLPageRequestImpl || request instanceof FLListRequestImpl) {
            String pageId = null;
            if (request instanceof FLPageRequestImpl) {
                pageId = ((FLPageRequestImpl) request).x();
            } else {
                listId = ((FLListRequestImpl) request).x();
            }
            logRequest(pageId, listId, traceId, hasPlsTraceId);
            // For list requests this resets pageOrListId to null, so the check below can only pass
            // through listId.
            pageOrListId = pageId;
            // The extra is parsed only for the detail and column pages, or for a list request
            // whose listId passes the isNullOrLiteralNull check.
            boolean hasPageOrListId = "MagazineDetailPage".equals(pageOrListId)
                    || "MagazineColumnPage".equals(pageOrListId)
                    || !StringHelper.isNullOrLiteralNull(listId);
            if (hasPageOrListId) {
                // MagazineContext extras are skipped here because addExtraParams handles them; any
                // other non-null extra is turned into a string and parsed as a JSON object.
                String extra = request.t() != null && !(request.t() instanceof MagazineContext) ? request.t().toString() : "";
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject extraObject = new JSONObject(extra);
                        // optString returns "" for a missing key, so ppsParam and pageId are
                        // always present once parsing succeeds.
                        modelMap.put("ppsParam", extraObject.optString("ppsParam"));
                        modelMap.put("waterfallFlowSupport", extraObject.opt("waterfallFlowSupport"));
                        modelMap.put("imageId", extraObject.opt("imageId"));
                        Object creativeParam = extraObject.opt("creativeParam");
                        // creativeParam and columnCode are added only when they are non-empty
                        // strings.
                        if (creativeParam instanceof String && !TextUtils.isEmpty((String) creativeParam)) {
                            modelMap.put("creativeParam", creativeParam);
                        }
                        modelMap.put("pageId", extraObject.optString("pageId"));
                        Object columnCode = extraObject.opt("columnCode");
                        if (columnCode instanceof String && !TextUtils.isEmpty((String) columnCode)) {
                            modelMap.put("columnCode", columnCode);
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the error is logged and the body is still built;
                        // fields put before the failure stay in the map.
                        Logger.error(TAG, "parse extra params error.", e);
                    }
                }
            }
        }
        // For example, with online mode on and trace id "abc" the key reads
        // "channelIds:<ids>,traceId:abc,versionCode:<code>".
        String uniqueKey = (MagazineUtils2.isOnlineMagazineEnabled(context) ? "channelIds:" : "magazineIds:")
                + SubscribedChannels.getSubscribeChannelIds(context) + ",traceId:" + traceId + ",versionCode:"
                + MobileInfo.getVersionCode(context);
        MagazinePageManager.getInstance().setRequestInfo(uniqueKey);
        MagazinePageManager.getInstance().setTraceId(traceId);

        // refInfo is appended after the map is converted, so it is the last field added.
        JSONObject result = new JSONObject(modelMap);
        addExtraParams(request, result);
        return result.toString();
    }

    /**
     * Changes the static page size for every instance and for all later getPageSize calls.
     */
    public static void setPageSize(int pageSize) {
        RequestDelayController.pageSize = pageSize;
    }

    private void logRequest(String pageId, String listId, String traceId, boolean hasPlsTraceId) {
        // Logs "pageId:" when a page id is present and "dataId:" with the list id otherwise, so
        // list requests appear under dataId.
        boolean isPageRequest = !TextUtils.isEmpty(pageId);
        Logger.info(TAG, (isPageRequest ? "pageId:" + pageId : "dataId:" + listId)
                + ", traceId:" + traceId + ", sessionId:" + SessionIdManager.getInstance().getSessionId()
                + ", hasPlsTraceId:" + hasPlsTraceId);
    }
}
