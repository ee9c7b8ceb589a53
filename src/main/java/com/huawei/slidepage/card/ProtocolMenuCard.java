/*
 * Shows the two protocol buttons, later and agree, inside a container sized to the column width.
 * setListeners casts the layout context to MagazineMainActivity and wires both buttons. Their
 * handlers read the service switch results the activity holds, call ProtocolManager.onDelayExpired
 * when the delay window cached in onPageShow has passed, report the click, and then either open
 * InterestedActivity or delete the current pager page. Both handlers end by clearing the
 * activity's service results. A configuration change posts refreshLayout, which recomputes the
 * width and rebinds the button texts; unbind clears contextRef so that a refresh firing later does
 * nothing.
 */
package com.huawei.slidepage.card;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.interested.InterestedActivity;
import com.huawei.keyguard.magazine.mainpage.BaseMagazineCard;
import com.huawei.keyguard.magazine.mainpage.MagazineMainActivity;
import com.huawei.keyguard.magazine.mainpage.MagazinePagerManager;
import com.huawei.magazine.R;
import com.huawei.slidepage.pagedata.ProtocolCardData;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.WeakReference;
import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.CardType;
import unnamed.ClickThrottler;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineUtils2;
import unnamed.MessageHub;
import androidx.annotation.NonNull;
import unnamed.ProtocolCardUtils;
import unnamed.ProtocolManager;

/**
 * protocol menu card
 *
 */
@CardType(type = "ProtocolMenuCard")
public class ProtocolMenuCard extends BaseMagazineCard<ProtocolCardData> {
    private static final String TAG = "ProtocolMenuCard";
    private LinearLayout menuContainer;
    private HwButton turnOnLaterButton;
    private HwButton agreementButton;
    /**
     * Weak reference to the layout context. unbind sets it to null, and refreshLayout checks for
     * that before doing any work.
     */
    private WeakReference<Context> contextRef;
    private ViewGroup.LayoutParams layoutParams;
    private ProtocolCardData cardData;
    /**
     * Delay window start and length, read in onPageShow and used by both click handlers. Both stay
     * 0 until onPageShow runs, which makes the delay count as already expired.
     */
    private long displayTime;
    private int displayDays;

    /**
     * Re-compute and reset the column width ...
     */
    private void refreshLayout() {
        // A refresh posted before unbind can still arrive afterwards; this null check turns it
        // into a no-op.
        if (contextRef == null) {
            return;
        }
        // The container is hidden while its width changes. bindMenuTexts makes it visible again as
        // its first step, even when the weak context has been cleared.
        menuContainer.setVisibility(View.INVISIBLE);
        // reset layout params
        int columnWidth = ProtocolCardUtils.getInstance().computeColumnWidth(contextRef.get());
        layoutParams.width = columnWidth;
        menuContainer.setLayoutParams(layoutParams);
        bindMenuTexts(contextRef.get(), cardData);
    }

    @Override
    protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
        contextRef = new WeakReference<>(context.getContext());

        Context cardContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(cardContext);
        View cardView = inflater.inflate(R.layout.layout_protocol_card_menu, parent, false);

        menuContainer = cardView.findViewById(R.id.ll_protocol_container);
        turnOnLaterButton = cardView.findViewById(R.id.btn_turn_on_later);
        agreementButton = cardView.findViewById(R.id.btn_agreement_protocol);
        // The params are read after applyCardWidth, so refreshLayout edits the object the
        // container holds at that point.
        ProtocolCardUtils.getInstance().applyCardWidth(contextRef.get(), menuContainer);
        layoutParams = menuContainer.getLayoutParams();
        return cardView;
    }

    @Override
    protected void bindData(FlexibleLayoutContext fContext, DataGroup item, ProtocolCardData data) {
        super.bindData(fContext, item, data);
        this.cardData = data;
        Context context = fContext.getContext();
        bindMenuTexts(context, data);
    }

    /**
     * Bind menu data ...
     *
     * @param context the context
     * @param data the protocol card data
     */
    private void bindMenuTexts(Context context, ProtocolCardData data) {
        menuContainer.setVisibility(View.VISIBLE);
        if (context == null) {
            return;
        }
        // set layout data
        int customizeLater = context.getResources().getIdentifier(
                data.getCustomizeLater(), "string", "com.huawei.magazine");
        int experienceNow = context.getResources().getIdentifier(
                data.getExperienceNow(), "string", "com.huawei.magazine");
        turnOnLaterButton.setText(context.getText(customizeLater));
        agreementButton.setText(context.getText(experienceNow));
    }

    @Override
    protected void onConfigChanged(@NonNull Configuration newConfig) {
        Logger.info(TAG, "ProtocolMenuCard onConfigurationChanged");
        try {
            // configuration has been changed, re-compute the column width.
            menuContainer.postDelayed(this::refreshLayout, 200);
        } catch (Exception e) {
            Logger.info(TAG, "ProtocolMenuCard exception");
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void setListeners(FlexibleLayoutContext context) {
        // The layout context must be a MagazineMainActivity; any other context makes this cast
        // throw ClassCastException when the listeners are set.
        MagazineMainActivity activity = (MagazineMainActivity) context.getContext();

        // turn_on_later
        turnOnLaterButton.setOnClickListener(new ClickThrottler(view -> {
            // This is the same delay check as the background card. With displayDays 5 the window
            // is 432,000,000 ms, and onDelayExpired runs only once the current time reaches
            // displayTime plus that.
            long missTime = displayDays * 24 * 3600 * 1000L;
            if (System.currentTimeMillis() >= displayTime + missTime) {
                ProtocolManager.getInstance().onDelayExpired();
            }

            // delete the protocol page when user click
            MagazinePagerManager.getInstance().deleteCurrentPage();
            MessageHub.sendMessage(21);
            // click turn_on_later report
            int clickFrom = 2;
            int clickTo = 3;
            // This path reports from 2 to 3. The agree handler reports to 1 when it opens
            // InterestedActivity and to 2 when it deletes the page.
            BigPictureReporter.reportSwitchClick(null, String
                            .valueOf(clickFrom), String.valueOf(clickTo),
                    "", "");
            // Clearing the cached results means a later agree click takes the null branch and
            // opens InterestedActivity with the ad flag set to TRUE.
            activity.setServiceResults(null);
        }));

        agreementButton.setOnClickListener(new ClickThrottler(view -> {
            // Boolean switch states keyed by service name; null means the activity has no results
            // cached.
            Map<String, Boolean> serviceResults = activity.getServiceResults();

            // based on the recommend setting decide the button action
            if (serviceResults == null) {
                // jump to InterestedActivity
                openInterestedPage(context, Boolean.TRUE);
            } else {
                // get the services status
                Boolean personalRecommend = serviceResults.get("enable_personal_recommend");
                // personalizedAd is passed on unchanged and is null when the map has no enable_ad
                // entry.
                Boolean personalizedAd = serviceResults.get("enable_ad");

                // When recommendation is on, the protocol is agreed and InterestedActivity opens
                // with the stored ad flag. Otherwise this card runs the delay check, stores the ad
                // switch state, reports, and removes the page itself.
                if (personalRecommend) {   // opening
                    // jump to InterestedActivity
                    openInterestedPage(context, personalizedAd);

                } else {
                    long missTime = displayDays * 24 * 3600 * 1000L;
                    if (System.currentTimeMillis() >= displayTime + missTime) {
                        ProtocolManager.getInstance().onDelayExpired();
                    }

                    // record the customizing of user
                    MagazineUtils2.setPersonalizedAdSwitchState(context.getContext(), personalizedAd);
                    int clickFrom = 2;
                    int clickTo = 2;
                    BigPictureReporter.reportSwitchClick(null,
                            String.valueOf(clickFrom), String.valueOf(clickTo),
                            "", "");
                    // delete protocol page
                    MagazinePagerManager.getInstance().deleteCurrentPage();
                    MessageHub.sendMessage(21);
                }
            }
            // clear the cache of services status.
            activity.setServiceResults(null);
        }));
    }

    // open InterestedActivity page.
    private void openInterestedPage(FlexibleLayoutContext fContext, Boolean personalizedAd) {
        // The protocol is agreed and the click reported before the finishing check, so both happen
        // even when the activity is already finishing and no page is opened.
        ProtocolManager.getInstance().agreeProtocol(personalizedAd);

        // click agreement report
        int clickFrom = 2;
        int clickTo = 1;
        BigPictureReporter.reportSwitchClick(null,
                String.valueOf(clickFrom), String.valueOf(clickTo),
                "", "");

        // isFinishing is checked only for a MagazineMainActivity; any other context goes straight
        // on to starting the activity.
        if (fContext.getContext() instanceof MagazineMainActivity
                && ((MagazineMainActivity) fContext.getContext()).isFinishing()) {
            Logger.warn(TAG, "activity has finished: " + fContext.getContext());
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fContext.getContext(), InterestedActivity.class);
        ActivityUtils.startActivitySafely(fContext.getContext(), intent);
        // After starting InterestedActivity, the code records in magazine_preferences that the
        // page was shown; apply writes to disk asynchronously.
        AppContext.getContext().getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("key_interested_show_record", true).apply();
        MagazineUtils2.setSubGetNewChannel(AppContext.getContext(), false);
    }

    @Override
    public void onPageShow(boolean isPreloaded) {
        super.onPageShow(isPreloaded);

        // read the delete delay time
        displayTime = AppContext.getContext().getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .getLong("protocol_page_delay_display_time_key", 0);
        // Reading the window on every show keeps the click handlers in step with whatever was
        // stored since the last show; the time defaults to 0 when the key is missing.
        displayDays = ProtocolManager.getInstance().getDelayDays();
    }

    @Override
    protected void unbind(FlexibleLayoutContext fContext) {
        super.unbind(fContext);
        // Dropping the context reference makes any refreshLayout still queued from onConfigChanged
        // return without touching the views.
        contextRef = null;
    }

}
