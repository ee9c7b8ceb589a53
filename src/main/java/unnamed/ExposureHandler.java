/*
 * Decides when a laid-out card counts as exposed and sends the matching report. The tracker calls
 * onExposureChanged, and visible items go through handleExposure. That method keeps one
 * ExposureState per item id and stamps when the item became visible. The first time the item's
 * exposure area reaches the threshold, it refreshes the current picture info and dispatches on the
 * card's data type to an ad, column or feed report. Hidden items only have their visible time
 * cleared.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.data.AdCardData;
import com.huawei.detailpage.data.ColumnCardData;
import com.huawei.detailpage.data.MixedSortItem;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.lang.ref.WeakReference;

public class ExposureHandler implements ExposureTracker.Listener{
    private static final String TAG = "ExposureHandler";

    private static final String MEDIA_IMMERSIVE_CARD = "mediaimmersivecard";
    private static final String APP_IMMERSIVE_CARD = "appimmersivecard";

    /**
     * This is refreshed from the current magazine page just before each report. If no info is
     * found for that page the previous value stays, and it is null until the first successful
     * refresh.
     */
    private BigPictureInfo pictureInfo;
    private static ExposureHandler instance;
    /**
     * Static and overwritten by each getInstance call, so every path uses the activity from the
     * latest call. When it has been cleared, the column and refresh paths skip their work.
     */
    private static WeakReference<Activity> activityRef;
    private boolean exposureEnabled;

    /**
     * Compared inclusively with the item's priority, which serves as its exposure area: 50
     * triggers a report and 49 does not.
     */
    private static final int EXPOSURE_THRESHOLD = 50;
    /**
     * Carries the exposed item's first-visible time from handleExposure to reportExposureDuration,
     * which reads it without a parameter. It is set only just before the report call.
     */
    private long lastVisibleTime = 0;
    /**
     * Entries are keyed by item id and never removed, so an item reported once stays marked for as
     * long as the handler lives.
     */
    private final SparseArray<ExposureState> exposureStates = new SparseArray<>();

    public static ExposureHandler getInstance(Activity activity) {
        activityRef = new WeakReference<>(activity);
        if (instance == null) {
            instance = new ExposureHandler();
        }
        return instance;
    }

    private void exposeCard(LayoutItem exposure, String cardType, int exposureArea) {
        com.huawei.flexiblelayout.data.LayoutNode data = exposure.getData();
        if (data instanceof AdCardData) {
            exposeAdCard((AdCardData) data, cardType);
        } else if (data instanceof ColumnCardData) {
            if (activityRef.get() == null) {
                return;
            }
            com.huawei.detailpage.data.ColumnCardData dt = (com.huawei.detailpage.data.ColumnCardData) data;
            BigPictureInfo bpi = ColumnPageManager.getInstance(activityRef.get()).buildPictureInfo(dt);
            BigPictureReporter.reportK050Event(bpi);
        } else {
            exposeFeedCard(cardType, exposureArea);
        }
    }

    private void exposeFeedCard(String cardType, int exposureArea) {
        String adId = pictureInfo != null ? pictureInfo.getAdId() : "";
        // dspType is parsed as an int, and the source is -1 when there is no picture info or the
        // type is empty; a non-numeric value makes Integer.parseInt throw.
        int source = pictureInfo != null && !TextUtils.isEmpty(pictureInfo.getDspType()) ? Integer.parseInt(pictureInfo.getDspType()) : -1;
        String resourceType = "";
        String appearType = "";
        // Each known card type maps to a fixed pair of codes, e.g. "AdFeedCard" gives resource "3"
        // and appear "7". "imageDeeplink" sets only the appear code, and an unknown type leaves
        // both empty, so nothing is reported.
        if (cardType.equals("NativeAppInfoCard")) {
            resourceType = "2";
            appearType = "8";
        } else if (cardType.equals("AppInfoCard")) {
            resourceType = "2";
            appearType = "9";
        } else if (cardType.equals("AdFeedCard")) {
            resourceType = "3";
            appearType = "7";
        } else if (cardType.equals("AdFeedImageCard")) {
            resourceType = "3";
            appearType = "6";
        } else if (cardType.equals("imageDeeplink")) {
            appearType = "4";
        } else if (APP_IMMERSIVE_CARD.equals(cardType)) {
            resourceType = "2";
            appearType = "10";
        } else if (MEDIA_IMMERSIVE_CARD.equals(cardType)) {
            resourceType = "3";
            appearType = "11";
        }

        // Only the feed path also reports the exposure duration; ad and column cards send just
        // their own event.
        if (!TextUtils.isEmpty(appearType) && pictureInfo != null) {
            BigPictureReporter.reportAdClick(pictureInfo, source, adId, resourceType, appearType,
                    CollapseDataManager.getCollapseRatio());
            reportExposureDuration(exposureArea);
        }
    }

    private void exposeAdCard(AdCardData ad, String cardType) {
        MixedSortItem sortItem = findFirstSortItem(ad);
        if (sortItem == null) {
            LogHub.logger.e(TAG, "doExpose failed, sortItem is null");
            return;
        }
        String appearType = "";
        if (!TextUtils.isEmpty(cardType) && (cardType.equals("com.huawei.magazine.phone.adcard")
                || cardType.equals("com.huawei.magazine.phone.adcard.error"))) {
            appearType = "3";
        }
        if (pictureInfo != null) {
            BigPictureReporter.reportAdClick(pictureInfo, sortItem.dspType, sortItem.id, "1",
                    appearType, CollapseDataManager.getCollapseRatio());
        }
    }

    private MixedSortItem findFirstSortItem(AdCardData adCardData) {
        if (adCardData == null) {
            return null;
        }
        for (MixedSortItem item : adCardData.mixedSortList) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Callers reach this only with pictureInfo set. Elapsed time counts from lastVisibleTime,
     * which is taken from the time the card was last seen coming into view, e.g. stamped 1000 ms,
     * reported 1003 ms gives "3".
     */
    private void reportExposureDuration(int exposureArea) {
        if (pictureInfo.getEventTrack() == null) {
            return;
        }
        long startDuration = System.currentTimeMillis() - lastVisibleTime;
        AdUtils.reportAdShow(AppContext.getContext(), String.valueOf(startDuration), String.valueOf(exposureArea),
                pictureInfo.getEventTrack());
    }

    private void refreshAndExpose(LayoutItem exposure, String cardType, int exposureArea) {
        // The refresh has to come first because the ad and feed paths read pictureInfo.
        refreshPictureInfo();
        exposeCard(exposure, cardType, exposureArea);
    }

    private void refreshPictureInfo() {
        MagazinePageManager.getInstance().findPictureInfo(MagazinePagerManager.getInstance().getCurrentPage())
                .ifPresent(this::updatePictureInfo);
    }

    private void updatePictureInfo(BigPictureInfo bpi) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (activity instanceof DetailPageActivity) {
            DetailPageActivity dpa = (DetailPageActivity) activity;
            // When the detail page was opened with data from its intent, that activity's own
            // picture info overrides the one found for the current page.
            if (dpa.isDataFromIntent()) {
                this.pictureInfo = dpa.getBigPictureInfo();
            } else {
                this.pictureInfo = bpi;
            }
        } else {
            this.pictureInfo = bpi;
        }
    }

    @Override
    public void onExposureChanged(@NeverNull LayoutItem layoutItem) {
        if (layoutItem.isVisible()) {
            handleExposure(layoutItem);
        } else {
            // A card that leaves the screen before it is reported starts timing again when it
            // comes back.
            ExposureState state = exposureStates.get(layoutItem.getId());
            if (state != null) {
                state.visibleTime = 0;
            }
        }
    }

    private void handleExposure(LayoutItem exposure) {
        int exposureArea = exposure.getPriority();
        LogHub.logger.d(TAG, "exposureArea：" + exposureArea);
        final String cardType = exposure.getData().getType();

        ExposureState state = exposureStates.get(exposure.getId());
        if (state != null) {
            state.type = cardType;
        } else {
            state = new ExposureState();
            state.type = exposure.getData().getType();
            exposureStates.put(exposure.getId(), state);
        }
        // A zero here means the item is new or has gone off screen; otherwise the earlier stamp is
        // kept, so duration counts from first appearance. E.g. an item seen at area 30 at t=1000
        // and at area 60 at t=1500, without leaving the screen, reports 500 ms.
        if (state.visibleTime == 0) {
            state.visibleTime = System.currentTimeMillis();
        }
        // each card is reported once, as soon as enough of it is shown
        if (!state.exposed && exposureArea >= EXPOSURE_THRESHOLD) {
            lastVisibleTime = state.visibleTime;
            refreshAndExpose(exposure, cardType, exposureArea);
            // The item is marked after the report attempt whether or not anything was sent, e.g.
            // when there is no picture info, so it is not tried again.
            state.exposed = true;
        }
        if (state.exposed) {
            LogHub.logger.d(TAG, cardType + " is exposure");
        }
    }

    private static class ExposureState {
        private String type;
        private boolean exposed;
        private long visibleTime;
    }
}
