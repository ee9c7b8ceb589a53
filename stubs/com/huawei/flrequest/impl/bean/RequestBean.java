// Stand-in for the card engine's page request library: a page or list request, sent over the
// app's request layer (it is one of its server requests).
package com.huawei.flrequest.impl.bean;

import com.huawei.flrequest.api.FLRequest;
import com.huawei.flrequest.api.FLRequestConfigService;
import com.huawei.serverrequest.api.BaseServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST of a JSON body to the page server: the server's address, headers and body come from the
 * app's request settings ({@link FLRequest#setConfigService}), or without them the address from
 * the system property {@value #SERVER_PROPERTY}; the body names the page or list and carries the
 * parameters.
 */
public abstract class RequestBean extends BaseServerRequest {
    /** The system property holding the page server's base URL. */
    public static final String SERVER_PROPERTY = "magazine.page.server";

    private final Map<String, String> headers = new HashMap<>();
    private Object extra;
    private JSONObject params;
    private String referrer;

    /**
     * The extra object given by the caller (such as a page number), or null.
     */
    public Object t() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * The kind of request, "page" or "list", and its id.
     */
    protected abstract String kind();

    protected abstract String id();

    @Override
    public String method() {
        return Method2.METHOD_POST;
    }

    @Override
    public String getBody() throws JSONException {
        // The app's body (when it set its request settings) with the library's own fields on top.
        FLRequestConfigService config = FLRequest.getConfigService();
        String appBody = config != null ? config.getRequestBody(this) : null;
        JSONObject body = appBody != null && !appBody.isEmpty() ? new JSONObject(appBody) : new JSONObject();
        body.put(kind() + "Id", id());
        if (params != null) {
            body.put("params", params);
        }
        if (referrer != null) {
            body.put("referrer", referrer);
        }
        if (extra != null && config == null) {
            body.put("extra", String.valueOf(extra));
        }
        return body.toString();
    }

    @Override
    public String getCacheKey() {
        return kind() + "#" + id();
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * The request's own headers; the app's headers (its request settings) are sent with them.
     */
    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getId() {
        return id();
    }

    /**
     * The server's base URL and the request's path; empty when no server is configured. The server
     * is the one of the app's request settings, or while they name none the system property.
     */
    @Override
    public String getUrl() {
        FLRequestConfigService config = FLRequest.getConfigService();
        String server = config != null ? config.getServerUrl() : null;
        if (server == null || server.isEmpty()) {
            server = System.getProperty(SERVER_PROPERTY, "");
        }
        if (server.isEmpty()) {
            return "";
        }
        return (server.endsWith("/") ? server : server + "/") + kind();
    }
}
