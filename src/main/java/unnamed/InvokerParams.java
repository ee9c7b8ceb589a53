/*
 * Collects the parameters for a delivery-country request and renders them as a URL-encoded query
 * string and an endpoint URL. Builder2 writes directly into one instance that build returns, while
 * the base URL is set separately through setUrl. The timestamp is fixed when the instance is
 * created.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class InvokerParams implements InvokerInfo {
    private static final String TAG = "InvokerParams";
    private String mcc;
    private String mnc;


    private String deliverCountry;
    private String locale;
    private String url;

    @NonNull
    private static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Null input gives "" so absent fields appear as "key="; the replacements make spaces
            // %20 instead of "+" and "*" %2A, so "a b*" becomes "a%20b%2A".
            return URLEncoder.encode(text, "UTF-8")
                    .replace("+", "%20").replace("*", "%2A").replace("~", "%7E");
        } catch (UnsupportedEncodingException e) {
            DeviceKit.instance.w(TAG, "Exception when URL-encoding the request data.");
            return "";
        }
    }

    private String api = "tlsApis";
    private String method = "client.https.getDeliverCountry";
    /**
     * Epoch milliseconds captured once at construction, so a reused instance sends the same ts on
     * every query.
     */
    private String timestamp = String.valueOf(System.currentTimeMillis());
    private String version;

    @Override
    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // Rejects both null and "".
            throw new IllegalArgumentException("url must not be null or empty.");
        }
        this.url = url;
    }


    @Override
    public String getMcc() {
        return this.mcc;
    }

    @Override
    public String getMnc() {
        return this.mnc;
    }


    @Override
    public String getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getApi() {
        return this.api;
    }

    @Override
    public String getUrl() {
        // Returns "" instead of null when no URL has been set, after logging a warning.
        if (TextUtils.isEmpty(this.url)) {
            DeviceKit.instance.w(TAG, "mInvoker is empty, must call 'setStoreInvoker' first.");
            return "";
        } else {
            return this.url;
        }
    }

    @Override
    public String getFullUrl() {
        if (TextUtils.isEmpty(this.url)) {
            DeviceKit.instance.w(TAG, "mInvoker is empty, must call 'setStoreInvoker' first.");
            return "";
        } else {
            // Joins the base URL and api with exactly one slash: "u/" and "u" both give
            // "u/tlsApis".
            return this.url.endsWith("/") ? this.url + this.api : this.url + "/" + this.api;
        }
    }

    @Override
    public String getLocale() {
        return this.locale;
    }

    @Override
    public String getMethod() {
        return this.method;
    }


    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public String toQueryString() {
        // Field order is fixed and url and api are not included; each null value becomes an empty
        // value rather than being dropped.
        return "method=" + urlEncode(this.method) +
                "&ts=" + urlEncode(this.timestamp) +
                "&deliverCountry=" + urlEncode(this.deliverCountry) +
                "&locale=" + urlEncode(this.locale) + "&mcc=" + urlEncode(mcc) +
                "&mnc=" + urlEncode(mnc) +
                "&version=" + urlEncode(this.version);
    }

    @Override
    public String getDeliverCountry() {
        return this.deliverCountry;
    }


    /**
     * Every setter writes into the same instance, so build returns that one object each time and
     * later setter calls still change it.
     */
    static class Builder2 {
        private InvokerParams params = new InvokerParams();

        Builder2() {
        }

        Builder2 setDeliverCountry(String dc) {
            this.params.deliverCountry = dc;
            return this;
        }

        Builder2 setLocale(String locale) {
            this.params.locale = locale;
            return this;
        }

        Builder2 setMcc(String mcc) {
            this.params.mcc = mcc;
            return this;
        }

        Builder2 setMnc(String mnc) {
            this.params.mnc = mnc;
            return this;
        }

        public Builder2 setVersion(String version) {
            this.params.version = version;
            return this;
        }

        public InvokerInfo build() {
            return this.params;
        }
    }
}
