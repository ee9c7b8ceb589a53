package unnamed;

import com.huawei.keyguard.MagazineApplication;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.ArrayList;
import java.util.List;

public class ExpiredPicCleaner {
    /**
     * str is used only as the log tag.
     */
    public static void cleanExpiredPictures(String str) {
        boolean appCount = MagazineApplication.isActivityVisible();
        Logger.info(str, "expiredPicData getAppCount:" + appCount);
        // Nothing is cleaned while the activity is visible.
        if (appCount) {
            return;
        }
        List<BigPictureInfo> expiredPicDataList = MagazineDbHelper.getInstance().queryExpiredPics(AppContextHolder.getContext());
        Logger.info(str, "expirationPic, queryExpiredPicData, " + expiredPicDataList);
        if (!ArrayUtils.isEmpty(expiredPicDataList)) {
            List<String> expiredPicIdList = new ArrayList<>();
            // Each picture is removed one by one, then all the ids are removed from the card
            // source in one call. An empty list does nothing.
            for (BigPictureInfo expiredPicInfo : expiredPicDataList) {
                expiredPicIdList.add(expiredPicInfo.getImageId());
                PicturesTableImpl.getInstance().removePicture(AppContextHolder.getContext(), expiredPicInfo, false);
            }
            CardDataSource.getInstance().removeIds(expiredPicIdList);
        }
    }
}
