/*
 * Opens the target behind a lock-screen picture's theme or app link. parseThemeInfo and
 * parseThemeDetailInfo check their input, fill a ThemeInfo and call jumpToTheme, which dispatches
 * a theme-manager URI through gotoTheme, fails the TaskCompletionSource, or browses the picture.
 * When the picture names a package, parseThemeInfo instead requests an unlock and then launches or
 * installs that app, in China region through StartAudioVideoWorkerTask. source is set by
 * gotoTheme's listener and by the error branches of jumpToTheme and parseThemeDetailInfo; the
 * other paths leave it unset.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.util.LaunchDetailPageUtils;
import com.huawei.magazine.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.Optional;

public final class ThemeJumpUtils {
    private static final String SUB_TYPE = "2";

    private static final String TAG = "MzThemeJumpUtils";

    /**
     * Dispatcher fetched once when the class loads and shared by every gotoTheme call; it also
     * encodes the theme URL.
     */
    private static IEventDispatcher themeHelper = JumpHelper.getDispatcher();

    /**
     * Builds a mztheme URI for the theme-manager package that carries the encoded theme URL,
     * dispatches it, and completes source from the outcome of the dispatch task. Only detail jumps
     * get the third-entrance extras and an unlock type ending in 2 rather than 1. A detail jump
     * whose picture has an algorithm recommendation id also gets a ClickReportTask, whose timeout
     * is cancelled once the dispatch finishes.
     */
    private static void gotoTheme(Context context, ThemeInfo theme, TaskCompletionSource<Boolean> source) {
        String reportType = theme.getReportType();
        Logger.info(TAG, "gotoTheme reportType:" + reportType);
        String pkg = "com.huawei.android.thememanager";
        String themeScheme = "mztheme";
        String uriStr = JumpHelper.buildUri(themeScheme, pkg, "url=" + themeHelper.encodeUrl(theme.getUrl()));
        Intent intent = new Intent();
        SafeIntent safeIntent = new SafeIntent(intent);
        safeIntent.setData(Uri.parse(uriStr));

        if (theme.isDetail()) {
            safeIntent.putExtra("fromThirdEntrance", LaunchDetailPageUtils.isFromThirdEntrance());

            if (LaunchDetailPageUtils.isFromThirdEntrance()) {
                String openThirdPartyTips = context.getResources().getString(R.string.magazine_open_third_party_tips);
                safeIntent.putExtra("openThirdPartyTips", openThirdPartyTips);
            }
        }

        Task<Boolean> task = themeHelper.dispatch(context, safeIntent);
        UnlockStateUtils.setUnlockType("5.".concat(theme.isDetail() ? "2" : "1"));

        BigPictureInfo info = theme.getBigPictureInfo();
        ClickReportTask reportTask = null;
        if (!TextUtils.isEmpty(info.getAlgRecId()) && theme.isDetail()) {
            reportTask = new ClickReportTask(context, task, info, "2");
            reportTask.scheduleTimeout();
        }

        // Effectively final copy, so the anonymous listener can capture it.
        ClickReportTask finalReportTask = reportTask;
        task.addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (finalReportTask != null) {
                    finalReportTask.cancel();
                }
                // Both reports run whatever the outcome, before source is completed.
                BigPictureReporter.reportPackageEvent(context, theme.getReportType(), theme.getUrl(), pkg, theme.getBigPictureInfo());
                BigPictureReporter.reportFinishShow("Hide LockArea : OnOccluded", System.currentTimeMillis());
                Task<Boolean> task1 = task;
                if (task1.isSuccessful()) {
                    Logger.info(TAG, "gotoTheme success");
                    source.setResult(true);
                    return;
                }
                Logger.error(TAG, "gotoTheme fail:" + task1.getException().getMessage());
                source.setException(task1.getException());
            }
        });
    }

    /**
     * Chooses how to open the theme, and a null theme fails source at once. In China region
     * gotoTheme always runs. Elsewhere it runs only when online magazine is enabled and the URL
     * scheme is exactly "hwt". Otherwise a detail jump fails source with "need jumpToBrowse", and
     * a non-detail jump browses the picture's descriptionPic without touching source.
     */
    private static void jumpToTheme(Context context, ThemeInfo theme, TaskCompletionSource<Boolean> source) {
        if (theme == null) {
            source.setException(new Exception("themeInfo is null"));
            return;
        }

        Uri url = Uri.parse(theme.getUrl());

        boolean noTh = DeviceUtils.isChinaRegion();
        if (noTh) {
            gotoTheme(context, theme, source);
        } else {
            // Optional covers a null Uri; equals is case-sensitive, so "HWT" does not match.
            boolean hwtScheme = Optional.ofNullable(url).map(Uri::getScheme)
                    .filter(scheme -> "hwt".equals(scheme)).isPresent();
            if (MagazineUtils2.isOnlineMagazineEnabled(context) && hwtScheme) {
                gotoTheme(context, theme, source);
            } else if (theme.isDetail()) {
                source.setException(new Exception("need jumpToBrowse"));
            } else {
                BigPictureInfo info = theme.getBigPictureInfo();
                String descriptionPic = info.getDescriptionPic();
                JumpHelper.parseBrowse(context, descriptionPic, info);
            }
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    private static boolean isParamInvalid(Context context, String uriStr, BigPictureInfo info) {
        return context == null || TextUtils.isEmpty(uriStr) || info == null;
    }

    /**
     * Without a descriptionSub package name, opens the URL as a non-detail theme through
     * jumpToTheme. With a package name, it requests an unlock and starts or installs the package
     * only if the unlock succeeds; reportType is then only logged and source is never set. Invalid
     * input is logged, and the method returns without setting source.
     */
    public static void parseThemeInfo(Context context, String reportType, String uriStr, BigPictureInfo info, TaskCompletionSource<Boolean> source) {
        if (isParamInvalid(context, uriStr, info)) {
            Logger.error(TAG, "parseThemeInfo context or uriStr info is null");
            return;
        }

        String pkgName = info.getDescriptionSub();
        Logger.info(TAG, "parseThemeInfo reportType:" + reportType + ",pkgName:" + pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.setReportType(reportType);
            themeInfo.setUrl(uriStr);
            themeInfo.setBigPictureInfo(info);
            themeInfo.setDetail(false);
            jumpToTheme(context, themeInfo, source);
        } else {
            UnlockAction.requestUnLock(context).addOnCompleteListener(task -> onPackageQueried(context, uriStr, info, pkgName, task));
        }
    }

    /**
     * Detail variant of parseThemeInfo: it ignores descriptionSub, marks the ThemeInfo as detail,
     * and fails source on invalid input instead of leaving it unset.
     */
    public static void parseThemeDetailInfo(Context context, String reportType, String uriStr, BigPictureInfo info, TaskCompletionSource<Boolean> source) {
        if (isParamInvalid(context, uriStr, info)) {
            Logger.error(TAG, "parseThemeDetailInfo context or uriStr info is null");
            source.setException(new Exception("parseThemeInfo context or uriStr info is null"));
        } else {
            Logger.info(TAG, "parseThemeDetailInfo reportType:" + reportType);
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.setReportType(reportType);
            themeInfo.setUrl(uriStr);
            themeInfo.setBigPictureInfo(info);
            themeInfo.setDetail(true);
            jumpToTheme(context, themeInfo, source);
        }
    }

    /**
     * A failed unlock ends the flow without any further action.
     */
    private static void onPackageQueried(Context context, String uriStr, BigPictureInfo info, String packageName, Task task) {
        if (task.isSuccessful()) {
            startAudioVideoWorkerTask(context, uriStr, info, packageName);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is missing or has no launchable
     * activity. In either case installation is requested with the supplier text; otherwise the
     * launch intent is started.
     */
    private static void startOrInstallApp(Context context, String packageName, String supplierAlt) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Logger.info(TAG, "startOrInstallApp magazineInstallApp");
            MagazineManager.getInstance().installApp(packageName, supplierAlt);
        } else {
            Logger.info(TAG, "startOrInstallApp else");
            ActivityUtils.startActivitySafely(context, launchIntent);
        }
    }

    /**
     * In China region the install check and the version comparison run in
     * StartAudioVideoWorkerTask. Elsewhere the app is started or installed directly, with no
     * version check.
     */
    private static void startAudioVideoWorkerTask(Context context, String contentUrl, BigPictureInfo info, String packageName) {
        boolean isChina = DeviceUtils.isChinaRegion();
        if (isChina) {
            Logger.info(TAG, "startAudioVideoWorkerTask...");
            new StartAudioVideoWorkerTask(context, info, packageName, contentUrl).execute(new Void[0]);
        } else {
            Logger.info(TAG, "startOrInstallApp...");
            startOrInstallApp(context, packageName, info.getSupplier());
        }
    }

    /**
     * Off the main thread it reads whether packageName is installed and its version code. Back on
     * the main thread it compares that code with the minimum version in info's descriptionAlt. It
     * then opens contentUrl in the app, or shows an update or download dialog whose positive
     * button leads to the app's detail page.
     */
    private static class StartAudioVideoWorkerTask extends AsyncTask<Void, Void, Boolean> {
        private static final String HIMOVIE_PACKAGE = "com.huawei.himovie";

        private static final String HWIREADER_PACKAGE = "com.huawei.hwireader";

        private static final String HWVPLAYER_YOUKU_PACKAGE = "com.huawei.hwvplayer.youku";

        private static final String PUSH_ACTION_SUFFIX = ".PUSH";

        private static final int PUSH_TYPE_DEFAULT = 0;

        private static final String PUSH_TYPE_KEY = "pushtype";

        private static final int PUSH_TYPE_VOD = 2;

        private static final String VOD_ID_KEY = "vodid";

        private final String contentUrl;

        private final BigPictureInfo info;

        /**
         * Chosen in the constructor while a strong context is at hand. A transparent ColorDrawable
         * means no known icon and makes showTipsAlertDialog refuse to show.
         */
        private final Drawable icon;

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible there. It stays 0 when the lookup fails.
         */
        private int localVersionCode = 0;

        private final String packageName;

        /**
         * Weak, so the pending task does not keep the context alive. get() may return null after
         * collection, which the helpers that check context treat as invalid input.
         */
        private final WeakReference<Context> contextRef;

        public StartAudioVideoWorkerTask(Context context, BigPictureInfo info, String packageName, String contentUrl) {
            this.info = info;
            contextRef = new WeakReference<>(context);
            this.packageName = packageName;
            this.contentUrl = contentUrl;
            icon = getIconDrawable(context, packageName);
        }

        /**
         * True only when minAppVersion is all digits and parses to an int above localAppVersion:
         * local 100 with "120" gives true, and with "100" gives false. A negative local version
         * gives false, as does an empty or non-digit string or a digit string too large for int
         * (NumberFormatException).
         */
        private boolean isVersionNewer(int localAppVersion, String minAppVersion) {
            boolean result = false;
            if (localAppVersion < 0 || TextUtils.isEmpty(minAppVersion)) {
                Logger.error(TAG, "param is error!");
            } else if (TextUtils.isDigitsOnly(minAppVersion)) {
                try {
                    return Integer.parseInt(minAppVersion) > localAppVersion;
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "compareAppVersion():NumberFormatException=" + e.getMessage());
                }
            } else {
                Logger.error(TAG, "version is not only digits! localAppVersion=" + localAppVersion + ",minAppVersion=" + minAppVersion);
            }
            return result;
        }

        /**
         * Returns the installed versionCode, or 0 when the input is invalid, the package is not
         * found or the package manager throws. A result of 0 makes any positive minimum version
         * count as newer.
         */
        private int getInstalledVersionCode(Context context, String pkgName) {
            if (context == null || TextUtils.isEmpty(pkgName)) {
                Logger.error(TAG, "param is invalid and return default version 0");
                return 0;
            }
            PackageInfo packageInfo;
            PackageManager pm = context.getPackageManager();
            try {
                packageInfo = pm.getPackageInfo(pkgName, 0);
            } catch (RuntimeException | PackageManager.NameNotFoundException e) {
                packageInfo = null;
                Logger.error(TAG, "getApkVersionCode exception");
            }
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
            return 0;
        }

        /**
         * Picks the download message by package: music packages first, through AppLinkUtils, then
         * three fixed package names compared ignoring case. Anything else yields an empty string,
         * which showTipsAlertDialog rejects.
         */
        private String getDownloadMessage(Context context, String pkg) {
            if (context == null || TextUtils.isEmpty(pkg)) {
                return "";
            }

            if (AppLinkUtils.isMusicPackage(pkg)) {
                return context.getString(R.string.keyguard_download_dialog_hwmusic_message);
            }
            if ("com.huawei.hwvplayer.youku".equalsIgnoreCase(pkg)) {
                return context.getString(R.string.keyguard_download_dialog_video_youku_message);
            }
            if ("com.huawei.himovie".equalsIgnoreCase(pkg)) {
                return context.getString(R.string.keyguard_download_dialog_hwvideo_message);
            }
            if ("com.huawei.hwireader".equalsIgnoreCase(pkg)) {
                return context.getString(R.string.keyguard_download_dialog_hwreader_message);
            }
            return "";
        }

        /**
         * Same package order as the message helpers. Unknown packages and invalid input get the
         * transparent ColorDrawable.
         */
        private Drawable getIconDrawable(Context context, String pkg) {
            if (context == null || TextUtils.isEmpty(pkg)) {
                return new ColorDrawable(Color.TRANSPARENT);
            }

            if (AppLinkUtils.isMusicPackage(pkg)) {
                return context.getResources().getDrawable(R.drawable.icon_keyguard_hwmusic);
            }
            if ("com.huawei.hwvplayer.youku".equalsIgnoreCase(pkg)) {
                return context.getResources().getDrawable(R.drawable.icon_keyguard_hwvideo);
            }
            if ("com.huawei.himovie".equalsIgnoreCase(pkg)) {
                return context.getResources().getDrawable(R.drawable.icon_keyguard_himovie);
            }
            if ("com.huawei.hwireader".equalsIgnoreCase(pkg)) {
                return context.getResources().getDrawable(R.drawable.icon_keyguard_hwreader);
            }

            return new ColorDrawable(Color.TRANSPARENT);
        }

        /**
         * Update counterpart of getDownloadMessage, with the same package order and the same
         * empty-string fallback.
         */
        private String getUpdateMessage(Context context, String pkg) {
            if (context == null || TextUtils.isEmpty(pkg)) {
                return "";
            }

            if (AppLinkUtils.isMusicPackage(pkg)) {
                return context.getString(R.string.keyguard_update_dialog_hwmusic_message);
            }
            if ("com.huawei.hwvplayer.youku".equalsIgnoreCase(pkg)) {
                return context.getString(R.string.keyguard_update_dialog_video_youku_message);
            }
            if ("com.huawei.himovie".equalsIgnoreCase(pkg)) {
                return context.getString(R.string.keyguard_update_dialog_hwvideo_message);
            }
            if ("com.huawei.hwireader".equalsIgnoreCase(pkg)) {
                return context.getString(R.string.keyguard_update_dialog_hwreader_message);
            }
            return "";
        }

        /**
         * The condition reads as (empty pkg or empty pkgVersion) ? true : empty url, so if any of
         * the three is empty the method stops here; pkgVersion is only checked, never used. The
         * video package gets a push intent: action pkg + ".PUSH", pushtype 2 and vodid set to the
         * raw url. Other packages get an ACTION_VIEW intent for the parsed Uri, restricted to pkg.
         */
        private void goToApp2(Context context, String pkg, String url, String pkgVersion) {
            if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(pkgVersion)
                    ? true : TextUtils.isEmpty(url)) {
                Logger.warn(TAG, "goToApp():parameters is error!");
                return;
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            // NEW_TASK is required to start an activity from a non-activity context; SINGLE_TOP
            // reuses the instance already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (TextUtils.equals("com.huawei.himovie", pkg)) {
                intent.setAction(String.valueOf(pkg) + ".PUSH");
                intent.setPackage("com.huawei.himovie");
                intent.putExtra("pushtype", 2);
                intent.putExtra("vodid", url);
            } else {
                intent.setAction("android.intent.action.VIEW");
                intent.setPackage(pkg);
                intent.setData(uri);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(TAG, "ActivityNotFoundException");
            }
        }

        /**
         * The condition reads as (empty message or empty pkg) ? true : (null context or
         * ColorDrawable icon), so any of these skips the dialog. The dialog needs a context themed
         * with the dialog style, and no dialog is shown when MagazineUtils2 returns none.
         */
        private void showTipsAlertDialog(Context context, Drawable icon, String message, String pkg, boolean update) {
            if (TextUtils.isEmpty(message)
                    || TextUtils.isEmpty(pkg) ? true : context == null || icon instanceof ColorDrawable) {
                Logger.warn(TAG, "showTipsAlertDialog invalid param.");
                return;
            }

            String positiveText = context.getString(R.string.keyguard_goto_download);
            if (update) {
                positiveText = context.getString(R.string.keyguard_goto_update);
            }
            Optional<ContextThemeWrapper> hwThemeContext = MagazineUtils2.getHwThemeContext(context, "androidhwext:style/Theme.Emui.Dialog");
            if (!hwThemeContext.isPresent()) {
                Logger.warn(TAG, "ContextThemeWrapper context is null!");
                return;
            }

            Context dialogContext = hwThemeContext.get();
            View view = LayoutInflater.from(dialogContext).inflate(R.layout.magazine_download_update_dialog_view, null);
            ImageView iconView = view.findViewById(R.id.magzine_icom_tip);
            TextView textView = view.findViewById(R.id.magazine_text_tip);
            textView.setText(message);
            iconView.setImageDrawable(icon);
            // The negative button has no listener and simply dismisses. The positive button opens
            // the app detail page with the original context, not the themed one.
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext)
                    .setView(view)
                    .setNegativeButton(R.string.keyguard_download_update_cancle, null)
                    .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JumpHelper.parseAppDetail(context, pkg, info);
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }

        /**
         * Runs on a worker thread, so the package-manager queries stay off the UI thread.
         * localVersionCode is set before the installed flag is returned.
         */
        @Override
        protected Boolean doInBackground(Void[] params) {
            Context context = contextRef.get();
            localVersionCode = getInstalledVersionCode(context, packageName);
            return PackageUtil2.isPackageInstalled(context, packageName);
        }

        /**
         * Runs on the main thread, and a blank descriptionAlt minimum version stops it early. An
         * installed app older than that minimum gets the update dialog, while an installed,
         * current app opens contentUrl directly. When the app is not installed, the download
         * dialog appears only if contentUrl is present.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            String packageAlt = info.getDescriptionAlt();
            if (TextUtils.isEmpty(packageAlt) || TextUtils.isEmpty(packageAlt.trim())) {
                Logger.warn(TAG, "StartAudioVideoWorkerTask: appVer is empty!");
                return;
            }

            String appVersion = packageAlt.trim();
            Context context = contextRef.get();
            if (result) {
                boolean isNewer = isVersionNewer(localVersionCode, appVersion);
                if (isNewer) {
                    String updateMessage = getUpdateMessage(context, packageName);
                    showTipsAlertDialog(context, icon, updateMessage, packageName, true);
                } else {
                    goToApp2(context, packageName, contentUrl, appVersion);
                }
            } else {
                Logger.warn(TAG, "application is not found: " + packageName);
                if (TextUtils.isEmpty(contentUrl)) {
                    Logger.warn(TAG, "StartAudioVideoWorkerTask: contentUrl is empty!");
                } else {
                    String downloadMessage = getDownloadMessage(context, packageName);
                    showTipsAlertDialog(context, icon, downloadMessage, packageName, false);
                }
            }
        }
    }

    /**
     * Mutable holder built by the parse methods and read by jumpToTheme and gotoTheme; detail
     * selects the detail-page behaviour in both.
     */
    static class ThemeInfo {
        private BigPictureInfo info;
        private boolean detail;
        private String reportType;
        private String url;

        public BigPictureInfo getBigPictureInfo() {
            return info;
        }

        public String getReportType() {
            return reportType;
        }

        public String getUrl() {
            return url;
        }

        public boolean isDetail() {
            return detail;
        }

        public void setBigPictureInfo(BigPictureInfo info) {
            this.info = info;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setDetail(boolean detail) {
            this.detail = detail;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
