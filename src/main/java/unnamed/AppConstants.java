/*
 * Groups shared constant values in nested interfaces: string codes, retry and timing limits,
 * numbered modes, levels and states, event and action keys, request header names and user feedback
 * labels. Every field is implicitly public, static and final. The primitive and String fields are
 * compile-time constants, which are copied into the code that uses them, so a changed value takes
 * effect only after the callers are recompiled.
 */
package unnamed;

public interface AppConstants {

    interface CodeValues {
        interface Codes {
            /**
             * Kept as strings so the leading zeros survive; converting "0020" to an int gives 20,
             * and converting back gives "20", which no longer matches this code.
             */
            String PRIMARY_CODE = "0020";
            String SECONDARY_CODE = "0030";
            String TERTIARY_CODE = "0130";
        }
    }

    interface RetryConfig {
        int MAX_RETRIES = 3;
    }

    interface ModeGroups {
        interface ViewModes {
            int MODE_1 = 1;
            int MODE_2 = 2;
            int MODE_3 = 3;
            int MODE_4 = 4;
        }

        interface SpeedLevels {
            /**
             * The values skip 2 and 4, so only 1, 3 and 5 have names here.
             */
            int SPEED_1 = 1;
            int SPEED_3 = 3;
            int SPEED_5 = 5;
        }

        interface PriorityLevels {
            int LEVEL_1 = 1;
            int LEVEL_2 = 2;
            int LEVEL_3 = 3;
            int LEVEL_4 = 4;
        }
    }

    interface StateCodes {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
    }

    interface ServiceNames {
        String SERVICE_NAME = "IMClientEdgeService";
        String ANALYTICS_CHANNEL = "ANALYTICS";
    }

    interface ValueLabels {
        String LABEL_0 = "0";
        String LABEL_1 = "1";
        String LABEL_2 = "2";
    }

    interface DownloadActions {
        int ACTION_1 = 1;
        int ACTION_2 = 2;
        int ACTION_3 = 3;
        int ACTION_4 = 4;
        int ACTION_5 = 5;

        String ICON_KEY = "icon";
        String INSTALL_KEY = "install";
        String DOWNLOAD_BEGIN_KEY = "download_begin";
        String DOWNLOAD_PAUSE_KEY = "download_pause";
        String DOWNLOAD_RESUME_KEY = "download_resume";
        String DOWNLOAD_CANCEL_KEY = "download_cancel";
        String OPEN_KEY = "open";
    }

    interface ClickEvents {
        int EVENT_TYPE_1 = 1;
        int EVENT_TYPE_2 = 2;

        /**
         * "show" here equals FeedEvents.FEED_SHOW, and "open" below equals
         * DownloadActions.OPEN_KEY, so a bare string alone cannot tell which group it came from.
         */
        String SHOW_EVENT = "show";
        String SHOW_DETAIL_EVENT = "show_detail";
        String CLICK_EVENT = "click";
        String CLICK_DETAIL_EVENT = "click_detail";
        String DISLIKE_EVENT = "dislike";
        String OPEN_EVENT = "open";
    }

    interface Tiers {
        int TIER_1 = 1;
        int TIER_2 = 2;
        int TIER_3 = 3;
    }

    interface Timeouts {
        /**
         * 1000 milliseconds, that is one second.
         */
        long TIMEOUT_MS = 1000;
    }

    interface Flags {
        String FLAG_ON = "1";
        String FLAG_OFF = "0";
    }

    interface Switches {
        String OPTION_ONE = "1";
        String OPTION_TWO = "2";
    }

    interface Percentages {
        String FULL_PERCENT = "100%";
    }

    interface FeedEvents {
        String FEED_SHOW = "show";
        String FEED_CLICK = "click";
        String FEED_REWARD = "reward";
        String FEED_PLAY = "feed_play";
        String FEED_AUTO_PLAY = "feed_auto_play";
        String FEED_BREAK = "feed_break";
        String FEED_PLAY_OVER = "feed_play_over";
    }

    interface DelayConfig {
        /**
         * Together these describe a range from 10 to 500 milliseconds.
         */
        long MIN_DELAY_MS = 10;
        long MAX_DELAY_MS = 500;
    }

    interface RegionConstants {
        String REGION_CN = "CN";
    }

    interface HeaderConfig {
        /**
         * HTTP header names are compared case-insensitively, so a differently cased spelling of
         * these names refers to the same header.
         */
        String TOKEN_HEADER = "x-hasdk-token";
        String CLIENT_ID_HEADER = "x-hasdk-clientid";
        int HEADER_LIMIT = 10;
    }

    interface StatusFlags {
        int STATUS_NONE = 0;
        int STATUS_ACTIVE = 1;
        int STATUS_DONE = 3;
    }

    interface FeedbackReasons {
        /**
         * User-facing feedback labels in Chinese, roughly: close directly, already seen, fewer
         * from this industry, fewer from this brand, fewer of this content, not bad, report
         * content.
         */
        String REASON_1 = "直接关闭";
        String REASON_2 = "看过了";
        String REASON_3 = "减少此行业";
        String REASON_4 = "减少此品牌";
        String REASON_5 = "减少此内容";
        String REASON_6 = "还不错";
        String REASON_7 = "内容举报";
    }

    interface OptionCodes {
        int OPTION_3 = 3;
        int OPTION_4 = 4;
        int OPTION_5 = 5;
        int OPTION_6 = 6;
    }
}
