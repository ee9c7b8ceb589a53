/*
 * Supplies the strings a card layout reads for its text styles, topic label, title, content, icon
 * and alignment, all computed from loosely typed positional arguments. The style methods parse the
 * first argument as a JSON object, take a nested style string from it and fall back to a built-in
 * default JSON string whenever that style is missing, lacks a color or fails to parse. The topic
 * methods read fixed positions (name 0, type 1, lock text 2, lock flag 3, extra 4) through the
 * small getters, and showLockTopics also asks topicTypeIcon whether to add a "# " prefix. Only
 * static constants are shared, so calls need no order.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlexibleLayoutUtils {
    private static final String TAG = "FlexibleLayoutUtils";

    /**
     * Maps a topic type number to a drawable resource URI; types with no entry make topicTypeIcon
     * return "", which showLockTopics treats as "no icon".
     */
    private static final Map<Integer, String> TOPIC_TYPE_ICONS;

    /**
     * Returned by topicTextStyle whenever the input gives no usable style; every value, numbers
     * included, is stored as a JSON string.
     */
    private static final String DEFAULT_TOPIC_TEXT_STYLE = "{\n" +
            "    \"padding-top\":\"3\",\n" +
            "    \"color\":\"#e6ffffff\",\n" +
            "    \"padding-left\":\"8\",\n" +
            "    \"width\":\"auto\",\n" +
            "    \"font-size\":\"10\",\n" +
            "    \"padding-bottom\":\"3\",\n" +
            "    \"font-family\":\"HarmonyOS Sans\",\n" +
            "    \"line-height\":\"1.0\",\n" +
            "    \"padding-right\":\"8\"\n" +
            "}";

    /**
     * Fallback returned by titleTextStyle and parseTitleTextStyle.
     */
    private static final String DEFAULT_TITLE_TEXT_STYLE = "{\n" +
            "    \"padding-top\":\"6\",\n" +
            "    \"color\":\"#ffffffff\",\n" +
            "    \"font-size\":\"28\",\n" +
            "    \"padding-bottom\":\"6\",\n" +
            "    \"font-family\":\"source_han_serif_cn_bold\",\n" +
            "    \"line-height\":\"1.0\",\n" +
            "    \"text-align\":\"left\"\n" +
            "}";

    /**
     * Fallback returned by contentTextStyle and parseContentTextStyle.
     */
    private static final String DEFAULT_CONTENT_TEXT_STYLE = "{\n" +
            "    \"padding-top\":\"2\",\n" +
            "    \"color\":\"#ccffffff\",\n" +
            "    \"font-size\":\"14\",\n" +
            "    \"padding-bottom\":\"2\",\n" +
            "    \"font-family\":\"HarmonyOS Sans\",\n" +
            "    \"line-height\":\"1.5\",\n" +
            "    \"text-align\":\"left\"\n" +
            "}";

    static {
        Map<Integer, String> icons = new HashMap<Integer, String>();
        icons.put(2, "res://drawable/ic_game");
        icons.put(3, "res://drawable/ic_game");
        icons.put(5, "res://drawable/ic_video");
        icons.put(6, "res://drawable/ic_music");
        icons.put(7, "res://drawable/ic_reader");
        icons.put(8, "res://drawable/ic_theme");
        // Wrapped read-only so the shared static map cannot be changed after class initialisation.
        TOPIC_TYPE_ICONS = Collections.unmodifiableMap(icons);
    }

    // True when no usable first argument was passed.
    private static boolean isEmptyInput(Object... args) {
        // The null check must come first, because null + "" would give the non-empty text "null"
        // and pass as input.
        return args == null || args.length < 1 || args[0] == null ||
                TextUtils.isEmpty(args[0] + "");
    }

    /**
     * Returns the nested "contentTextStyle" string exactly as given, but only when it parses as a
     * JSON object with a non-empty "color"; for example
     * {"contentTextStyle":"{\"color\":\"#fff\"}"} yields {"color":"#fff"}, while a nested style
     * without color yields the default.
     */
    private static String parseContentTextStyle(Object... args) {
        JSONObject json;
        String style;
        try {
            json = new JSONObject(args[0] + "");
            style = json.optString("contentTextStyle");
            if (TextUtils.isEmpty(style)) {
                return DEFAULT_CONTENT_TEXT_STYLE;
            }
            // Parsing again checks that the nested text is itself a JSON object; if it is not,
            // control goes to the catch and the default is used.
            json = new JSONObject(style);
            String color = json.optString("color");
            if (TextUtils.isEmpty(color)) {
                return DEFAULT_CONTENT_TEXT_STYLE;
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "contentTextStyle convert fail " + Logger.describe(e));
            return DEFAULT_CONTENT_TEXT_STYLE;
        }
        return style;
    }

    /**
     * Same steps as parseContentTextStyle, using the "titleTextStyle" key and the title default.
     */
    private static String parseTitleTextStyle(Object... args) {
        JSONObject json;
        String style;
        try {
            json = new JSONObject(args[0] + "");
            style = json.optString("titleTextStyle");
            if (TextUtils.isEmpty(style)) {
                return DEFAULT_TITLE_TEXT_STYLE;
            }
            json = new JSONObject(style);
            String color = json.optString("color");
            if (TextUtils.isEmpty(color)) {
                return DEFAULT_TITLE_TEXT_STYLE;
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "titleTextStyle convert fail " + Logger.describe(e));
            return DEFAULT_TITLE_TEXT_STYLE;
        }
        return style;
    }

    @BridgeAlias(alias = "contentTextStyle")
    public static String contentTextStyle(Object... args) {
        // A missing, null or empty first argument returns the default before any parsing.
        if (isEmptyInput(args)) {
            return DEFAULT_CONTENT_TEXT_STYLE;
        }
        return parseContentTextStyle(args);
    }

    // Argument at index 4 as a string, or "" when absent.
    public static String getTopicExtra(int length, Object[] args) {
        // The caller passes the array length separately, and checking it before indexing lets
        // short argument lists yield "" instead of failing.
        if (length >= 5 && args[4] != null) {
            return args[4] + "";
        } else {
            return "";
        }
    }

    // Argument at index 1 as a string, or "" when absent.
    public static String getTopicType(int length, Object[] args) {
        if (length >= 2 && args[1] != null) {
            return args[1] + "";
        } else {
            return "";
        }
    }

    @BridgeAlias(alias = "isShowLockTopics")
    public static boolean isShowLockTopics(Object... args) {
        // Returns false unless both lock text (index 2) and lock flag (index 3) are present. When
        // the type flag parses to 1, it also needs a non-empty value at index 1. For example
        // ("1","","Locked","1") gives false and ("2","","Locked","0") gives true, since the flag's
        // value is not checked here. A non-numeric type flag makes parseInt throw
        // NumberFormatException.
        int length = args.length;
        String typeFlag;
        String value;
        if (length >= 1 && args[0] != null) {
            typeFlag = args[0] + "";
        } else {
            typeFlag = "";
        }
        if (length >= 2 && args[1] != null) {
            value = args[1] + "";
        } else {
            value = "";
        }
        String lockText = length >= 3 && args[2] != null ? args[2] + "" : "";
        String lockFlag = length >= 4 && args[3] != null ? args[3] + "" : "";
        String lockFlagAgain = "";
        if (length >= 4 && args[3] != null) {
            lockFlagAgain = args[3] + "";
        }
        if (lockText == null
                || lockText == ""
                || lockFlag == null
                || lockFlag == ""
                || lockFlagAgain == null
                || lockFlagAgain == "") {
            return false;
        }
        if (!typeFlag.isEmpty() && Integer.parseInt(typeFlag) == 1) {
            return !TextUtils.isEmpty(value);
        }
        return true;
    }

    @BridgeAlias(alias = "showContent")
    public static String showContent(Object... args) {
        String content = "";
        String extra = "";
        // Indexes 0 and 1 directly, so callers must pass at least two arguments; null entries
        // become "".
        if (args[0] != null) {
            content = args[0] + "";
        }
        if (args[1] != null) {
            extra = args[1] + "";
        }
        return ExtensionUtils.formatContent(content, extra);
    }

    // Argument at index 0 as a string, or "" when absent.
    public static String getTopicName(int length, Object[] args) {
        if (length >= 1 && args[0] != null) {
            return args[0] + "";
        } else {
            return "";
        }
    }

    @BridgeAlias(alias = "showLockTopics")
    public static String showLockTopics(Object... args) {
        StringBuilder builder = new StringBuilder();
        int length = args.length;
        String topicName = getTopicName(length, args);
        String topicType = getTopicType(length, args);
        String lockText = getLockText(length, args);
        String lockFlag = getLockFlag(length, args);
        String topicExtra = getTopicExtra(length, args);
        // The lock text is prefixed only when the lock flag parses to exactly 1;
        // ("Topic","5","VIP","1","x") builds "VIP | Topic". A non-numeric flag throws
        // NumberFormatException.
        if (!lockText.isEmpty() && !lockFlag.isEmpty() && Integer.parseInt(lockFlag) == 1) {
            builder.append(lockText).append(" | ").append(topicName);
        } else {
            builder.append(topicName);
        }
        // Type "4" has no icon entry, so its result starts with "# "; type "5" maps to an icon and
        // gets no prefix. An empty type also fails to parse, yields no icon and gets the prefix.
        if (TextUtils.isEmpty(topicTypeIcon(topicType))) {
            return "# " + ExtensionUtils.formatTopic(builder.toString(), topicExtra);
        }
        return ExtensionUtils.formatTopic(builder.toString(), topicExtra);
    }

    @BridgeAlias(alias = "showTitle")
    public static String showTitle(Object... args) {
        String title = "";
        // Reads index 0 directly, so at least one argument is required.
        if (args[0] != null) {
            title = args[0] + "";
        }
        return ExtensionUtils.formatTitle(title);
    }

    @BridgeAlias(alias = "titleTextStyle")
    public static String titleTextStyle(Object... args) {
        if (isEmptyInput(args)) {
            return DEFAULT_TITLE_TEXT_STYLE;
        }
        return parseTitleTextStyle(args);
    }

    @BridgeAlias(alias = "topicHorizontalAlign")
    public static String topicHorizontalAlign(Object... args) {
        JSONObject json;
        String style;
        // Reads "horizontal-align" from the nested "topTextStyle" object; every missing, empty or
        // unparsable step gives "left".
        String align = "left";
        if (isEmptyInput(args)) {
            return align;
        }
        try {
            json = new JSONObject(args[0] + "");
            style = json.optString("topTextStyle");
            if (TextUtils.isEmpty(style)) {
                return align;
            }
            json = new JSONObject(style);
            align = json.optString("horizontal-align");
            if (TextUtils.isEmpty(align)) {
                return "left";
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "topicHorizontalAlign convert fail " + Logger.describe(e));
            return "left";
        }
        return align;
    }

    // Argument at index 2 as a string, or "" when absent.
    public static String getLockText(int length, Object[] args) {
        if (length >= 3 && args[2] != null) {
            return args[2] + "";
        } else {
            return "";
        }
    }

    // Argument at index 3 as a string, or "" when absent.
    public static String getLockFlag(int length, Object[] args) {
        if (length >= 4 && args[3] != null) {
            return args[3] + "";
        } else {
            return "";
        }
    }

    @BridgeAlias(alias = "topicTextStyle")
    public static String topicTextStyle(Object... args) {
        JSONObject json;
        String style;
        if (isEmptyInput(args)) {
            return DEFAULT_TOPIC_TEXT_STYLE;
        }
        try {
            // Uses the same "topTextStyle" key as topicHorizontalAlign.
            json = new JSONObject(args[0] + "");
            style = json.optString("topTextStyle");
            if (TextUtils.isEmpty(style)) {
                return DEFAULT_TOPIC_TEXT_STYLE;
            }
            json = new JSONObject(style);
            String color = json.optString("color");
            if (TextUtils.isEmpty(color)) {
                return DEFAULT_TOPIC_TEXT_STYLE;
            }
            // Unlike the title and content styles, this returns the nested object serialised again
            // without "background-image", so its key order and spacing may differ from the input.
            json.remove("background-image");
            return json.toString();
        } catch (JSONException e) {
            Logger.warn(TAG, "topicTextStyle convert fail " + Logger.describe(e));
            return DEFAULT_TOPIC_TEXT_STYLE;
        }
    }

    @BridgeAlias(alias = "topicTypeIcon")
    public static String topicTypeIcon(Object... args) {
        int type;
        String typeText = "";
        // A null first argument becomes "", which fails parseInt and returns "" after the warning;
        // "6" returns the music icon URI, and an unmapped number such as "4" returns "".
        if (args[0] != null) {
            typeText = args[0] + "";
        }
        try {
            type = Integer.parseInt(typeText);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "topicTypeIcon parseInt fail " + Logger.describe(e));
            return "";
        }
        String icon = TOPIC_TYPE_ICONS.get(type);
        if (icon != null) {
            return icon;
        } else {
            return "";
        }
    }

    @BridgeAlias(alias = "verticalAlign")
    public static String verticalAlign(Object... args) {
        String layout;
        // The first argument is read only when more than one argument is passed; a single argument
        // falls back to "new-info3".
        if (args != null && args.length > 1) {
            layout = args[0] + "";
        } else {
            layout = "new-info3";
        }
        // "new-info1" and "new-info2" align to the top, and every other layout aligns to the
        // bottom.
        switch (layout) {
            case "new-info1":
            case "new-info2":
                return "top";
            case "new-info3":
            default:
                return "bottom";
        }
    }
}
