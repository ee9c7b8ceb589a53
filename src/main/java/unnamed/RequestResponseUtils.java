/*
 * Static helpers that read the body, headers, URL, status code and message from network Request
 * and Response objects without throwing on null input. A null request or response is logged and
 * mapped to a fallback: an empty string, -1, or the caller's default. All header lookups go
 * through getHeaderOrDefault and getHeaderValue, and isDownloadPic turns one header into a
 * boolean.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class RequestResponseUtils {
  private static final String LOG_TAG = "ReqRespUtils";
  
  private RequestResponseUtils() {}
  
  @NonNull
  public static String getBodyString(@Nullable Request request) {
    if (request == null) {
      Logger.w("ReqRespUtils", "getBody getBody is null");
      return "";
    } 
    // A request with no body also gives an empty string.
    RequestBody requestBody = request.getBody();
    if (requestBody == null) {
      Logger.w("ReqRespUtils", "getBody requestBody is null");
      return "";
    } 
    try {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      // The body is written into memory and decoded as UTF-8. A write failure is logged and also
      // returns an empty string.
      requestBody.writeTo(outputStream);
      return outputStream.toString("UTF-8");
    } catch (IOException e) {
      Logger.e("ReqRespUtils", "getBody", e);
      return "";
    } 
  }
  
  @Nullable
  public static String getHeader(@Nullable Request request, String name) {
    return getHeaderOrDefault(request, name, "");
  }
  
  @Nullable
  public static String getHeaderOrDefault(@Nullable Request request, String name, String defaultVal) {
    if (request == null) {
      Logger.w("ReqRespUtils", "getHeader request is null");
      return defaultVal;
    } 
    return getHeaderValue(request.getHeaders(), name, defaultVal);
  }
  
  @Nullable
  private static String getHeaderValue(@Nullable Map<String, List<String>> headers, @Nullable String name, String defaultVal) {
    // defaultVal is returned when the map or name fails the emptiness checks, or when no list is
    // stored under name.
    if (ArrayUtils.isEmpty(headers) || 
      TextUtils.isEmpty(name))
      return defaultVal; 
    List<String> headList = headers.get(name);
    if (ArrayUtils.isEmpty(headList))
      return defaultVal; 
    // Only the first value is returned, so any repeats of the header are ignored.
    return headList.get(0);
  }
  
  public static String getResponseMessage(Response<ResponseBody> response) {
    // A null response or a null message both become an empty string.
    return Optional.ofNullable(response).map(Response::getMessage).orElse("");
  }
  
  public static int getResponseCode(Response<ResponseBody> response) {
    if (response == null) {
      Logger.w("ReqRespUtils", "getResponseCode response is null");
      // -1 marks a missing response, apart from any real status code.
      return -1;
    } 
    return response.getCode();
  }
  
  @NonNull
  public static String getUrl(@Nullable Request request) {
    if (request == null) {
      Logger.w("ReqRespUtils", "getUrl request is null");
      return "";
    } 
    return request.getUrl();
  }
  
  public static boolean isDownloadPic(@Nullable Request request) {
    // A missing header defaults to "false". Boolean.parseBoolean accepts only "true", ignoring
    // case, so "yes" or "1" gives false.
    String isDownloadPic = getHeaderOrDefault(request, "downloadPic", "false");
    return Boolean.parseBoolean(isDownloadPic);
  }
}
