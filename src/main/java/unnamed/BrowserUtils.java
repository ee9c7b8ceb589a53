/*
 * Returns the package name of a browser to open web links, or "" when none is found or the context
 * or package manager is null. Checks run in a fixed order: the VENDOR_BROWSER package if
 * HwConfigUtil.isVendorDevice() is true and it is installed; then the stock Android browser if it
 * resolves an http(s) VIEW intent; then the first preferred activity whose filter passes
 * matchesFilter and resolves that intent. buildBrowserIntent turns the shared IntentFilter into
 * the Intent each step resolves.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * browser utility class.
 *
 */
public class BrowserUtils {
    private static final String TAG = "BrowserUtils";

    private static final String VENDOR_BROWSER = "com.huawei.browser";

    private static final String ANDROID_BROWSER = "com.android.browser";

    private static final String SCHEME_HTTPS = "https";

    private static final String SCHEME_HTTP = "http";

    private static final String SLASH = "/";

    private static final String BACKSLASH = "\\";

    private static final String ANY_SUBTYPE = "/" + "*";

    /**
     * get default browser.
     *
     * @param context application context
     * @return default browser
     */
    public static String getDefaultBrowser(Context context) {
        if (context == null) {
            Logger.log(TAG, "getBrowser context == null");
            return "";
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Logger.log(TAG, "getBrowser pm == null");
            return "";
        }

        if (HwConfigUtil.isVendorDevice()) {
            if (PackageUtil2.isPackageInstalled(context, VENDOR_BROWSER)) {
                return VENDOR_BROWSER;
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_VIEW);
        filter.addDataScheme(SCHEME_HTTPS);
        filter.addDataScheme(SCHEME_HTTP);
        Intent intent = buildBrowserIntent(filter);
        // No package is set yet, so null means no activity handles the intent at all, and no later
        // step is tried.
        ComponentName ri = intent.resolveActivity(context.getPackageManager());
        if (ri == null) {
            Logger.log(TAG, "getBrowser componentName == null");
            return "";
        } else {
            intent.setPackage(ANDROID_BROWSER);
            ri = intent.resolveActivity(context.getPackageManager());
            if (ri != null) {
                return ANDROID_BROWSER;
            }
        }

        List<ComponentName> prefActList = new ArrayList<>();
        List<IntentFilter> intentFilterList = new ArrayList<>();
        // Passing null asks for preferred activities of all packages; the two lists are filled in
        // parallel, so filter i belongs to component i.
        pm.getPreferredActivities(intentFilterList, prefActList, null);
        int count = intentFilterList.size();

        // Rebuilt so the package set to the stock browser no longer applies; each iteration then
        // sets its own package.
        intent = buildBrowserIntent(filter);
        for (int i = 0; i < count; i++) {
            if (!matchesFilter(filter, intentFilterList.get(i))) {
                continue;
            }
            intent.setPackage(prefActList.get(i).getPackageName());
            ri = intent.resolveActivity(context.getPackageManager());
            if (ri != null) {
                return prefActList.get(i).getPackageName();
            }
        }
        return "";
    }

    /**
     * True only for equal, positive counts: 2 and 2 gives true; 0 and 0 or 2 and 1 give false.
     */
    private static boolean isSameNonZeroCount(int countSrc, int countDest) {
        return ((countSrc > 0) && (countSrc == countDest));
    }

    /**
     * Schemes are compared by position only when both filters have the same non-zero count;
     * otherwise the scheme check passes. For example, source "https","http" against a filter
     * holding only "http" passes, but against "http","https" it fails at index 0. Only the first
     * data type is then compared, ignoring case, and only when both filters have a non-empty one.
     */
    private static boolean matchesFilter(IntentFilter srcFilter, IntentFilter dstFilter) {
        int countSrc;
        int countDest;

        // Now checks the Scheme.
        boolean schemesMatched = true;
        countSrc = srcFilter.countDataSchemes();
        countDest = dstFilter.countDataSchemes();
        if (isSameNonZeroCount(countSrc, countDest)) {
            for (int i = 0; i < countSrc; ++i) {
                if (srcFilter.getDataScheme(i) == null
                        || !srcFilter.getDataScheme(i).equals(dstFilter.getDataScheme(i))) {
                    schemesMatched = false;
                    break;
                }
            }
        }
        if (!schemesMatched) {
            return false;
        }

        // Now checks the data Type.
        // A URI can have an empty data type, so check that both filters have one.
        if (srcFilter.countDataTypes() > 0
                && dstFilter.countDataTypes() > 0
                && !TextUtils.isEmpty(srcFilter.getDataType(0))
                && !TextUtils.isEmpty(dstFilter.getDataType(0))) {
            if (!srcFilter.getDataType(0).equalsIgnoreCase(dstFilter.getDataType(0))) {
                // data types differ
                return false;
            }

            return true;
        }
        // no data type to compare
        return true;
    }

    /**
     * Needs at least one action in the filter, since getAction(0) is read unconditionally. For the
     * filter built above, the result is a VIEW intent with data "https:", the first scheme added,
     * and no category or type.
     */
    private static Intent buildBrowserIntent(IntentFilter filter) {
        Intent intent = new Intent(filter.getAction(0));
        // if the filter matches mixed category and scheme,
        // using the first parsed value
        if ((filter.countCategories() > 0) && !TextUtils.isEmpty(filter.getCategory(0))) {
            intent.addCategory(filter.getCategory(0));
        }
        if ((filter.countDataSchemes() > 0) && !TextUtils.isEmpty(filter.getDataScheme(0))) {
            Uri uri = Uri.parse(filter.getDataScheme(0) + ":");
            String dataType = null;
            if ((filter.countDataTypes() > 0) && !TextUtils.isEmpty(filter.getDataType(0))) {
                dataType = filter.getDataType(0);
                if (!dataType.contains(SLASH) && !dataType.contains(BACKSLASH)) {
                    // types should be format as "text/plain", reformat it.
                    dataType += ANY_SUBTYPE;
                }
            }
            intent.setDataAndType(uri, dataType);
        }
        return intent;
    }
}
