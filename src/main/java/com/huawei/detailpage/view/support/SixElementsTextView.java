/*
 * Shows one of several detail-page text items, choosing its text and click behaviour from an
 * element type read from XML, with a source value that only affects popup placement.
 * setElementsContent sets the text for that type: a formatted version string, a fixed string
 * resource, or the caller's string. Clicks go through a ClickThrottler wrapper to onClick. For
 * operator and version items, a click on text whose last line is ellipsized opens a bubble popup
 * above the view showing the full text. The popup is kept inside the screen edge margins and is
 * dismissed after three seconds.
 */
package com.huawei.detailpage.view.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import unnamed.AdUtils;
import unnamed.ClickThrottler;
import unnamed.DeviceUtils;
import unnamed.LanguageUtils;
import unnamed.LogHub;

/**
 * Six Elements Text View.
 */
@SuppressLint("AppCompatCustomView")
public class SixElementsTextView extends TextView implements View.OnClickListener {
    private static final String TAG = "SixElementsTextView";
    /**
     * Equals ElementsType.OPERATOR, so a view without the attribute gets the operator click
     * behaviour (bubble on truncation).
     */
    private static final int DEFAULT_ELEMENTS_TYPE = 0;
    /**
     * Equals SourceType.SOURCE_DEFAULT, so bubble placement uses the general clamping branch
     * unless the source is SOURCE_SPECIAL.
     */
    private static final int DEFAULT_SOURCE = 0;
    /**
     * The Default dismiss popup period
     */
    public static final int POPUP_DISMISS_DELAY_MS = 3000;
    /**
     * PHONE_MARGIN_DP.
     */
    public static final int PHONE_MARGIN_DP = 4;
    /**
     * TABLET_MARGIN_DP.
     */
    public static final int TABLET_MARGIN_DP = 6;
    /**
     * EDGE MARGIN DP
     */
    public static final int EDGE_MARGIN_DP = 6;
    /**
     * BUBBLE ARROW OFFSET
     */
    public static final int BUBBLE_ARROW_OFFSET_DP = 32;
    /**
     * One of the ElementsType constants; it picks the text in applyElementsText and the action in
     * onClick.
     */
    private int elementsType;
    /**
     * Only SOURCE_SPECIAL changes behaviour; every other value gets the same bubble placement.
     */
    private int source;

    public SixElementsTextView(Context context) {
        this(context, null);
    }

    public SixElementsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SixElementsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is the throttler wrapping this view's onClick, not the view itself, so
        // clicks pass through ClickThrottler first.
        setOnClickListener(new ClickThrottler(this::onClick));
        // Without attributes both fields keep Java's default of 0, which matches the declared
        // defaults.
        if (attrs != null && context != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.Six_Elements_Text_View, defStyleAttr, 0);
            elementsType = a.getInteger(R.styleable.Six_Elements_Text_View_elements_type,
                    DEFAULT_ELEMENTS_TYPE);
            source = a.getInteger(R.styleable.Six_Elements_Text_View_source, DEFAULT_SOURCE);
            // A TypedArray must be recycled after use; the values were already copied into fields.
            a.recycle();
        }
    }

    /**
     * set six Elements content.
     *
     * @param res context
     * @param str str
     */
    private void applyElementsText(Context res, String str) {
        // The caller's string fills the version format resource, and any full-width colon in the
        // result is turned into a space; the other fixed types ignore str completely.
        if (elementsType == ElementsType.VERSION) {
            String versionString = String.format(res.getString(com.huawei.magazine.R.string.magazine_about_version_name),
                    str).replaceAll("：", " ");
            setText(versionString);
        } else if (elementsType == ElementsType.INTRODUCTION) {
            setText(res.getResources().getString(
                    R.string.elements_introduction));
        } else if (elementsType == ElementsType.PERMISSION) {
            setText(res.getResources().getString(
                    R.string.elements_permission));
        } else if (elementsType == ElementsType.PRIVACY) {
            setText(res.getResources().getString(
                    R.string.elements_privacy));
        } else {
            // Operator and any unknown type show the caller's string unchanged.
            setText(str);
        }
    }

    /**
     * Only the last line is checked, since truncation shows there; before the first layout
     * getLayout() is null, so a click then shows no bubble.
     */
    private boolean isEllipsize() {
        Layout layout = getLayout();
        return layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    /**
     * Get six elements bubble max width
     *
     * @param context context
     * @return int bubble max width
     */
    public static int getBubbleMaxWidth(Context context) {
        // This is the same device test WaterFallTextView uses; those devices get the larger column
        // margin for the bubble width.
        if ((DeviceUtils.isFoldScreen() && DeviceUtils.isTabletDevice()) || DeviceUtils.isHuaweiTablet()) {
            return AdUtils.getColumnWidth(context, TABLET_MARGIN_DP);
        }
        return AdUtils.getColumnWidth(context, PHONE_MARGIN_DP);
    }

    /**
     * The bubble only repeats text the user cannot fully see, so nothing opens when the text fits.
     */
    private void bubble(View v) {
        if (isEllipsize()) {
            showBubble(v);
        }
    }

    /**
     * The delayed dismissal may run after an outside touch has already closed the popup, so it
     * only dismisses a popup that is still showing.
     */
    private static void dismiss(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds a new popup for each call, measures its content, then works out x, y and the arrow
     * position in screen pixels before showing it at an absolute position.
     */
    private void showBubble(View v) {
        PopupWindow popupWindow = new PopupWindow(v.getContext());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches can close it, and it takes no focus, so the page behind keeps input; the
        // null background leaves drawing to the bubble layout.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(LayoutInflater.from(v.getContext())
                .inflate(R.layout.operator_layout_bubbles, null));
        View contentView = popupWindow.getContentView();
        HwBubbleLayout layout = (com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout)
                contentView.findViewById(R.id.bubble_layout);
        HwTextView pop = contentView.findViewById(R.id.pop_text);
        pop.setText(getText());
        // Caps the bubble width so long text wraps inside the bubble instead of running off
        // screen.
        pop.setMaxWidth(getBubbleMaxWidth(getContext()));
        layout.setArrowPositionCenter(false);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so the content reports its natural
        // size within the text's max width; x and y below depend on this measurement.
        contentView.measure(0, 0);
        LogHub.logger.d(TAG, "location: " + location[0] + ":" + location[1]);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Puts the bubble's bottom edge at the top of the clicked view.
        int y = location[1] - contentView.getMeasuredHeight();
        // Centres the bubble over the view, e.g. view left 100 px, view width 200, bubble width
        // 300 gives x = 100 - 150 + 100 = 50.
        int x = location[0] - (contentView.getMeasuredWidth() / 2) + (v.getMeasuredWidth() / 2);
        if (LanguageUtils.isRtlLanguage(getContext())) {
            layout.setArrowStartLocation(2);
        }
        // Special source: a view in the left half of the screen anchors the bubble near the left
        // margin, and one in the right half anchors it near the right margin.
        if (source == SourceType.SOURCE_SPECIAL) {
            if (location[0] <= (screenWidth / 2)) {
                x = AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP);
                // If the view starts right of the margin, the centred position is used instead,
                // but never closer to the left edge than the margin.
                if (location[0] > x) {
                    x = location[0] - contentView.getMeasuredWidth() / 2 + v.getMeasuredWidth() / 2;
                    if (x <= AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP)) {
                        x = AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP);
                    }
                }
            } else {
                x = screenWidth - contentView.getMeasuredWidth() - AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP);
                // If right-aligning would put the bubble's left edge at or past the view's left
                // edge, centre it instead, then pull it back inside the right margin if needed.
                if (x >= location[0]) {
                    x = location[0] - contentView.getMeasuredWidth() / 2 + v.getMeasuredWidth() / 2;
                    if (x + contentView.getMeasuredWidth() >= screenWidth - AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP)) {
                        x = screenWidth - contentView.getMeasuredWidth() - AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP);
                    }
                }
            }
        } else {
            // Clamps the centred x into [margin, screenWidth - bubbleWidth - margin], e.g. screen
            // 1080, margin 18 px, bubble 400, x 700: 700 + 400 >= 1062, so x = 662.
            if (x <= AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP)) {
                x = AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP);
            } else if (x + contentView.getMeasuredWidth() >= screenWidth - AdUtils.dpToPx(getContext(),
                    EDGE_MARGIN_DP)) {
                x = screenWidth - contentView.getMeasuredWidth() - AdUtils.dpToPx(getContext(), EDGE_MARGIN_DP);
            }
        }
        // The arrow offset is the view's horizontal centre relative to the bubble's left edge,
        // minus 32 dp, e.g. view left 100, x 50, view width 200, 32 dp = 96 px: 100 - 50 - 96 +
        // 100 = 54.
        layout.setArrowPosition(location[0] - x - AdUtils.dpToPx(getContext(), BUBBLE_ARROW_OFFSET_DP)
                + v.getMeasuredWidth() / 2);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        }
        // Posted on the content view, so the popup closes 3000 ms later unless it was already
        // closed.
        contentView.postDelayed(() -> dismiss(popupWindow), POPUP_DISMISS_DELAY_MS);
    }

    /**
     * Set six Elements content.
     *
     * @param res context
     * @param str str
     */
    public void setElementsContent(Context res, String str) {
        applyElementsText(res, str);
    }

    @Override
    public void onClick(View v) {
        // Only operator and version items can open a bubble; the other known types just log the
        // click.
        switch (elementsType) {
            case ElementsType.OPERATOR:
                LogHub.logger.d(TAG, "OPERATOR");
                bubble(v);
                break;
            case ElementsType.VERSION:
                LogHub.logger.d(TAG, "VERSION");
                bubble(v);
                break;
            case ElementsType.INTRODUCTION:
                LogHub.logger.d(TAG, "INTRODUCTION");
                break;
            case ElementsType.PRIVACY:
                LogHub.logger.d(TAG, "PRIVACY");
                break;
            case ElementsType.PERMISSION:
                LogHub.logger.d(TAG, "PERMISSION");
                break;
            default:
                // An unknown type is reset to 0 (operator), so later clicks on this view can open
                // a bubble.
                elementsType = DEFAULT_ELEMENTS_TYPE;
                LogHub.logger.d(TAG, "DEFAULT_ELEMENTS_TYPE");
                break;
        }
    }

    /**
     * six elements type
     */
    public static class ElementsType {
        /**
         * operator
         */
        public static final int OPERATOR = 0;
        /**
         * version
         */
        public static final int VERSION = 1;
        /**
         * introduction
         */
        public static final int INTRODUCTION = 2;
        /**
         * privacy
         */
        public static final int PRIVACY = 3;
        /**
         * permission
         */
        public static final int PERMISSION = 4;
    }

    /**
     * source type
     */
    public static class SourceType {
        /**
         * default
         */
        public static final int SOURCE_DEFAULT = 0;
        /**
         * second
         */
        public static final int SOURCE_SECOND = 1;
        /**
         * third
         */
        public static final int SOURCE_THIRD = 2;
        /**
         * special
         */
        public static final int SOURCE_SPECIAL = 3;
    }
}
