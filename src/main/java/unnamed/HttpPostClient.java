/*
 * Sends an HTTPS POST to a configured URL and returns either the response text or a file checked
 * against an expected digest. Callers set the URL, body, gzip flag and trace id on the instance,
 * then call sendPostRequest or downloadFile. Both go through openPostStream, which sets timeouts,
 * lets writeParams set the method, headers and body, then records the status in responseCode. A
 * non-HTTPS connection or a non-200 status yields no stream, which the public methods turn into
 * null or a failed LoadResult. All of this is instance state, so one instance carries its body,
 * flags and last status into the next request.
 */
package unnamed;

import android.os.Build;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.URLConnectionInstrumentation;
import com.huawei.android.os.FileUtilsEx;
import com.huawei.keyguard.magazine.update.image.ImageLoader;
import com.huawei.keyguard.util.HwSfpPolicyManagerHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

@Instrumented
public class HttpPostClient {
    /**
     * downloadFile always sends this Content-Type; sendPostRequest takes its Content-Type from the
     * caller instead.
     */
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";
    public static final String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
    public static final String HEADER_APK_VERSION = "apkVersion";
    public static final String HEADER_BUILD_NUMBER = "buildNumber";
    public static final String HEADER_BUSINESS_TYPE = "businesssType";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    /**
     * Used as the connect timeout, the read timeout and the limit on the whole read loop in
     * sendPostRequest.
     */
    public static final int TIMEOUT_MS = 10000;
    private static final int BUFFER_SIZE = 4096;
    private static final String ENCODING_UTF8 = "UTF-8";
    private static final int INITIAL_BUILDER_CAPACITY = 16;
    private static final String METHOD_POST = "POST";
    private static final String TAG = "HwHttpConnection";

    /**
     * When true, writeParams gzips the body and sends only a gzip Content-Type, so the trace id
     * and device headers are not sent.
     */
    private boolean gzipEnabled;
    /**
     * When null, writeParams writes nothing, so the request goes out without a body or any of the
     * extra headers.
     */
    private String requestBody;
    /**
     * Set only once getResponseCode returns. After a failure before that point it still holds the
     * previous request's status, or 0 on a new instance. downloadFile copies it into every
     * LoadResult.
     */
    private int responseCode;
    private String traceId;
    private String url;

    /**
     * Starts with no body, no trace id and gzip off; setUrl can replace the URL later.
     */
    public HttpPostClient(String str) {
        this.requestBody = null;
        this.traceId = null;
        this.gzipEnabled = false;
        this.url = str;
    }

    /**
     * Returns null for a non-HTTPS connection or a non-200 status. The status code is stored in
     * responseCode before the response stream is opened.
     */
    private InputStream openPostStream(String str, String str2) throws IOException {
        // The instrumentation wrapper is applied before the type check. A plain http URL gives an
        // HttpURLConnection that is not an HttpsURLConnection, so it is rejected here.
        URLConnection openConnection = URLConnectionInstrumentation.openConnection(new URL(str).openConnection());
        if (!(openConnection instanceof HttpsURLConnection)) {
            Logger.w(TAG, "getURLInputStream not HttpURLConnection");
            return null;
        }
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) openConnection;
        httpsURLConnection.setConnectTimeout(TIMEOUT_MS);
        httpsURLConnection.setReadTimeout(TIMEOUT_MS);
        // Headers and body must be written before getResponseCode, because that call sends the
        // request and fixes the headers.
        writeParams(httpsURLConnection, str2);
        this.responseCode = httpsURLConnection.getResponseCode();
        if (this.responseCode != 200) {
            Logger.e(TAG, "HttpURLConnection post fail! code: " + httpsURLConnection.getResponseCode());
            return null;
        }
        // Returned still open; the caller must close it.
        InputStream inputStream = httpsURLConnection.getInputStream();
        Logger.i(TAG, "HttpURLConnection post success!");
        return inputStream;
    }

    /**
     * str is the Content-Type, and only the non-gzip branch uses it. Every exception here is
     * logged and rethrown as an IOException, so the caller does not go on to read a response.
     */
    private void writeParams(HttpURLConnection httpURLConnection, String str) throws IOException {
        if (this.requestBody == null || httpURLConnection == null) {
            Logger.w(TAG, "try to write http params, but mParams or conn is null");
            return;
        }
        OutputStreamWriter outputStreamWriter = null;
        try {
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(METHOD_POST);
            // A new id is made for each request and sent, without its hyphens, as x-clienttraceid,
            // but only in the non-gzip branch.
            String uuid = MagazineUtils2.generateUuid();
            String replace = uuid.replace("-", "");
            if (this.gzipEnabled) {
                httpURLConnection.addRequestProperty(HEADER_CONTENT_TYPE, "application/x-gzip");
                // The writer wraps the gzip stream, so closing it in finally also finishes the
                // compressed data.
                outputStreamWriter = new OutputStreamWriter(new GZIPOutputStream(httpURLConnection.getOutputStream()), ENCODING_UTF8);
            } else {
                httpURLConnection.addRequestProperty(HEADER_CONTENT_TYPE, str);
                httpURLConnection.addRequestProperty(HEADER_BUSINESS_TYPE, MobileInfo.getPhoneType());
                httpURLConnection.addRequestProperty(HEADER_APK_VERSION, MobileInfo.getVersion());
                httpURLConnection.addRequestProperty(HEADER_BUILD_NUMBER, MobileInfo.getBuildDisplay());
                httpURLConnection.addRequestProperty("x-appid", "10004");
                httpURLConnection.addRequestProperty("x-hc", MobileInfo.getCountryCode(AppContext.getContext()));
                httpURLConnection.addRequestProperty("x-clienttraceid", replace);
                httpURLConnection.addRequestProperty("versionCode", MobileInfo.getVersionCode(AppContext.getContext()));
                httpURLConnection.addRequestProperty("x-devicemodel", Build.DISPLAY);
                httpURLConnection.addRequestProperty("deviceid", MobileInfo.getDeviceId());
                httpURLConnection.addRequestProperty("x-equipmentType", MobileInfo.getEquipmentType());
                httpURLConnection.addRequestProperty("x-nuwa-trace-id", this.traceId);
                httpURLConnection.addRequestProperty("x-session-id", SessionIdManager.getInstance().getSessionId());
                outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream(), ENCODING_UTF8);
            }
            // Write and flush sit inside the try, so the finally close runs even when they fail; a
            // failed close is only logged.
            outputStreamWriter.write(this.requestBody);
            outputStreamWriter.flush();
        } catch (Exception e) {
            Logger.e(TAG, "construct variable conn and outer occur exception:" + e.getMessage());
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e2) {
                    Logger.e(TAG, "close outer error.");
                }
            }
        }
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public String getTraceId() {
        return this.traceId;
    }

    /**
     * str is the Content-Type handed down to writeParams. Returns the response text, or null for a
     * non-HTTPS URL, a non-200 status or any Exception. Other Throwables are rethrown after both
     * streams are closed.
     */
    public String sendPostRequest(String str) {
        BufferedReader bufferedReader = null;
        StringBuilder sb;
        char[] cArr;
        InputStream inputStream = null;
        try {
            Logger.i(TAG, "sendRequestForPost");
            inputStream = openPostStream(this.url, str);
            if (inputStream != null) {
                bufferedReader = null;
                // The response is decoded with the platform default charset, whatever charset was
                // used to write the request.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
                sb = new StringBuilder(INITIAL_BUILDER_CAPACITY);
                cArr = new char[BUFFER_SIZE];
                long currentTimeMillis = System.currentTimeMillis();
                while (true) {
                    int read = bufferedReader.read(cArr);
                    // The clock is read after each read returns, so a read that blocks past the
                    // limit still has its characters appended. For example, with the loop starting
                    // at 0 ms, a read that returns at 10,050 ms is appended and then the loop
                    // stops with the partial text.
                    long currentTimeMillis2 = System.currentTimeMillis();
                    if (read == -1) {
                        break;
                    }
                    sb.append(cArr, 0, read);
                    // stop reading once the whole read has taken longer than the timeout
                    if (currentTimeMillis2 - currentTimeMillis > ((long) TIMEOUT_MS)) {
                        break;
                    }
                }
                String sb2 = sb.toString();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.w(TAG, "send request input IOException");
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        Logger.w(TAG, "send request reader IOException");
                    }
                }
                return sb2;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    Logger.w(TAG, "send request input IOException");
                }
            }
            return null;
        } catch (IOException e4) {
            Logger.e(TAG, "IOExcetion Ocurred During sendRequestForPost");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                    Logger.w(TAG, "send request input IOException");
                }
            }
            if (bufferedReader == null) {
                return null;
            }
            try {
                bufferedReader.close();
                return null;
            } catch (IOException e6) {
                Logger.w(TAG, "send request reader IOException");
                return null;
            }
        } catch (Exception e7) {
            Logger.e(TAG, "Excetion Ocurred During sendRequestForPost");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e8) {
                    Logger.w(TAG, "send request input IOException");
                }
            }
            if (bufferedReader == null) {
                return null;
            }
            try {
                bufferedReader.close();
                return null;
            } catch (IOException e9) {
                Logger.w(TAG, "send request reader IOException");
                return null;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e10) {
                    Logger.w(TAG, "send request input IOException");
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e11) {
                    Logger.w(TAG, "send request reader IOException");
                }
            }
            throw th;
        }
    }

    public void setGzipEnabled(boolean z) {
        this.gzipEnabled = z;
    }

    public void setRequestBody(String str) {
        this.requestBody = str;
    }

    public void setUrl(String str) {
        this.url = str;
    }

    public void setTraceId(String str) {
        this.traceId = str;
    }

    /**
     * str is the final path and str2 the expected digest; the body is first written to str plus
     * ".tmp". The request uses the form Content-Type and the body from setRequestBody.
     */
    public ImageLoader.LoadResult downloadFile(String str, String str2) {
        ImageLoader.LoadResult loadResult;
        InputStream inputStream = null;
        File file = new File(str + ".tmp");
        try {
            // An invalid temp path returns before any network call, carrying whatever responseCode
            // held from earlier.
            if (!FileValidator.isFilePathValid(file, false)) {
                return new ImageLoader.LoadResult(false, this.responseCode, "filePath is invalid");
            }
            inputStream = openPostStream(this.url, CONTENT_TYPE_FORM);
            if (inputStream != null) {
                File file2 = new File(str);
                // The whole response is copied into the temp file before the digest is taken.
                MagazineUtils.copyToFile(inputStream, file);
                String computeDigest = FileDigestUtils.computeDigest(file);
                // The digest is computed on the temp file before the rename, and the rename runs
                // only if it matches. On a mismatch the target is left as it was, the temp file is
                // deleted and the result reports "incomplete download". A null str2 ends in the
                // generic Exception branch.
                boolean z = str2.equals(computeDigest);
                if (z) {
                    // The existing target is deleted before the rename so the rename can take its
                    // place.
                    FileHelper.deleteFile(file2, "write download file");
                    z = FileHelper.renameWithLog(file, file2, "write download file");
                } else {
                    // The mismatching temp file is not kept.
                    FileHelper.deleteFile(file, "write download file");
                }
                if (z) {
                    // Runs only after a successful rename, so permissions and label apply to the
                    // final path.
                    FileUtilsEx.setPermissions(str, MagazineConstants.DIRECTORY_MODE, android.os.Process.myUid(), 1023);
                    HwSfpPolicyManagerHelper.INSTANCE.setLabel(null, str, "S0");
                    loadResult = new ImageLoader.LoadResult(z, this.responseCode, "success");
                } else {
                    loadResult = new ImageLoader.LoadResult(z, this.responseCode, "incomplete download");
                }
            } else {
                // No stream means a non-HTTPS connection or a non-200 status; in the second case
                // responseCode holds that status.
                loadResult = new ImageLoader.LoadResult(false, this.responseCode, "inputStream is null");
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    Logger.w(TAG, "close stream IOException");
                }
            }
        } catch (SocketTimeoutException e3) {
            Logger.w(TAG, "write download file SocketTimeoutException");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    Logger.w(TAG, "close stream IOException");
                }
            }
            loadResult = new ImageLoader.LoadResult(false, this.responseCode, "default error");
        } catch (IOException e5) {
            Logger.w(TAG, "write download file IOException");
            // The delete has its own catch, so a failure there does not replace the LoadResult.
            try {
                FileHelper.deleteFile(file, "write download file");
            } catch (Exception e6) {
                Logger.w(TAG, "delete file Exception");
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e7) {
                    Logger.w(TAG, "close stream IOException");
                }
            }
            loadResult = new ImageLoader.LoadResult(false, this.responseCode, "default error");
        } catch (Exception e8) {
            Logger.w(TAG, "write download file Exception");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e9) {
                    Logger.w(TAG, "close stream IOException");
                }
            }
            loadResult = new ImageLoader.LoadResult(false, this.responseCode, "default error");
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e10) {
                    Logger.w(TAG, "close stream IOException");
                }
            }
            throw th;
        }
        return loadResult;
    }
}
