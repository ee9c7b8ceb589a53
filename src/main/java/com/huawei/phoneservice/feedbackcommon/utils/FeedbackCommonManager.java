package com.huawei.phoneservice.feedbackcommon.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hms.framework.network.restclient.hwhttp.Callback;
import com.huawei.hms.framework.network.restclient.hwhttp.Submit;
import com.huawei.phoneservice.faq.base.network.FaqRestClient;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRateRequest;
import com.huawei.phoneservice.feedbackcommon.entity.FeedBackRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The feedback requests to the service server. The server address is the SDK setting "url"; each
 * request is a JSON post through the FAQ request layer, and its answer goes to the callback.
 */
public enum FeedbackCommonManager {
    INSTANCE;

    private static final String ADDRESS_KEY = "url";

    private static final String ACCESS_TOKEN = "accessToken";

    private static final String PATH_RATE = "/feedback/rate";

    private static final String PATH_LIST = "/feedback/list";

    private static final String PATH_DETAIL = "/feedback/detail";

    private static final String PATH_READ = "/feedback/read";

    private static final String PATH_SUBMIT = "/feedback/submit";

    private static final String PATH_UPLOAD = "/feedback/upload";

    private static final String PATH_MEDIA = "/feedback/media";

    private final Gson gson = new Gson();

    /**
     * Sends the rating of an answered problem.
     */
    public Submit postRate(Context context, FeedBackRateRequest request, Callback callback) {
        return post(context, PATH_RATE, request.getAccessToken(), gson.toJson(request), callback);
    }

    /**
     * Asks for the user's feedback problems.
     */
    public Submit getFeedBackList(Context context, FeedBackRequest request, Callback callback) {
        return post(context, PATH_LIST, request.getAccessToken(), gson.toJson(request), callback);
    }

    /**
     * Asks for one problem's detail.
     */
    public Submit getDataFromDetail(Context context, FeedBackRequest request, Callback callback) {
        return post(context, PATH_DETAIL, request.getAccessToken(), gson.toJson(request), callback);
    }

    /**
     * Marks one problem as read.
     */
    public Submit setRead(Context context, String accessToken, String problemId, Callback callback) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put(ACCESS_TOKEN, accessToken);
        body.put("problemId", problemId);
        return post(context, PATH_READ, accessToken, gson.toJson(body), callback);
    }

    /**
     * Sends a written feedback.
     */
    public Submit submitFeedback(Context context, String accessToken, String json, Callback callback) {
        return post(context, PATH_SUBMIT, accessToken, json, callback);
    }

    /**
     * Sends the log zip of a feedback; the server answers with its logsId.
     */
    public Submit uploadZip(Context context, String accessToken, byte[] zip, Callback callback) {
        return upload(context, PATH_UPLOAD, accessToken, "application/zip", zip, callback);
    }

    /**
     * Sends one picture of a feedback; the server answers with its attachId.
     */
    public Submit uploadMedia(Context context, String accessToken, String contentType, byte[] content,
            Callback callback) {
        return upload(context, PATH_MEDIA, accessToken, contentType, content, callback);
    }

    private Submit upload(Context context, String path, String token, String contentType, byte[] content,
            Callback callback) {
        String url = url(path);
        if (url == null) {
            callback.onFailure(null, new IllegalStateException("no feedback server address"));
            return null;
        }
        return FaqRestClient.Companion.initRestClientAnno(context).postFile(context, url, token,
                contentType, content, callback);
    }

    private static String url(String path) {
        String address = FaqSdk.getSdk().getSdk(ADDRESS_KEY);
        if (address == null || address.isEmpty()) {
            return null;
        }
        return address.endsWith("/") ? address.substring(0, address.length() - 1) + path : address + path;
    }

    private Submit post(Context context, String path, String token, String json, Callback callback) {
        String url = url(path);
        if (url == null) {
            callback.onFailure(null, new IllegalStateException("no feedback server address"));
            return null;
        }
        return FaqRestClient.Companion.initRestClientAnno(context).postJson(context, url, token, json, callback);
    }
}
