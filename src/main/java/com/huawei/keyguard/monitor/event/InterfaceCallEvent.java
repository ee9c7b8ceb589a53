/*
 * Holds the details of one server interface call for the ID15 report, with static helpers that
 * turn a raw query string into a masked, filtered summary. anonymizationParam masks the user id,
 * splits on & and commas, drops each part that excludeParams matches, cuts sign values at the
 * first @ and joins what remains inside braces. The report map is built from the fields with
 * netType added.
 */
package com.huawei.keyguard.monitor.event;

import androidx.annotation.Keep;

import java.util.LinkedHashMap;

import unnamed.Anonymizer;
import unnamed.MagazineUtils;
import unnamed.ObjectStringifier;
import unnamed.ReportDataConverter;
import unnamed.ReportableEvent;

@Keep
public class InterfaceCallEvent implements ReportableEvent {
    private static final String TAG = "InterfaceCallEvent";

    private String params;

    private String responseCode;

    private String serverIp;

    private String traceId;

    private String uri;

    /**
     * 匿名化参数
     *
     * @param params 待匿名参数
     */
    public static String anonymizationParam(String params) {
        // param of uri, userid=xxx&ver=xxx,
        String subStartStr = "userId",
                subEndStr = "&";
        // The user id is taken from index 14 up to the next "&", or to the end of the string
        // when no "&" follows.
        if (params.contains(subStartStr) && params.length() > 14) {
            // indexOf starts at 14, so an "&" before that point is ignored.
            int userIdEnd = params.indexOf(subEndStr, 14);
            String userId = params.substring(14, userIdEnd >= 0 ? userIdEnd : params.length());
            params = params.replaceFirst(userId, Anonymizer.anonymize(userId));
        }

        // filter sensitive info like mcc/mnc
        String[] paramArray = params.split("&|,");
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{");
        if (paramArray != null) {
            for (String param : paramArray) {
                if (excludeParams(param)) {
                    param = "";
                }
                if (!param.isEmpty()) {
                    // A sign part with no @ is kept whole by the append below.
                    if (param.startsWith("sign=")) {
                        int endIndex = param.indexOf("@");
                        if (endIndex >= 0) {
                            param = param.substring(0, endIndex);
                            paramBuilder.append(param).append(",");
                            continue;
                        }
                    }
                    paramBuilder.append(param).append(",");
                }
            }
            // drop the trailing comma, but never the opening brace
            if (paramBuilder.length() > 1) {
                paramBuilder.deleteCharAt(paramBuilder.length() - 1);
            }
            // When every part was dropped the result is "{}".
            paramBuilder.append("}");
            String paramContent = paramBuilder.toString();
            return paramContent;
        }
        return "";
    }

    /**
     * 返回是否需要过滤的参数
     *
     * @param param param
     * @return true needExclude，false needNotExclude,
     */
    public static boolean excludeParams(String param) {
        // Matching is by substring anywhere in the part, keys and values alike, so "mediatype=1"
        // or "x=screenshot" is dropped as well.
        return param.contains("mcc") || param.contains("firmware")
                || param.contains("screen") || param.contains("mnc")
                || param.contains("density") || param.contains("ver=")
                || param.contains("type") || param.contains("versionCode");
    }

    public String getParams() {
        return this.params;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getUri() {
        return this.uri;
    }

    @Override
    public String provideEventKey() {
        return "ID15";
    }

    @Override
    public LinkedHashMap<String, String> provideReportData() {
        // NetTypeData adds the network state read at the time the map is built.
        return ReportDataConverter.convertWithCallback(this, new NetTypeData());
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    private static final class NetTypeData extends ObjectStringifier {
        @Override
        public void onEnd(LinkedHashMap<String, String> arrayMap) {
            arrayMap.put("netType", String.valueOf(
                    MagazineUtils.NetworkStateUtils.getNetworkStateWithCapability()));
        }
    }
}
