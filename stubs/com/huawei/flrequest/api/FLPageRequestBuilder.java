// Stand-in for the card engine's page request library: builds a page request.
package com.huawei.flrequest.api;

import android.content.Context;

import com.huawei.flrequest.impl.page.FLPageRequestImpl;

import org.json.JSONObject;

/**
 * Builds the request of a page: its id, parameters, options and referrer.
 */
public class FLPageRequestBuilder {
    private final Context context;
    private String pageId;
    private JSONObject params;
    private Object options;
    private String referrer;

    public FLPageRequestBuilder(Context context) {
        this.context = context;
    }

    /** Sets the page id. */
    public FLPageRequestBuilder c(String pageId) {
        this.pageId = pageId;
        return this;
    }

    /** Sets the request parameters. */
    public FLPageRequestBuilder e(JSONObject params) {
        this.params = params;
        return this;
    }

    /** Sets the options object, sent as the request's extra. */
    public FLPageRequestBuilder b(Object options) {
        this.options = options;
        return this;
    }

    /** Sets the referrer. */
    public FLPageRequestBuilder d(String referrer) {
        this.referrer = referrer;
        return this;
    }

    /**
     * The request; fails when no page id is set.
     */
    public FLPageRequestImpl a() throws FLRequestException {
        if (pageId == null || pageId.isEmpty()) {
            throw new FLRequestException(FLRequestException.PARSE, 0, "page id is empty");
        }
        FLPageRequestImpl request = new FLPageRequestImpl(pageId);
        request.setParams(params);
        request.setExtra(options);
        request.setReferrer(referrer);
        return request;
    }

    public Context getContext() {
        return context;
    }
}
