/*
 * Hosts a PendingIntent passed in the launch intent and relays its result back to a task
 * registered with RequestTaskManager. onCreate reads the intent extras, makes the window
 * fullscreen, and starts the PendingIntent's sender with the StatusCode extra as request code.
 * onActivityResult accepts only that request code and, depending on its value, notifies
 * AgdResultHandler, the task's callback, or nobody, then finishes. If an extra is missing or the
 * sender cannot be started, the activity finishes without showing anything of its own.
 */
package com.huawei.gamecenter.gepsdk.gamecomponentlite.agd;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.GEPLog;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.common.ModularityActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AgdResultHandler;
import unnamed.AgdTaskCallback;
import unnamed.RequestTaskManager;
import androidx.annotation.Nullable;

public class AgdTransparentActivity extends ModularityActivity {

    /**
     * The screen to start, read from the "pendingintent" extra.
     */
    private PendingIntent pendingIntent;

    /**
     * Read from the "StatusCode" extra and used as the request code for
     * startIntentSenderForResult; -1 marks it as missing.
     */
    private int statusCode;

    /**
     * Key under which RequestTaskManager holds the callback for this request; -1 when the extra is
     * absent, which checkLaunchState does not reject.
     */
    private int requestTask;

    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
    }

    private void notifyResult(AgdTaskCallback installCallback, int requestCode, int resultCode, @Nullable Intent data) {
        if (installCallback != null) {
            installCallback.onResult(requestCode, resultCode, data);
        }
    }

    private void notifyCallback(AgdTaskCallback uninstallCallback, boolean result) {
        if (uninstallCallback != null) {
            uninstallCallback.onCheckResult(result);
        }
    }

    /**
     * Returns true only when both the PendingIntent and the status code are present; otherwise it
     * logs why and calls finish, so onCreate must return at once on false.
     */
    private boolean checkLaunchState() {
        String realWarn = "";
        if (pendingIntent == null) {
            realWarn = "pendingIntent is null";
        } else if (statusCode == -1) {
            realWarn = "can not get statue";
        } else {
            return true;
        }
        GEPLog.w("AgdTransparentActivity", realWarn);
        finish();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are left to the listeners that super has already
        // notified.
        if (requestCode != statusCode) {
            return;
        }

        AgdTaskCallback installCallback = RequestTaskManager.getInstance().getCallback(requestTask);
        GEPLog.i("AgdTransparentActivity", "requestCode : " + requestCode + " resultCode : " + resultCode);
        // For 2, 4 and 7 the task callback is not used: only a RESULT_OK result reaches
        // AgdResultHandler, and the activity finishes either way.
        if (requestCode == 2 || requestCode == 4 || requestCode == 7) {
            if (resultCode == RESULT_OK) {
                AgdResultHandler.getInstance().onResultOk(null);
                finish();
            } else {
                finish();
            }
            return;
        }

        // The callback's onCheckResult receives the outcome, and on a positive one
        // RequestTaskManager learns of the confirmation before the callback does; every other
        // result code counts as negative.
        if (requestCode == 15) {
            // result code 1001 marks a positive outcome for this request
            boolean checkResultStatus = false;
            if (resultCode == 1001) {
                checkResultStatus = true;
                RequestTaskManager.getInstance().onCallbackConfirmed(
                        installCallback);
            }
            notifyCallback(installCallback, checkResultStatus);
            finish();
            return;
        } else if (requestCode == 6) {
            notifyResult(installCallback, requestCode, resultCode, data);
            GEPLog.i("AgdTransparentActivity", "do not handle, user is in App Detail.");
            finish();
            return;
        } else if (requestCode != 7) {
            notifyResult(installCallback, requestCode, resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GEPLog.i("AgdTransparentActivity", "onCreate");
        // requestWindowFeature must run before any content is added to the window, so initWindow
        // comes right after super.onCreate.
        initWindow();
        SafeIntent safeIntent = new SafeIntent(getIntent());
        statusCode = safeIntent.getIntExtra("StatusCode", -1);
        pendingIntent = safeIntent.getParcelableExtra("pendingintent");
        requestTask = safeIntent.getIntExtra("RequestTask", -1);

        if (!checkLaunchState()) {
            return;
        }

        try {
            // No fill-in intent and no flag changes are passed; the result comes back to
            // onActivityResult with statusCode as its request code.
            startIntentSenderForResult(pendingIntent.getIntentSender(), statusCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            GEPLog.e("AgdTransparentActivity", " SendIntentException startIntentSenderForResult failed.");
            // The screen never opened: it ends as a cancelled one, which tells the task and
            // finishes this activity.
            onActivityResult(statusCode, RESULT_CANCELED, null);
        }
    }
}
