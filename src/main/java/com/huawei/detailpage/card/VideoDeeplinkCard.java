/*
 * Card that shows deeplink text and, when tapped, hands the bound data to
 * DeeplinkUtil.handleDeeplinkSimple. The helper's callback reports a show event whose status code
 * also depends on the compliance state recorded at that tap. bindData stores the data for the
 * click handler to read, so a tap always uses the most recent bind.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.detailpage.R;
import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.AdUtils;
import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.DeeplinkUtil;
import unnamed.LogHub;

@CardType(type = VideoDeeplinkCard.CARD_TYPE)
public class VideoDeeplinkCard extends BaseCard<DeeplinkData> {
    /**
     * cardType
     */
    public static final String CARD_TYPE = "videoDeeplink";

    /**
     * TAG
     */
    public static final String TAG = "VideoDeeplinkCard";

    private LinearLayout containerLayout;

    private TextView deeplinkTextView;

    /**
     * True when compliance was off at the latest click; the report then sends "0".
     */
    private boolean isComplianceAdsEnable = false;

    private DeeplinkData deeplinkData;

    private DeeplinkData.DeepLink deepLink;

    private Activity activity;

    /**
     * The third report argument is "0" when the field is set, otherwise "1" for a true flag and
     * "2" for false. For example, compliance on with flag true sends "1"; the two other codes are
     * fixed at "1" and "5".
     */
    private void reportDeeplinkShow(FlexibleLayoutContext flexibleLayoutContext,
        boolean flag, String deeplinkUrl, int scrollLength) {
        AdUtils.reportBigPictureShow(flexibleLayoutContext.getActivity(),
            CARD_TYPE, isComplianceAdsEnable ? "0" : flag ? "1" : "2",
            "1", "5", deeplinkUrl, scrollLength);
    }

    private void onDeeplinkCardClick(FlexibleLayoutContext flexibleLayoutContext, View view) {
        // Reflects the compliance state at the time of this click.
        isComplianceAdsEnable = !AdUtils.isComplianceEnabled();
        // The callback can run only after the field above is set, so the report sees this click's
        // state.
        DeeplinkUtil.handleDeeplinkSimple(deeplinkData, flexibleLayoutContext,
            (complianceAdsEnable, deeplinkUrl, scrollLength) ->
                reportDeeplinkShow(flexibleLayoutContext, complianceAdsEnable, deeplinkUrl,
                    scrollLength));
    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext,
        DataGroup cardLayoutNode, DeeplinkData deeplinkData) {
        // Without a layout context the earlier data stays stored and the text is not updated.
        if (flexibleLayoutContext == null) {
            LogHub.logger.error(TAG, "flContext == null");
            return;
        }
        this.deeplinkData = deeplinkData;
        this.activity = flexibleLayoutContext.getActivity();
        deeplinkTextView.setText(deeplinkData.deeplinkText);
    }

    @Override
    protected View createCardView(FlexibleLayoutContext flexibleLayoutContext,
                                  ViewGroup viewGroup) {
        final View deeplinkCardView = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_video_deeplink_card, viewGroup, false);
        containerLayout = deeplinkCardView.findViewById(R.id.ll_video_deeplink);
        deeplinkTextView = deeplinkCardView.findViewById(R.id.tv_video_deeplink);
        return deeplinkCardView;
    }

    /**
     * The listener reads the deeplinkData field when tapped, not the data present at binding time.
     */
    @Override
    protected void bindEvents(FlexibleLayoutContext flexibleLayoutContext) {
        super.bindEvents(flexibleLayoutContext);
        containerLayout.setOnClickListener(
            new ClickThrottler(view -> onDeeplinkCardClick(flexibleLayoutContext, view)));
    }
}
