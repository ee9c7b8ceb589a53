package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the typesetting extension of a picture (a JSON object whose "id" names the description
 * style) and formats the texts the description cards show.
 *
 * <p>The styles new-info1 to new-info6 are the card layouts the app holds; they take one colour
 * string from contentTextStyle (vertical types). Any other id is an older server style that gives
 * its colours as an RGB text_color array (landscape types) and is shown with the default layout
 * new-info3.
 */
public final class ExtensionUtils {
    /**
     * The style ids the app has layouts for; they are used as they are.
     */
    public static final Set<String> RESERVED_IDS = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList("new-info1", "new-info2", "new-info3", "new-info4", "new-info5", "new-info6")));

    private static final String TAG = "ExtensionUtils";

    private static final String DEFAULT_STYLE = "new-info3";

    private static final String KEY_ID = "id";

    private static final String TOPIC_SEPARATOR = " | ";

    private ExtensionUtils() {
    }

    /**
     * @param id a style id from a picture's extension
     * @return the layout that shows it: the id itself when the app has it, else new-info3
     */
    public static String resolveId(String id) {
        return RESERVED_IDS.contains(id) ? id : DEFAULT_STYLE;
    }

    /**
     * @param key a style id
     * @return whether it is one of the app's own styles (colour from contentTextStyle)
     */
    public static boolean isVerticalType(String key) {
        return RESERVED_IDS.contains(key);
    }

    /**
     * @param key a style id
     * @return whether it is an older server style (colours from a text_color array)
     */
    public static boolean isLandType(String key) {
        return !TextUtils.isEmpty(key) && !RESERVED_IDS.contains(key);
    }

    /**
     * @param key a style id
     * @return whether a style has been read, of either kind
     */
    public static boolean isSupportedType(String key) {
        return isVerticalType(key) || isLandType(key);
    }

    /**
     * new-info1 and new-info2 put the description at the top; every other style, a missing one
     * included, puts it at the bottom.
     *
     * @param cardId the style id of the description card
     * @return whether the description sits at the bottom
     */
    public static boolean isBottomDescription(String cardId) {
        return !TextUtils.equals(cardId, "new-info1") && !TextUtils.equals(cardId, "new-info2");
    }

    /**
     * @param extension the extension text of a picture
     * @return its JSON object, or null when it is empty or not a JSON object
     */
    public static JSONObject parseExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        try {
            return new JSONObject(extension);
        } catch (JSONException e) {
            Logger.warn(TAG, "parseExtension: not a json object");
            return null;
        }
    }

    /**
     * @param extension a parsed extension, may be null
     * @return its style id, "" when there is none
     */
    public static String getStyle(JSONObject extension) {
        return extension == null ? "" : extension.optString(KEY_ID, "");
    }

    /**
     * A picture is filtered from the detail entry when it has no link to open.
     *
     * @param info the picture
     * @return whether it has no detail link
     */
    public static boolean isFiltered(BigPictureInfo info) {
        return info == null || TextUtils.isEmpty(info.getContentLinkUrl())
                || TextUtils.isEmpty(info.getContentLinkUrl().trim());
    }

    /**
     * The description text: the content, then the extra text on a new line when there is one.
     *
     * @param content the content
     * @param extra the extra text
     * @return the text
     */
    public static String formatContent(String content, String extra) {
        String body = content == null ? "" : content.trim();
        String tail = extra == null ? "" : extra.trim();
        if (tail.isEmpty()) {
            return body;
        }
        return body.isEmpty() ? tail : body + "\n" + tail;
    }

    /**
     * The topic line: the topic, then the extra text after a bar when there is one.
     *
     * @param topic the topic
     * @param extra the extra text
     * @return the text
     */
    public static String formatTopic(String topic, String extra) {
        String head = topic == null ? "" : topic.trim();
        String tail = extra == null ? "" : extra.trim();
        if (tail.isEmpty()) {
            return head;
        }
        return head.isEmpty() ? tail : head + TOPIC_SEPARATOR + tail;
    }

    /**
     * A title on one line: line breaks and runs of spaces become one space.
     *
     * @param title the title
     * @return the text
     */
    public static String formatTitle(String title) {
        if (title == null) {
            return "";
        }
        return title.trim().replaceAll("\\s+", " ");
    }
}
