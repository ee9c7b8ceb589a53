/*
 * Holds one process-wide application Context, which init sets and getInstance reads under a shared
 * lock. getInstance returns null until init has received a non-null Context.
 */
package com.huawei.appgallery.agd;

import android.content.Context;

public class AgdSingleton {
    private static final Object LOCK = new Object();
    private static AgdSingleton instance;
    private final Context context;

    public AgdSingleton(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            // A null Context is ignored and keeps any earlier instance.
            if (context != null) {
                instance = new AgdSingleton(context.getApplicationContext());
            }
        }
    }

    public static AgdSingleton getInstance() {
        AgdSingleton agdSingleton;
        synchronized (LOCK) {
            agdSingleton = instance;
        }
        return agdSingleton;
    }

    public Context getContext() {
        return this.context;
    }
}
