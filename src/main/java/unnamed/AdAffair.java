package unnamed;

import com.huawei.ads.adsrec.db.table.AdEventRecord;

/**
 * 广告上报事件
 */
public class AdAffair {
    private AdEventRecord record;

    /**
     * Private so that instances only come from Builder2.build(), which fills the record before
     * returning it.
     */
    private AdAffair(AdEventRecord builder) {
        record = builder;
    }

    /**
     * 获取当前广告对象
     *
     * @return 当前广告对象
     */
    public AdEventRecord getRecord() {
        return record;
    }

    @Override
    public String toString() {
        // The record's own toString supplies the content, so this output changes with it.
        return "AdAffair{" + record + "}";
    }

    /**
     * Builder for AdAffair Class
     */
    public static class Builder2 {
        private String type;

        private String slotId;

        private String adId;

        private String title;

        private Long timestamp;

        private Integer eventType;

        private String extra;

        private Long duration;

        private String reason;

        /**
         * Build AdAffair
         *
         * @return AdAffair
         */
        public AdAffair build() {
            // Every build() makes a new record, so one builder can be reused without two events
            // sharing a record.
            AdEventRecord record = new AdEventRecord();
            record.C(type);
            record.G(slotId);
            record.y(adId);
            record.E(title);
            // Timestamp, event type, duration and reason are copied only when set, so unset ones
            // keep the record's defaults. Type, slot id, ad id, title and extra are passed on even
            // when null.
            if (timestamp != null) {
                record.x(timestamp);
            }
            if (eventType != null) {
                record.t(eventType);
            }
            record.A(extra);
            if (duration != null) {
                record.u(duration);
            }
            if (reason != null) {
                record.v(reason);
            }

            return new AdAffair(record);
        }

        /**
         * 设置错误信息
         * @param reason 错误信息
         * @return builder
         */
        public Builder2 setReason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * 设置广告id
         * @param adId 广告id
         * @return 本对象
         */
        public Builder2 setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        /**
         * 设置事件持续时长
         * @param duration 持续时间
         * @return 本对象
         */
        public Builder2 setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 设置扩展字段
         * @param extra 扩展字段
         * @return 本对象
         */
        public Builder2 setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * 设置事件类型
         * @param eventType 事件类型
         * @return 本对象
         */
        public Builder2 setEventType(Integer eventType) {
            this.eventType = eventType;
            return this;
        }

        /**
         * 设置类型
         * @param type 类型
         * @return 本对象
         */
        public Builder2 setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * 设置事件时间戳
         * @param timestamp 事件时间戳
         * @return 本对象
         */
        public Builder2 setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * 设置广告标题
         * @param title 广告标题
         * @return 本对象
         */
        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置广告位id
         * @param slotId 广告位id
         * @return 本对象
         */
        public Builder2 setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }
    }
}
