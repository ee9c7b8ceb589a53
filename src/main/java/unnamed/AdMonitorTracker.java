/*
 * Sends third-party ad tracking requests. `init` stores the options and callback and fills
 * `commonParams` with the app, terminal, OS, OAID and IP values. `track` then takes each URL from
 * `options.getTrackUrls(url)`, expands its macros from those values plus per-request ones, appends
 * the extra parameters and fires an HTTP request for each result that starts with https. Success
 * or failure goes to the callback. `init` must run with non-null options before `track`; otherwise
 * `track` only logs and returns.
 */
package unnamed;

import com.huawei.interactivemedia.commerce.core.https.model.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@ServiceProvider(uri = AdMonitor.class)
public class AdMonitorTracker implements AdMonitor {
    private static final String TAG = "AdMonitor";

    private final Map<String, String> commonParams = new HashMap<>();

    private RequestCallback listener;

    private ReportRequestBuilder options;

    @Override
    public void track(String url, ReportParams reportParams) {
        if (reportParams == null) {
            AdLogger.INSTANCE.e(TAG, "adinfo can not be null when report, ignore");
            return;
        }
        if (options == null) {
            AdLogger.INSTANCE.e(TAG, "report fail, options is null");
            return;
        }
        // Each expanded URL is handled on its own, so skipping one still lets the rest be sent.
        for (String trackUrl : options.getTrackUrls(url)) {
            String reportUrl = buildUrl(trackUrl, reportParams);
            // The https check runs on the final URL, after macro substitution and appending. A
            // null result from `buildUrl` is skipped too, and `Locale.ROOT` keeps the lowercasing
            // independent of the device locale.
            if (reportUrl == null || !reportUrl.toLowerCase(Locale.ROOT)
                    .startsWith("https://")) {
                AdLogger.INSTANCE.w(TAG, "ignore track urls not start with https");
                continue;
            }
            BaseRequest request = new BaseRequest();
            request.setUrl(reportUrl);
            // The send is asynchronous. Both listeners get the caller's original `url` and the
            // expanded `reportUrl`, so the callback can relate a result to the URL it came from.
            Task<String> task = ReportHttpClient.send(request, String.class, 0,
                    true);
            task.addOnSuccessListener(response -> {
                notifySuccess(reportParams, url, reportUrl, response);
            });
            task.addOnFailureListener(throwable -> {
                notifyFailure(reportParams, url, reportUrl, throwable);
            });
        }
    }

    @Override
    public void accept(ReportVisitor visitor, ReportParams reportParams) {
        visitor.visit(this, reportParams);
    }

    @Override
    public void init(ReportRequestBuilder options, RequestCallback requestCallback) {
        this.options = options;
        this.listener = requestCallback;
        if (options == null) {
            AdLogger.INSTANCE.e(TAG, "init options is null");
        } else {
            // These entries are written only when options are non-null. A later `init` with null
            // options leaves any earlier entries in place.
            commonParams.put("__APP__", encodeAppName(options.getAppName()));
            commonParams.put("__TERM__", nullToEmpty(options.getTerminal()));
            commonParams.put("__OS__", "0");
            commonParams.put("__OAID__", nullToEmpty(resolveOaid(options)));
            commonParams.put("__IP__", nullToEmpty(resolveClientIp(options)));
        }
    }

    private String appendParams(String url, ReportParams reportParams) {
        if (reportParams == null || reportParams.getExtraParams() == null
                || reportParams.getExtraParams().isEmpty()) {
            return url;
        }
        final StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("&")) {
            sb.append("&");
        }
        for (Map.Entry<String, String> entry : reportParams.getExtraParams().entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }
        // This drops the `&` left after the last pair. At least one pair exists because empty maps
        // returned earlier.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private String buildUrl(String url, ReportParams reportParams) {
        if (options == null) {
            return null;
        }
        // Macros are replaced before the extra parameters are appended, so the extras are never
        // passed through macro substitution.
        String finalUrl = UrlMacroUtil.replaceMacros(url, buildMacros(reportParams));
        return appendParams(finalUrl, reportParams);
    }

    private String resolveClientIp(ReportRequestBuilder options) {
        if (options.getProvider() != null) {
            return options.getProvider().getClientIpAddress();
        }
        // This placeholder is used whenever no provider is set.
        return "*.*.*.*";
    }

    private Map<String, String> buildMacros(ReportParams reportParams) {
        // The common values are copied so that per-request entries never leak into `commonParams`.
        // `__TS__` is the current millisecond time at build, so each track URL gets its own
        // timestamp.
        Map<String, String> macros = new HashMap<>(commonParams);
        macros.put("__TS__",
                Long.toString(System.currentTimeMillis()));
        if (reportParams == null) {
            return macros;
        }
        macros.put("__CREATIVE_ID__", nullToEmpty(reportParams.getCreativeId()));
        macros.put("__REQUESTID__", nullToEmpty(reportParams.getRequestId()));
        return macros;
    }

    private String resolveOaid(ReportRequestBuilder options) {
        if (options == null) {
            AdLogger.INSTANCE.i(TAG, "getOaid options is null");
            return "";
        }
        if (options.getProvider() == null) {
            AdLogger.INSTANCE.i(TAG, "getOaid provider is null");
            return "";
        }
        // The provider may return null here; `init` turns that into an empty string through
        // `nullToEmpty`.
        return options.getProvider().getOaid();
    }

    private void notifySuccess(ReportParams adInfo, String trackUrl, String reportUrl, String response) {
        if (listener != null) {
            listener.onSuccess(response, adInfo, trackUrl, reportUrl);
        }
    }

    private void notifyFailure(ReportParams adInfo, String trackUrl, String reportUrl, Exception throwable) {
        AdLogger.INSTANCE.w(TAG, "report to 3rd failed");
        if (listener != null) {
            listener.onFailure(throwable, adInfo, trackUrl, reportUrl);
        }
    }

    /**
     * The name is URL-encoded as UTF-8, so "My App" becomes "My+App". A null name, or an encoding
     * failure, yields an empty string.
     */
    private String encodeAppName(String appName) {
        if (appName == null) {
            return "";
        }
        try {
            return URLEncoder.encode(appName, StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            AdLogger.INSTANCE.e(TAG,
                    "translateAppNameValue " + appName + " encode exception", e);
            return "";
        }
    }

    private String nullToEmpty(String info) {
        return info == null ? "" : info;
    }
}
