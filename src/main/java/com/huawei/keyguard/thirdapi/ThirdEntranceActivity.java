/*
 * Hosts actions started by an external caller over the lock screen. Each launch or new intent asks
 * ActionRegistry for an action, refreshes the shared session id, checks the caller and then runs
 * the action, finishing the activity when any step fails. The window draws edge to edge with
 * hidden system bars. A receiver for the user-present broadcast finishes the activity once the
 * device is unlocked; it is registered in onCreate after the window is set up and removed in
 * onDestroy. Tablets skip all of this and finish at once.
 */
package com.huawei.keyguard.thirdapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.keyguard.BaseActivity;

import unnamed.ActionRegistry;
import unnamed.ActivityUtils;
import unnamed.DeviceUtils;
import unnamed.ExternalAction;
import unnamed.ExternalAction.ExternalActionCallback;
import unnamed.Logger;
import unnamed.NavigationBarUtils;
import androidx.annotation.Nullable;
import unnamed.SessionIdManager;

public class ThirdEntranceActivity extends BaseActivity implements ExternalActionCallback {
    private static final String TAG = "ThirdApiActivity";

    private ExternalAction action;

    /**
     * Closes the activity on unlock; the guard avoids a second finish when the activity is already
     * finishing or destroyed.
     */
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing() || isDestroyed()) {
                Logger.w(TAG, "finished already");
                return;
            }
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isTablet()) { // 平板模式下，不响应所有的点击事件
            Logger.w(TAG, "block click button in tablet");
            finish();
            return;
        }
        // Window setup, receiver registration and the action run in this order, so the unlock
        // receiver is live before any action executes.
        setupWindow();
        registerUnlockReceiver();
        performAction();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Each new intent triggers a fresh dispatch, which overwrites the stored action and
        // repeats the caller checks.
        performAction();
    }

    @Override
    protected void onDestroy() {
        Logger.d(TAG, "onDestroy");
        super.onDestroy();
        unregisterUnlockReceiver();
    }

    private void performAction() {
        // A null result means no action matches this launch, so the activity closes without
        // touching the session.
        action = ActionRegistry.dispatchAction(this);
        if (action == null) {
            Logger.d(TAG, "onAction is null");
            finish();
            return;
        }
        // The session id and last-active time are refreshed for every dispatched action, before
        // the caller is checked.
        String sessionId = SessionIdManager.getInstance().getOrCreateSessionId();
        SessionIdManager.getInstance().setSessionId(sessionId);
        SessionIdManager.getInstance().setLastActiveTime(System.currentTimeMillis());
        // 权限校验
        if (!checkCallerPermission()) {
            Logger.d(TAG, "onAction checkPermission is false");
            finish();
            return;
        }
        action.execute();
    }

    /**
     * Two independent gates: a required permission when the action names one, and package
     * membership when it carries a whitelist. A gate is skipped when its condition is empty or
     * null, but a non-null empty whitelist rejects every caller, and either gate fails when no
     * calling package can be found.
     */
    private boolean checkCallerPermission() {
        // 1. 检查调用者是否具备权限
        if (!TextUtils.isEmpty(action.getPermission())) {
            String callingPkg = getCallingPackage();
            if (TextUtils.isEmpty(callingPkg)) {
                Logger.d(TAG, "Permission check, can not get CallingPackage.");
                return false;
            } else if (getPackageManager().checkPermission(action.getPermission(), callingPkg)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger.d(TAG, "Permission denial: require " + action.getPermission());
                return false;
            }
        }

        // 2. 检查调用者是否在白名单中
        if (action.getWhitelist() != null) {
            String callingPkg = getCallingPackage();
            if (TextUtils.isEmpty(callingPkg)) {
                Logger.d(TAG, "whitelist check, can not get CallingPackage.");
                return false;
            } else if (!action.getWhitelist().contains(callingPkg)) {
                Logger.d(TAG, "Not allow callingPkg:" + callingPkg);
                return false;
            }
        }
        return true;
    }

    private void registerUnlockReceiver() {
        if (unlockReceiver == null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // The broadcast permission means only senders holding it can deliver ACTION_USER_PRESENT
        // to this receiver.
        registerReceiver(unlockReceiver, intentFilter, "com.android.huawei.magazineunlock.permission.WRITE", null);
    }

    private void unregisterUnlockReceiver() {
        if (unlockReceiver == null) {
            return;
        }
        // On a tablet, onCreate finished before registering, so this call can hit an unregistered
        // receiver; the catch absorbs that case.
        try {
            unregisterReceiver(unlockReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "mBroadcastReceiver may not registered!");
        }
    }

    /**
     * Sets a translucent status bar, lays content into the short-edge cutout, and hides the
     * navigation and status bars in sticky immersive mode, so the activity covers the whole
     * screen.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(layoutParams);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        new WindowManagerEx.LayoutParamsEx(layoutParams).setDisplaySideMode(1);
        NavigationBarUtils.addHwNotchFlag(window);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Nullable
    @Override
    public String getCallingPackage() {
        // The framework reports a caller only for activities started for a result, so other
        // launches fall back to ActivityUtils.
        String callingPackage = super.getCallingPackage();
        if (TextUtils.isEmpty(callingPackage)) {
            callingPackage = ActivityUtils.getCallerPackage(this, false);
        }
        return callingPackage;
    }
}
