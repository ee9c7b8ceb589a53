package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * the helper to handle the jump parse
 */
public final class JumpHelper {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "EventDispatcherInstance";

    /**
     * Sent as the storePkgName query parameter of the appdetail URI and reported as the package
     * for app-detail jumps.
     */
    private static final String APP_MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * Host of the mzshare URI built in shareFile.
     */
    private static final String SYSTEM_SHARE_PACKAGE = "com.huawei.systemShare";

    /**
     * Jump type passed to ThemeJumpUtils.parseThemeInfo; it has the same value as
     * JumpType.TYPE_THEME.
     */
    public static final String THEME_TYPE = "1";

    /**
     * Jump type passed to ThemeJumpUtils.parseThemeDetailInfo; it has the same value as
     * JumpType.TYPE_THEME_DETAIL.
     */
    public static final String THEME_DETAIL_TYPE = "2";

    /**
     * Boolean extra set on browser, deep-link and quick-app intents from
     * LaunchDetailPageUtils.isFromThirdEntrance().
     */
    public static final String FROM_THIRD_ENTRANCE_KEY = "fromThirdEntrance";

    /**
     * Extra holding the localized third-party tips string, added only when the third-entrance flag
     * is true.
     */
    public static final String OPEN_THIRD_PARTY_TIPS_KEY = "openThirdPartyTips";

    public static final String DEFAULT_TYPE = "2";

    /**
     * Resolved once, when the class is initialized, and shared by every dispatch and URL-encoding
     * call in this class.
     */
    private static IEventDispatcher dispatcher = ServiceManager.getInstance().
            lookup("EventDispatcher").create(IEventDispatcher.class);

    /**
     * return the dispatcher
     *
     * @return EventDispatcher
     */
    public static IEventDispatcher getDispatcher() {
        // Hands out the same shared instance the jump methods use, so outside callers dispatch
        // through the same object.
        return dispatcher;
    }

    /**
     * all the jump types
     */
    public interface JumpType {
        /**
         * jump theme type
         */
        String TYPE_THEME = "1";

        /**
         * jump theme detail type
         */
        String TYPE_THEME_DETAIL = "2";

        /**
         * jump deeplink type
         */
        String DEEP_LINK = "3";

        /**
         * browser type
         */
        String BROWSE = "4";

        /**
         * app detail type
         */
        String APP_DETAIL = "5";

        /**
         * MZ favorite type
         */
        String MZ_FAVORITE = "6";

        /**
         * quick app type
         */
        String QUICK_APP = "7";

        /**
         * detail page (read article)
         */
        String DETAIL_PAGE = "8";

        String TYPE_9 = "9";

        String TYPE_10 = "10";

        String TYPE_11 = "11";

        String TYPE_12 = "12";

        /**
         * column page jump
         */
        String COLUMN_PAGE = "13";

        /**
         * WEB_VIEW jump
         */
        String WEB_VIEW = "14";

        String TYPE_15 = "15";
    }

    /**
     * method to concat the uri
     *
     * @param scheme       the scheme
     * @param host         the host
     * @param parameterArr the parameters
     * @return the uri result
     */
    public static String buildUri(String scheme, String host, String... parameterArr) {
        String uriString = scheme + "://" + host + "?";
        int total = parameterArr.length;
        // Counts the non-empty parameters appended so far; the loop adds '&' only while this count
        // is below the array length. For example, ("a=1", "b=2") gives "a=1&b=2", because after
        // the second parameter the count equals 2.
        int finalTotal = 0;
        for (String parameter : parameterArr) {
            // Null or empty parameters are skipped, and zero parameters leave the loop unentered.
            if (!TextUtils.isEmpty(parameter)) {
                uriString += parameter;
                finalTotal++;
                if (finalTotal < total) {
                    uriString += "&";
                }
            }
        }
        return uriString;
    }

    /**
     * Logs the message and returns a task that has already failed, so callers see bad input
     * through the same Task result as a failed dispatch rather than through a thrown exception.
     */
    private static Task<Boolean> failedTask(String errorMsg) {
        Logger.error(TAG, errorMsg);
        return Tasks.fromException(new Exception(errorMsg));
    }

    /**
     * @param context
     * @param url        跳转网址
     * @param bigPicture 当前缩略图信息
     * @param taskSource Task<Boolean> 跳转结果 正常完成：跳转成功 出现异常：跳转失败
     */
    private static void jumpToBrowse(final Context context, final String url,
                                     final BigPictureInfo bigPicture,
                                     final TaskSource<Boolean> taskSource) {
        // The default browser's package becomes the URI host, and the target address travels in
        // the url= parameter after passing through dispatcher.encode.
        String defaultBrowser = BrowserUtils.getDefaultBrowser(context);
        String uri = buildUri("browser", defaultBrowser,
                "url=" + dispatcher.encode(url));
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));

        // The flag is always set, true or false; the tips string is added only when it is true.
        safeIntent.putExtra(FROM_THIRD_ENTRANCE_KEY, LaunchDetailPageUtils.isFromThirdEntrance());
        if (LaunchDetailPageUtils.isFromThirdEntrance()) {
            safeIntent.putExtra(OPEN_THIRD_PARTY_TIPS_KEY
                    , context.getResources().getString(R.string.magazine_open_third_party_tips));
        }
        // The dispatcher returns a task that completes when the jump is resolved; the report event
        // that follows is "5.4" for the browser type.
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.BROWSE));
        // The timeout is scheduled after dispatch and cancelled in the listener, so it can only
        // fire while the dispatched task is still pending.
        final ClickReportTask clickReportTask = new ClickReportTask(context, task, bigPicture,
                JumpType.BROWSE);
        clickReportTask.scheduleTimeout();
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // The package event is reported on success and on failure alike, before the
                // timeout is cancelled, with the browser package as the package name.
                BigPictureReporter.reportPackageEvent(context,
                        JumpType.BROWSE,
                        url, defaultBrowser, bigPicture);
                clickReportTask.cancel();
                if (task.isSuccessful()) {
                    Logger.info(TAG, "jumpBrowse success");
                    taskSource.setResult(true);
                } else {
                    Logger.error(TAG, "jumpBrowse fail:" + task.getException().getMessage());
                    // The caller's task fails with the dispatcher's own exception, so the original
                    // cause reaches the caller.
                    taskSource.setException(task.getException());
                }
            }
        });
    }

    /**
     * @param context
     * @param apkName    app包名
     * @param deeplink   跳转信息
     * @param bigPicture 当前缩略图信息
     * @param taskSource Task<Boolean> 跳转结果 正常完成：跳转成功 出现异常：跳转失败
     */
    private static void jumpToDeepLink(final Context context, final String apkName,
                                       final String deeplink,
                                       final BigPictureInfo bigPicture,
                                       final TaskSource<Boolean> taskSource) {
        // Starts as the given package and is replaced only when AppLinkUtils says the package is
        // convertible; the result becomes the deeplink URI host.
        String storePkgName = apkName;
        if (AppLinkUtils.isConvertiblePackage(apkName)) {
            storePkgName = AppLinkUtils.convertPackageName(context, apkName);
        }
        String uri = buildUri("deeplink", storePkgName,
                "url=" + dispatcher.encode(deeplink));
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));
        safeIntent.putExtra(FROM_THIRD_ENTRANCE_KEY, LaunchDetailPageUtils.isFromThirdEntrance());
        if (LaunchDetailPageUtils.isFromThirdEntrance()) {
            safeIntent.putExtra(OPEN_THIRD_PARTY_TIPS_KEY,
                    context.getResources().getString(R.string.magazine_open_third_party_tips));
        }
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        // Reports "5.3" for the deep-link type right after dispatch, before the outcome is known.
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.DEEP_LINK));
        final ClickReportTask clickReportTask = new ClickReportTask(context, task, bigPicture,
                JumpType.DEEP_LINK);
        clickReportTask.scheduleTimeout();
        // The anonymous listener can only capture effectively final locals, and storePkgName may
        // be reassigned above, so it gets this copy.
        final String finalStorePkgName = storePkgName;
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Unlike the other jumps, the package event is skipped when
                // ClickReportTask.shouldFallback approves the task's exception; on success that
                // exception is null.
                if (!clickReportTask.shouldFallback(task.getException())) {
                    BigPictureReporter.reportPackageEvent(context,
                            JumpType.DEEP_LINK,
                            deeplink, finalStorePkgName, bigPicture);
                }
                clickReportTask.cancel();
                if (task.isSuccessful()) {
                    Logger.info(TAG, "jumpDeepLink success");
                    taskSource.setResult(true);
                } else {
                    Logger.error(TAG, "jumpDeepLink fail:" + task.getException().getMessage());
                    taskSource.setException(task.getException());
                }
            }
        });
    }

    /**
     * @param context
     * @param apkName    app包名
     * @param quickUrl   跳转地址
     * @param bigPicture 当前缩略图信息
     * @param taskSource Task<Boolean> 跳转结果 正常完成：跳转成功 出现异常：跳转失败
     */
    private static void jumpToQuickApp(final Context context, final String apkName,
                                       final String quickUrl,
                                       final BigPictureInfo bigPicture,
                                       final TaskSource<Boolean> taskSource) {
        // The package name is used as the host unchanged; there is no package conversion as in the
        // deep-link path.
        String uri = buildUri("quickapp", apkName,
                "url=" + dispatcher.encode(quickUrl));
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));

        safeIntent.putExtra(FROM_THIRD_ENTRANCE_KEY, LaunchDetailPageUtils.isFromThirdEntrance());
        if (LaunchDetailPageUtils.isFromThirdEntrance()) {
            safeIntent.putExtra(OPEN_THIRD_PARTY_TIPS_KEY
                    , context.getResources().getString(R.string.magazine_open_third_party_tips));
        }

        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.QUICK_APP));
        final ClickReportTask clickReportTask = new ClickReportTask(context, task, bigPicture,
                JumpType.QUICK_APP);
        clickReportTask.scheduleTimeout();
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Reports the quick-app URL and package on any outcome before cancelling the
                // timeout.
                BigPictureReporter.reportPackageEvent(context,
                        JumpType.QUICK_APP,
                        quickUrl, apkName, bigPicture);
                clickReportTask.cancel();
                if (task.isSuccessful()) {
                    Logger.info(TAG, "parseQuickApp success");
                    taskSource.setResult(true);
                } else {
                    Logger.error(TAG, "parseQuickApp fail:" + task.getException().getMessage());
                    taskSource.setException(task.getException());
                }
            }
        });
    }

    /**
     * jump to the app detail page
     *
     * @param context
     * @param packageName
     * @param bigPicture  the cp picture info
     */
    public static void parseAppDetail(final Context context, final String packageName,
                                      final BigPictureInfo bigPicture) {
        // Returns silently; the method is void, so callers learn neither this early exit nor the
        // jump outcome.
        if (context == null || TextUtils.isEmpty(packageName)) {
            Logger.error(TAG, "parseAppDetail context or packageName is null");
            return;
        }
        Logger.info(TAG, "parseAppDetail");
        String uri = buildUri("appdetail", packageName,
                "storePkgName=" + APP_MARKET_PACKAGE);
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.APP_DETAIL));
        // No ClickReportTask is started for this jump, so the listener only reports and logs.
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                BigPictureReporter.reportPackageEvent(context,
                        JumpType.APP_DETAIL,
                        uri.toString(), APP_MARKET_PACKAGE, bigPicture);
                if (task.isSuccessful()) {
                    Logger.info(TAG, "parseAppDetail success");
                } else {
                    Logger.error(TAG, "parseAppDetail fail:" + task.getException().getMessage());
                }
            }
        });
    }

    /**
     * jump to the browser
     *
     * @param context
     * @param url         the URL to open
     * @param bigPicture the cp picture info
     */
    public static Task<Boolean> parseBrowse(final Context context, final String url,
                                            final BigPictureInfo bigPicture) {
        // Created before the check; on bad input it is abandoned and an already-failed task is
        // returned instead.
        final TaskSource<Boolean> taskSource = new TaskSource<>();
        if (context == null || TextUtils.isEmpty(url)) {
            return failedTask("parseBrowse context or url is null");
        }
        Logger.info(TAG, "parseBrowse");
        // jumpToBrowse completes the TaskSource from its listener, so the task returned below is
        // still pending at this point.
        jumpToBrowse(context, url, bigPicture, taskSource);
        return taskSource.getTask();
    }

    /**
     * jump to the detail column page
     *
     * @param context
     * @param intent
     * @param bigPicture the cp picture info
     * @return Task<Boolean> result
     */
    public static Task<Boolean> jumpToColumnPage(final Context context, SafeIntent intent,
                                                 final BigPictureInfo bigPicture) {
        if (context == null || intent == null) {
            return failedTask("jumpToColumnPage context or intent is null");
        }
        Logger.info(TAG, "jumpToColumnPage");
        final TaskSource<Boolean> taskSource = new TaskSource<>();
        // Dispatches the caller's intent as given; no URI is built for column pages.
        Task<Boolean> task = dispatcher.dispatch(context, intent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.COLUMN_PAGE));
        // When an unlock is needed, the package event is reported immediately at dispatch time,
        // with an empty URL and null package, instead of waiting for the task to complete.
        if (LaunchDetailPageUtils.isNeedUnlock(context)) {
            BigPictureReporter.reportPackageEvent(context,
                    JumpType.COLUMN_PAGE, "", null, bigPicture);
        }
        final ClickReportTask clickReportTask = new ClickReportTask(context, task, bigPicture,
                JumpType.COLUMN_PAGE);
        clickReportTask.scheduleTimeout();
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Cancels the timeout before settling the TaskSource, on success and on failure
                // alike.
                clickReportTask.cancel();
                if (task.isSuccessful()) {
                    Logger.info(TAG, "jumpToColumnPage success");
                    taskSource.setResult(true);

                } else {
                    Logger.error(TAG, "jumpToDetailPage fail:" + task.getException().getMessage());
                    taskSource.setException(task.getException());
                }
            }
        });
        return taskSource.getTask();
    }

    /**
     * @param context
     * @param app        app包名
     * @param deepLink   跳转信息
     * @param bigPicture 当前缩略图信息
     * @param entrance   the jump entrance
     * @return Task<Boolean> 跳转结果 正常完成：跳转成功 出现异常：跳转失败
     */
    public static Task<Boolean> parseDeepLink(final Context context, final String app,
                                              final String deepLink, final BigPictureInfo bigPicture,
                                              String entrance) {
        final TaskSource<Boolean> taskSource = new TaskSource<>();
        // the arguments are only checked for the OpenDeepLinkFlow entrance
        if (TextUtils.equals(entrance, "OpenDeepLinkFlow")) {
            if (context == null || TextUtils.isEmpty(app) || TextUtils.isEmpty(deepLink)) {
                return failedTask("parseDeepLink context or pkgName or deepLink is null");
            }
        }
        Logger.info(TAG, "parseDeepLink");

        // For any other entrance, including null, the arguments reach jumpToDeepLink without being
        // checked.
        jumpToDeepLink(context, app, deepLink, bigPicture, taskSource);
        return taskSource.getTask();
    }

    /**
     * jump to the detail page
     *
     * @param context
     * @param intent
     * @param bigPicture the cp picture info
     * @return Task<Boolean> result
     */
    public static Task<Boolean> jumpToDetailPage(final Context context, SafeIntent intent,
                                                 final BigPictureInfo bigPicture) {
        if (context == null || intent == null) {
            return failedTask("jumpToDetailPage context or intent is null");
        }
        Logger.info(TAG, "jumpToDetailPage");
        final TaskSource<Boolean> taskSource = new TaskSource<>();
        // Dispatches the caller's intent as given, the same way jumpToColumnPage does, but reports
        // "5.8".
        Task<Boolean> task = dispatcher.dispatch(context, intent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.DETAIL_PAGE));
        // The immediate package event depends on isNeedUnlock, as in jumpToColumnPage.
        if (LaunchDetailPageUtils.isNeedUnlock(context)) {
            BigPictureReporter.reportPackageEvent(context,
                    JumpType.DETAIL_PAGE, "", null, bigPicture);
        }
        final ClickReportTask clickReportTask = new ClickReportTask(context, task, bigPicture,
                JumpType.DETAIL_PAGE);
        clickReportTask.scheduleTimeout();
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                clickReportTask.cancel();
                if (task.isSuccessful()) {
                    Logger.info(TAG, "jumpToDetailPage success");
                    taskSource.setResult(true);
                    // Only on success and only when the recommendation id equals "0" is a pull
                    // event "2" sent; bigPicture is dereferenced here, so this path needs it
                    // non-null.
                    if (!TextUtils.isEmpty(bigPicture.getAlgRecId())
                            && bigPicture.getAlgRecId().equals("0")) {
                        // Milliseconds since the clickDetailTime extra: a click stamped 1500 ms
                        // before completion reports "1500". When the extra is missing the default
                        // is the current time, so the interval comes out as about 0.
                        long intval = System.currentTimeMillis() - intent
                                .getLongExtra("clickDetailTime", System.currentTimeMillis());
                        BigPictureReporter.reportPullEvent(context,
                                "2", String.valueOf(intval), bigPicture);

                    }
                } else {
                    Logger.error(TAG, "jumpToDetailPage fail:" + task.getException().getMessage());
                    taskSource.setException(task.getException());
                }
            }
        });
        // The returned task settles only when the dispatched intent's task completes.
        return taskSource.getTask();
    }


    /**
     * parse the MZ favourite jump
     *
     * @param context
     * @param photoType MZ favourite type
     * @param bigPicture      the cp picture info
     */
    public static void parseMzFavorite(final Context context, final String photoType,
                                       final BigPictureInfo bigPicture) {
        if (context == null || TextUtils.isEmpty(photoType)) {
            Logger.error(TAG, "parseMzFavorite context or photoType is null");
            return;
        }
        Logger.info(TAG, "parseMzFavorite");
        // The host is the favorite package name from AppLinkUtils, and photoType goes into the
        // query without encoding.
        String uri = buildUri("mzfavorite",
                AppLinkUtils.getFavoritePackageName(context), "photoType=" + photoType);
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.MZ_FAVORITE));
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Reports the favorite package name as the URL argument, with a null package, on
                // any outcome.
                BigPictureReporter.reportPackageEvent(context,
                        JumpType.MZ_FAVORITE,
                        AppLinkUtils.getFavoritePackageName(context),
                        null, bigPicture);
                if (task.isSuccessful()) {
                    Logger.info(TAG, "parseMzFavorite success");
                } else {
                    Logger.error(TAG, "parseMzFavorite fail:" + task.getException().getMessage());
                }
            }
        });
    }

    /**
     * parse the MZ setting jump
     *
     * @param context
     * @param settingLink the extra info
     * @param bigPicture        the cp picture info
     */
    public static void parseMzSetting(final Context context, final String settingLink,
                                      final BigPictureInfo bigPicture) {
        // No argument checks happen here; MzSettingHelper.jumpToSetting receives the values as
        // given.
        Logger.info(TAG, "parseMzSetting");
        MzSettingHelper.jumpToSetting(context, settingLink, bigPicture);
    }

    /**
     * parse the MZ share jump
     *
     * @param context
     * @param filePath the extra share info
     */
    public static void parseMzShare(Context context, String filePath) {
        // The null and empty checks live here because shareFile does not repeat them.
        if (context == null || TextUtils.isEmpty(filePath)) {
            Logger.error(TAG, "parseMzShare context or filePath is null");
        } else {
            shareFile(context, filePath);
        }
    }

    /**
     * jump theme page
     *
     * @param context
     * @param url         the jump URL
     * @param bigPicture the cp picture info
     */

    public static void parseMzTheme(final Context context, String url,
                                    final BigPictureInfo bigPicture) {
        Logger.info(TAG, "parseMzTheme");
        // A fresh TaskSource is handed over and never kept, so the theme jump's outcome cannot be
        // observed by the caller; the arguments are not checked.
        ThemeJumpUtils.parseThemeInfo(context, THEME_TYPE, url, bigPicture, new TaskSource<>());
    }

    /**
     * jump theme page
     *
     * @param context
     * @param themeLink   the jump URL
     * @param bigPicture the cp picture info
     * @return Task<Boolean> result
     */
    public static Task<Boolean> parseMzThemeDetail(final Context context, String themeLink,
                                                   final BigPictureInfo bigPicture) {
        Logger.info(TAG, "parseMzThemeDetail");
        // The log line above is written even when the checks below fail.
        TaskSource<Boolean> taskSource = new TaskSource<>();
        if (context == null || TextUtils.isEmpty(themeLink)) {
            return failedTask("parseThemeLink context or ThemeLink is null");
        }
        //跳转主题详情页
        ThemeJumpUtils.parseThemeDetailInfo(context, THEME_DETAIL_TYPE, themeLink, bigPicture,
                taskSource);

        return taskSource.getTask();
    }


    /**
     * parse the quick app jump info
     *
     * @param context
     * @param apkName    the apkName
     * @param quickUrl   the quickUrl
     * @param bigPicture the cp picture info
     * @return Task<Boolean> result
     */
    public static Task<Boolean> parseQuickApp(final Context context, final String apkName,
                                              final String quickUrl,
                                              final BigPictureInfo bigPicture) {
        final TaskSource<Boolean> taskSource = new TaskSource<>();
        // All three inputs must be present; any missing one yields an already-failed task, and
        // jumpToQuickApp is not called.
        if (context == null || TextUtils.isEmpty(apkName) || TextUtils.isEmpty(quickUrl)) {
            return failedTask("parseQuickApp context or pkgName or quickUrl is null");
        }
        Logger.info(TAG, "parseQuickApp");

        jumpToQuickApp(context, apkName, quickUrl, bigPicture, taskSource);
        return taskSource.getTask();
    }

    /**
     * parse system setting jump
     *
     * @param context
     */
    public static void parseSysSetting(final Context context) {
        if (context == null) {
            Logger.error(TAG, "parseSysSetting context or apkName is null");
            return;
        }
        Logger.info(TAG, "parseSysSetting");
        String uri = buildUri("syssettings", context.getPackageName());
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Logger.info(TAG, "parseSysSetting success");
                } else {
                    Logger.error(TAG, "parseSysSetting fail:" + task.getException().getMessage());
                }
            }
        });
    }

    /**
     * jump WEB page
     * @param context
     * @param pkgName
     * @param url
     * @param bigPicture  the cp picture info
     * @return Task<Boolean> result
     */
    public static Task<Boolean> jumpToWebView(final Context context, final String pkgName,
                                              final String url,
                                              final BigPictureInfo bigPicture) {
        final TaskSource<Boolean> taskSource = new TaskSource<>();
        // pkgName is not checked, so an empty or null package still becomes the h5webview host.
        if (context == null || TextUtils.isEmpty(url)) {
            return failedTask("jumpToWebView context or url is null");
        }
        String uri = buildUri("h5webview",
                pkgName, "url=" + dispatcher.encode(url));
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uri));
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        ReportUtils.reportEvent("5".concat(".").concat(JumpType.WEB_VIEW));
        final ClickReportTask clickReportTask = new ClickReportTask(context, task, bigPicture,
                JumpType.WEB_VIEW);
        clickReportTask.scheduleTimeout();
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Reports the web view URL and package on any outcome before cancelling the
                // timeout; success itself is not logged.
                BigPictureReporter.reportPackageEvent(context,
                        JumpType.WEB_VIEW, url, pkgName, bigPicture);
                clickReportTask.cancel();
                if (task.isSuccessful()) {
                    taskSource.setResult(true);
                } else {
                    Logger.error(TAG, "jumpToWebView fail:" + task.getException().getMessage());
                    taskSource.setException(task.getException());
                }
            }
        });
        return taskSource.getTask();
    }


    /**
     * parse the mz share jump
     *
     * @param context
     * @param filePath
     */
    private static void shareFile(final Context context, final String filePath) {
        // Reached only through parseMzShare, which has already rejected a null context and an
        // empty path.
        Logger.info(TAG, "parseMzShare");
        String url = buildUri("mzshare",
                SYSTEM_SHARE_PACKAGE, "filePath=" + dispatcher.encode(filePath));
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(url));
        Task<Boolean> task = dispatcher.dispatch(context, safeIntent);
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Logger.info(TAG, "parseMzShare success");
                } else {
                    Logger.error(TAG, "parseMzShare fail:" + task.getException().getMessage());
                }
            }
        });
    }
}
