// Stand-in for the platform PackageManagerEx: a small working replacement (vendor system features are
// looked up among the package manager's system features).
package com.huawei.android.app;

public class PackageManagerEx {
    private PackageManagerEx() {
    }

    public static boolean hasHwSystemFeature(String feature) {
        try {
            Class<?> appClass = Class.forName("android.app.ActivityThread");
            android.content.Context context = (android.content.Context) appClass.getMethod("currentApplication").invoke(null);
            return context != null && feature != null && context.getPackageManager().hasSystemFeature(feature);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
