/*
 * Answers settings-search checks through ContentProvider.call. For the method
 * checkResIsSupportToSearch it returns a Bundle whose IS_SUPPORT flag says whether the named
 * resource may be searched. The data operations do nothing: query returns null, insert returns the
 * given URI, delete and update report 0 rows, and getType returns an empty string.
 */
package com.huawei.keyguard.magazine.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.magazine.R;

import unnamed.AppContext;
import unnamed.FeatureToggle;
import unnamed.Logger;
import unnamed.MagazineUtils2;

public class SettingsSearchProvider extends ContentProvider {
    private static final String TAG = "SettingsSearchProvider";

    private static final String CHECK_SUPPORT_METHOD = "checkResIsSupportToSearch";
    private static final String IS_SUPPORT_KEY = "IS_SUPPORT";

    /**
     * A resource equal to the ad_title string also needs the magazine to be enabled. Every other
     * value needs only the Chinese region and the feature toggle.
     */
    private boolean isResSupported(String res){
        if(TextUtils.equals(res, AppContext.getContext().getResources().getString(R.string.ad_title))){
            return MagazineUtils2.isChineseRegion() && FeatureToggle.isEnabled()
                    && MagazineUtils2.isMagazineEnabled(AppContext.getContext());
        }
        return MagazineUtils2.isChineseRegion() && FeatureToggle.isEnabled();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Logger.info(TAG, "call method = " + method + " ; arg = " + arg + " ; extras = " + extras);
        // An empty or null arg returns null before the method name is checked, so the caller gets
        // no Bundle at all rather than false.
        if (TextUtils.isEmpty(arg)) {
            return null;
        }

        if (CHECK_SUPPORT_METHOD.equals(method)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(IS_SUPPORT_KEY, isResSupported(arg));
            return bundle;
        }
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return uri;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return "";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
