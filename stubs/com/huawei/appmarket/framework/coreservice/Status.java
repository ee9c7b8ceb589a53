// Stand-in for the app store service's call status: a code, an optional sub-status and response,
// and an optional resolution screen.
package com.huawei.appmarket.framework.coreservice;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class Status<T> {
    private final int statusCode;

    private final int subStatus;

    private final T response;

    private final PendingIntent resolution;

    public Status(int statusCode, T response) {
        this(statusCode, 0, response, null);
    }

    public Status(int statusCode, int subStatus, T response, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.subStatus = subStatus;
        this.response = response;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public T getResponse() {
        return response;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    /**
     * Starts the resolution's screen for a result; without one nothing happens.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null && activity != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }
}
