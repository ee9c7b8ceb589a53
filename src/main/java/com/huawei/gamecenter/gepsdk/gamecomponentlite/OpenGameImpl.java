/*
 * Launches a game through a deep link handled by the com.huawei.hwid package. openGame validates
 * the context and the three required parameters, checks that package's installed version, builds
 * the link from a string resource plus the app id, package name and gepCode, and hands it to
 * startDeepLink. Every outcome is logged and reported through BiReporter with the same code that
 * is returned. The class keeps no state, so the shared instance can serve any caller.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.gamecenter.gepsdk.game.R;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame.IOpenGameClient;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.opengame.OpenGameParams;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.BiReporter;

public class OpenGameImpl implements IOpenGameClient {
    public static final OpenGameImpl instance = new OpenGameImpl();

    private static final String TAG = "OpenGameImpl";

    /**
     * Returns 0 when the activity starts, 1002 when no activity resolves inside com.huawei.hwid,
     * and 1004 for any other failure, so a failed launch reaches the caller as a code rather than
     * an exception.
     */
    private int startDeepLink(Context context, String deepLink) {
        GEPLog.d(TAG, "openGame deepLink：" + deepLink);
        int code;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        intent.setPackage("com.huawei.hwid");
        intent.putExtra("link_kit_name", "game");
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // at runtime; here that would end in the Throwable branch as 1004.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        try {
            context.startActivity(safeIntent);
            code = 0;
        } catch (ActivityNotFoundException e) {
            GEPLog.e(TAG, "ActivityNotFoundException deepLink failed");
            code = 1002;
        } catch (Throwable e) {
            GEPLog.e(TAG, "Throwable deepLink failed: " + e.getMessage());
            code = 1004;
        }
        return code;
    }

    private boolean isHmsCoreUpToDate(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            // The package must be installed with a versionCode of at least 60800000;
            // getPackageInfo throws NameNotFoundException when it is absent, which yields false
            // and so code 1002 in openGame.
            return packageInfo != null && packageInfo.versionCode >= 60800000;
        } catch (PackageManager.NameNotFoundException e) {
            GEPLog.e(TAG, "HmsCore check failed:" + e.getMessage());
            return false;
        }
    }

    private boolean isParamsInvalid(OpenGameParams openGameParams) {
        return TextUtils.isEmpty(openGameParams.getGamePkgName())
                || TextUtils.isEmpty(openGameParams.getGameAppId())
                || TextUtils.isEmpty(openGameParams.getGepCode());
    }

    private String getDeepLinkUrl(Context context) {
        return context.getString(R.string.url_deepLink);
    }

    @Override
    public int openGame(Context context, OpenGameParams openGameParams) {
        int code;
        // The null checks come first so isParamsInvalid and isHmsCoreUpToDate never dereference a
        // null argument; an empty package name, app id or gepCode also gives 1001.
        if (openGameParams == null || context == null || isParamsInvalid(openGameParams)) {
            GEPLog.i(TAG, "OpenGameParams check failed");
            code = 1001;
        } else if (!isHmsCoreUpToDate(context)) {
            GEPLog.i(TAG, "HMS core is outdated version");
            code = 1002;
        } else {
            GEPLog.d(TAG, "openGame params appId:" + openGameParams.getGameAppId()
                    + " pkgName:" + openGameParams.getGamePkgName() + " gepCode:" + openGameParams.getGepCode());
            // The app id is appended directly after the resource string with no separator, so any
            // delimiter before it must come from the resource; for app id 123, package com.a.b and
            // gepCode X the appended tail is "123&packageName=com.a.b&gepCode=X".
            code = startDeepLink(context, getDeepLinkUrl(context)
                    + openGameParams.getGameAppId() + "&packageName="
                    + openGameParams.getGamePkgName() + "&gepCode=" + openGameParams.getGepCode());
        }
        GEPLog.i(TAG, "callback result:" + code);
        // Reported on every path, including failed validation, with an empty package name when the
        // parameters are null.
        BiReporter.reportCallEvent("0201001", code,
                openGameParams != null ? openGameParams.getGamePkgName() : "");
        return code;
    }
}
