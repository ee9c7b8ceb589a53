/*
 * Keeps an ad space id, a content id and a maximum count as mutable settings, and on load passes
 * all three to the shared PpsAdManager instance's preloadAds and returns the task it gives back.
 * The setters must run before load, because load reads the fields as they are at that moment.
 */
package unnamed;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

class BigPictureLoader implements AsyncLoader<BigPictureInfo> {
    private static final String TAG = "PpsAdData";

    private String adSpaceId;

    private String contentId;

    private int maxCount;

    public int getMaxCount() {
        return maxCount;
    }

    String getAdSpaceId() {
        return adSpaceId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public Task<BigPictureInfo> load() {
        return PpsAdManager.getInstance().preloadAds(adSpaceId, contentId, maxCount);
    }
}
