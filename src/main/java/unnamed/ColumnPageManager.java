/*
 * Keeps one shared instance holding the current column's code, name, image and page ids and a card
 * list, filled through its setters, and launches the column and detail pages from that data.
 * getInstance stores the passed activity in a static weak reference on every call;
 * getOfflineCardTopMargin and openColumnPage read it, so getInstance must run first, because the
 * reference starts null. Opening either page sets pendingFlag, which consumePendingFlag returns
 * once and clears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.huawei.detailpage.ColumnPageActivity;
import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.data.ColumnCardData;
import com.huawei.detailpage.data.WaterfallFlowCardData;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class ColumnPageManager {
    private static final String TAG = "ColumnPageDataManager";
    /**
     * Subtracted from the dp height computed in getOfflineCardTopMargin.
     */
    public static final int BASE_TOP_MARGIN_PX = 76;
    public static final int NO_MARGIN = 0;
    public static final int HEADER_MARGIN_DP = 56;
    public static final int FOOTER_MARGIN_DP = 120;
    public static final int MAX_MARGIN_DP = 160;
    public static final float HEIGHT_RATIO = 0.4F;

    private static final ColumnPageManager INSTANCE = new ColumnPageManager();

    /**
     * Static, so the last activity passed to getInstance replaces any earlier one; once that
     * activity is collected, get returns null and the callers back off.
     */
    private static WeakReference<Activity> activityRef;

    private List<WaterfallFlowCardData> cards;

    private String columnCode;

    private String columnName;

    private String imageId;

    private String pageId;

    /**
     * Set when a column or detail page is opened; read and cleared by {@link #consumePendingFlag()}.
     */
    private boolean pendingFlag;

    private ColumnPageManager() {

    }

    public static ColumnPageManager getInstance(Activity activity) {
        activityRef = new WeakReference<>(activity);
        return INSTANCE;
    }

    /**
     * Returns 0 unless the stored activity is a ColumnPageActivity. Otherwise takes 40% of the
     * display height in px, subtracts a 56 dp header and a 60 dp footer (80 dp on an expanded
     * foldable or a tablet), converts to dp and subtracts 76. For example, a 2400 px display with
     * margins of 168 and 180 px gives 960 - 168 - 180 = 612 px. Nothing clamps the result, so it
     * can go negative.
     */
    @ExposedMethod(alias = "getOfflineCardTopMargin")
    public static int getOfflineCardTopMargin() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return 0;
        }

        if (activity instanceof ColumnPageActivity) {
            int headerMarginPx = AdUtils.dpToPx(AppContext.getContext(), 56.0F);
            int totalVerticalMarginDp =
                    DeviceUtils.isFoldable() && DeviceUtils.isExpanded() || DeviceUtils.isTablet() ? 80 : 60;
            int footerMarginPx = AdUtils.dpToPx(AppContext.getContext(), totalVerticalMarginDp);
            float height =
                    AppContext.getContext().getResources().getDisplayMetrics().heightPixels * 0.4F - headerMarginPx - footerMarginPx;
            return ScreenUtils.pxToDp(AppContext.getContext(), height) - 76;
        }
        return 0;
    }

    @ExposedMethod(alias = "isShow")
    public static boolean isShow() {
        return true;
    }

    public String getColumnCode() {
        return this.columnCode;
    }

    public List<WaterfallFlowCardData> getCards() {
        return this.cards;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public String getImageId() {
        return this.imageId;
    }

    public String getPageId() {
        return this.pageId;
    }

    /**
     * A second call returns false until a page is opened again.
     */
    public boolean consumePendingFlag() {
        boolean pendingFlag = this.pendingFlag;
        this.pendingFlag = false;
        return pendingFlag;
    }

    /**
     * Once the activity is gone, returns without setting the flag or starting anything.
     * getInstance returns this same object, so the extras are this instance's fields, null if
     * never set. SINGLE_TOP lets a ColumnPageActivity already on top receive the intent instead of
     * a new one being created.
     */
    public void openColumnPage(Context context) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        setPendingFlag(true);
        Intent intent = new Intent(context, ColumnPageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("columnCode", getInstance(activity).getColumnCode());
        intent.putExtra("columnName", getInstance(activity).getColumnName());
        intent.putExtra("columnSource", "1");
        intent.putExtra("imageId", getInstance(activity).getImageId());
        intent.putExtra("pageId", getInstance(activity).getPageId());

        ActivityIntents.startActivity(context, intent);
    }

    /**
     * cardData must not be null: buildPictureInfo would return null and the first getter call
     * below would throw. The flag is set before the intent is built, and startTime records elapsed
     * realtime at launch.
     */
    public void openDetailPage(Activity activity, ColumnCardData cardData) {
        setPendingFlag(true);
        BigPictureInfo info = buildPictureInfo(cardData);

        Intent intent = new Intent(activity, DetailPageActivity.class);
        intent.putExtra("recommendFlag", info.getRecommendFlag());
        intent.putExtra("imageUrl", info.getPictures());
        intent.putExtra("imageId", info.getImageId());
        intent.putExtra("pageId", info.getPageId());
        intent.putExtra("source", info.getAlgRecId());
        intent.putExtra("supplier", info.getSupplier());
        intent.putExtra("picName", info.getPicName());
        intent.putExtra("channelId", info.getChannelId());
        intent.putExtra("recalgid", info.getAlgId());
        intent.putExtra("aiRecExpId", info.getAiRecExpId());
        intent.putExtra("picTitle", info.getTitle());
        intent.putExtra("mediaType", String.valueOf(info.getMediaType()));
        intent.putExtra("startTime", SystemClock.elapsedRealtime());
        intent.putExtra("creativeParam", info.getCreativeParam());
        intent.putExtra("dspType", info.getDspType());
        intent.putExtra("adId", info.getAdId());

        ActivityIntents.startActivity(activity, intent);
    }

    /**
     * Returns null for null input. When pictureInfo does not parse, only the channel name (from
     * title) and the image description (from code) are set. algRecId is always "6", which
     * openDetailPage sends as the source extra.
     */
    public BigPictureInfo buildPictureInfo(ColumnCardData cardData) {
        if (cardData == null) {
            return null;
        }

        BigPictureInfo info = new BigPictureInfo();
        info.setChannelName(cardData.title);
        info.setImageDesc(cardData.code);

        WaterfallFlowCardData cardPictureInfo = JsonMapper.fromJson(cardData.pictureInfo, WaterfallFlowCardData.class);
        if (cardPictureInfo != null) {
            info.setPageId(cardPictureInfo.pageId);
            info.setDirectUrl(cardPictureInfo.directUrl);
            info.setTitle(cardPictureInfo.title);
            info.setDescriptionText(cardPictureInfo.description);
            info.setUnlockFlag(cardPictureInfo.isUnlock);
            info.setPicSize(cardPictureInfo.picSize);
            info.setIdentityHash(cardPictureInfo.fileHashCode);
            // The picture name first takes fileHashCode; the title set below replaces it, so the
            // picName extra in openDetailPage carries the title.
            info.setPicName(cardPictureInfo.fileHashCode);
            info.setPictures(cardPictureInfo.pictureUrl);
            info.setChannelType(cardPictureInfo.channelType);
            info.setSupplier(cardPictureInfo.supplier);
            info.setRecommendFlag(cardPictureInfo.recommendFlag);
            info.setPicName(cardPictureInfo.title);
            info.setAlgId(cardPictureInfo.algId);
            info.setAiRecExpId(cardPictureInfo.aiRecExpId);
            info.setAlgRecId("6");
            info.setCreativeParam(cardPictureInfo.creativeParam);
            info.setDspType(String.valueOf(cardPictureInfo.dspType));
            info.setAdId(cardPictureInfo.adId);
            info.setImageId(cardPictureInfo.imageId);
        }
        return info;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getCards.
     */
    public void setCards(List<WaterfallFlowCardData> cards) {
        this.cards = cards;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
