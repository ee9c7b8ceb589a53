/*
 * Builds the detail page's top menu bar of back, hall, more and close icons, with a full-width
 * touch strip over the status bar area. When hosted by DetailPageActivity, binding samples a patch
 * of the activity's action bitmap near the right edge, turns its color into a white-or-black
 * choice and tints all four icons to match. Black is used whenever the pull-down view stays at top
 * or any step of the color work fails. The color work is posted to the main handler, and the tint
 * is applied 100 ms later on the UI handler. Clicks on back, hall and more go through
 * ClickThrottler, and the pop menu opened by more is held in popMenu until an item is clicked.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.data.MenuCardData;
import com.huawei.detailpage.view.support.PullDownScrollView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.view.popview.PopRecyclerView;
import com.huawei.magazine.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import unnamed.ActivityUtils;
import unnamed.AdUtils;
import unnamed.AppContext;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.FoldUtils;
import unnamed.JumpHelper;
import unnamed.LanguageUtils;
import unnamed.Logger;
import unnamed.LogHub;
import unnamed.BigPictureReporter;
import unnamed.MagazineColorUtil;
import unnamed.MagazineComplainAction;
import unnamed.MagazineDbHelper;
import unnamed.MagazineDrawable;
import unnamed.MagazinePreferences;
import unnamed.BaseMenuItem;
import unnamed.NotchUtils;
import unnamed.PopView;
import unnamed.Dimensions;

/**
 * 菜单项
 *
 */
@CardType(type = "com.huawei.magazine.detail.page.menu")
public class MenuCard extends BaseCard<MenuCardData> {

    /**
     * Event code sent with the current picture when the more icon is tapped.
     */
    public static final String CLICK_ACTION_CODE = "0";

    /**
     * 延迟时长
     */
    public static final int COLOR_DELAY_TIME = 100;

    private static final String TAG = "MenuCard";

    /**
     * First format argument of the online theme URL string.
     */
    private static final String THEME_TYPE_ID = "104";

    /**
     * 控件间距
     */
    private static final int MARGIN_WIDTH = 24;

    /**
     * Height in dp of the bitmap region sampled for the icon color.
     */
    private static final int HEIGHT = 80;

    /**
     * Vertical offset in dp handed to PopView.show.
     */
    public static final int POP_MENU_OFFSET_Y = 80;

    /**
     * Horizontal offset in dp handed to PopView.show.
     */
    public static final int PADDING = 24;

    private AppCompatImageView backIconView;

    private AppCompatImageView hallMainView;

    private AppCompatImageView moreView;

    private AppCompatImageView closeDetailView;

    private View topClickView;

    /**
     * Set by showPopMenuAt and reset to empty after an item click dismisses it.
     */
    private Optional<PopView> popMenu = Optional.empty();

    /**
     * Stays null until the first hall-icon click, then keeps the Optional found for the pager's
     * item at that moment for all later clicks.
     */
    private Optional<BigPictureInfo> bigPictureInfo;

    /**
     * Every color path, including failures, makes this container visible.
     */
    private LinearLayout scHomeIconContainer;

    /**
     * Stays -1 in this class, so the color key built from it is always "PK:-1".
     */
    private int pkIndex = -1;

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        final View menuView = LayoutInflater.from(viewGroup.getContext())
            .inflate(com.huawei.detailpage.R.layout.layout_menu_card, viewGroup, false);
        backIconView = menuView.findViewById(com.huawei.detailpage.R.id.iv_back_icon);
        hallMainView = menuView.findViewById(com.huawei.detailpage.R.id.iv_hall_main);
        moreView = menuView.findViewById(com.huawei.detailpage.R.id.iv_more);
        closeDetailView = menuView.findViewById(com.huawei.detailpage.R.id.iv_close_detail);
        topClickView = menuView.findViewById(com.huawei.detailpage.R.id.top_click_view);
        scHomeIconContainer = menuView.findViewById(com.huawei.detailpage.R.id.ll_container);
        // Must run after topClickView is looked up because it replaces that view's layout params.
        // Inflating against viewGroup gives the root view layout params from that parent, and
        // adjustTopPadding casts them to RecyclerView.LayoutParams.
        adjustTopPadding(menuView, flexibleLayoutContext.getContext());
        // A tap on the strip over the status bar resets the activity's pull state.
        FoldUtils.setOnClickAction(topClickView, () -> this.onTopViewClick(flexibleLayoutContext));
        return menuView;
    }

    /**
     * Sets no padding: it stretches the card to the full display width and sizes the top strip to
     * status bar plus notch safety space, e.g. 96 + 24 = 120 px tall.
     */
    private void adjustTopPadding(View menuView, Context context) {
        ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams)menuView.getLayoutParams();
        int statusBarHeight = NotchUtils.getNotchStatusBarHeight(context);
        int notchSafetySpace = NotchUtils.getNotchSafetySpace();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams clickViewLayoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            statusBarHeight + notchSafetySpace);
        topClickView.setLayoutParams(clickViewLayoutParams);
        // lp is the view's own params object, changed in place; setting it back makes the view lay
        // out again with the new width.
        menuView.setLayoutParams(lp);
    }

    /**
     * Only DetailPageActivity gets sampled colors; other hosts leave the icons untouched. A
     * finishing or missing activity, or a missing pull-down view, gives black icons.
     */
    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext,
        DataGroup cardLayoutNode, MenuCardData menuCardData) {
        Activity activity = flexibleLayoutContext.getActivity();
        if (activity == null || activity.isFinishing()) {
            LogHub.logger.warn(TAG, "setData activity is null or finishing!");
            resetIconColors();
            return;
        }
        if (activity instanceof DetailPageActivity) {
            // The same weak reference is captured by the stay-top listener so later scroll changes
            // can sample again.
            WeakReference<Activity> reference = new WeakReference<>((DetailPageActivity)activity);
            pickColorFromBitmap(reference);
            PullDownScrollView pullDownScrollView =
                ((DetailPageActivity)reference.get()).getPullDownScrollView();
            if (pullDownScrollView == null) {
                LogHub.logger.warn(TAG, "setData pullDownScrollView == null");
                resetIconColors();
                return;
            }
            // Each bind installs a new listener on the scroll view: staying at top means black
            // icons, leaving it means sampling the bitmap again.
            pullDownScrollView.setOnStayTopListener(new PullDownScrollView.OnStayTopListener() {
                @Override
                public void onStayTopChanged(boolean stayTop) {
                    if (stayTop) {
                        resetIconColors();
                    } else {
                        pickColorFromBitmap(reference);
                    }
                }
            });
        }
    }

    /**
     * SRC_IN keeps each icon's shape and alpha but paints it solid black; backgrounds switch to
     * the black selector.
     */
    private void resetIconColors() {
        scHomeIconContainer.setVisibility(View.VISIBLE);
        backIconView.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        closeDetailView.setColorFilter(
            new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        backIconView.setBackgroundResource(R.drawable.menu_more_selector_black);
        closeDetailView.setBackgroundResource(R.drawable.menu_more_selector_black);
        hallMainView.setColorFilter(
            new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        moreView.setColorFilter(
            new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        hallMainView.setBackgroundResource(R.drawable.menu_more_selector_black);
        moreView.setBackgroundResource(R.drawable.menu_more_selector_black);
    }

    /**
     * Works out the crop rectangle and posts the sampling. The rectangle is the rightmost 72 dp of
     * the narrower of bitmap and screen, starting at a fraction h of the full height. Example:
     * screen 1080x2340 px, status bar 96, gesture navigation, density 3, h 0.1 gives maxHeight
     * 2436, top 243, crop 216x240 px and left 864.
     */
    private void pickColorFromBitmap(WeakReference<Activity> reference) {
        final Bitmap bitmap = ((DetailPageActivity)reference.get()).actionBitmap;
        // Without a bitmap or a bokeh drawable, sampling is skipped and icons fall back to black.
        if (bitmap == null) {
            LogHub.logger.error(TAG, "bitmap == null");
            scHomeIconContainer.setVisibility(View.VISIBLE);
            resetIconColors();
            return;
        }
        Drawable bokehDrawable = MagazineDrawable.createBokehDrawable(AppContext.getContext(),
            bitmap, false, false);
        if (bokehDrawable == null) {
            LogHub.logger.error(TAG, "bokehDrawable == null");
            scHomeIconContainer.setVisibility(View.VISIBLE);
            resetIconColors();
            return;
        }
        try {
            float h = MagazinePreferences.getDetailScrollSecondValue(AppContext.getContext());
            int statusBarHeight = AdUtils.getStatusBarHeight(AppContext.getContext());
            int maxHeight =
                AppContext.getContext().getResources().getDisplayMetrics().heightPixels
                    + AdUtils.getNavigationBarHeight(AppContext.getContext()) + statusBarHeight;
            // The nav bar height is added above and removed here, so under gesture navigation only
            // screen plus status bar count.
            if (DeviceUtils.isGestureNavigation()) {
                maxHeight -= AdUtils.getNavigationBarHeight(AppContext.getContext());
            }
            int cropWidth = AdUtils.dpToPx(AppContext.getContext(), MenuCard.MARGIN_WIDTH * 3);
            int cropHeight = AdUtils.dpToPx(AppContext.getContext(), MenuCard.HEIGHT);
            int bitmapWidth = bitmap.getWidth();
            int left =
                bitmap.getWidth() >= AppContext.getContext().getResources().getDisplayMetrics().widthPixels
                    ? AppContext.getContext().getResources().getDisplayMetrics().widthPixels
                    : bitmapWidth;
            left = left - cropWidth;
            int top = (int)(maxHeight * h);
            // Copies for the lambda, which needs effectively final values.
            int finalCropWidth = cropWidth;
            int finalCropHeight = cropHeight;
            int finalLeft = left;
            int finalTop = top;
            LogHub.logger.debug(TAG,
                "bitmap.getWidth(): " + bitmap.getWidth() + ",bitmap.getHeight(): "
                    + bitmap.getHeight());
            // The crop and color map run later from the main handler queue, not inside this call.
            AppContext.getMainHandler().post(() -> {
                updateColorFromBitmap(bitmap, finalLeft, finalTop, finalCropWidth, finalCropHeight);
            });
        } catch (Exception error) {
            LogHub.logger.error(TAG,
                "deal menu color error: " + Logger.toLogString(error));
            resetIconColors();
        }
    }

    /**
     * Crops the region, builds the color map under the key "PK:" + pkIndex and takes the
     * foreground color of entry 4. A light color means white icons; otherwise they are black.
     */
    private void updateColorFromBitmap(Bitmap bitmap, int left, int top, int cropWidth,
        int cropHeight) {
        // left + cropWidth and top + cropHeight must stay within the bitmap, or
        // Bitmap.createBitmap throws and the icons fall back to black.
        Bitmap bitmapByRegion;
        try {
            bitmapByRegion = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
        } catch (IllegalArgumentException error) {
            LogHub.logger.error(TAG, "crop region error: " + Logger.toLogString(error));
            resetIconColors();
            return;
        }
        LogHub.logger.debug(TAG,
            "left: " + left + ",top: " + top + ",cropWidth: " + cropWidth + ",cropHeight: "
                + cropHeight);
        Context context = AppContext.getContext();
        String mColorKey = "PK:" + pkIndex;
        boolean isWhite = MagazineColorUtil.isLightColor(
            MagazineColorUtil.generateColorMap(context, bitmapByRegion, mColorKey).get(4).getFgColor());
        LogHub.logger.debug(TAG, "isWhiteFont: " + isWhite);
        // The tint is applied on the UI handler after COLOR_DELAY_TIME, so a later reset to black
        // within that window is overwritten.
        AppContext.getUiHandler().postDelayed(() -> {
            applyIconColors(isWhite);
        }, COLOR_DELAY_TIME);
    }

    /**
     * Tints all four icons alike; each call also makes the container visible.
     */
    private void applyIconColors(boolean isWhite) {
        applyIconTint(backIconView, isWhite);
        applyIconTint(closeDetailView, isWhite);
        applyIconTint(hallMainView, isWhite);
        applyIconTint(moreView, isWhite);
    }

    /**
     * A view without a drawable keeps its current tint and background, but the container is still
     * shown first.
     */
    private void applyIconTint(final ImageView imageView, final boolean isWhite) {
        scHomeIconContainer.setVisibility(View.VISIBLE);
        if (imageView.getDrawable() == null) {
            LogHub.logger.error(TAG, "doColorPick drawable is null or currentPicInfo == null");
            return;
        }
        int themeColor = isWhite ? Color.WHITE : Color.BLACK;
        imageView.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));
        imageView.setBackgroundResource(
            isWhite ? R.drawable.menu_more_selector_white : R.drawable.menu_more_selector_black);
    }

    /**
     * Only back, hall and more get listeners here. The top strip is wired in createCardView, and
     * closeDetailView gets none in this class. The activity is the one present when events are
     * bound.
     */
    @Override
    protected void bindEvents(FlexibleLayoutContext flexibleLayoutContext) {
        Activity activity = flexibleLayoutContext.getActivity();
        backIconView.setOnClickListener(new ClickThrottler(
            view -> onBackIconClick(flexibleLayoutContext, activity, view)));
        hallMainView.setOnClickListener(
            new ClickThrottler(view -> onHallIconClick(activity, view)));
        moreView.setOnClickListener(
            new ClickThrottler(view -> onMoreIconClick(flexibleLayoutContext, view)));
    }

    /**
     * A null layout context does nothing; the clicked view is not used.
     */
    private static void onBackIconClick(FlexibleLayoutContext flexibleLayoutContext,
        Activity activity, View view) {
        Optional.ofNullable(flexibleLayoutContext).ifPresent(ele -> {
            hideDetailMenu(activity, ele);
        });
    }

    /**
     * If the lookup yields an empty Optional, the click does nothing, and that empty result is
     * reused on later clicks.
     */
    private void onHallIconClick(Activity activity, View view) {
        if (bigPictureInfo == null) {
            bigPictureInfo = MagazinePageManager.getInstance()
                .getPictureInfo(MagazinePagerManager.getInstance().getCurrentItem());
        }
        Optional.ofNullable(bigPictureInfo.orElse(null)).ifPresent(pictureInfo -> {
            jumpToThirdPartyTheme(activity, pictureInfo);
        });
    }

    /**
     * Builds the theme URL from the type id, image id and the channel name looked up by channel
     * id, reports the click, and shows a bottom toast before the delayed jump.
     */
    private static void jumpToThirdPartyTheme(Activity activity, BigPictureInfo pictureInfo) {
        String channelId = pictureInfo.getChannelId();
        String channelName = MagazineDbHelper.getInstance().queryChannelName(activity, channelId);
        String url = activity.getResources().getString(
            R.string.online_theme, THEME_TYPE_ID, pictureInfo.getImageId(), channelName);
        BigPictureReporter.reportCloudClick(activity, pictureInfo);
        ActivityUtils.showToastAtBottom(activity, Toast.makeText(activity,
            activity.getResources().getString(R.string.magazine_open_third_party_tips),
            Toast.LENGTH_SHORT));
        // The jump runs from the main handler queue 500 ms after this method returns.
        AppContext.getMainHandler().postDelayed(
            () -> JumpHelper.parseMzTheme(activity, url, pictureInfo), 500);
    }

    /**
     * The report needs a DetailPageActivity with picture info, but the pop menu opens either way.
     */
    private void onMoreIconClick(FlexibleLayoutContext flexibleLayoutContext, View view) {
        if ((flexibleLayoutContext.getActivity()) instanceof DetailPageActivity) {
            BigPictureInfo pictureInfo =
                ((DetailPageActivity)(flexibleLayoutContext.getActivity())).getBigPictureInfo();
            if (pictureInfo != null) {
                BigPictureReporter.reportTypeEvent(pictureInfo, CLICK_ACTION_CODE);
            }
        }
        showPopMenuAt(view);
    }

    /**
     * Ends the detail page first, then sends the menu statistics; the layout context is not used.
     */
    private static void hideDetailMenu(Activity activity,
        FlexibleLayoutContext flexibleLayoutContext) {
        if (activity instanceof DetailPageActivity) {
            ((DetailPageActivity)activity).onClickEndButton();
            DetailPageActivity.menuStat.report();
        }
    }

    private void onTopViewClick(FlexibleLayoutContext flexibleLayoutContext) {
        Activity activity = flexibleLayoutContext.getActivity();
        closeDetailActivity(activity);
    }

    /**
     * Only DetailPageActivity has its pull state reset; other hosts are ignored.
     */
    private void closeDetailActivity(Activity activity) {
        if (activity instanceof DetailPageActivity) {
            ((DetailPageActivity)activity).resetPullState();
        }
    }

    /**
     * Each call creates a new PopRecyclerView with a single complain action and stores it in
     * popMenu in place of any earlier one.
     */
    public void showPopMenuAt(View view) {
        Context viewContext = view.getContext();
        if (viewContext == null) {
            Logger.warn(TAG, "Current context is null!");
            return;
        }
        popMenu = Optional.of(new PopRecyclerView(viewContext));
        List<Dimensions> menuItems = new ArrayList<>();
        menuItems.add(new MagazineComplainAction());
        popMenu.ifPresent(menu -> {
            configurePopMenu(menuItems, viewContext, view, menu);
        });
    }

    /**
     * Anchors the menu to the top end, or to the top start for right-to-left languages. Offsets
     * are 24 dp and 80 dp, e.g. 72 and 240 px at density 3.
     */
    private void configurePopMenu(List<Dimensions> menuItems, Context viewContext, View view,
        PopView menu) {
        menu.setMenuItems(menuItems);
        menu.setOnItemClickListener((clickedView, index, item) -> {
            showPopMenu(viewContext, clickedView, index, item);
        });
        int gravity = Gravity.TOP | Gravity.END;
        if (LanguageUtils.isRtlLanguage(viewContext)) {
            gravity = Gravity.TOP | Gravity.START;
        }
        menu.show(view, gravity, ScreenUtils.dpToPx(viewContext, PADDING),
            ScreenUtils.dpToPx(viewContext, POP_MENU_OFFSET_Y));
    }

    /**
     * The item must be a BaseMenuItem or the cast throws. It is handled only for a
     * DetailPageActivity that has current picture info. The pop-up is always dismissed and cleared
     * afterwards.
     */
    private void showPopMenu(Context context, View clickedView, int index, Dimensions item) {
        // The context comes from the more icon's view, so it is the hosting activity only when
        // that view was inflated with it.
        if (context instanceof DetailPageActivity) {
            BigPictureInfo currentPicInfo =
                ((DetailPageActivity)context).getBigPictureInfo();
            if (currentPicInfo != null) {
                Logger.info(TAG, "showPopMenu picTitle:" + currentPicInfo.getTitle());
                ((BaseMenuItem)item).onClick(context, currentPicInfo);
            }
        }
        popMenu.ifPresent(PopView::dismiss);
        popMenu = Optional.empty();
    }
}
