/*
 * Shows a line of text with an arrow that the user can tap to collapse for good. The tap hides the
 * card, marks the bound data collapsed and clears the CollapseDataManager flag. It also reports a
 * type event and asks DetailPageActivity to trim its sub cards. bindData keeps the flag in step
 * with what the card shows and hides already collapsed data after a short delay.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.CollapseCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import unnamed.CardType;
import unnamed.CollapseDataManager;
import unnamed.FlexibleCard;
import unnamed.BigPictureReporter;
import unnamed.ViewUtils;

@CardType(type = "CollapseCard")
public class CollapseCard extends FlexibleCard<CollapseCardData> {

    private static final String TAG = "CollapseCard";
    /**
     * Delay in milliseconds before a card bound to collapsed data is hidden.
     */
    public static final int delayMillis = 50;

    private LinearLayout displayArea;
    private TextView textView;
    private ImageView arrowView;
    private View rootView;

    private CollapseCardData cardData;
    /**
     * Status value sent with the type event when the card is collapsed.
     */
    private static final String statusCode = "2";

    /**
     * Acts only while the root view is visible, so further taps after collapsing do nothing.
     * Setting collapsed on the data makes later binds of the same data hide the card.
     */
    private void onCollapseClick(FlexibleLayoutContext flContext, View v){
        if(rootView.getVisibility() == View.VISIBLE){
            if(flContext.getActivity() instanceof DetailPageActivity){
                BigPictureInfo info = ((DetailPageActivity) flContext.getActivity()).getBigPictureInfo();
                if(info != null){
                    BigPictureReporter.reportTypeEvent(info,statusCode);
                }
            }
            CollapseDataManager.setShowCollapse(false);
            rootView.setVisibility(View.GONE);
            cardData.collapsed = true;
            Activity activity = flContext.getActivity();
            if(activity instanceof DetailPageActivity){
                DetailPageActivity detailPageActivity = (DetailPageActivity) activity;
                detailPageActivity.trimSubCards();
            }
        }
    }

    private void hideCard(){
        ViewUtils.setViewVisibility(rootView, View.GONE);
    }

    /**
     * Kept as a single instance so removeCallbacks in bindData can find and cancel a pending
     * delayed hide.
     */
    private final Runnable hideCardRunnable = this::hideCard;

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup node, CollapseCardData cardData) {
        if(rootView == null){
            return;
        }
        // Cancels a hide posted by an earlier bind, so it cannot hide the card after it is bound
        // to data that should show.
        rootView.removeCallbacks(hideCardRunnable);
        // Collapsed data returns before cardData is replaced, so the field keeps the earlier data.
        if(cardData != null && cardData.collapsed){
            CollapseDataManager.setShowCollapse(false);
            rootView.postDelayed(hideCardRunnable, delayMillis);
            return;
        }
        this.cardData = cardData;

        // Empty text hides both card and arrow and clears the flag; otherwise the flag is set to
        // match the shown card.
        if(TextUtils.isEmpty(cardData.text)){
            CollapseDataManager.setShowCollapse(false);
            ViewUtils.setViewVisibility(arrowView, View.GONE);
            ViewUtils.setViewVisibility(rootView, View.GONE);
        }
        else{
            CollapseDataManager.setShowCollapse(true);
            textView.setText(cardData.text);
            ViewUtils.setViewVisibility(arrowView, View.VISIBLE);
            ViewUtils.setViewVisibility(rootView, View.VISIBLE);
        }
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup viewGroup) {
        View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_collapse_card, viewGroup, false);
        textView = rootView.findViewById(R.id.textview);
        displayArea = rootView.findViewById(R.id.ll_displayArea);
        arrowView = rootView.findViewById(R.id.iv_collapse_card_arrow);
        this.rootView = rootView;
        return rootView;
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flContext) {
        // Relies on displayArea having been set in createView.
        displayArea.setOnClickListener(v -> onCollapseClick(flContext, v));
    }
}
