/*
 * Holds shared names and numbers for the unlock code: string keys and values, style, package and
 * class names, sizes and timings, plus nested groups for animation, interpolator, repeat,
 * ellipsize and message kinds, and enums for card statuses, view, property and listener types.
 * Every static final String and primitive here is a compile-time constant, so its value is copied
 * into each class that uses it, and changing one means rebuilding those callers. Several names
 * share one value, so equals cannot tell them apart.
 */
package com.huawei.keyguard;

/**
 * Constants
 */
public class HwUnlockConstants {

    /**
     * Private, so no instance is created; members are reached through the class name.
     */
    private HwUnlockConstants() {
    }
    /**
     * Powers of two named by value: 256 is 2^8 and 512 is 2^9.
     */
    public static final int SIZE_256 = 256;
    public static final int SIZE_512 = 512;

    /**
     * Capitalized, unlike most keys below; equals is case-sensitive, so "musiccontrol" would not
     * match.
     */
    public static final String MUSIC_CONTROL = "MusicControl";

    /**
     * Clock, time and date names come in default and roaming pairs; ListenerType has an enum
     * constant with the same name for each of them, but this class holds no mapping between the
     * two.
     */
    public static final String CLOCKDESC_DEFAULT = "clockdesc_default";
    public static final String DUALCLOCK = "dualclock";
    /**
     * EVENT_MOVE holds the same "move" as KEY_MOVE_TYPE, so the two are interchangeable.
     */
    public static final String DIRECTION_UP = "up";
    public static final String DIRECTION_DOWN = "down";
    public static final String EVENT_MOVE = "move";
    public static final String EVENT_CANCEL = "cancel";
    public static final String EVENT_DOUBLE = "double";
    public static final String EVENT_PLAY = "play";
    public static final String EVENT_STOP = "stop";
    public static final String CLOCKDESC_ROAMING = "clockdesc_roaming";
    public static final String TIME_DEFAULT = "time_default";
    public static final String TIME_ROAMING = "time_roaming";
    public static final String DATE_DEFAULT = "date_default";
    public static final String DATE_ROAMING = "date_roaming";
    /**
     * Date-format patterns: h is the hour on a 12-hour clock without padding and kk the two-digit
     * 24-hour hour, so 13:05 renders as "1:05" and "13:05".
     */
    public static final String TIME_FORMAT_12 = "h:mm";
    public static final String TIME_FORMAT_24 = "kk:mm";
    /**
     * STYLE_SLIDE is one of the three values isBasicUnlockStyle accepts; "slideinAmaze" must keep
     * its capital A to match.
     */
    public static final String STYLE_SLIDE = "slide";
    public static final String STYLE_SPORT = "sport";
    public static final String STYLE_MAGAZINE = "magazine";
    public static final String STYLE_AMAZING = "amazing";
    public static final String STYLE_SLIDE_IN_AMAZE = "slideinAmaze";
    public static final String STYLE_DYNAMIC = "dynamic";
    public static final String STYLE_MUSIC = "music";
    public static final String STYLE_WALLPAPER = "wallpaper";
    /**
     * PACKAGE_CAMERA and PACKAGE_CAMERA_ALT hold the same package name, and the two activity names
     * below are fully qualified classes inside it.
     */
    public static final String PACKAGE_CAMERA = "com.huawei.camera";
    public static final String PACKAGE_CAMERA_ALT = "com.huawei.camera";
    public static final String CLASS_CAMERA_ACTIVITY = "com.huawei.camera.controller.CameraActivity";
    public static final String CLASS_SECURE_CAMERA_ACTIVITY =
            "com.huawei.camera.controller.SecureCameraActivity";
    public static final String PACKAGE_SCANNER = "com.huawei.scanner";
    public static final String PACKAGE_HEALTH = "com.huawei.health";
    public static final String PACKAGE_BONE = "com.huawei.bone";
    /**
     * Same string as KEY_PRESS.
     */
    public static final String PRESS_TYPE = "press";
    /**
     * Both provider names are also accepted as unlock styles by isBasicUnlockStyle.
     */
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_POTTER = "potter";
    public static final String VIEW_TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_SMART_ICON = "smarticon";
    public static final String TYPE_BUTTON = "button";
    public static final String MODE_SINGLE = "single";
    public static final String MODE_MULTI = "multi";
    public static final String ACTION_LOCKSCREEN_SET = "com.huawei.intent.action.LOCKSCREEN_SET";
    /**
     * STATE_NORMAL is "NormalState" and STATE_NORMAL_LOWER is "normal"; they are not equal, so
     * each must be used where its own form is expected.
     */
    public static final String STATE_NORMAL = "NormalState";
    public static final String STATE_PRESSED = "PressedState";
    public static final String STATE_NORMAL_LOWER = "normal";
    /**
     * ISO 639-1 language codes for Persian and Arabic, in the lower-case form Locale.getLanguage
     * returns.
     */
    public static final String LANG_FA = "fa";
    public static final String LANG_AR = "ar";
    /**
     * Float factors named by value, 0.46 and 1.8; the f suffix keeps them float rather than
     * double.
     */
    public static final float SCALE_0_46 = 0.46f;
    public static final float SCALE_1_8 = 1.8f;
    public static final String HASH_DIGEST = "3213296b3c45a2298f7590221d30ab2f6bb3857302a267ae31bd7b3d3d00abf6";
    /**
     * Android system property names; the ro. prefix marks a read-only property that can be set
     * only once.
     */
    public static final String PROPERTY_LOCKSCREEN_MAGAZINE = "ro.config.lockscreen_magazine";
    public static final String PROPERTY_SCREEN_HEIGHT = "system.screen_height";
    /**
     * The leading part of PROPERTY_SCREEN_HEIGHT; removing it from "system.screen_height" leaves
     * "screen_height".
     */
    public static final String SYSTEM_PREFIX = "system.";
    /**
     * Lookups match only with this exact spelling, "pedemeter_enabled".
     */
    public static final String KEY_PEDOMETER_ENABLED = "pedemeter_enabled";
    public static final String KEY_STATIC = "static";

    /**
     * 2000 milliseconds, which is two seconds.
     */
    public static final int DELAY_2000_MS = 2000;
    /**
     * Pixel sizes named by value; 2160 over 1920 gives a ratio of 1.125.
     */
    public static final int SCREEN_HEIGHT_2160 = 2160;
    public static final int SCREEN_WIDTH_1920 = 1920;
    /**
     * VALUE_ZERO and VALUE_ZERO_ALT are both 0, and VALUE_ONE, VALUE_ONE_ALT and VALUE_ONE_THREE
     * are all 1, so each group compares equal.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_MINUS_ONE = -1;
    public static final int VALUE_ZERO_ALT = 0;
    public static final int VALUE_ONE_ALT = 1;
    public static final int VALUE_ONE_THREE = 1;
    public static final int VALUE_TWELVE = 12;
    public static final int VALUE_EIGHTEEN = 18;
    public static final int VALUE_THIRTY_THREE = 33;
    /**
     * At 60 frames per second each frame lasts 1000 / 60, about 16.7 ms.
     */
    public static final int TARGET_FPS = 60;

    public static final String KEY_INTERPOLATOR = "interpolator";
    public static final String KEY_VISIBLE = "visible";
    /**
     * KEY_VERSION below holds the same "version".
     */
    public static final String KEY_VERSION_INFO = "version";

    /**
     * CLASS is lower case while PATH and INTENT start with a capital; keys match exactly, so that
     * case must be kept.
     */
    public static final String CLASS = "class";
    public static final String PATH = "Path";
    public static final String INTENT = "Intent";
    public static final String KEY_COMMAND = "command";
    public static final String KEY_FRAME_RATE = "frameRate";
    public static final String KEY_TIME = "time";
    public static final String KEY_DATE = "date";
    public static final String KEY_VALUE = "value";
    public static final String KEY_STATE = "state";
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_PERCENT = "percent";
    public static final String KEY_TRIGGER = "trigger";
    public static final String KEY_CONDITION = "condition";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SRC = "src";
    public static final String KEY_SIZE = "size";
    public static final String KEY_X = "x";
    public static final String KEY_Y = "y";
    public static final String KEY_W = "w";
    public static final String KEY_H = "h";
    public static final String KEY_TEXT = "text";
    public static final String KEY_ID = "id";
    public static final String KEY_CALL = "call";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_DELAY = "delay";
    public static final String KEY_START = "start";
    public static final String KEY_UNLOCKER = "unlocker";
    public static final String KEY_UNLOCK_TIP = "unlocktip";
    public static final String KEY_OWNER_INFO = "ownerinfo";
    public static final String KEY_MOVE_RECT = "moverect";
    public static final String KEY_TOUCH_RECT = "touchrect";
    public static final String KEY_ANIMATION_SET = "animationset";
    public static final String KEY_ANIMATION = "animation";
    public static final String KEY_TYPE = "type";
    /**
     * Same "type" as KEY_TYPE, so the two are interchangeable.
     */
    public static final String KEY_ANIMATION_TYPE = "type";
    public static final String KEY_MUSIC_VISIBLE = "music_visible";
    public static final String KEY_MUSIC_TEXT = "music_text";
    public static final String KEY_MUSIC_STATE = "music_state";
    public static final String KEY_MUSIC_PREV = "music_prev";
    public static final String KEY_MUSIC_NEXT = "music_next";
    public static final String KEY_MUSIC_PAUSE = "music_pause";
    public static final String KEY_MUSIC_PLAY = "music_play";
    /**
     * Capitalized camel case, unlike the lower-case music_ keys above.
     */
    public static final String KEY_MUSIC_TEXT_TYPE = "MusicTextType";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_MASK = "mask";
    public static final String KEY_NAME = "name";
    public static final String KEY_UNLOCK_INTENT = "unlockintent";
    public static final String KEY_COLOR = "color";
    public static final String KEY_ELLIPSIZE = "ellipsize";
    public static final String KEY_SUPPORT_CHARGING_ANIM = "supportChargingAnim";
    public static final String KEY_CHARGE = "charge";
    public static final String KEY_STYLE = "style";
    public static final String KEY_ALIGN = "align";
    public static final String KEY_TEXT_STYLE = "textstyle";
    public static final String KEY_FRAME = "frame";
    public static final String KEY_FRAME_ANIMATION = "frameAnimation";
    public static final String KEY_TIME_PAPER_INFO = "timePaperInfo";
    public static final String KEY_DYNAMIC_PATH = "dynamicPath";
    public static final String KEY_MOVE_TYPE = "move";
    /**
     * Suffixes starting with an underscore; KEY_UNLOCKER followed by KEY_MOVE_X_SUFFIX reads
     * "unlocker_moveX".
     */
    public static final String KEY_FULL_SUFFIX = "_full";
    public static final String KEY_STATE_SUFFIX = "_state";
    public static final String KEY_MOVE_X_SUFFIX = "_moveX";
    public static final String KEY_MOVE_Y_SUFFIX = "_moveY";
    public static final String KEY_SCREEN = "screen";
    public static final String KEY_TIME_VALUE = "time_value";
    public static final String KEY_TEXT_COLOR = "text_color";
    public static final String KEY_NUMBER = "number";
    /**
     * The value is "screenwidth".
     */
    public static final String KEY_TOUCH_AREA = "screenwidth";
    public static final String KEY_ENABLE_ROTATE = "enableRotate";
    public static final String KEY_WEEK = "week";
    /**
     * Same value as KEY_NAME.
     */
    public static final String KEY_ITEM_NAME = "name";

    /**
     * Animation parameters in from/to pairs for x, y, degrees and alpha, plus pivot and duration,
     * all in camel case.
     */
    public static final String KEY_FROM_X = "fromX";
    public static final String KEY_TO_X = "toX";
    public static final String KEY_FROM_Y = "fromY";
    public static final String KEY_TO_Y = "toY";
    public static final String KEY_FROM_DEGREES = "fromDegrees";
    public static final String KEY_TO_DEGREES = "toDegrees";
    public static final String KEY_FROM_ALPHA = "fromAlpha";
    public static final String KEY_TO_ALPHA = "toAlpha";
    public static final String KEY_PIVOT_X = "pivotX";
    public static final String KEY_PIVOT_Y = "pivotY";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_CHARGING_TYPE = "ChargingType";

    public static final String KEY_START_POINT = "StartPoint";
    public static final String KEY_END_POINT = "EndPoint";
    public static final String KEY_ONE_SHOT = "oneShot";
    public static final String KEY_REPEAT_MODE = "repeatMode";
    public static final String KEY_STEP = "step";
    public static final String KEY_ACTION = "action";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_ITEM = "item";
    public static final String KEY_CARRIER = "carrier";
    public static final String KEY_CARRIER2 = "carrier2";
    public static final String KEY_TRIGGERS = "triggers";
    public static final String KEY_BACKGROUND = "background";
    public static final String KEY_MASK_TYPE = "masktype";
    /**
     * maskX and maskY are camel case while KEY_MASK_TYPE is all lower case, "masktype".
     */
    public static final String KEY_MASK_X = "maskX";
    public static final String KEY_MASK_Y = "maskY";
    public static final String KEY_POINT = "point";
    public static final String KEY_PRESS = "press";
    public static final String KEY_INTERVAL = "interval";
    public static final String KEY_TARGET = "target";

    /**
     * Whether the style is the slide, potter or google style.
     */
    public static final boolean isBasicUnlockStyle(String style) {
        // The constants are the receivers of equals, so a null style gives false; "slide",
        // "potter" and "google" give true, while "Slide" gives false.
        return STYLE_SLIDE.equals(style) || PROVIDER_POTTER.equals(style) || PROVIDER_GOOGLE.equals(style);
    }

    /**
     * Animation types.
     */
    public static class AnimationTypes {
        public static final String ROTATE = "rotate";
        public static final String SCALE = "scale";
        public static final String TRANSLATE = "translate";
        public static final String ALPHA = "alpha";
    }

    /**
     * Interpolator types.
     */
    public static class InterpolatorTypes {
        /**
         * Compound names are camel case, such as "accelerateDecelerate"; an all lower-case
         * spelling would not match under equals.
         */
        public static final String LINEAR = "linear";
        public static final String BOUNCE = "bounce";
        public static final String DECELERATE = "decelerate";
        public static final String ACCELERATE = "accelerate";
        public static final String ACCELERATE_DECELERATE = "accelerateDecelerate";
        public static final String ANTICIPATE = "anticipate";
        public static final String OVERSHOOT = "overshoot";
        public static final String ANTICIPATE_OVERSHOOT = "anticipateOvershoot";
        public static final String CYCLE = "cycle";
    }

    /**
     * Repeat modes.
     */
    public static class RepeatModes {
        public static final String RESTART = "restart";
        public static final String REVERSE = "reverse";
    }

    /**
     * Ellipsize types.
     */
    public static class EllipsizeTypes {
        /**
         * END_SMALL is "endSmall" in camel case; the other four are single lower-case words.
         */
        public static final String MARQUEE = "marquee";
        public static final String MIDDLE = "middle";
        public static final String START = "start";
        public static final String END = "end";
        public static final String END_SMALL = "endSmall";
    }

    /**
     * Message types.
     */
    public static class MessageTypes {
        /**
         * MESSAGE and EMAIL hold the same strings as KEY_MESSAGE and KEY_EMAIL; CALL_LOG is one
         * word, "calllog".
         */
        public static final String CALL_LOG = "calllog";
        public static final String MESSAGE = "message";
        public static final String HW_MESSAGE = "hwmessage";
        public static final String EMAIL = "email";
        public static final String CAMERA = "camera";
        public static final String DEFAULT = "default";
    }

    /**
     * Each status carries a flag for showing status lines; SIM_MISSING_LOCKED and SIM_PUK_LOCKED
     * are the only two of the 22 constants that pass false. Inserting or reordering constants
     * changes ordinal() and the order of values().
     */
    public enum Status {
        NORMAL(true),
        NETWORK_LOCKED(true),
        SIM_MISSING(true),
        SIM_MISSING_LOCKED(false),
        SIM_PUK_LOCKED(false),
        SIM_LOCKED(true),
        NETWORK_SUBSET_LOCKED(true),
        CORPORATE_LOCKED(true),
        SERVICE_PROVIDER_LOCKED(true),
        SIM_SIM_LOCKED(true),
        RUIM_NETWORK_1_LOCKED(true),
        RUIM_NETWORK_2_LOCKED(true),
        RUIM_HRPD_LOCKED(true),
        RUIM_CORPORATE_LOCKED(true),
        RUIM_SERVICE_PROVIDER_LOCKED(true),
        RUIM_RUIM_LOCKED(true),
        NETWORK_PUK_LOCKED(true),
        NETWORK_SUBSET_PUK_LOCKED(true),
        CORPORATE_PUK_LOCKED(true),
        SERVICE_PROVIDER_PUK_LOCKED(true),
        CARD_NOT_READY(true),
        CARD_DE_ACTIVED(true);

        private final boolean mIsShowStatusLines;

        Status(boolean isShowStatusLines) {
            this.mIsShowStatusLines = isShowStatusLines;
        }

        /**
         * Returns the flag from the constant's declaration, for example true for NORMAL and false
         * for SIM_PUK_LOCKED.
         */
        public boolean showStatusLines() {
            return this.mIsShowStatusLines;
        }
    }

    /**
     * State view subtype.
     */
    public enum StateViewSubType {
        NORMAL,
        PRESS
    }

    /**
     * Lock Screen subtype.
     */
    public enum LockScreenSubType {
        STATIC,
        SCROLL,
        STATE
    }

    /**
     * View property type.
     */
    public enum ViewPropertyType {
        /**
         * Six kinds, with ordinals running from 0 for TYPE_LAYOUT to 5 for TYPE_MASK.
         */
        TYPE_LAYOUT,
        TYPE_CONDITION,
        TYPE_DRAWABLE,
        TYPE_TEXT,
        TYPE_VISIBILITY,
        TYPE_MASK
    }

    /**
     * Listener type.
     */
    public enum ListenerType {
        /**
         * 34 kinds in declaration order, so TIME has ordinal 0 and STEP_COUNT ordinal 33; adding
         * one anywhere but the end shifts the ordinals after it.
         */
        TIME,
        CARRIER,
        CARRIER2,
        CHARGE,
        POSITION,
        DATE,
        CLOCKDESC_DEFAULT,
        CLOCKDESC_ROAMING,
        TIME_DEFAULT,
        TIME_ROAMING,
        DATE_DEFAULT,
        DATE_ROAMING,
        DUALCLOCK,
        PRESS_STATE,
        CALL_COUNT,
        EMAIL_COUNT,
        MESSAGE_COUNT,
        OWNER_INFO,
        UNLOCK_TIP,
        MOVE,
        START,
        UNLOCK_STATE,
        UNLOCK_MOVEX,
        UNLOCK_MOVEY,
        MUSIC_VISIBLE,
        MUSIC_STATE,
        MUSIC_TEXT,
        MUSIC_PREV,
        MUSIC_NEXT,
        MUSIC_PAUSE,
        MUSIC_PLAY,
        TIME_VALUE,
        WEEK,
        STEP_COUNT
    }
}
