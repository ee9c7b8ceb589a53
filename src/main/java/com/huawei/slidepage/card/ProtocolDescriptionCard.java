/*
 * Shows the protocol description text in a TextView whose width is set to the column width from
 * ProtocolCardUtils. createCardView stores a weak reference to the layout context, the TextView
 * and its layout params. bindData keeps the latest card data and renders it through
 * showDescription. On a configuration change, resetLayout is posted 200 ms later; it recomputes
 * the width from the weak context and redraws the same card data, so bindData has to have run
 * before that callback fires.
 */
package com.huawei.slidepage.card;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.mainpage.BaseMagazineCard;
import com.huawei.magazine.R;
import com.huawei.slidepage.pagedata.ProtocolCardData;

import java.lang.ref.WeakReference;

import unnamed.CardType;
import unnamed.Logger;
import unnamed.MagazineUtils2;
import unnamed.ClickableLinkMovementMethod;
import androidx.annotation.NonNull;
import unnamed.ProtocolCardUtils;

/**
 * protocol Description Card
 *
 */
@CardType(type = "ProtocolDescriptionCard")
public class ProtocolDescriptionCard extends BaseMagazineCard<ProtocolCardData> {
    private static final String TAG = "ProtocolDescriptionCard";

    private TextView descriptionView;
    /**
     * This is the params object the view holds. resetLayout changes its width in place and hands
     * it back with setLayoutParams so that the view lays out again.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Weak so the card does not keep the context alive; resetLayout passes whatever get() returns
     * to both the width computation and showDescription.
     */
    private WeakReference<Context> contextRef;
    /**
     * Last data given to bindData, redrawn by resetLayout after a configuration change.
     */
    private ProtocolCardData cardData;

    @Override
    protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
        contextRef = new WeakReference<>(context.getContext());

        Context cardContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(cardContext);
        View cardView = inflater.inflate(R.layout.layout_protocol_card_description, parent, false);
        descriptionView = cardView.findViewById(R.id.tv_protocol_description);
        layoutParams = descriptionView.getLayoutParams();

        // set default column width
        ProtocolCardUtils.getInstance().applyCardWidth(context.getContext(), descriptionView);
        return cardView;
    }

    @Override
    protected void bindData(FlexibleLayoutContext fContext, DataGroup item, ProtocolCardData data) {
        super.bindData(fContext, item, data);
        this.cardData = data;
        Context context = fContext.getContext();

        // bind the page
        showDescription(context, data);
    }

    @Override
    protected void onConfigChanged(@NonNull Configuration newConfig) {
        Logger.info(TAG, "ProtocolDescriptionCard onConfigurationChanged");

        // postDelayed queues resetLayout on the view's message queue, so the work runs about 200
        // ms later, not inside this callback; a failure to post is only logged and the layout
        // stays unchanged.
        try {
            // configuration has been changed, reset layout params
            descriptionView.postDelayed(this::resetLayout, 200);
        } catch (Exception e) {
            Logger.info(TAG, "ProtocolDescriptionCard exception");
        }
    }

    // configuration has been changed, reset layout params
    private void resetLayout() {
        // The text is cleared before the width changes and rebuilt afterwards by showDescription,
        // so it is laid out again from scratch at the new column width.
        descriptionView.setText("");
        // reset layout params
        int columnWidth = ProtocolCardUtils.getInstance().computeColumnWidth(contextRef.get());
        layoutParams.width = columnWidth;
        descriptionView.setLayoutParams(layoutParams);
        showDescription(contextRef.get(), cardData);
    }

    // bind the page
    private void showDescription(Context context, ProtocolCardData data) {
        // The movement method is reinstalled on every bind, then the spannable text is built from
        // the description string through MagazineUtils2 and set on the view.
        descriptionView.setMovementMethod(ClickableLinkMovementMethod.getInstance(context));
        SpannableString text = MagazineUtils2
                .getExtraServiceText(context, data.getDescription());
        descriptionView.setText(text);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
