// Stand-in for the FAQ SDK's FaqSdk: a small working replacement (settings kept in memory, renewals asked of the
// host's listener, waiting requests told of changed settings).
package com.huawei.phoneservice.faq.base.util;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FaqSdk {
    private static final Settings SETTINGS = new Settings();

    private FaqSdk() {
    }

    public static ISdk getSdk() {
        return SETTINGS;
    }

    public static ISdk getISdk() {
        return SETTINGS;
    }

    private static final class Settings implements ISdk {
        private static final String ADDRESS_KEY = "url";

        private final Map<String, String> values = new ConcurrentHashMap<>();

        private final List<BaseSdkUpdateRequest<?>> updateRequests = new CopyOnWriteArrayList<>();

        private volatile SdkListener listener;

        private volatile boolean releaseLog = true;

        @Override
        public String getSdk(String key) {
            return key == null ? null : values.get(key);
        }

        @Override
        public void saveSdk(String key, String value) {
            if (key == null) {
                return;
            }
            String old = value == null ? values.remove(key) : values.put(key, value);
            if (Objects.equals(old, value)) {
                return;
            }
            for (BaseSdkUpdateRequest<?> request : updateRequests) {
                notify(request, key, old, value);
            }
        }

        private static <T> void notify(BaseSdkUpdateRequest<T> request, String key, String old, String value) {
            request.onCallback(key, old, value, request.getRequest());
        }

        @Override
        public void setSdkListener(SdkListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean hadAddress() {
            String address = values.get(ADDRESS_KEY);
            return address != null && !address.isEmpty();
        }

        @Override
        public boolean haveSdkErr(String key) {
            SdkListener current = listener;
            return current != null && current.haveSdkErr(key);
        }

        @Override
        public void onSdkErr(String key, String value) {
            SdkListener current = listener;
            if (current != null) {
                current.onSdkErr(key, value);
            }
        }

        @Override
        public void registerUpdateListener(BaseSdkUpdateRequest<?> request) {
            if (request != null && !updateRequests.contains(request)) {
                updateRequests.add(request);
            }
        }

        @Override
        public void unregisterUpdateListener(BaseSdkUpdateRequest<?> request) {
            updateRequests.remove(request);
        }

        @Override
        public void showReleaseLog(boolean show) {
            releaseLog = show;
        }
    }
}
