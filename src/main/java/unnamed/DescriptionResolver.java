package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.Optional;

/**
 * Finds the description of a picture stored for a channel: the tagged description the picture
 * file carries (see PictureBeanLoader), else the description the picture already holds.
 */
public final class DescriptionResolver {
    private static final String TAG = "DescriptionResolver";

    private DescriptionResolver() {
    }

    /**
     * @param info the picture; its extra params hold the local file path
     * @param channelTag the channel's file tag; empty gives no description
     * @return the description, empty when there is none
     */
    public static Optional<BigPictureInfo.DescriptionInfo> resolveDescription(BigPictureInfo info,
            String channelTag) {
        if (info == null || TextUtils.isEmpty(channelTag)) {
            return Optional.empty();
        }
        Optional<BigPictureInfo.DescriptionInfo> fromFile =
                PictureBeanLoader.load(AppContext.getContext(), info.getExtraParams());
        if (fromFile.isPresent()) {
            Logger.i(TAG, "description from file for channel " + channelTag);
            return fromFile;
        }
        return Optional.ofNullable(info.getDescriptionInfo());
    }
}
