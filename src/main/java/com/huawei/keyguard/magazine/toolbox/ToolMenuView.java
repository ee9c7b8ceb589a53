/*
 * Drives a lock-screen toolbar of praise, detail and more controls over the current magazine
 * picture, with a blur panel and a red dot. onFinishInflate looks up each child by id and wraps it
 * in an Optional, so a child missing from the layout is skipped rather than failing. Picture data
 * comes from the MagazineMenuHandler through callbacks: on message 21 it decides which controls
 * show, and clicks on the children pass through ClickThrottler into onClick, which hands the
 * action back to that handler. The view registers with MessageHub while attached to a window, and
 * its alpha and visibility follow page drags and page selection.
 */
package com.huawei.keyguard.magazine.toolbox;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.huawei.android.content.ContextEx;
import com.huawei.android.os.UserHandleEx;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.keyguard.view.MenuDetailView;
import com.huawei.keyguard.view.PraiseView;
import com.huawei.keyguard.view.blur.BlurCornerView;
import com.huawei.keyguard.view.popview.MenuItemHelper;
import com.huawei.magazine.R;

import huawei.android.widget.columnsystem.HwColumnSystem;

import java.math.BigDecimal;
import java.util.Optional;

import unnamed.ClickThrottler;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.BusinessTypeSwitch;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineMenuHandler;
import unnamed.MagazineUtils2;
import unnamed.MessageHub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PageChangeCallback;
import unnamed.ViewUtils;

/**
 * Acts as its own click listener, message callback and page-change callback, so one instance
 * receives all three kinds of event.
 */
public class ToolMenuView extends ConstraintLayout
        implements View.OnClickListener, Handler.Callback, PageChangeCallback {
    private static final String TAG = "ToolMenuView";
    private static final int PAD_COLUMN_COUNT = 2;
    private static final int DETAIL_HEIGHT_DP = 40;
    private static final int COLUMN_SPAN = 2;
    private static final int TEXT_PADDING_DP = 16;
    private static final float FULL_ALPHA = 1f;
    private static final float FADE_THRESHOLD = 0.6f;
    private static final float ZERO_ALPHA = 0f;
    private static final int ICON_PADDING_DP = 24;
    private static final float BLUR_SATURATION = 2.4f;
    private static final float BLUR_RADIUS = 48f;
    /**
     * Built from floats, so each BigDecimal holds the float's exact binary value; 0.6f is slightly
     * above 0.6, and the two-place rounding in updateAlphaByOffset absorbs the difference.
     */
    private static final BigDecimal ONE = new BigDecimal(FULL_ALPHA);
    private static final BigDecimal FADE_THRESHOLD_DECIMAL = new BigDecimal(FADE_THRESHOLD);

    /**
     * Shared by the setup, refresh and click paths; every picture it hands back arrives through a
     * callback.
     */
    private final MagazineMenuHandler pictureInfoLoader = new MagazineMenuHandler();

    /**
     * Assigned only in onFinishInflate and null until then, so any method that reads these fields
     * requires inflation to have run first; an Optional is empty when the layout lacks that id.
     */
    private Optional<PraiseView> praiseView;
    private Optional<MenuDetailView> detailView;
    private Optional<BlurCornerView> detailBlurBackground;
    private Optional<View> moreButton;

    /**
     * Starts empty, so setRedDotVisible and onWindowVisibilityChanged do nothing if called before
     * inflation.
     */
    private Optional<View> redDot = Optional.empty();
    /**
     * Cached from consumeMenuInfo and read only when the praise button's content description is
     * chosen.
     */
    private boolean favorite = false;
    private Optional<MenuItemHelper> menuItemHelper = Optional.empty();

    public ToolMenuView(@NonNull Context context) {
        super(context);
    }

    public ToolMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Used by every early return in updateDetailFromInfo, so the praise button and the detail view
     * are always hidden together there.
     */
    private void hidePraiseAndDetail() {
        ViewUtils.setViewVisibility(praiseView.orElse(null), View.GONE);
        ViewUtils.setViewVisibility(detailView.orElse(null), View.GONE);
    }

    /**
     * 点赞结果回调
     * @param pictureInfo 当前图片信息
     */
    private void onPraiseInfoLoaded(BigPictureInfo pictureInfo) {
        // Plays the praise animation and swaps the description, unlike applyPraiseState, which
        // sets the state without animating.
        updatePraiseFavorite(pictureInfo.isLike());
    }

    private void setupPraiseView(PraiseView praiseView) {
        pictureInfoLoader.consumeMenuInfo(pictureInfo -> updateFavorite(pictureInfo));
        praiseView.setContentDescription(
                getContext().getString(favorite ? R.string.magazine_unfavor : R.string.accessibility_magazine_info_favorite));
        // The throttler wraps this view, so accepted clicks arrive in onClick; setupDetailView and
        // setupMoreButton use the same wrapping.
        praiseView.setOnClickListener(new ClickThrottler(this));
    }

    private void setupDetailView(MenuDetailView detailView) {
        detailView.setOnClickListener(new ClickThrottler(this));
        // On a pad the detail view gets a minimum width of two grid columns (column type 0) and a
        // fixed 40dp height; updateDetailFromInfo never gives it text on a pad, so it stays hidden
        // there.
        if (DeviceUtils.isPad()) {
            Logger.info(TAG, "device is pad");
            HwColumnSystem columnSystem =  new HwColumnSystem(getContext());
            columnSystem.setColumnType(0);
            int minWidth = (int) columnSystem.getColumnWidth(COLUMN_SPAN);
            detailView.setMinimumWidth(minWidth);

            ViewGroup.LayoutParams layoutParams = detailView.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(getContext(), DETAIL_HEIGHT_DP);
            detailView.setLayoutParams(layoutParams);
        }
    }

    private void setupBlurBackground(BlurCornerView blurCornerView) {
        blurCornerView.setBlurRadius(BLUR_RADIUS);
        blurCornerView.setSaturation(BLUR_SATURATION);
        blurCornerView.setNeedRoundCorner(true);
        blurCornerView.setOverlayColor(ContextCompat.getColor(getContext(), R.color.menu_detail_background_color));
    }

    private void setupMoreButton(View moreButton) {
        // INVISIBLE rather than GONE keeps the button's space in the layout when the switch is
        // off.
        ViewUtils.setViewVisibility(moreButton, BusinessTypeSwitch.isEnabled() ? View.VISIBLE : View.INVISIBLE);
        moreButton.setContentDescription(getContext().getString(R.string.action_menu_overflow_description));
        moreButton.setOnClickListener(new ClickThrottler(this));
    }

    /**
     * Empty or null text hides the view. Text of at most two characters gets no padding, so "AB"
     * gets 0 and "ABC" gets 16dp on each side.
     */
    private void bindDetailText(String text, MenuDetailView detailView) {
        if (TextUtils.isEmpty(text)) {
            ViewUtils.setViewVisibility(detailView, View.GONE);
            return;
        }
        if (detailView.getVisibility() != View.VISIBLE) {
            detailView.setVisibility(View.VISIBLE);
        }
        if (text.length() <= PAD_COLUMN_COUNT) {
            detailView.setPadding(0, 0, 0, 0);
        } else {
            int paddingWidth = ScreenUtils.dpToPx(getContext(), TEXT_PADDING_DP);
            detailView.setPadding(paddingWidth, 0, paddingWidth, 0);
        }
        detailView.setText(text);
    }

    /**
     * Forces the button visible before setting its state, with no animation; updateDetailFromInfo
     * calls it at the end of every path that does not return early.
     */
    private static void applyPraiseState(boolean isLike, PraiseView praiseView) {
        if (praiseView.getVisibility() != View.VISIBLE) {
            praiseView.setVisibility(View.VISIBLE);
        }
        praiseView.setPraiseState(isLike);
    }

    private void updatePraiseView(boolean isLike, PraiseView praiseView) {
        praiseView.playPraiseAnimation(isLike);
        praiseView.setContentDescription(getContext().getString(isLike ?
                R.string.accessibility_magazine_info_favorite_done : R.string.magazine_unlike_hint));
    }

    /**
     * Checks run in order: a super or custom picture, or a blank link name, hides both controls
     * and stops. Otherwise the detail text shows only off pad and when the handler reports the
     * picture unfiltered or its menu enabled; in every other case only the detail view is hidden,
     * while the praise button is still shown.
     */
    private void updateDetailFromInfo(BigPictureInfo info) {
        if (info.isSupper()) {
            Logger.info(TAG, "current picture is super wallpaper, hide detail view and praise button!");
            hidePraiseAndDetail();
            return;
        }
        if (info.isCustom()) {
            Logger.info(TAG, "current picture is custom, hide detail view and praise button!");
            hidePraiseAndDetail();
            return;
        }
        String text = info.getContentLinkName();
        // The trimmed check also rejects whitespace-only names such as "  ".
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            Logger.info(TAG, "detail text is empty, hide detail view and praise button!");
            hidePraiseAndDetail();
            return;
        }
        if ((pictureInfoLoader.isNotFiltered(info) || pictureInfoLoader.isMenuEnabled(info)) && !DeviceUtils.isPad()) {
            setDetailText(text);
        } else {
            Logger.info(TAG, "no link url for detail view, so hide it!");
            setDetailText("");
        }
        applyPraiseFavorite(info.isLike());
    }

    private void showMenuItemPopup(View moreButton, BigPictureInfo pictureInfo, MenuItemHelper menuItemHelper) {
        // Anchors the popup at the more button, passing a 24dp offset and the menu_height
        // dimension, then reports the event for the same picture.
        menuItemHelper.show(
                moreButton,
                ScreenUtils.dpToPx(getContext(), ICON_PADDING_DP),
                getResources().getDimensionPixelOffset(R.dimen.menu_height),
                pictureInfo);

        BigPictureReporter.reportK029Event(pictureInfo);
    }

    /**
     * The red dot is hidden and its stored flag set to false even when no helper is present.
     */
    private void showMoreMenu(BigPictureInfo pictureInfo, View moreButton) {
        menuItemHelper.ifPresent((menuItemHelper) -> showMenuItemPopup(moreButton, pictureInfo, menuItemHelper));

        setRedDotVisible(false);
        MagazineUtils2.INSTANCE.setMenuRedDotShowToSp(getContext(), false);
    }

    private static boolean isViewHidden(View view) {
        return view.getVisibility() != View.VISIBLE;
    }

    private static void showView(View view) {
        ViewUtils.setViewVisibility(view, View.VISIBLE);
    }

    /**
     * 红点是否可见
     * @param canVisible 可否可见状态
     */
    public void setRedDotVisible(boolean canVisible) {
        // The filters skip a change when the dot is already in the requested state; an absent dot
        // is ignored.
        if (canVisible) {
            redDot.filter(ToolMenuView::isViewHidden).ifPresent(ToolMenuView::showView);
        } else {
            redDot.filter(ToolMenuView::isViewVisible).ifPresent(ToolMenuView::hideView);
        }
    }

    private static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static void hideView(View view) {
        ViewUtils.setViewVisibility(view, View.GONE);
    }

    /**
     * Only these three children fade; the blur background and the red dot keep their alpha.
     */
    private void setViewsAlpha(float alpha) {
        ViewUtils.setViewAlpha(praiseView.orElse(null), alpha);
        ViewUtils.setViewAlpha(detailView.orElse(null), alpha);
        ViewUtils.setViewAlpha(moreButton.orElse(null), alpha);
    }

    private void setDetailText(String linkName) {
        detailView.ifPresent((detailView) -> bindDetailText(linkName, detailView));
    }

    /**
     * Updates only the cached flag, not the praise button.
     */
    private void updateFavorite(@NonNull BigPictureInfo info) {
        Logger.info(TAG, " updateFavorite: " + info.isLike());
        favorite = info.isLike();
    }

    private void applyPraiseFavorite(boolean like) {
        praiseView.ifPresent((praiseView) -> applyPraiseState(like, praiseView));
    }

    private void updatePraiseFavorite(boolean like) {
        praiseView.ifPresent(praiseView-> updatePraiseView(like, praiseView));
    }

    private void refreshDetailInfo() {
        pictureInfoLoader.updateMenuInfo((pictureInfo) -> updateDetailFromInfo(pictureInfo));
    }

    private void onMoreInfo(@NonNull BigPictureInfo pictureInfo) {
        moreButton.ifPresent((moreButton) -> showMoreMenu(pictureInfo, moreButton));
    }

    /**
     * 视图透明度跟随拖动变化
     * @param dragToY            拖动的位置
     * @param firstPageTranslateY 第一页上面的位移
     */
    public void updateAlphaByOffset(float dragToY, float firstPageTranslateY) {
        // firstPageTranslateY must be nonzero, because BigDecimal.divide throws
        // ArithmeticException on a zero divisor.
        BigDecimal translationY = new BigDecimal(firstPageTranslateY);
        BigDecimal thresholdTranslateY = translationY.multiply(FADE_THRESHOLD_DECIMAL);
        // 保留两位小数
        BigDecimal dragToPositionY = new BigDecimal(dragToY).divide(thresholdTranslateY, 2, BigDecimal.ROUND_HALF_UP);

        // The views disappear once the ratio reaches 1, that is once the drag reaches 60% of the
        // translation. With translate 1000, a drag of 600 gives 1.00 and hides them; the alpha
        // fades to zero before that.
        if (dragToPositionY.compareTo(ONE) < 0) {
            BigDecimal alpha = ONE.subtract(dragToPositionY);
            setViewsAlpha(alpha.floatValue());
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
        } else {
            // The guard means the children are zeroed only once, at the moment the toolbar
            // switches from visible to gone.
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
                setViewsAlpha(ZERO_ALPHA);
            }
        }
    }

    @Override
    public void onPageSelectedIndex(int pageIndex) {
        // Restores the container's alpha, not the child alphas that updateAlphaByOffset changes.
        if (getVisibility() != View.VISIBLE) {
            ViewUtils.setViewVisibility(this, View.VISIBLE);
            ViewUtils.setViewAlpha(this, FULL_ALPHA);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Logger.debug(TAG, "handleMessage msg.what:" + msg.what);
        // Only these three codes act; any other code falls through without effect.
        switch (msg.what) {
            case 26:
                setVisibility(View.GONE);
                break;
            case 27:
                setVisibility(View.VISIBLE);
                break;
            case 21:
                refreshDetailInfo();
                break;
            default:
                break;
        }
        // Returning false marks the message as not fully handled, so per the Handler.Callback
        // contract the handler's own handleMessage still runs.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeCallback in onDetachedFromWindow, so messages reach this view only
        // while it is attached.
        MessageHub.addCallback(this);
    }

    @Override
    public void onClick(View view) {
        // A null view maps to id 0, which matches no branch, so the click is ignored.
        int viewId = view == null ? 0 : view.getId();
        if (viewId == R.id.tool_menu_praise) {
            Logger.info(TAG, "menu view click praise");
            Context context = getContext();
            // When the switch is off, a package context for the owner user is used; if it cannot
            // be created, the view's own context is kept and the click still proceeds.
            if (!BusinessTypeSwitch.isEnabled()) {
                try {
                    context = ContextEx.createPackageContextAsUser(context, context.getPackageName(), 0, UserHandleEx.OWNER);
                } catch (PackageManager.NameNotFoundException e) {
                    Logger.error(TAG, "can not get PackageContextAsUser", e);
                }
            }
            pictureInfoLoader.performMenuClick(context, pictureInfo -> onPraiseInfoLoaded(pictureInfo));
        } else if (viewId == R.id.tool_menu_detail) {
            Logger.info(TAG, "menu view click detail");
            pictureInfoLoader.clickMenuDetail(getContext());
        } else if (viewId == R.id.tool_menu_more) {
            Logger.info(TAG, "menu view click more");
            // The popup needs the current picture, so it is fetched first and onMoreInfo shows the
            // menu from the callback.
            pictureInfoLoader.consumeMenuInfo(pictureInfo -> onMoreInfo(pictureInfo));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageHub.removeCallback(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.info(TAG, "onFinishInflate");

        praiseView = Optional.ofNullable(findViewById(R.id.tool_menu_praise));
        praiseView.ifPresent(praiseView -> setupPraiseView(praiseView));
        // Praise and detail start GONE until updateDetailFromInfo decides to show them.
        ViewUtils.setViewVisibility(praiseView.orElse(null), View.GONE);

        detailView = Optional.ofNullable(findViewById(R.id.tool_menu_detail));
        detailView.ifPresent((detailView) -> setupDetailView(detailView));
        ViewUtils.setViewVisibility(detailView.orElse(null), View.GONE);

        detailBlurBackground = Optional.ofNullable(findViewById(R.id.tool_menu_detail_blur_background));
        detailBlurBackground.ifPresent(blurCornerView -> setupBlurBackground(blurCornerView));

        moreButton = Optional.ofNullable(findViewById(R.id.tool_menu_more));
        moreButton.ifPresent((moreButton) -> setupMoreButton(moreButton));

        View redDotView = findViewById(R.id.tool_menu_reddot);
        redDot = Optional.ofNullable(redDotView);
        // The red dot stays GONE until setRedDotVisible(true) is called.
        ViewUtils.setViewVisibility(redDotView, View.GONE);

        // Created after the children are found, so from here on the helper is always present.
        menuItemHelper = Optional.of(new MenuItemHelper(getContext()));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any window visibility other than VISIBLE dismisses an open popup.
        if (visibility != View.VISIBLE) {
            menuItemHelper.ifPresent(MenuItemHelper::dismissMenu);
        }
    }
}
