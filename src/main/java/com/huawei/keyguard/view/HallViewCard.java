/*
 * Builds the hall entry card and wires it to the magazine pages. build inflates the hall layout,
 * keeps its hall container in hallView, hides it, tags the root with VIEW_ANIM_TAG and gives the
 * root fixed-size LinearLayout params placed below the notch status bar. bind then posts a refresh
 * for the current page, sets a throttled click listener that opens the theme for the current
 * picture, and registers hallView as a page listener. bind reads hallView, so it relies on build
 * having inflated the layout first.
 */
package com.huawei.keyguard.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import java.util.Optional;

import unnamed.AppContext;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.NotchUtils;
import unnamed.ViewUtils;

/**
 * HallViewCard
 */
@CardType(type = "HallViewCard")
public class HallViewCard extends BaseCard<LayoutNode> {
    public static final String VIEW_ANIM_TAG = "ViewAnim";
    private static final String TAG = "HallViewCard";
    private MagazineHallView hallView;

    /**
     * The body is empty, so visibility calls made on this card change nothing; the hall view sets
     * its own visibility from the current picture.
     */
    @Override
    public void setVisibility(int visibility) {
        // ignore visibility settings from flexible layout
    }

    @Override
    protected View build(FlexibleLayoutContext flContext, ViewGroup parent) {
        // Without a layout context there is no inflater to use, so an empty placeholder view from
        // the application context is returned.
        if (flContext == null) {
            Logger.w(TAG, "build: flContext is null");
            return new View(AppContext.getAppContext());
        }

        // Inflated with a null root, so the XML root's layout_ attributes are not applied;
        // setupLayout supplies the layout params instead.
        View view = LayoutInflater.from(flContext.getContext()).inflate(
                R.layout.hall_view_layout, null);
        if (view == null) {
            Logger.w(TAG, "build: view is null");
            return new View(flContext.getContext());
        }

        hallView = view.findViewById(R.id.option_hall_container);
        // Starts hidden; the posted refresh in bind shows it only when the current picture
        // qualifies.
        ViewUtils.setViewVisibility(hallView, View.GONE);
        view.setTag(VIEW_ANIM_TAG);

        setupLayout(view, flContext.getContext());
        return view;
    }

    @Override
    protected void bind(FlexibleLayoutContext flContext, DataGroup data, LayoutNode node) {
        // The index is read once at bind time and carried into the posted runnable.
        final int currentIndex = MagazinePageManager.getInstance().getCurrentIndex();
        // post queues the refresh on the view's UI thread, so it runs after bind returns.
        hallView.post(() -> refreshHall(currentIndex));
        ViewUtils.setClickListener(hallView, new ClickThrottler(v -> onHallClick(v)));
        // Once registered, later page changes call onPageSelectedIndex on the hall view, so its
        // visibility follows the selected picture.
        MagazinePagerManager.getInstance().addPageListener(hallView);
    }

    private void refreshHall(int position) {
        hallView.onPageSelectedIndex(position);
    }

    private void setupLayout(View view, Context context) {
        Resources res = context.getResources();
        int menuContainerWidth = res.getDimensionPixelSize(R.dimen.menu_container_width);
        int menuContainerHeight = res.getDimensionPixelSize(R.dimen.menu_container_height);

        // Top margin below the notch status bar
        int notchStatusBarHeight = NotchUtils.getNotchStatusBarHeight(context);
        int notchSafetySpace = NotchUtils.getNotchSafetySpace();
        // For example, an 80px notch status bar plus a 16px safety space gives a 96px top margin.
        int menuContainerTopMargin = notchStatusBarHeight + notchSafetySpace;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                menuContainerWidth, menuContainerHeight
        );
        lp.width = menuContainerWidth; // Hall View width;
        lp.height = menuContainerHeight; // Hall View height;
        lp.topMargin = menuContainerTopMargin;
        lp.gravity = Gravity.START;
        int safeRight = DensityUtils.getSafeInsets().right;
        int menuContainerEndMargin = res.getDimensionPixelSize(R.dimen.menu_container_margin_end);
        // The right safe inset is added to the end margin so the container clears a right-edge
        // cutout; inset 0 with a 24px dimension gives 24px.
        lp.setMarginEnd(safeRight + menuContainerEndMargin);
        view.setLayoutParams(lp);
    }

    private void onHallClick(View v) {
        Logger.d(TAG, "hallView click event");

        Optional<BigPictureInfo> op = MagazinePageManager.getInstance().getCurrentPicture();
        // An absent picture is passed as null, which openTheme logs and ignores.
        hallView.openTheme(op.orElse(null));
    }
}
