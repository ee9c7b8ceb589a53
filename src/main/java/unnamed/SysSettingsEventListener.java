package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Handles "syssettings" links: the host names a package, whose page in the system settings is
 * opened.
 */
public class SysSettingsEventListener extends BaseEventListener {
    public static final String SYS_SETTINGS_TYPE = "syssettings";
    private static final String TAG = "SysSettingsEventListener";

    @Override
    public Task<Boolean> onEvent(Context context, SafeIntent inSafeIntent) {
        AppLogHolder.LOG.i(TAG, "syssettings onEvent...");
        if (isIntentInvalid(context, inSafeIntent)) {
            return failedTask("context or inSafeIntent is null");
        }
        String pkg = inSafeIntent.getData().getHost();
        if (TextUtils.isEmpty(pkg)) {
            return failedTask("syssettings package is null");
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", pkg, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return ActivityLauncher.startActivity(context, new SafeIntent(intent))
                ? TaskUtils.fromResult(true)
                : failedTask("startActivity ActivityNotFoundException");
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int getType() {
        return 6;
    }
}
