/*
 * Prepares a protocol card for the current device and style. The device shape picks a column
 * count, which HwColumnSystem turns into a pixel width: a folded foldable gets 6, a tablet gets 8
 * in landscape or 6 in portrait, and anything else gets 4. ProtocolManager's style picks the
 * background and title resource names, which getProtocolCardData writes into the first data entry
 * of a JSON asset. getSelectedChannelIds reads saved channel choices from shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.keyguard.magazine.interested.bean.InterestedChannelInfo;

import huawei.android.widget.columnsystem.HwColumnSystem;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolCardUtils {
    public static final String TAG = "ProtocolCardUtils";
    private static final String PROTOCOL_DATA_PATH = "flexibleLayout/protocol_data.json";
    public static final int COLUMNS_NARROW = 4;
    public static final int COLUMNS_STANDARD = 6;
    public static final int COLUMNS_WIDE = 8;
    public static final int COLUMNS_FOLD = 6;
    public static final String STYLE_ONE = "1";
    public static final String STYLE_TWO = "2";
    public static final String STYLE_THREE = "3";
    public static final String STYLE_FOUR = "4";
    public static final String STYLE_FIVE = "5";
    public static final int MAX_SELECTED = 200;
    private static final ProtocolCardUtils INSTANCE = new ProtocolCardUtils();

    public static ProtocolCardUtils getInstance() {
        return INSTANCE;
    }

    private static boolean isChannelChecked(InterestedChannelInfo channelInfo) {
        if (channelInfo == null) {
            return false;
        }
        return channelInfo.isChecked();
    }

    private static String getChannelId(InterestedChannelInfo channelInfo) {
        return channelInfo.getId();
    }

    public void applyCardWidth(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Both width methods create a fresh column system with type 0 before asking for a width.
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        columnSystem.setColumnType(0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int columns = COLUMNS_STANDARD;
        // The folded check comes first, so a folded foldable that also reports as a tablet still
        // gets 6 columns.
        if (DeviceUtils.isFoldable() && DeviceUtils.isFolded()) {
            columns = COLUMNS_FOLD;
        } else if (DeviceUtils.isPad()) {
            columns = DeviceUtils.isLandscape(context) ? COLUMNS_WIDE : COLUMNS_STANDARD;
        } else {
            columns = COLUMNS_NARROW;
        }
        // Assumes the view already has layout params; the width is truncated to whole pixels.
        layoutParams.width = (int) columnSystem.getColumnWidth(columns);
        view.setLayoutParams(layoutParams);
    }

    public String buildBackgroundName(Context context) {
        int style = ProtocolManager.getInstance().getStyle();
        // Styles 2 and 3 always use the phone background, whatever the device; e.g. style 1 on a
        // tablet in landscape gives "protocol_pad_landscape_001".
        if (style == 2 || style == 3) {
            return "protocol_phone_bg_00" + style;
        }
        if (DeviceUtils.isFoldable() && DeviceUtils.isFolded()) {
            return "protocol_fold_bg_00" + style;
        }
        if (!DeviceUtils.isPad()) {
            return "protocol_phone_bg_00" + style;
        }
        return DeviceUtils.isLandscape(context) ? "protocol_pad_landscape_00" + style : "protocol_pad_portrait_00" + style;
    }

    public int computeColumnWidth(Context context) {
        int columns = COLUMNS_NARROW;
        if (context == null) {
            return columns;
        }
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        columnSystem.setColumnType(0);
        if (DeviceUtils.isFoldable() && DeviceUtils.isFolded()) {
            columns = COLUMNS_FOLD;
        } else if (DeviceUtils.isPad()) {
            columns = DeviceUtils.isLandscape(context) ? COLUMNS_WIDE : COLUMNS_STANDARD;
        }
        return (int) columnSystem.getColumnWidth(columns);
    }

    public String getSelectedChannelIds(Context context) {
        SharedPreferences spf = context.getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE);
        String str = spf.getString("key_interested_record", "");

        String result = "";
        // An empty or missing record returns an empty string.
        if (!TextUtils.isEmpty(str)) {
            List<InterestedChannelInfo> channels = MaskingJsonUtil.parseList(str, InterestedChannelInfo.class);
            if (channels.size() > 0) {
                // Null entries and unchecked channels are skipped, and the checked ids are joined
                // with commas, e.g. "3,7".
                result = channels.stream()
                        .filter(channel -> isChannelChecked(channel))
                        .map(channel -> getChannelId(channel))
                        .collect(Collectors.joining(","));
            }
        }
        return result;
    }

    public JSONObject getProtocolCardData(Context context) {
        JSONObject protocolCardData = AssetLoader.readAsset(context, PROTOCOL_DATA_PATH);

        try {
            // A missing or empty data array throws JSONException, which is logged, and the asset
            // object is returned without the url and title.
            JSONArray dataJson = protocolCardData.getJSONArray("data");
            JSONObject firstData = (JSONObject) dataJson.get(0);
            firstData.put("url", buildBackgroundName(context));
            firstData.put("title", buildTitleKey());
        } catch (JSONException e) {
            Logger.error(TAG, "getProtocolCardDataJson put exception:" + Logger.stackTraceOf(e));
        }

        return protocolCardData;
    }

    public String buildTitleKey() {
        // E.g. style 2 gives "protocol_card_title_detail_2".
        return "protocol_card_title_detail_" + ProtocolManager.getInstance().getStyle();
    }
}
