/*
 * Shows the protocol page background: an image picked by resource name from the card data, plus a
 * gradient mask whose colour depends on the protocol type reported by ProtocolManager.
 * createCardView inflates the layout and keeps the two image views, which bindData later fills.
 * onPageShow sends message 26, notifies ProtocolManager, resets the pager scroll type, and caches
 * the stored delay start time and delay days. onPageHide uses those two cached values to decide
 * whether to call onDelayExpired, so onPageShow has to run first for that check to see real
 * values.
 */
package com.huawei.slidepage.card;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.mainpage.BaseMagazineCard;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.magazine.R;
import com.huawei.slidepage.pagedata.ProtocolCardData;

import java.lang.ref.WeakReference;

import unnamed.CardType;
import unnamed.Logger;
import unnamed.MessageHub;
import unnamed.MagazineUtils2;
import androidx.annotation.NonNull;
import unnamed.ProtocolManager;

/**
 * protocol Background Card
 *
 */
@CardType(type = "ProtocolBackgroundCard")
public class ProtocolBackgroundCard extends BaseMagazineCard<ProtocolCardData> {
    private static final String TAG = "ProtocolBackgroundCard";

    /**
     * protocol default delay days
     */
    public static final int DEFAULT_DELAY_DAYS = 5;

    private ImageView protocolImage;

    private ImageView maskLayer;

    private WeakReference<Context> contextRef;

    /**
     * Start of the delay window in epoch milliseconds, read from app preferences in onPageShow; it
     * is 0 when the key is absent.
     */
    private long delayDisplayTime;

    /**
     * Length of the delay window in days, taken from ProtocolManager in onPageShow and turned into
     * milliseconds in onPageHide.
     */
    private int displayDays;

    @Override
    protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
        Context cardContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(cardContext);
        View cardView = inflater.inflate(R.layout.layout_protocol_card_background, parent, false);
        protocolImage = cardView.findViewById(R.id.iv_protocol_img);
        maskLayer = cardView.findViewById(R.id.iv_mask_layer);
        return cardView;
    }

    /**
     * Attaching any click listener makes the image clickable, so taps on it stop at this view
     * instead of reaching the views behind it.
     */
    @Override
    protected void setListeners(FlexibleLayoutContext context) {

        // consume clicks on the image
        protocolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The drawable is looked up by name: data.getUrl() is used as a resource entry name in the
     * com.huawei.magazine package, not as a web address, and getIdentifier returns 0 when no
     * drawable has that name.
     */
    @Override
    protected void bindData(FlexibleLayoutContext fContext, DataGroup item, ProtocolCardData data) {
        super.bindData(fContext, item, data);
        contextRef = new WeakReference<>(fContext.getContext());
        Context context = fContext.getContext();

        // display protocol image
        int protocolImageResource = context.getResources().getIdentifier(
                data.getUrl(), "drawable", "com.huawei.magazine");
        index = 1;
        protocolImage.setImageResource(protocolImageResource);

        // display mask layer according to the protocol type
        if (ProtocolManager.getInstance().getProtocolType() == 5) {
            maskLayer.setBackgroundResource(R.drawable.protocol_card_gradient_bg_blue);
        } else {
            maskLayer.setBackgroundResource(R.drawable.protocol_card_gradient_bg_black);
        }
    }

    @Override
    protected void onConfigChanged(@NonNull Configuration newConfig) {
    }

    @Override
    public void onPageShow(boolean isPreloaded) {
        super.onPageShow(isPreloaded);
        // Message 26 is sent on show, and 27 is sent by both onPageHide and onPageDestroy, so a
        // hide followed by a destroy sends 27 twice.
        MessageHub.sendMessage(26);

        ProtocolManager.getInstance().onProtocolPageShow();

        int scrollType = 0;
        MagazinePagerManager.getInstance().setScrollType(scrollType);

        // read the delay display time
        delayDisplayTime = MagazineUtils2.getAppPreferences()
                .getLong("protocol_page_delay_display_time_key", 0);
        displayDays = ProtocolManager.getInstance().getDelayDays();
    }

    @Override
    public void onPageHide(int direction) {
        super.onPageHide(direction);
        MessageHub.sendMessage(27);

        // only act once the delay days have passed
        long missTime  = displayDays * 24 * 3600 * 1000L;
        // With a start time of 0 the sum lies far in the past, so the hide falls through to
        // onDelayExpired; with both fields still 0 the same happens.
        if (System.currentTimeMillis() < delayDisplayTime + missTime) {
            Logger.warn(TAG, "current time < 24h");
            return;
        }

        ProtocolManager.getInstance().onDelayExpired();
    }

    @Override
    public void onPageDestroy(int direction) {
        Logger.infoWithScene(TAG, "slidePage", "onDestroy");
        super.onPageDestroy(direction);
        MessageHub.sendMessage(27);

        // The scroll type goes back to 0 on destroy, the same value onPageShow sets.
        MagazinePagerManager.getInstance().setScrollType(0);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
