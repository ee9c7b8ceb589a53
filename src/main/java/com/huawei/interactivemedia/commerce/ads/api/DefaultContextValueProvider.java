package com.huawei.interactivemedia.commerce.ads.api;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdLogger;
import unnamed.CommerceLogger;
import unnamed.ContextHolder;
import unnamed.DeviceIdentity;
import unnamed.OaidHelper;

/**
 * Supplies the client IP and OAID. Neither getter returns null: a bad IP gives "" and a missing
 * OAID gives OAID_DEFAULT_VALUE.
 */
public class DefaultContextValueProvider implements DeviceIdentity {

    private final static String TAG = "DefaultContextValueProvider";

    public static final String OAID_DEFAULT_VALUE = "00000000-0000-0000-0000-000000000000";

    /**
     * String.split takes a regex, so the dot must be escaped. An unescaped "." matches every
     * character and leaves no segments.
     */
    private static final String IP_SEGMENT_SEPARATOR_REGEX = "\\.";

    private static final String IP_SEGMENT_SEPARATOR = ".";

    private static final String IP_LAST_SEGMENT_ANONYMIZE = "00";

    private static final int IP_SEGMENT_COUNT = 4;

    private final Context context;

    public DefaultContextValueProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getClientIpAddress() {
        ContextHolder holder = ContextHolder.getInstance();
        return translateClientIpValue(holder.getClientIp());
    }

    @Override
    public String getOaid() {
        // Without a context the default OAID is returned instead of throwing.
        if (context == null) {
            CommerceLogger.INSTANCE.e(TAG, "getOaid context is null");
            return OAID_DEFAULT_VALUE;
        }
        String oaid = OaidHelper.getInstance().getOaid(context.getApplicationContext());
        // A null result from OaidHelper falls back to the same default, so callers never see null.
        if (oaid == null) {
            CommerceLogger.INSTANCE.e(TAG, "getOaid oaid is null");
            oaid = OAID_DEFAULT_VALUE;
        }
        return oaid;
    }

    /**
     * Translate the raw client ip address value got from context, length must be the same as constant:
     * {@link DefaultContextValueProvider#IP_SEGMENT_COUNT}.
     * Also the last segment of the ip address should be replaced with {@link
     * DefaultContextValueProvider#IP_LAST_SEGMENT_ANONYMIZE}
     *
     * @param ipRawValue the raw ip address value.
     * @return the result ip value after encoding.
     */
    public String translateClientIpValue(String ipRawValue) {
        // Returns "" for null input, matching the other failure paths below.
        if (ipRawValue == null) {
            AdLogger.INSTANCE.e(TAG, "translateClientIpValue ip is null");
            return "";
        }

        String[] segments = ipRawValue.split(IP_SEGMENT_SEPARATOR_REGEX);
        // Anything other than exactly four segments is rejected, such as IPv6 or "1.2.3". split
        // drops trailing empty strings, so "1.2.3." also has three segments and fails.
        List<String> ips = new ArrayList<>(Arrays.asList(segments));
        if (IP_SEGMENT_COUNT != ips.size()) {
            AdLogger.INSTANCE.e(TAG, "translateClientIpValue ips size: " + ips.size());
            return "";
        }
        // anonymize the last segment with a fixed value
        ips.set(IP_SEGMENT_COUNT - 1, IP_LAST_SEGMENT_ANONYMIZE);
        try {
            return URLEncoder.encode(String.join(IP_SEGMENT_SEPARATOR, ips), StandardCharsets.UTF_8.toString());
        } catch (UnsupportedEncodingException e) {
            AdLogger.INSTANCE.e(TAG, "translateClientIpValue encode exception", e);
            return "";
        }
    }
}
