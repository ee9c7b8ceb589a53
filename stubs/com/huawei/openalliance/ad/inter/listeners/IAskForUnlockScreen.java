// Stand-in for the ad service's unlock hook: asked to unlock the screen before the service opens
// something over the lock screen.
package com.huawei.openalliance.ad.inter.listeners;

import android.content.Context;

public interface IAskForUnlockScreen {
    void askForUnlock(Context context);
}
