/*
 * Network interceptor that lets each request run, logs the response code and message, and reports
 * calls that did not return 200, skipping picture downloads. The report carries the request path
 * with a looked-up root server URL removed, the trace id header, an anonymized request body, the
 * response code and the result of UriUtils.resolveHost.
 */
package unnamed;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.keyguard.monitor.event.InterfaceCallEvent;

import java.io.IOException;
import java.util.Objects;

/**
 * 网络拦截服务，用于获取http请求响应等
 */
public class ReportInterceptor extends Interceptor {
    private static final String TAG = "ReportInterceptor";

    /**
     * Instances come only from create().
     */
    private ReportInterceptor(){

    }
    /**
     * 创建ReportInterceptor实例
     *
     * @return ReportInterceptor
     */
    public static ReportInterceptor create() {
        return new ReportInterceptor();
    }


    /**
     * 异常信息上报
     *
     * @param uri uri
     * @param traceId traceId
     * @param requestBody requestBody
     * @param responseCode responseCode
     */
    public static void reportInterfaceCall(String uri, String traceId, String requestBody, int responseCode) {
        // Only exactly 200 is skipped; any other code, such as 404 or 204, is reported.
        if (responseCode == 200) {
            Logger.debug(TAG, "reportInterfaceCall responseCode == 200");
            return;
        }
        String grsRootUrl = GrsManager.getInstance().getServerUrl("com.android.keyguard.downloadservice", "ROOTV3");
        String realUri = "";
        // Strips the root URL when uri contains it; otherwise realUri stays empty, and the check
        // below falls back to the full uri when realUri is null-like.
        if (uri.contains(grsRootUrl)) {
            realUri = uri.replace(grsRootUrl,"");
        }
        InterfaceCallEvent event = new InterfaceCallEvent();
        event.setTraceId(traceId);
        if(StringHelper.isNullOrLiteralNull(realUri)){
            event.setUri(uri);
        }else {
            event.setUri(realUri);
        }

        // The body passes through anonymizationParam before it is attached.
        event.setParams(InterfaceCallEvent.anonymizationParam(requestBody));
        event.setResponseCode(String.valueOf(responseCode));
        String serverIp = UriUtils.resolveHost(uri);
        event.setServerIp(serverIp);
        event.reportAsync(2);
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        Objects.requireNonNull(chain);
        Request request = chain.request();
        // The call proceeds first, so an IOException from it propagates and nothing is logged or
        // reported; the response is returned unchanged.
        Response<ResponseBody> response = chain.proceed(request);
        boolean isDownloadPic = RequestResponseUtils.isDownloadPic(request);
        int responseCode = RequestResponseUtils.getResponseCode(response);
        String responseMessage = RequestResponseUtils.getResponseMessage(response);
        Logger.info(TAG, "responseCode:" + responseCode + ", message:" + responseMessage + ", isDownloadPic:" + isDownloadPic);
        if (!isDownloadPic){
            String uri = RequestResponseUtils.getUrl(request);
            String traceId = RequestResponseUtils.getHeader(request, "x-nuwa-trace-id");
            String requestBody = RequestResponseUtils.getBodyString(request);
            reportInterfaceCall(uri, traceId, requestBody, responseCode);
        }
        return response;
    }
}
