// Stand-in for the platform's DeviceRestrictionManager: a small working replacement (device admin
// restrictions; changing the wallpaper is disabled when the user restriction says so).
package com.huawei.android.app.admin;

import android.content.ComponentName;
import android.os.UserManager;

public class DeviceRestrictionManager {
    public boolean isChangeWallpaperDisabled(ComponentName admin) {
        try {
            Class<?> appClass = Class.forName("android.app.ActivityThread");
            android.content.Context context = (android.content.Context) appClass.getMethod("currentApplication").invoke(null);
            if (context == null) {
                return false;
            }
            UserManager userManager = context.getSystemService(UserManager.class);
            return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_SET_WALLPAPER);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
