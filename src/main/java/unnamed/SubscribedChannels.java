/*
 * Reads the selected magazine channels from the database helper, asking only for the channel-id
 * column. It either joins their non-empty ids into a comma-separated string or reports whether any
 * were found. Both methods treat a null context, a null result and an empty result as no
 * subscriptions and log a warning.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.ChannelInfo;

import java.util.List;

public class SubscribedChannels {
    private static final String tag = "DatabaseApi";

    private SubscribedChannels() {
    }

    /**
     * Skips blank ids and drops the trailing comma, e.g. ids "a", "", "b" give "a,b". It returns
     * "" on any failure or when every id is blank.
     */
    public static String getSubscribeChannelIds(Context context) {
        if (context == null) {
            Logger.warn(tag, "getSubscribeChannelIds context is null");
            return "";
        }
        List<ChannelInfo> subList = MagazineDbHelper.getInstance().querySelectedChannel(context, new ChannelInfo.ColumnIndex[]{ChannelInfo.ColumnIndex.CHANNELID}, 1);
        if (subList == null || subList.size() == 0) {
            Logger.warn(tag, "getSubscribeChannelIds subList is null");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (ChannelInfo channelInfo : subList) {
            if (!TextUtils.isEmpty(channelInfo.getChannelId())) {
                sb.append(channelInfo.getChannelId());
                sb.append(",");
            }
        }
        // The check is needed because sb stays empty when every id was blank, and deleting at
        // index -1 would throw.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Counts rows, not ids, so a list whose ids are all blank returns false even though
     * getSubscribeChannelIds returns "" for it.
     */
    public static boolean isSubChannelIdsEmpty(Context context) {
        if (context == null) {
            Logger.warn(tag, "subChannelIdsEmpty context is null");
            return true;
        }
        List<ChannelInfo> subList = MagazineDbHelper.getInstance().querySelectedChannel(context, new ChannelInfo.ColumnIndex[]{ChannelInfo.ColumnIndex.CHANNELID}, 1);
        return subList == null || subList.size() == 0;
    }
}
