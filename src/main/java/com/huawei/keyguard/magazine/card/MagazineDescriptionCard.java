/*
 * Shows a wallpaper's description card inside a flexible-layout page. It also keeps a process-wide
 * record, keyed by each picture's cache index, of which card root view holds the description and
 * whether that description sits at the bottom. createCardView runs first and remembers the
 * enclosing card's root view, which bindData, the toolbox listener and onConfigChanged then
 * position and size. bindData caches the picture when MagazinePageManager already has its info. If
 * it does not, onShow fills the info in later from the page manager or the database. Static
 * helpers let other code read the description's height and scale or fade the cached view by cache
 * index.
 */
package com.huawei.keyguard.magazine.card;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.card.layout.BoxLayout;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.mainpage.BaseMagazineCard;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.card.data.DescriptionCardData;
import com.huawei.keyguard.magazine.toolbox.ToolBoxManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Optional;

import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.ExtensionUtils;
import unnamed.AppContext;
import unnamed.FlexCard;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import androidx.annotation.NonNull;
import unnamed.CardSelector;
import unnamed.CardType;

/**
 * 锁屏壁纸定制说明卡片
 */
@CardType(type = "MagazineDescriptionCard")
public class MagazineDescriptionCard extends BaseMagazineCard<DescriptionCardData> {
    private static final String TAG6 = "MagazineDescriptionCard";

    private static final String DESCRIPTION_VIEW_NAME = "DescriptionView";

    public static final String TOPICS_KEY = "topics";
    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";

    private static final int BOTTOM_MARGIN_DP = 88;
    private static final int SIDE_MARGIN_DP = 32;
    private static final int ITEM_SPACING_DP = 24;

    /**
     * Per cache index, whether that picture's description card is at the bottom. It is static, so
     * every instance and the static helpers share it. getDescHeight reads a missing entry as
     * false, while calcPivotY reads it as true.
     */
    private static final SparseArray<Boolean> bottomDescriptionFlags = new SparseArray<>();
    /**
     * Per cache index, a weak reference to the card root view. The entry does not keep the view
     * alive, so a lookup may find it cleared and then yield empty or zero.
     */
    private static final SparseArray<WeakReference<View>> descriptionViews = new SparseArray<>();
    private String cardId;
    private View rootView;
    private BigPictureInfo pictureInfo;
    /**
     * Registered in cacheDescription, so that each toolbox slide shifts the card's bottom margin
     * by the slide amount.
     */
    private final ToolBoxManager.ToolBoxChangeListener toolBoxListener = new ToolBoxManager.ToolBoxChangeListener() {
        @Override
        public void onTranslate2(float slide) {
            updateBottomMargin(slide);
        }
    };
    /**
     * 获取说明卡片的高度
     *
     * @param cacheId 壁纸组id
     * @return 说明卡片的高度
     */
    public static int getDescHeight(int cacheId) {
        // A missing flag counts as not bottom, so a picture that was never cached reports a height
        // of 0.
        boolean isArrowUp = bottomDescriptionFlags.get(cacheId, false);
        if (!isArrowUp) {
            Logger.info(TAG6, "getDescHeight isBottomDescription is false, cacheId : " + cacheId);
            return 0;
        }
        // cacheDescription puts the flag and the view reference together, so a set flag comes with
        // an entry here. A cleared reference gives a height of 0.
        int descHeight = Optional.of(descriptionViews.get(cacheId))
                .map(Reference::get)
                .map(View::getHeight)
                .orElse(0);
        // The height is 88 dp plus the view height. At density 3, a 300 px view gives 264 + 300 =
        // 564.
        return ScreenUtils.dpToPx(AppContext.getContext(), BOTTOM_MARGIN_DP) + descHeight;
    }

    /**
     * 根据壁纸组id获取对应的说明卡片view
     *
     * @param cacheId 壁纸组id
     * @return 壁纸对应的说明卡片view
     */
    public static Optional<View> findDescriptionView(int cacheId) {
        // Empty when nothing was cached for cacheId or when the view has since been collected.
        return Optional.ofNullable(descriptionViews.get(cacheId)).map(Reference::get);
    }

    public static Optional<View> findDescriptionViewOptional(int cacheId) {
        return findDescriptionView(cacheId);
    }

    /**
     * Half the screen width less 32 dp. A screen 1080 px wide at density 3 gives 540 - 96 = 444.
     * cacheId is not used.
     */
    private static int calcPivotX(int cacheId) {
        int pivotX = ScreenUtils.getScreenWidth(AppContext.getContext());
        int margin = ScreenUtils.dpToPx(AppContext.getContext(), 32.0f);
        return pivotX / 2 - margin;
    }

    /**
     * Half the screen height less an offset. For a bottom description, which is the default when
     * no flag is stored, the offset is the height minus 88 dp; otherwise it is 88 dp. At 2400 px
     * and density 3 (264 px), that gives 1200 - 2136 = -936 for a bottom description and 1200 -
     * 264 = 936 otherwise.
     */
    private static int calcPivotY(int cacheId) {
        int pivotY = ScreenUtils.getScreenHeight(AppContext.getContext());
        boolean isArrowUp = bottomDescriptionFlags.get(cacheId, true);
        int margin = ScreenUtils.dpToPx(AppContext.getContext(), BOTTOM_MARGIN_DP);
        int dp = isArrowUp ? (pivotY - margin) : margin;
        return pivotY / 2 - dp;
    }

    private void bindDescription(DescriptionCardData cardData, BigPictureInfo pictureInfo) {
        setDescriptionData(cardData, pictureInfo);
    }

    /**
     * 根据滑动状态更新描述卡片的外观
     *
     * @param cacheId 壁纸组id
     * @param alpha   卡片透明度
     * @param scale   卡片缩放系数
     */
    public static void applyCacheTransform(int cacheId, float alpha, float scale) {
        // Does nothing when no view is cached or its reference was cleared. The pivots are set
        // before scaling, so the scale uses them as its centre.
        Optional.ofNullable(descriptionViews.get(cacheId))
                .map(i -> i.get())
                .ifPresent(view -> {
                    view.setPivotX(calcPivotX(cacheId));
                    view.setPivotY(calcPivotY(cacheId));
                    view.setAlpha(alpha);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.invalidate();
                });
    }

    /**
     * 新增描述卡片到缓存中，如果同一壁纸组的描述卡片已缓存，则替换
     *
     * @param pictureInfo 壁纸信息
     */
    private void cacheDescription(BigPictureInfo pictureInfo) {
        // A picture without content text is not cached, so getDescHeight and findDescriptionView
        // return nothing for it.
        if (TextUtils.isEmpty(pictureInfo.getContent())) {
            Logger.warn(TAG6, "picture has no description: " + pictureInfo.getTitle());
            return;
        }
        // Reads this.pictureInfo, which setDescriptionData assigns just before calling here. A
        // later entry for the same index replaces the earlier one.
        int cacheIndexId = this.pictureInfo.getCacheIndex();
        bottomDescriptionFlags.put(cacheIndexId, ExtensionUtils.isBottomDescription(cardId));
        descriptionViews.put(cacheIndexId, new WeakReference<>(rootView));
        // Removed first so that a re-bind keeps one entry; the add still applies the present
        // slide at once.
        ToolBoxManager.INSTANCE.removeChangeListener(toolBoxListener);
        ToolBoxManager.INSTANCE.addChangeListener(toolBoxListener);
    }

    private void setDescriptionData(DescriptionCardData data, BigPictureInfo pictureInfo) {
        Logger.sceneInfo(TAG6, "slidePage",
                "Description setData,title is:" + data.getTitle() + ",keyIndexId is:" + data.getKeyIndexId() + ",cacheIndexId is:" + data.getCacheIndex());
        // Must be assigned before cacheDescription runs, because that method reads the field
        // rather than its parameter.
        this.pictureInfo = pictureInfo;
        cacheDescription(pictureInfo);
    }

    private void setDescriptionInfoIfEmpty() {
        // This runs only when nothing was cached for this card's picture, for example because
        // bindData found no picture info in the page manager. The database is queried only if the
        // page manager still has none.
        if (pictureInfo == null || descriptionViews.get(pictureInfo.getCacheIndex()) == null) {
            // If the page manager has no info either, this falls back to the database, queried
            // with index divided by 4. When both find nothing, the card stays uncached until the
            // next onShow tries again.
            BigPictureInfo bigPictureInfo = MagazinePageManager.getInstance().findPictureInfo(index).orElse(null);
            if (bigPictureInfo != null) {
                setDescriptionData(getData(), bigPictureInfo);
            } else {
                BigPictureInfo info = MagazineDbHelper.getInstance()
                        .queryPictureById(AppContext.getContext(), MagazineDbHelper.MAGAZINE_TABLE, index / 4);
                if (info != null) {
                    Logger.info(TAG6, "setDescriptionInfoIfEmpty from DB: " + info.getTitle());
                    setDescriptionData(getData(), info);
                }
            }
        }
    }

    private void updateBottomMargin(float progress) {
        // Only bottom descriptions move. Layout params of other types are left unchanged.
        boolean isArrowUp = ExtensionUtils.isBottomDescription(cardId);
        if (isArrowUp && rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams paramsT = (FrameLayout.LayoutParams) layoutParams;
                // The margin is 88 dp less the rounded slide. At density 3, a slide of 100.4 gives
                // 264 - 100 = 164.
                paramsT.bottomMargin = ScreenUtils.dpToPx(rootView.getContext(), BOTTOM_MARGIN_DP) - Math.round(progress);
                rootView.setLayoutParams(paramsT);
            }
        }
    }

    @Override
    protected View createCardView(FlexibleLayoutContext flContext, ViewGroup parent) {
        // Without a context the card gets an empty placeholder and rootView stays unset, so later
        // margin, gravity and width changes are skipped.
        if (flContext == null) {
            Logger.warn(TAG6, "initRootView: flContext is null");
            return new View(AppContext.getContext());
        }
        View view = null;
        try {
            // An inflate failure is only logged, and the placeholder below is returned instead.
            view = LayoutInflater.from(flContext.getContext()).inflate(R.layout.magazine_description_layout,
                    parent, false);
        } catch (InflateException e) {
            Logger.error(TAG6, "initRootView build-InflateException");
        }

        // rootView is the enclosing card's root, not the inflated view. All later margin, gravity
        // and width changes act on that parent. It must be set here, before bindData and
        // onConfigChanged read it.
        FlexCard flexCard = new CardSelector(this).select("..");
        if (flexCard != null) {
            rootView = flexCard.getRootView();
        }

        if (view != null) {
            return view;
        }
        Logger.warn(TAG6, "initRootView: view is null");
        return new View(flContext.getContext());
    }

    @Override
    public void onConfigChanged(@NonNull Configuration configuration) {
        Logger.info(TAG6, "onConfigurationChanged");
        // Only large-screen devices change width and gravity here, and only when the root uses
        // BoxLayout params, which are FrameLayout params.
        if (!DeviceUtils.isLargeScreenDevice()) {
            return;
        }
        if (rootView == null || !(rootView.getLayoutParams() instanceof BoxLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (BoxLayout.LayoutParams) rootView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = getCardWidth();
        params.gravity = getGravity();
        rootView.setLayoutParams(params);
    }

    public int getGravity() {
        // Centred at the bottom only in landscape on a large screen; bottom-start everywhere else.
        return (!DeviceUtils.isLargeScreenDevice() || !DeviceUtils.isLandscape(AppContext.getContext())) ?
                Gravity.BOTTOM | Gravity.START : Gravity.BOTTOM | Gravity.CENTER;
    }

    public int getCardWidth() {
        if (DeviceUtils.isLargeScreenDevice() && DeviceUtils.isLandscape(AppContext.getContext())) {
            // The width is split into 12 columns with 13 gaps of 24 dp, and the card spans 8
            // columns plus the 7 gaps between them.
            DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
            int itemSpacing = ScreenUtils.dpToPx(AppContext.getContext(), ITEM_SPACING_DP);
            int itemWidth = (metrics.widthPixels - (itemSpacing * ((int) 13))) / 12;
            // At 2560 px and density 2, (2560 - 624) / 12 is 161 by integer division, so the width
            // is 161 * 8 + 48 * 7 = 1624.
            return itemWidth * 8 + itemSpacing * 7;
        }
        // Everywhere else the card fills its parent's width.
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup node, DescriptionCardData cardData) {
        // index is set before super.bindData, and onShow and setDescriptionInfoIfEmpty later look
        // the picture up by it.
        index = cardData.getKeyIndexId();
        super.bindData(flContext, node, cardData);

        cardId = cardData.getId();
        // This binds only when the page manager already has the picture. Otherwise onShow retries
        // through setDescriptionInfoIfEmpty, which the picture of an earlier bind must not stop.
        pictureInfo = null;
        MagazinePageManager.getInstance().findPictureInfo(cardData.getKeyIndexId()).ifPresent(i -> bindDescription(cardData, i));

        if (rootView == null) {
            Logger.warn(TAG6, "setData: rootView is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams paramT = (FrameLayout.LayoutParams) layoutParams;
            // Bottom descriptions follow getGravity, and all others are pinned to the top.
            paramT.gravity = (ExtensionUtils.isBottomDescription(cardId) ? getGravity() : Gravity.TOP);
            rootView.setLayoutParams(paramT);
        }
    }

    @Override
    public void onShow(boolean first) {
        super.onShow(first);
        Logger.debug(TAG6, "MagazineDescriptionCard show:" + index);
        MagazinePageManager.getInstance().onCardShow(index);
        // Runs on each show, so a card bound before its picture info existed gets cached once the
        // info appears.
        setDescriptionInfoIfEmpty();
    }

    @Override
    protected String getTag() {
        return TAG6;
    }
}
