// Stand-in for the analytics SDK's HiAnalyticsInstance: a small working replacement that keeps the events
// in memory (nothing is sent): each event with its type, id, the common properties of its type and its
// own parameters; onReport marks the kept events of a type as reported.
package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HiAnalyticsInstance {
    /**
     * Operation events.
     */
    public static final int TYPE_OPERATION = 0;

    /**
     * Maintenance events.
     */
    public static final int TYPE_MAINTENANCE = 1;

    private static final int MAX_EVENTS = 1000;

    private final String tag;

    private final HiAnalyticsConfig operConfig;

    private final HiAnalyticsConfig maintConfig;

    private final Map<Integer, Map<String, String>> commonProps = new LinkedHashMap<>();

    private final List<Event> events = new ArrayList<>();

    private String appId;

    HiAnalyticsInstance(String tag, HiAnalyticsConfig operConfig, HiAnalyticsConfig maintConfig) {
        this.tag = tag;
        this.operConfig = operConfig;
        this.maintConfig = maintConfig;
    }

    /**
     * One kept event.
     */
    public static final class Event {
        public final int type;

        public final String eventId;

        public final Map<String, String> params;

        public final boolean stream;

        private boolean reported;

        Event(int type, String eventId, Map<String, String> params, boolean stream) {
            this.type = type;
            this.eventId = eventId;
            this.params = params;
            this.stream = stream;
        }

        public boolean isReported() {
            return reported;
        }
    }

    public String getTag() {
        return tag;
    }

    public synchronized void setAppid(String appId) {
        this.appId = appId;
    }

    public synchronized String getAppid() {
        return appId;
    }

    public synchronized void setCommonProp(int type, Map<String, String> props) {
        commonProps.put(type, props == null ? null : new LinkedHashMap<>(props));
    }

    public void onEvent(String eventId, LinkedHashMap<String, String> params) {
        onEvent(TYPE_OPERATION, eventId, params);
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        keep(type, eventId, params, false);
    }

    public void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        keep(type, eventId, params, true);
    }

    /**
     * Marks every kept event of this type as reported.
     */
    public synchronized void onReport(int type) {
        for (Event event : events) {
            if (event.type == type) {
                event.reported = true;
            }
        }
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    private synchronized void keep(int type, String eventId, Map<String, String> params, boolean stream) {
        if (eventId == null || configOf(type) == null) {
            return;
        }
        Map<String, String> all = new LinkedHashMap<>();
        Map<String, String> common = commonProps.get(type);
        if (common != null) {
            all.putAll(common);
        }
        if (params != null) {
            all.putAll(params);
        }
        events.add(new Event(type, eventId, Collections.unmodifiableMap(all), stream));
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }

    private HiAnalyticsConfig configOf(int type) {
        return type == TYPE_MAINTENANCE ? maintConfig : operConfig;
    }

    public static final class Builder {
        private final Context context;

        private HiAnalyticsConfig operConfig;

        private HiAnalyticsConfig maintConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            this.operConfig = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            this.maintConfig = config;
            return this;
        }

        /**
         * A new instance for the tag; null when the tag already has one.
         */
        public HiAnalyticsInstance create(String tag) {
            if (tag == null || HiAnalyticsManager.getInitFlag(tag)) {
                return null;
            }
            return refresh(tag);
        }

        /**
         * An instance for the tag with these configs, replacing any earlier one.
         */
        public HiAnalyticsInstance refresh(String tag) {
            if (tag == null) {
                return null;
            }
            HiAnalyticsInstance instance = new HiAnalyticsInstance(tag, operConfig, maintConfig);
            HiAnalyticsManager.register(instance);
            return instance;
        }
    }
}
