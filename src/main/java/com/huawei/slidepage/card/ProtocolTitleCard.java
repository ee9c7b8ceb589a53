/*
 * Shows the protocol title, taken from a string resource named in the card data, in a TextView set
 * to the column width. createCardView keeps a weak reference to the layout context, the TextView
 * and its layout params, read after applyCardWidth. bindData stores the card data and draws the
 * title. A configuration change posts resetLayout 200 ms later, which recomputes the width from
 * the weak context and redraws the stored data, so bindData must have run first.
 */
package com.huawei.slidepage.card;

import android.content.Context;
import android.content.res.Configuration;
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
import androidx.annotation.NonNull;
import unnamed.ProtocolCardUtils;

/**
 * protocol title card
 *
 */
@CardType(type = "ProtocolTitleCard")
public class ProtocolTitleCard extends BaseMagazineCard<ProtocolCardData> {
    private static final String TAG = "ProtocolTitleCard";
    private TextView titleView;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Weak so the card does not hold the context; resetLayout passes get() to both the width
     * computation and bindTitle.
     */
    private WeakReference<Context> contextRef;
    private ProtocolCardData cardData;

    @Override
    protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
        contextRef = new WeakReference<>(context.getContext());

        Context cardContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(cardContext);
        View cardView = inflater.inflate(R.layout.layout_protocol_card_title, parent, false);
        titleView = cardView.findViewById(R.id.tv_protocol_title);

        // set default column width
        ProtocolCardUtils.getInstance().applyCardWidth(context.getContext(), titleView);
        layoutParams = titleView.getLayoutParams();

        return cardView;
    }

    @Override
    protected void bindData(FlexibleLayoutContext fContext, DataGroup item, ProtocolCardData data) {
        super.bindData(fContext, item, data);
        this.cardData = data;
        Context context = fContext.getContext();

        bindTitle(context, data);
    }

    @Override
    protected void onConfigChanged(@NonNull Configuration newConfig) {
        Logger.info(TAG, "ProtocolTitleCard onConfigurationChanged");
        //configuration was changed, reset layout params.
        try {
            // The relayout is queued on the title view and runs about 200 ms later; an exception
            // from posting is logged and the layout stays as it was.
            titleView.postDelayed(this::resetLayout, 200);
        } catch (Exception e) {
            Logger.info(TAG, "ProtocolTitleCard exception");
        }
    }

    // configuration was changed, reset layout params.
    private void resetLayout() {
        // The text is cleared, the width is changed and set back through setLayoutParams, and then
        // bindTitle redraws from the cardData stored by bindData.
        titleView.setText("");
        //reset layout params
        int columnWidth = ProtocolCardUtils.getInstance().computeColumnWidth(contextRef.get());
        layoutParams.width = columnWidth;
        titleView.setLayoutParams(layoutParams);
        bindTitle(contextRef.get(), cardData);
    }

    // bind card page
    private void bindTitle(Context context, ProtocolCardData data) {
        // data.getTitle() is a resource entry name, not display text. getIdentifier returns 0 when
        // com.huawei.magazine has no string of that name, and getText(0) then throws
        // Resources.NotFoundException.
        int title = context.getResources().getIdentifier(
                data.getTitle(), "string", "com.huawei.magazine");
        titleView.setText(context.getText(title));
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
