/*
 * Fetches active info from the magazine server. The overrides give the inherited ServerRequest
 * code its parts: the endpoint path appended to getBaseUrl, a sign parameter from SignatureHelper,
 * and JSON parsing into ActiveInfoResp through JsonMapper. requestActiveInfo starts a request with
 * a form-encoded UTF-8 content type and returns the parsed response.
 */
package unnamed;

import android.content.Context;

import com.huawei.keyguard.magazine.hitop.ActiveInfoResp;

public class ActiveInfoRequest extends ServerRequest<ActiveInfoResp> {
    private static final String TAG = "HitopRequestActiveInfo";

    @Override
    protected String buildSignParam(Context ctx) {
        return "sign=" + SignatureHelper.getInstance().getSign(ctx, true);
    }

    public ActiveInfoRequest() {
        setRequestConfig(new ServerRequest.RequestConfig(false));
    }

    @Override
    public String buildUrl(Context ctx) {
        return getBaseUrl(ctx) + "servicesupport/magazine/server/v1/activeInfo/get";
    }

    public ActiveInfoResp requestActiveInfo(Context ctx) {
        return request(ctx, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public ActiveInfoResp parseResponse(String str) {
        return JsonMapper.fromJson(str, ActiveInfoResp.class);
    }
}
