// Stand-in for the app store client's ConnectionResult. The stand-in store is not installed, so
// connections end with SERVICE_MISSING and carry no resolution.
package com.huawei.appgallery.agd.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;

    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    private final String errorMessage;

    private final PendingIntent resolution;

    public ConnectionResult(int statusCode, String errorMessage) {
        this(statusCode, errorMessage, null);
    }

    public ConnectionResult(int statusCode, String errorMessage, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorMessage() {
        return errorMessage;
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
