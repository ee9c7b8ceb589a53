// Stand-in for the card engine's page request library: the answer to a page request.
package com.huawei.flrequest.api;

import org.json.JSONObject;

/**
 * The page JSON a server answered with, and the HTTP status.
 */
public class FLPageResponse {
    private final JSONObject data;
    private final int responseCode;

    public FLPageResponse(JSONObject data, int responseCode) {
        this.data = data;
        this.responseCode = responseCode;
    }

    public JSONObject getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
