package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad pictures loaded for positions in the picture queue, by position: an update that gets a
 * placeholder for an ad position takes the ad picture loaded for it from here.
 */
public final class PictureInfoRepository {
    private static final PictureInfoRepository INSTANCE = new PictureInfoRepository();

    private final Map<Integer, BigPictureInfo> pictures = new HashMap<>();

    private PictureInfoRepository() {
    }

    public static PictureInfoRepository getInstance() {
        return INSTANCE;
    }

    /**
     * @param position the queue position
     * @return the ad picture loaded for it, or null
     */
    public synchronized BigPictureInfo getPictureInfo(int position) {
        return pictures.get(position);
    }

    /**
     * Keeps the ad picture loaded for a position, replacing an earlier one; null forgets it.
     *
     * @param position the queue position
     * @param pictureInfo the ad picture
     */
    public synchronized void putPictureInfo(int position, BigPictureInfo pictureInfo) {
        if (pictureInfo == null) {
            pictures.remove(position);
        } else {
            pictures.put(position, pictureInfo);
        }
    }
}
