/*
 * Shows the confirm and sikp buttons that end the interest selection screen. buildView inflates
 * the menu layout and keeps both buttons. bindData must follow it, because it sets their texts
 * from resource keys and attaches the click handlers. Confirm serializes ProtocolManager's
 * interested channel set, which the item cards fill, into SharedPreferences and finishes the
 * activity. Sikp finishes the activity without saving.
 */
package com.huawei.keyguard.magazine.interested.card;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.interested.InterestedActivity;
import com.huawei.keyguard.magazine.interested.bean.InterestedMenuData;
import com.huawei.magazine.R;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;

import unnamed.CardType;
import unnamed.BaseCard;
import unnamed.MaskingJsonUtil;
import unnamed.Logger;
import unnamed.ProtocolCardUtils;
import unnamed.ProtocolManager;
import unnamed.ResourceUtils;

@CardType(type = "InterestedMenuCard")
public class InterestedMenuCard extends BaseCard<InterestedMenuData> {
    private static final String TAG = "InterestedMenuCard";

    /**
     * interested menu confirm
     */
    private HwButton confirmButton;

    /**
     * interested menu sikp
     */
    private HwButton skipButton;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Copies the set into a list for JSON conversion, stores the string and then closes the
     * activity. The debug log repeats the full saved JSON.
     */
    private void onConfirmClick(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, View view) {
        Logger.info(TAG, " click confirm --> save interestedChannelSet");
        String b = MaskingJsonUtil.toJson(new ArrayList<>(ProtocolManager.getInstance().getInterestedChannelSet()));
        saveRecord(b);
        Logger.debug(TAG, " click confirm --> save interestedChannelSet : " + b);
        flexibleLayoutContext.getActivity().finish();
    }

    /**
     * Finishes the activity only when it is an InterestedActivity. In any other host the click
     * does nothing, and in either case nothing is saved.
     */
    private static void onSkipClick(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, View view) {
        if (flexibleLayoutContext.getActivity() instanceof InterestedActivity) {
            Logger.info(TAG, "click sikp --> InterestedActivity finish");
            flexibleLayoutContext.getActivity().finish();
        }
    }

    /**
     * Writes under key_interested_record in the private magazine_preferences file, replacing any
     * earlier record. apply updates memory at once and writes to disk in the background.
     */
    private void saveRecord(String str) {
        this.context
                .getSharedPreferences("magazine_preferences", Context.MODE_PRIVATE)
                .edit().putString("key_interested_record", str)
                .apply();
    }

    @Override
    protected View buildView(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        this.context = flexibleLayoutContext.getActivity();
        View view = null;
        if (viewGroup == null) {
            Logger.warn(TAG, "viewGroup is null");
            return new View(this.context);
        }
        try {
            view = LayoutInflater.from(this.context)
                    .inflate(R.layout.magazine_interested_menu, viewGroup, false);
        } catch (InflateException e) {
            Logger.warn(TAG, "build-InflateException");
        }
        if (view != null) {
            this.confirmButton = (HwButton) view.findViewById(R.id.confirm);
            this.skipButton = (HwButton) view.findViewById(R.id.sikp);
        }
        ProtocolCardUtils.getInstance().applyCardWidth(this.context, view);
        if (view != null) {
            return view;
        }
        Logger.warn(TAG, "view is null");
        return new View(this.context);
    }

    @Override
    public void setVisibility(int i) {
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, DataGroup layoutData,
            InterestedMenuData interestedMenuData) {
        // Both data fields are resource keys, resolved here to display text.
        this.confirmButton.setText(ResourceUtils.getStringRes(interestedMenuData.getConfirm()));
        this.skipButton.setText(ResourceUtils.getStringRes(interestedMenuData.getSikp()));
        this.confirmButton.setOnClickListener(view -> onConfirmClick(flexibleLayoutContext, view));
        this.skipButton.setOnClickListener(view -> onSkipClick(flexibleLayoutContext, view));
    }
}
