package unnamed;

import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.bean.ComboPictureInfoBean;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the ad entries of a picture page into pictures: either the ad service is asked for the
 * ad of the slot (the picture is then kept in {@link PictureInfoRepository} for the entry's
 * position), or, when the server already sent the ad's picture, that picture is read as it is.
 */
public final class AdPictureLoader {
    private AdPictureLoader() {
    }

    /**
     * Asks the ad service for the ad picture of the slot; the entry's id is the ad slot.
     *
     * @param infoBean the ad entry
     * @param spaceId the update that asks (auto or manual), which the ad service is told as the trigger
     * @param queueType which picture queue asks
     * @return the ad picture; fails when the ad service has none
     */
    public static Task<BigPictureInfo> loadAdPicture(ComboPictureInfoBean infoBean, String spaceId, int queueType) {
        if (infoBean == null || TextUtils.isEmpty(spaceId)) {
            return TaskUtils.fromException(new IllegalArgumentException("no ad entry or slot"));
        }
        Task<BigPictureInfo> task = PpsAdManager.getInstance().preloadAds(infoBean.getId(), spaceId, queueType);
        if (task == null) {
            return TaskUtils.fromException(new IllegalStateException("no ad"));
        }
        // The picture takes the entry's media type (an ad's), by which the picture store keeps the
        // ad service's file and tells the ad apart by its ad id; it is kept for its queue
        // position, where an update's placeholder finds it.
        int position = infoBean.getPosition();
        task.addOnSuccessListener(ExecutorUtils.immediate(), picture -> {
            if (picture != null) {
                picture.setMediaType(infoBean.getMediaType());
            }
            PictureInfoRepository.getInstance().putPictureInfo(position, picture);
        });
        return task;
    }

    /**
     * Reads the ad picture the server sent with the entry.
     *
     * @param infoBean the ad entry
     * @return the picture; fails when the entry has no picture
     */
    public static Task<BigPictureInfo> convertAdBean(ComboPictureInfoBean infoBean) {
        if (infoBean == null) {
            return TaskUtils.fromException(new IllegalArgumentException("no ad entry"));
        }
        String json = infoBean.toJson();
        if (TextUtils.isEmpty(json)) {
            return TaskUtils.fromException(new IllegalArgumentException("ad entry is empty"));
        }
        try {
            BigPictureInfo pictureInfo = new BigPictureInfo();
            pictureInfo.parseSingleBigPictureInfo(new JSONObject(json));
            return TaskUtils.fromResult(pictureInfo);
        } catch (JSONException e) {
            return TaskUtils.fromException(e);
        }
    }
}
