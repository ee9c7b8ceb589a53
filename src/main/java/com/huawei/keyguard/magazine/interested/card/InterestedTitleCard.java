/*
 * Shows the heading at the top of the interest selection screen. createCardView inflates the title
 * layout, giving its container an 80 dp top margin and the card width from ProtocolCardUtils.
 * bindData needs the inflated title view and sets its text from the title key. After a
 * configuration change, the margin and card width are applied again to the current view 50 ms
 * later.
 */
package com.huawei.keyguard.magazine.interested.card;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.interested.bean.InterestedTitleData;
import com.huawei.keyguard.magazine.mainpage.BaseMagazineCard;
import com.huawei.magazine.R;

import unnamed.AppContext;
import unnamed.CardType;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.Logger;
import androidx.annotation.NonNull;
import unnamed.ProtocolCardUtils;
import unnamed.ResourceUtils;

@CardType(type = "InterestedTitleCard")
public class InterestedTitleCard extends BaseMagazineCard<InterestedTitleData> {
    private static final String TAG8 = "InterestedTitleCard";
    private Context context;
    private LinearLayout titleContainer;
    private TextView titleView;
    private View view = null;
    private ViewGroup viewGroup = null;

    /**
     * Resets the view references, so a failed inflation leaves them null instead of pointing at a
     * previous layout.
     */
    private void clearViews() {
        this.view = null;
        this.titleView = null;
        this.titleContainer = null;
    }

    /**
     * The parent is passed only for layout parameters, and the view is not attached. Every device
     * branch sets the same 80 dp top margin, which is 240 px at a density of 3.
     */
    private void inflateView() {
        clearViews();
        try {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.magazine_interested_title,
                    this.viewGroup, false);
        } catch (InflateException e) {
            Logger.warn(TAG8, "build-InflateException");
        }
        if (this.view != null) {
            this.titleView = (TextView) this.view.findViewById(R.id.interested_title);
            this.titleContainer = (LinearLayout) this.view.findViewById(R.id.linear_interested_title);
            // A new LayoutParams replaces the container's own, so only MATCH_PARENT width,
            // WRAP_CONTENT height and the top margin apply.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (DeviceUtils.isTablet()) {
                layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 80.0f);
            } else if (!DeviceUtils.isFoldable() || !DeviceUtils.isUnfolded()) {
                layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 80.0f);
            } else {
                layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 80.0f);
            }
            this.titleContainer.setLayoutParams(layoutParams);
            // The card width is applied after the margin, to the whole inflated view.
            ProtocolCardUtils.getInstance().applyCardWidth(this.context, this.view);
        }
    }

    @Override
    protected View createCardView(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        this.context = flexibleLayoutContext.getActivity();
        this.viewGroup = viewGroup;
        inflateView();
        if (this.viewGroup == null) {
            Logger.warn(TAG8, "viewGroup is null");
            return new View(this.context);
        } else if (this.view != null) {
            return this.view;
        } else {
            Logger.warn(TAG8, "view is null");
            return new View(this.context);
        }
    }

    @Override
    protected void onConfigChanged(@NonNull Configuration configuration) {
        Logger.debug(TAG8, "onScreenDisplayModeChange");
        // After 50 ms the margin and card width are reapplied to the displayed layout. The title
        // text is set only in bindData.
        AppContext.getHandler().postDelayed(() -> {
            // Skipped when inflation failed; otherwise uses the container found during inflation.
            if (this.view != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ScreenUtils.dpToPx(this.context, 80.0f);
                this.titleContainer.setLayoutParams(layoutParams);
                ProtocolCardUtils.getInstance().applyCardWidth(this.context, this.view);
            }
        }, 50L);
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    public void setVisibility(int i) {
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, DataGroup layoutData,
            InterestedTitleData interestedTitleData) {
        super.bindData(flexibleLayoutContext, layoutData, interestedTitleData);
        // Shows the text resolved from the title key; desc is not read here.
        this.titleView.setText(ResourceUtils.getStringRes(interestedTitleData.getTitle()));
    }
}
