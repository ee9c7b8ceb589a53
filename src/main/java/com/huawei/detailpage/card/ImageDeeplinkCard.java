/*
 * Shows a deeplink label built from the first link's app name and the link text, and hands taps to
 * DeeplinkUtil, reporting the outcome through AdUtils. bindData stores the data and builds the
 * label, and bindEvents attaches a throttled click to the link row. Each click refreshes the
 * compliance flag before calling the utility, so a report made from its callback carries that
 * flag.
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

@CardType(type = "imageDeeplink")
public class ImageDeeplinkCard extends BaseCard<DeeplinkData> {
    /**
     * TAG log tag.
     */
    public static final String DEEPLINK_TAG = "ImageDeeplink";

    /**
     * 卡片类型
     */
    public static final String DEEPLINK_CARD_TYPE = "imageDeeplink";

    private LinearLayout linkLayout;

    private TextView deeplinkText;

    private DeeplinkData deeplinkData;

    private DeeplinkData.DeepLink mSelectedLink;

    private Activity activity;

    private boolean appNotInstalled = false;

    /**
     * The status argument is "0" when appNotInstalled is set, otherwise "1" if the callback
     * reports isEmpty and "2" if not. For example, compliance enabled with isEmpty false gives
     * "2". The other fixed arguments are passed through unchanged.
     */
    private void reportDeeplinkClick(FlexibleLayoutContext flContext, boolean isEmpty, String advId, int resultCode) {
        AdUtils.reportBigPictureShow(flContext.getActivity(), DEEPLINK_CARD_TYPE, appNotInstalled ? "0" : isEmpty ? "1" : "2", "1", "4", advId, resultCode);
    }

    private void onDeeplinkClick(FlexibleLayoutContext flContext, View view) {
        // Reflects the compliance state at the time of this click.
        appNotInstalled = !AdUtils.isComplianceEnabled();
        DeeplinkUtil.handleDeeplinkSimple(deeplinkData, flContext, (isEmpty, advId, resultCode) -> reportDeeplinkClick(flContext, isEmpty, advId, resultCode));
    }

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup itemNode, DeeplinkData deeplinkData) {
        // Returns before storing anything, so a null context keeps the previous label and data.
        if (flContext == null) {
            LogHub.INSTANCE.e(DEEPLINK_TAG, "flContext == null");
            return;
        }
        this.deeplinkData = deeplinkData;
        this.activity = flContext.getActivity();
        StringBuilder title = new StringBuilder();
        // The label is built as "name | text". The name and separator come only from the first
        // link, and only when that name is non-empty. For example, "A" and "B" give "A | B", text
        // alone gives "B", and a name without text leaves a trailing " | ".
        if (deeplinkData.deepLinks != null && deeplinkData.deepLinks.size() > 0) {
            if (deeplinkData.deepLinks.get(0).appName != null && !deeplinkData.deepLinks.get(0).appName.isEmpty()) {
                title.append(deeplinkData.deepLinks.get(0).appName);
                title.append(" | ");
            }
        }

        if (deeplinkData.deeplinkText != null && !deeplinkData.deeplinkText.isEmpty()) {
            title.append(deeplinkData.deeplinkText);
        }
        deeplinkText.setText(title);
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_image_deeplink_card,
                parent,
                false);
        linkLayout = rootView.findViewById(R.id.ll_video_deeplink);
        deeplinkText = rootView.findViewById(R.id.tv_video_deeplink);
        return rootView;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flContext) {
        super.bindEvents(flContext);
        linkLayout.setOnClickListener(new ClickThrottler(view -> onDeeplinkClick(flContext, view)));
    }
}
