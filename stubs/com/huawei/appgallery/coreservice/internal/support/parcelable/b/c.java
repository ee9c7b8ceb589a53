// Stand-in for the app store client's auto-parcel class-loader helper.
package com.huawei.appgallery.coreservice.internal.support.parcelable.b;

public final class c {
    private c() {
    }

    /**
     * @return the class loader that loaded the given class, or the system one for boot classes
     */
    public static ClassLoader b(Class<?> type) {
        ClassLoader loader = type.getClassLoader();
        return loader != null ? loader : ClassLoader.getSystemClassLoader();
    }
}
