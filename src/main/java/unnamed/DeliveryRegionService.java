/*
 * Works out the device's delivery region as a background task. Local signals are checked first, in
 * a fixed order: the default locale's country, then the region system property, then the locale
 * system property. Only when none of them points to China is the registered invoker asked for the
 * region from a server. Each RegionResult carries a region string and a numeric flag that records
 * which path produced it. CN answers from local checks and a successful server answer are kept in
 * cachedRegion, while failures are not cached, so a later call tries again. addListener has to
 * supply the invoker before the server path can run.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

@ServiceRegistration(uri = TaskProvider.class)
public class DeliveryRegionService implements TaskProvider {
    private static final String TAG = "DeliveryRegion";

    private static final String EMPTY = "";
    private static final String SDK_VERSION = "9.0.1";
    private static final String COUNTRY_CN = "CN";
    private static final String COUNTRY_US = "US";
    private static final String LANGUAGE_EN = "en";

    private RegionResult cachedRegion;
    private RegionRequestInvoker invoker;

    @Override
    public Task<RegionResult> fetchTask(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }
        Callable<RegionResult> callable = new Callable<RegionResult>() {
            @Override
            public RegionResult call() {
                RegionResult result = resolveRegion(context);
                // result is never null here, because every path through resolveRegion returns a
                // RegionResult.
                DeviceKit.instance.info(TAG, "Delivery region, flag: " + result.getFlag() + ", region: " + result.getRegion());
                return result;
            }
        };
        return Tasks.callInBackground(callable);
    }

    @Override
    public void addListener(RegionRequestInvoker resolver) {
        if (resolver == null) {
            throw new NullPointerException("invoker must not be null.");
        }
        this.invoker = resolver;
    }

    /**
     * Retrieves the region of the current device and caches the correct value.
     */
    @NonNull
    private RegionResult resolveRegion(@NonNull Context context) {
        // Once a CN or server answer is cached, no property, network or server lookup happens
        // again for this instance.
        if (cachedRegion != null) {
            return cachedRegion;
        }

        String defaultCountry = getDefaultLocaleCountry();
        // The checks run in order and return flags 1, 2 and 3. For example, a default locale
        // country of "CN" yields flag 1, and a region property of "cn" yields flag 2, since
        // isChina ignores case.
        if (isChina(defaultCountry)) {
            cachedRegion = new RegionResult(COUNTRY_CN, 1);
            return cachedRegion;
        }

        String countryProperty = getRegionProperty();
        if (isChina(countryProperty)) {
            cachedRegion = new RegionResult(COUNTRY_CN, 2);
            return cachedRegion;
        }

        // The locale property is consulted only when the region property is empty. A non-empty,
        // non-CN region property goes straight to the server path. The test is a substring match,
        // so a value such as "zh-CN" qualifies.
        if (TextUtils.isEmpty(countryProperty)) {
            String upperCountry = upperCaseOrEmpty(getLocaleProperty());
            if (upperCountry.contains(COUNTRY_CN)) {
                cachedRegion = new RegionResult(COUNTRY_CN, 3);
                return cachedRegion;
            }
        }
        return queryRegionFromServer(context);
    }

    /**
     * Returns the product locale system property, or an empty string if it is not set.
     */
    @NonNull
    private static String getLocaleProperty() {
        return nullToEmpty(SystemProperties.get("ro.product.locale", ""));
    }

    @NonNull
    private static String getDefaultLocaleCountry() {
        Locale defaultLocale = Locale.getDefault();
        if (defaultLocale != null) {
            return nullToEmpty(defaultLocale.getCountry());
        }
        return "";
    }

    @NonNull
    private static String getRegionProperty() {
        return nullToEmpty(SystemProperties.get("ro.product.locale.region", ""));
    }

    @NonNull
    private static String getRegionSuffix(@NonNull String localeStr) {
        // Takes the text after the last hyphen, or after the last underscore if there is no
        // hyphen. For example, "zh-Hans-CN" gives "CN" and "en_US" gives "US". A value with
        // neither separator, such as "en", is returned whole.
        int index = localeStr.lastIndexOf("-");
        if (index == -1) {
            index = localeStr.lastIndexOf("_");
        }
        return index == -1 ? localeStr : SafeString.substring(localeStr, index + 1);
    }

    @NonNull
    private RegionResult requestRegion(@NonNull InvokerInfo info) {
        RegionResponse response;
        try {
            // Any exception thrown by the invoker maps to flag 7. A null reply, or JSON that
            // parseResponse cannot read, gives a null response and so flag 8.
            String result = invoker.resolve(info);
            response = parseResponse(result);
        } catch (Exception e) {
            DeviceKit.instance.error(TAG, "Exception when calling 'invoker'.");
            return new RegionResult(EMPTY, 7);
        }

        if (response == null) {
            DeviceKit.instance.error(TAG, "Null-result when calling 'invoker'.");
            return new RegionResult(EMPTY, 8);
        }

        DeviceKit.instance.info(TAG,
                "Response of 'client.https.getDeliverCountry', rtnCode: "
                        + response.getRtnCode() + ", : " + response.getDeliverCountry());
        // Only rtnCode 0 with a non-empty country is cached, as flag 4. Any other reply returns
        // flag 9 and is not cached.
        if (response.getRtnCode() == 0
                && !TextUtils.isEmpty(response.getDeliverCountry())) {
            cachedRegion = new RegionResult(response.getDeliverCountry(), 4);
            return cachedRegion;
        }

        return new RegionResult(EMPTY, 9);
    }

    @NonNull
    private RegionResult queryRegionFromServer(@NonNull Context context) {
        // Flags 5 (no invoker) and 6 (no connected network) return before any request is built,
        // and neither is cached.
        if (invoker == null) {
            return new RegionResult(EMPTY, 5);
        }

        if (!isNetworkConnected(context)) {
            return new RegionResult(EMPTY, 6);
        }

        String countryProperty = getRegionProperty();
        // A non-empty region property is sent as-is. Otherwise the suffix of the locale property
        // is sent, which may be empty.
        String deliverCountry =
                TextUtils.isEmpty(countryProperty)
                        ? getRegionSuffix(getLocaleProperty())
                        : countryProperty;

        InvokerInfo info =
                new InvokerParams.Builder2()
                        .setDeliverCountry(deliverCountry)
                        .setLocale(localeToString(Locale.getDefault()))
                        .setMcc(SimInfoUtils.getMcc())
                        .setMnc(SimInfoUtils.getMnc())
                        .setVersion(SDK_VERSION)
                        .build();
        return requestRegion(info);
    }

    @NonNull
    private static String localeToString(@Nullable Locale locale) {
        // A null locale becomes "en_US", and empty language or country parts are also replaced
        // with en and US.
        String language = LANGUAGE_EN;
        String script = EMPTY;
        String country = COUNTRY_US;

        if (locale != null) {
            language = locale.getLanguage();
            script = locale.getScript();
            country = locale.getCountry();
        }

        return joinLocale(
                TextUtils.isEmpty(language) ? LANGUAGE_EN : language,
                TextUtils.isEmpty(script) ? EMPTY : script,
                TextUtils.isEmpty(country) ? COUNTRY_US : country);
    }

    @NonNull
    private static String joinLocale(
            String lang, String script, String country) {
        // For example, ("zh", "Hans", "CN") gives "zh_Hans_CN" and ("en", "", "US") gives "en_US".
        // The language alone is returned only when the language or country is empty.
        String joined = lang;
        if (!TextUtils.isEmpty(lang) && !TextUtils.isEmpty(country)) {
            if (!TextUtils.isEmpty(script)) {
                joined = lang + "_" + script + "_" + country;
            } else {
                joined = lang + "_" + country;
            }
        }
        return joined;
    }

    private static boolean isNetworkConnected(@NonNull Context context) {
        // A SecurityException while reading the active network, or a missing manager, counts as
        // not connected, which leads the caller to flag 6.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
        if (manager != null) {
            NetworkInfo info = null;
            try {
                info = manager.getActiveNetworkInfo();
            } catch (SecurityException ignore) {
            }
            return info != null && info.isConnected();
        }
        return false;
    }

    private static boolean isChina(@Nullable String country) {
        return COUNTRY_CN.equalsIgnoreCase(country);
    }

    @Nullable
    private RegionResponse parseResponse(@Nullable String jsonStr) {
        RegionResponse response = null;
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // getInt throws JSONException when rtnCode is missing or not numeric, which makes
                // the method return null. optString gives an empty string when deliverCountry is
                // absent.
                int rtnCode = json.getInt("rtnCode");
                String deliverCountry = json.optString("deliverCountry");
                response = new RegionResponse(rtnCode, deliverCountry);
            } catch (JSONException e) {
                DeviceKit.instance.error(TAG, "JSONException when parsing response.");
            }
        }
        return response;
    }

    @NonNull
    private static String nullToEmpty(@Nullable String str) {
        return str == null ? EMPTY : str;
    }

    @NonNull
    private static String upperCaseOrEmpty(@Nullable String str) {
        // Locale.US keeps the uppercasing independent of the device's default locale.
        return str == null ? EMPTY : str.toUpperCase(Locale.US);
    }
}
