/*
 * Shows a single button labelled from AdFeedData; a tap copies the deeplink fields into a
 * DeeplinkData, passes it to DeeplinkUtil.handleDeeplinkSimple and reports the outcome from its
 * callback. bindData stores the data that the click handler reads, so a tap before any bind shows
 * the invalid-link tip instead.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdFeedData;
import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AdUtils;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.DeeplinkUtil;
import unnamed.LogHub;

/**
 * AdFeedButtonCard
 */
@CardType(type = AdFeedButtonCard.CARD_TYPE)
public class AdFeedButtonCard extends BaseCard<AdFeedData> {
    public static final String TAG = "AdFeedButtonCard";
    public static final String CARD_TYPE = "AdFeedButtonCard";

    private HwButton button;
    private AdFeedData adFeedData;
    private boolean clicked = false;
    private Activity activity;

    @Override
    protected View createView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adfeed_button_card, parent, false);
        button = view.findViewById(R.id.btn_ad_feed_button);
        return view;
    }

    private void reportClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, boolean clickResult, String deeplinkResult, int countNum) {
        // The result code is "0" when clicked is set, otherwise "1" if the deeplink was handled
        // and "2" if not.
        AdUtils.reportBigPictureShow(flContext.getActivity(), CARD_TYPE,  clicked ? "0" : clickResult ? "1" : "2", "0", "6", deeplinkResult, countNum);
    }

    /**
     * 按钮点击处理
     */
    private void onButtonClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, View view) {
        // Without bound data there is no link to open, so the invalid-link tip is shown.
        if (adFeedData == null) {
            LogHub.logger.d(TAG, "AdFeedButtonCard adFeedData == null");
            AdUtils.showInvalidLinkTip(flContext.getContext(), null, null);
            return;
        }
        // Only the type and the three deeplink fields are carried over from the feed data.
        DeeplinkData deeplinkData = new DeeplinkData(adFeedData.getType());
        deeplinkData.deeplinkText = adFeedData.deeplinkText;
        deeplinkData.deepLinks = adFeedData.deepLinks;
        deeplinkData.deepLink = adFeedData.deepLink;
        DeeplinkUtil.handleDeeplinkSimple(deeplinkData, flContext,
                (handled, deeplinkText, deeplinkCount) ->
                        reportClick(flContext, handled, deeplinkText, deeplinkCount));
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FlexibleLayoutContext flContext) {
        super.bindEvents(flContext);
        // The listener goes through a ClickThrottler and captures flContext for the report.
        button.setOnClickListener(new ClickThrottler(v -> this.onButtonClick(flContext, v)));
    }


    @Override
    protected void bindData(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, DataGroup layoutData, AdFeedData data) {
        adFeedData = data;
        activity = flContext.getActivity();
        // The button text comes from deeplinkButtonText on every bind.
        button.setText(data.deeplinkButtonText);
    }

}
