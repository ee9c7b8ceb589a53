/*
 * Server request for the subscription list: the overrides supply the endpoint URL, a form body
 * made of a signature and the locale code, and a JSON parser for the reply. fetchSubscriptionList
 * starts the POST with a form-urlencoded UTF-8 content type and returns the parsed
 * QuerySubscriptionListResp.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.hitop.QuerySubscriptionListResp;

public class SubscriptionListRequest extends ServerRequest<QuerySubscriptionListResp>
{
    private static final String TAG = "HiTopRequestSubscriptionList";

    private static final String LANGUAGE_PARAM = "language";

    public SubscriptionListRequest()
    {
        setOptions(new Options(false));
    }

    @Override
    protected String buildRequestParams(Context context)
    {
        // The body has exactly two fields, sign then language, joined by a single ampersand.
        StringBuilder builder = new StringBuilder();
        builder.append("sign").append("=");
        // The signature is fetched with the flag set to true on each call to buildRequestParams.
        String sign = SignatureHelper.getInstance().getSignature(context, true);
        builder.append(sign);
        builder.append("&");

        /* set the language of subscription list */
        String languageCode = MobileInfo.getLocaleCode(context);
        builder.append(LANGUAGE_PARAM).append("=").append(languageCode);

        String requestParams = builder.toString();
        // the signature is masked so it does not end up in the log
        Logger.d(TAG, "requestParams = sign=***&" + LANGUAGE_PARAM + "=" + languageCode);
        return requestParams;
    }

    @Override
    public String getRequestUrl(Context context)
    {
        StringBuilder urlBuilder = new StringBuilder();
        // The fixed path is appended with no separator, so the base URL has to supply the trailing
        // slash.
        urlBuilder.append(ServerRequest.getServerBaseUrl(context));
        urlBuilder.append("servicesupport/magazine/server/v1/magazineInfo/get");
        String requestUrl = urlBuilder.toString();
        Logger.d(TAG, "requestUrl = " + requestUrl);
        return requestUrl;
    }

    @Override
    protected String getFlowName()
    {
        return TAG;
    }

    public QuerySubscriptionListResp fetchSubscriptionList(Context context)
    {
        return postRequest(context, "application/x-www-form-urlencoded; charset=UTF-8");
    }

    @Override
    public QuerySubscriptionListResp parseResponse(String jsonResponse)
    {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either yields null
        // after an error log.
        if (TextUtils.isEmpty(jsonResponse))
        {
            Logger.e(TAG, "json is null");
            return null;
        }
        // Logs the whole response at debug level before JsonMapper maps it onto the response
        // class.
        Logger.d(TAG, "handleJsonData = " + jsonResponse);
        return JsonMapper.fromJson(jsonResponse, QuerySubscriptionListResp.class);
    }

}
