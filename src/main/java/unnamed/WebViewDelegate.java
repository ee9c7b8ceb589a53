/*
 * Hosts a SafeWebView inside an activity's layout for loading an HTTPS page. It shows a progress
 * bar while the page loads and an error panel when loading or the URL check fails. The expected
 * order is setActivity, then initViews on a root inflated from getLayoutId, then initWebView, then
 * loadPage. The activity lifecycle then drives onResume, onActivityResult, and onDestroy or
 * release. Inner clients feed progress, errors and file-chooser requests back into the shared
 * views and the pending upload callback, and failures are reported through BigPictureReporter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.agconnect.apms.instrument.Instrumented;
import com.huawei.agconnect.apms.instrument.webview.APMSH5LoadInstrument;
import com.huawei.keyguard.magazine.webview.ComplainJSInterface;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@Instrumented
public class WebViewDelegate {
    private static final String TAG = "WebViewDelegate";

    private static final String IMAGE_MIME_TYPE = "image/*";

    private static final String JS_INTERFACE_NAME = "complainJSInterface";

    private static final String COMPLAIN_KEY = "COMPLAIN";

    /**
     * Links the chooser started in openFileChooser to the result handled in onActivityResult.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10100;

    private static final int PROGRESS_COMPLETE = 100;

    /**
     * Selects the load-failed tip in showError.
     */
    private static final int ERROR_LOAD = -1;

    /**
     * Selects the page-being-repaired tip, used when the URL whitelist check fails.
     */
    private static final int ERROR_REPAIR = -2;

    protected Activity activity;

    protected SafeWebView webView;

    /**
     * Set to true only for the complain page type; initWebView applies it to the settings.
     */
    protected boolean jsEnabled = false;

    protected ProgressBar progressBar;

    protected LinearLayout contentContainer;

    protected RelativeLayout errorLayout;

    /**
     * Pending file-chooser callback, set by onShowFileChooser and dropped once a result or
     * cancellation is delivered.
     */
    private ValueCallback<Uri[]> uploadCallback;

    /**
     * Created in initWebView; isUrlWhiteListed reads its current URL, so it needs initWebView to
     * have run.
     */
    private UrlChecker whiteListChecker;

    private TextView errorText;

    /**
     *
     * initViews方法初始化，找到父类布局的view
     *
     * @param rootView 父类布局
     */
    public void initViews(View rootView) {
        // Built on the activity's credential-protected storage context when that method can be
        // reached, so setActivity must come before this call.
        webView = new SafeWebView(createCeContext(activity));
        errorLayout = rootView.findViewById(R.id.web_error_layout);
        progressBar = rootView.findViewById(R.id.area_webview_progress_bar);
        contentContainer = rootView.findViewById(R.id.web_view_container);
        errorText = rootView.findViewById(R.id.web_error_tv);
        contentContainer.addView(webView);
        // The close icon finishes the activity.
        rootView.findViewById(R.id.close_icon).setOnClickListener(this::onCloseClicked);
    }

    /**
     * Looks up createCredentialProtectedStorageContext by reflection and returns its result when
     * it is a Context. If the method is missing, cannot be accessed or throws, or if it returns a
     * non-Context, the given context is returned.
     */
    private static Context createCeContext(Context context) {
        Context ceContext;

        try {
            Method createCeContextMethod = Context.class.getDeclaredMethod(
                    "createCredentialProtectedStorageContext");
            Object contextObject = createCeContextMethod.invoke(context);
            if (contextObject instanceof Context) {
                ceContext = (Context) contextObject;
                return ceContext;
            }
        } catch (NoSuchMethodException ignored) {
            Logger.error(TAG, "getCeContext NoSuchMethodException");
        } catch (InvocationTargetException ignored) {
            Logger.error(TAG, "getCeContext InvocationTargetException");
        } catch (IllegalAccessException ignored) {
            Logger.error(TAG, "getCeContext IllegalAccessException");
        }

        return context;
    }

    private void onCloseClicked(View view) {
        finishActivity();
    }

    /**
     *
     *需要在父类布局中添加以下布局
     * @return 布局名称
     */
    public int getLayoutId() {
        return R.layout.webview_layout;
    }

    /**
     * Releases the web view when the page is destroyed: it is detached from its parent, its
     * history cleared and it is destroyed; the page is forgotten.
     */
    public void onDestroy() {
        if (webView != null) {
            removeWebView();
            webView.clearHistory();
            webView.destroy();
        }
        // Clearing activity makes later finishActivity calls do nothing.
        activity = null;
    }

    public void finishActivity() {
        // Skips finish when no activity is set or it is already finishing.
        if (activity != null && !isActivityFinishing()) {
            activity.finish();
        }
    }

    /**
     *
     * webview的初始化
     * @param pageType 网页类型
     * @param spUrl 网页地址
     */
    @SuppressWarnings("checkstyle:redundantmodifier")
    public void initWebView(String pageType, String spUrl) {
        // Requires initViews to have created webView first.
        whiteListChecker =  new UrlChecker(webView);
        webView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        // Only the complain page gets JavaScript and the complain bridge; every other page keeps
        // JavaScript off.
        if (TextUtils.equals(pageType, "complain")) {
            jsEnabled = true;
            ComplainJSInterface javaScriptInterface =
                    new ComplainJSInterface(spUrl, this, activity);
            webView.addJavascriptInterface(javaScriptInterface, JS_INTERFACE_NAME);
        }
        WebViewSecurity.secureWebView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(false);
        WebViewSecurity.secureSettings(webSettings);
        // File access and cross-origin access from file URLs are switched off explicitly after the
        // helper settings are applied.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(jsEnabled);
        webSettings.setDomStorageEnabled(true);
        // Removes these named interfaces so that page script cannot reach them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // 清除搜索框的监听
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        APMSH5LoadInstrument.setSafeWebViewClient(webView,new DelegateWebViewClient(),false);
        webView.setWebChromeClient(new DelegateChromeClient());
        // 白名单增加CallBack回调
        webView.setWebViewLoadCallBack(new DelegateLoadCallback());
    }

    protected boolean isActivityFinishing() {
        return activity.isFinishing();
    }

    public boolean isUrlWhiteListed() {
        return UrlWhiteList.isInWhiteList(activity, whiteListChecker.getCurrentUrl());
    }

    /**
     *
     * 网页内容加载
     * @param spUrl 网页地址
     */
    public void loadPage(String spUrl) {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
        // An empty URL falls back to the complain server address from GrsManager.
        if (TextUtils.isEmpty(spUrl)) {
            Logger.error(TAG, "sp url is null");
            spUrl = GrsManager.getInstance()
                    .getServerUrl("com.android.keyguard.downloadservice", COMPLAIN_KEY);
        }
        // A non-HTTPS URL is never loaded and shows the load-error tip instead.
        if (!UrlUtils.isHttpsUrl(spUrl)) {
            Logger.error(TAG, "loadPage isNotHttpsUrl");
            showError(ERROR_LOAD);
            return;
        }
        // Copied into an effectively final local so the anonymous callback can capture it after
        // the reassignment above.
        String finalSpUrl = spUrl;
        // The page loads only when the whitelist check succeeds; on failure the repair tip is
        // shown and the event is reported.
        UrlWhiteList.checkUrl(activity, spUrl, new WhiteListCallback() {
            @Override
            public void onSuccess() {
                Logger.info(TAG, "loadUrl");
                webView.loadUrl(finalSpUrl);
            }

            @Override
            public void onFail() {
                showError(ERROR_REPAIR);
                Logger.error(TAG, "loadPage whiteList error");
                BigPictureReporter.reportID13Event("NotInWhiteList");
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // intent为空说明没有选择文件，但是前面分配了内存空间，所以必须给他赋null
        if (intent == null) {
            // Passing null signals a cancelled chooser to the web page; the callback is then
            // dropped so the next chooser can set a new one.
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        // Results with another request code, or arriving with no pending callback, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && uploadCallback != null) {
            handleFileChooserResult(requestCode, resultCode, safeIntent);
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (webView != null) {
            // A configuration change only resumes the web view; the page is not reloaded.
            webView.onResume();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    protected void release() {
        if (webView != null) {
            removeWebView();
            webView.clearHistory();
            webView.destroy();
        }
        this.activity = null;
    }

    /**
     *
     * webview错误处理
     * @param errorType 错误类型
     */
    protected void showError(int errorType) {
        // When a web view exists, the whole container is hidden, not just the web view.
        if (webView != null) {
            contentContainer.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            // Any other error type shows the panel without changing its text.
            if (errorType == ERROR_LOAD) {
                errorText.setText(R.string.magazine_web_load_error_tip);
            }
            if (errorType == ERROR_REPAIR) {
                errorText.setText(R.string.magazine_web_page_is_being_repaired);
            }
        }
    }

    /**
     * The callback is cleared whether or not a URI came back, so the next chooser starts fresh.
     * With no data URI, onReceiveValue is called with null.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, SafeIntent safeIntent) {
        // Repeats the request-code and callback checks, so a call without a pending callback only
        // logs.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && uploadCallback != null) {
            if (safeIntent.getData() != null) {
                Uri[] uploadUri = {safeIntent.getData()};
                uploadCallback.onReceiveValue(uploadUri);
            } else {
                uploadCallback.onReceiveValue(null);
            }
            uploadCallback = null;
        } else {
            Logger.info(TAG, "requestCode is not file_chooser_result_code or mUploadCallbackAboveL is null");
        }
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(IMAGE_MIME_TYPE);
        // Offers only openable image content; the pick returns through onActivityResult under
        // FILE_CHOOSER_REQUEST_CODE.
        Intent chooser = Intent.createChooser(intent, "");
        ActivityLauncher.startActivityForResult(activity, chooser, FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Detaches the web view from whichever ViewGroup holds it and clears its children; any
     * exception is logged and ignored so destroy can still run.
     */
    private void removeWebView() {
        try {
            ViewParent viewParent = webView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(webView);
                webView.removeAllViews();
            }
        } catch (Exception e) {
            Logger.error(TAG, "removeWebView error");
        }
    }

    public class DelegateWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info(TAG, "onPageFinished");
            // Re-enables network images once a page finishes, and reports a SUCCESS event for each
            // finished page.
            webView.getSettings().setBlockNetworkImage(false);
            BigPictureReporter.reportID13Event("SUCCESS");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.info(TAG, "onPageStarted");
            // Whitelist status is read from the checker's current URL, not from the url argument.
            if (isUrlWhiteListed()) {
                super.onPageStarted(view, url, favicon);
            } else {
                // 不在白名单时交由SafeWebView处理
                webView.d(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Called for failing subresources as well as the main page, so any failed request
            // switches to the error panel and reports its numeric code.
            showError(ERROR_LOAD);
            Logger.error(TAG, "onReceivedError code:" + error.getErrorCode());
            BigPictureReporter.reportID13Event(String.valueOf(error.getErrorCode()));
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base implementation cancels the request; then the error panel is shown and the
            // primary SSL error is reported.
            super.onReceivedSslError(view, handler, error);
            showError(ERROR_LOAD);
            Logger.error(TAG, "onReceivedSslError");
            BigPictureReporter.reportID13Event(String.valueOf(error.getPrimaryError()));
        }
    }

    /**
     * webview 进度条
     */
    public class DelegateChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Updates are ignored after finishing or without a progress bar. A value of 100 hides
            // the bar; 40, for example, shows it at 40.
            if (isActivityFinishing()) {
                Logger.debug(TAG, "Activity is finishing");
                return;
            }
            if (progressBar == null) {
                Logger.debug(TAG, "progressBar is null");
                return;
            }
            if (newProgress == PROGRESS_COMPLETE) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // 屏蔽网页控制台消息
            return true;
        }

        /**
         * the function to support uploading files
         *
         * @param webView currently using webView
         * @param uploadCallback callback that receives the chosen file uris
         * @param fileChooserParams parameters of File Chooser
         *
         * @return true, the chooser is opened here
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallback,
                                         FileChooserParams fileChooserParams
        ) {
            // Stores the callback so onActivityResult can answer it later; any earlier pending
            // callback is replaced without being answered.
            WebViewDelegate.this.uploadCallback = uploadCallback;
            WebViewDelegate.this.openFileChooser();
            return true;
        }
    }

    private class DelegateLoadCallback implements WebViewLoadCallBack {
        @Override
        public void a(String url, ErrorCode errorCode) {
            // A failed whitelist check during loading shows the repair tip and reports the same
            // event as the failure path in loadPage.
            showError(ERROR_REPAIR);
            Logger.error(TAG, "onCheckError whiteList error");
            BigPictureReporter.reportID13Event("NotInWhiteList");
        }
    }
}
