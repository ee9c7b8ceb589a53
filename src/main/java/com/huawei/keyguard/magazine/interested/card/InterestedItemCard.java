/*
 * Renders one selectable interest channel as a card with an icon, a name and a check box, and
 * records the user's choice. createCardView inflates the views. bindData then fills a missing url,
 * isChecked or name from MagazineDbHelper's channel list, sizes and loads the icon, builds an
 * InterestedChannelInfo, adds it to ProtocolManager's interested channel set and attaches
 * listeners. Clicks and check changes update that channel info and a static map of checked states
 * keyed by channel name, which every instance shares. After a configuration change the views are
 * rebound 50 ms later, so icon sizes follow the new screen layout.
 */
package com.huawei.keyguard.magazine.interested.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.magazine.interested.bean.InterestedChannelInfo;
import com.huawei.keyguard.magazine.interested.bean.InterestedItemData;
import com.huawei.keyguard.magazine.mainpage.BaseMagazineCard;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.magazine.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import unnamed.AppContext;
import unnamed.CardType;
import unnamed.DefaultImageManager;
import unnamed.DeviceUtils;
import unnamed.ScreenUtils;
import unnamed.DrawableResource;
import unnamed.FlexLayoutRegistry;
import unnamed.ImageManager;
import unnamed.ImageRequestOptions;
import unnamed.Logger;
import unnamed.MagazineDbHelper;
import androidx.annotation.NonNull;
import unnamed.ProtocolCardUtils;
import unnamed.ProtocolManager;
import unnamed.ResourceUtils;
import unnamed.Task;

@CardType(type = "InterestedItemCard")
public class InterestedItemCard extends BaseMagazineCard<InterestedItemData> {
    private static final int CHECK_HEIGHT_DP = 24;
    /**
     * Shared by every card instance, this maps the channel name used in InterestedChannelInfo to
     * its checked state. bindData puts each entry and the listeners only replace entries, so a
     * name that was never bound is never added. When no channel matches, the name is null, which
     * HashMap accepts as a key.
     */
    private static final HashMap<String, Boolean> CHECKED_STATES = new HashMap<>();
    private static final int CHECK_WIDTH_DP = 24;
    private static final String TAG7 = "InterestedItemCard";
    /**
     * item root
     */
    private RelativeLayout itemRoot;

    /**
     * item icon
     */
    private ImageView icon;

    /**
     * item name
     */
    private TextView nameView;

    /**
     * item check state
     */
    private CheckBox checkState;

    /**
     * interested item view
     */
    private View view = null;

    /**
     * interested item viewGroup
     */
    private ViewGroup viewGroup = null;

    /**
     * interestedItemData
     */
    InterestedItemData data;

    /**
     * Holds the activity taken in createCardView and is used for inflation, dp conversion and
     * image loading, so the bind methods need createCardView to have run first.
     */
    private Context context;

    /**
     * Drops the references to the previous views before inflating. A failed inflation then leaves
     * these fields null, and the bind methods skip their work instead of touching old views.
     */
    private void clearViews() {
        this.view = null;
        this.itemRoot = null;
        this.icon = null;
        this.nameView = null;
        this.checkState = null;
    }

    /**
     * Reruns the three view binders on the data from the last bindData, leaving the listeners as
     * they were.
     */
    private void bindAll() {
        bindIcon(this.data);
        bindCheckState(this.data);
        bindName(this.data);
    }

    /**
     * Applies a finished icon load. A successful result is cast to BitmapDrawable: a null one
     * clears the icon, one without a bitmap is shown as a drawable, and otherwise its bitmap is
     * shown. After a failed load, the icon shows the drawable resource that ResourceUtils resolves
     * from the same URL string.
     */
    private void applyIconResult(String str, Task task) {
        if (task.isSuccessful()) {
            Drawable drawable = (Drawable) task.getResult();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable == null) {
                Logger.warn(TAG7, "bitmapDrawable is null");
                this.icon.setImageDrawable(null);
                return;
            }
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null) {
                this.icon.setImageDrawable(drawable);
            } else {
                this.icon.setImageBitmap(bitmap);
            }
        } else {
            this.icon.setImageResource(ResourceUtils.getDrawableRes(str));
        }
    }

    private void onItemClick(InterestedChannelInfo interestedChannelInfo, View view) {
        // toggles the stored state: becomes checked only if it was unchecked before
        boolean checked = Boolean.FALSE.equals(CHECKED_STATES.get(interestedChannelInfo.getName()));
        // If the name has no entry, the result is false and replace adds nothing. A stored false
        // becomes true, and a stored true becomes false.
        CHECKED_STATES.replace(interestedChannelInfo.getName(), Boolean.valueOf(checked));
        // setChecked fires the check box listener when the state actually changes. That listener
        // also writes the item's isChecked and repeats these updates through onCheckChanged.
        this.checkState.setChecked(checked);
        interestedChannelInfo.setChecked(checked);
        // Adds the same channel info object again, with its checked flag already updated in place.
        ProtocolManager.getInstance().getInterestedChannelSet().add(interestedChannelInfo);
    }

    /**
     * Runs from the check box listener. It records the new state under the channel name, on the
     * shared channel info and in ProtocolManager's interested channel set.
     */
    private static void onCheckChanged(InterestedChannelInfo interestedChannelInfo, CompoundButton compoundButton,
            boolean checked) {
        CHECKED_STATES.replace(interestedChannelInfo.getName(), Boolean.valueOf(checked));
        interestedChannelInfo.setChecked(checked);
        ProtocolManager.getInstance().getInterestedChannelSet().add(interestedChannelInfo);
    }

    /**
     * If the name is empty, or the resource lookup throws, the text
     * comes from the channel title with a matching id. If no channel matches, the text is left as
     * it was.
     */
    private static void setNameText(InterestedItemData interestedItemData, TextView textView) {
        textView.setGravity(Gravity.LEFT);
        if (TextUtils.isEmpty(interestedItemData.getName())) {
            for (ChannelInfo channelInfo : MagazineDbHelper.getInstance().channelList) {
                if (Objects.equals(channelInfo.getChannelId(), interestedItemData.getId())) {
                    textView.setText(channelInfo.getTitle());
                    break;
                }
            }
        } else {
            try {
                textView.setText(ResourceUtils.getStringRes(interestedItemData.getName()));
            } catch (Exception e) {
                Logger.error(TAG7, "getStringRes exception = " + e);
                for (ChannelInfo channelInfo : MagazineDbHelper.getInstance().channelList) {
                    if (Objects.equals(channelInfo.getChannelId(), interestedItemData.getId())) {
                        textView.setText(channelInfo.getTitle());
                        break;
                    }
                }
            }
        }
        Logger.info(TAG7, "interested name = " + textView.getText());
    }

    /**
     * Inflates the item layout without attaching it to the parent. A parse failure is logged and
     * leaves view null, so the four child view fields stay null.
     */
    private void inflateView() {
        clearViews();
        try {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.magazine_interested_item, this.viewGroup,
                    false);
        } catch (InflateException e) {
            Logger.warn(TAG7, "build-InflateException");
        }
        if (this.view != null) {
            this.itemRoot = (RelativeLayout) this.view.findViewById(R.id.item_root);
            this.icon = (ImageView) this.view.findViewById(R.id.icon);
            this.nameView = (TextView) this.view.findViewById(R.id.name);
            this.checkState = (CheckBox) this.view.findViewById(R.id.checkstate);
        }
    }

    /**
     * Sizes the check box to 24 dp square and sets its state. An empty isChecked is derived from
     * the channel with the same id and written back to the data: "1" if that channel is selected
     * or new, otherwise "0". With no matching channel the value stays empty and the box shows
     * unchecked.
     */
    private void bindCheckState(InterestedItemData interestedItemData) {
        if (this.checkState == null) {
            Logger.warn(TAG7, "interestedCheckState is null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.checkState.getLayoutParams();
        layoutParams.width = ScreenUtils.dpToPx(this.context, 24.0f);
        layoutParams.height = ScreenUtils.dpToPx(this.context, 24.0f);
        this.checkState.setLayoutParams(layoutParams);
        if (TextUtils.isEmpty(interestedItemData.getIsChecked())) {
            for (ChannelInfo channelInfo : MagazineDbHelper.getInstance().channelList) {
                if (Objects.equals(channelInfo.getChannelId(), interestedItemData.getId())) {
                    interestedItemData.setIsChecked((channelInfo.isSelected() | channelInfo.isNew()) ? "1" : "0");
                    break;
                }
            }
        }
        this.checkState.setChecked(Objects.equals(interestedItemData.getIsChecked(), "1"));
    }

    /**
     * Fills an empty url from the matching channel's cover URL, sizes the icon and starts an
     * asynchronous image load.
     */
    private void bindIcon(InterestedItemData interestedItemData) {
        if (this.icon == null) {
            Logger.warn(TAG7, "interestedIcon is null");
            return;
        }
        if (TextUtils.isEmpty(interestedItemData.getUrl())) {
            for (ChannelInfo channelInfo : MagazineDbHelper.getInstance().channelList) {
                if (Objects.equals(channelInfo.getChannelId(), interestedItemData.getId())) {
                    interestedItemData.setUrl(channelInfo.getCoverUrl());
                    break;
                }
            }
        }
        // Icons keep a 3:2 width-to-height ratio with 12 dp gaps. They are sized two across on
        // phones and folded devices, three across on portrait tablets and unfolded foldables, and
        // four across on landscape tablets. Example with a 1000 px column and 12 dp as 36 px: two
        // across gives width (1000 - 36) / 2 = 482 and height 482 / 3 * 2 = 320; three across
        // gives 928 / 3 = 309 and 309 / 3 * 2 = 206; four across gives 892 / 4 = 223 and 148.
        int computeColumnWidth = ProtocolCardUtils.getInstance().computeColumnWidth(this.context);
        // This is the height for the three-across case, computed before the branch and used by
        // both three-across branches.
        int dpToPx = ((computeColumnWidth - (ScreenUtils.dpToPx(this.context, 12.0f) * 2)) / 3 / 3) * 2;
        ViewGroup.LayoutParams layoutParams = this.icon.getLayoutParams();
        if (DeviceUtils.isTablet()) {
            if (DeviceUtils.isLandscape(this.context)) {
                layoutParams.width = (computeColumnWidth - (ScreenUtils.dpToPx(this.context, 12.0f) * 3)) / 4;
                layoutParams.height = (layoutParams.width / 3) * 2;
            } else {
                layoutParams.width = (computeColumnWidth - (ScreenUtils.dpToPx(this.context, 12.0f) * 2)) / 3;
                layoutParams.height = dpToPx;
            }
        } else if (!DeviceUtils.isFoldable() || !DeviceUtils.isUnfolded()) {
            layoutParams.width = (computeColumnWidth - ScreenUtils.dpToPx(this.context, 12.0f)) / 2;
            layoutParams.height = (layoutParams.width / 3) * 2;
        } else {
            layoutParams.width = (computeColumnWidth - (ScreenUtils.dpToPx(this.context, 12.0f) * 2)) / 3;
            layoutParams.height = dpToPx;
        }
        this.icon.setLayoutParams(layoutParams);
        // The sizes above are applied even when no URL is available; only the load is skipped.
        String url = interestedItemData.getUrl();
        if (TextUtils.isEmpty(url)) {
            Logger.warn(TAG7, "setInterestedIcon imgUrl is empty!");
            return;
        }
        // Uses DefaultImageManager when the registry provides no loader.
        ImageManager imageManager = FlexLayoutRegistry.getInstance(this.context)
                .getService(DrawableResource.class).getImageLoader();
        if (imageManager == null) {
            Logger.warn(TAG7, "loader == null");
            imageManager = new DefaultImageManager();
        }
        ImageRequestOptions imageRequestOptions = new ImageRequestOptions();
        imageRequestOptions.setUrl(url);
        // The listener runs when the load finishes and writes into the icon field as it is at that
        // time, unless the card is now bound to data with another URL.
        imageManager.load(this.context, imageRequestOptions).addOnCompleteListener(task -> {
            if (this.data != null && Objects.equals(url, this.data.getUrl())) {
                applyIconResult(url, task);
            }
        });
    }

    /**
     * Clicking the row toggles the state through onItemClick. The check box listener keeps the
     * currently bound data in a local, so it writes isChecked to that item even after the data
     * field later points elsewhere.
     */
    private void bindListeners(InterestedChannelInfo interestedChannelInfo) {
        if (this.itemRoot == null) {
            Logger.warn(TAG7, "interestedItem is null");
            return;
        }
        this.itemRoot.setOnClickListener(view -> onItemClick(interestedChannelInfo, view));
        InterestedItemData itemData = this.data;
        this.checkState.setOnCheckedChangeListener((compoundButton, checked) -> {
            itemData.setIsChecked(checked ? "1" : "0");
            onCheckChanged(interestedChannelInfo, compoundButton, checked);
        });
    }

    /**
     * Sets the name only when the name view exists.
     */
    private void bindName(InterestedItemData interestedItemData) {
        Optional.ofNullable(this.nameView).ifPresent(textView -> setNameText(interestedItemData, textView));
    }

    @Override
    protected View createCardView(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        this.context = flexibleLayoutContext.getActivity();
        this.viewGroup = viewGroup;
        if (this.viewGroup == null) {
            Logger.warn(TAG7, "viewGroup is null");
            return new View(this.context);
        }
        inflateView();
        if (this.view != null) {
            return this.view;
        }
        Logger.warn(TAG7, "view is null");
        return new View(this.context);
    }

    @Override
    protected void onConfigChanged(@NonNull Configuration configuration) {
        Logger.debug(TAG7, "onScreenDisplayModeChange");
        // Waits 50 ms, then rebinds so the icon size is recomputed from the current data for the
        // new orientation or fold state.
        AppContext.getHandler().postDelayed(() -> bindAll(), 50L);
    }

    @Override
    protected String getTag() {
        return TAG7;
    }

    @Override
    public void setVisibility(int i) {
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FlexibleLayoutContext flexibleLayoutContext, DataGroup layoutData,
            InterestedItemData interestedItemData) {
        super.bindData(flexibleLayoutContext, layoutData, interestedItemData);
        this.data = interestedItemData;
        bindIcon(interestedItemData);
        // The old listener still writes to the previously bound item. Removing it stops setChecked
        // in bindCheckState from changing that item's isChecked or the shared map.
        if (this.checkState != null) {
            this.checkState.setOnCheckedChangeListener(null);
        }
        // Must run before isChecked is read below, because it may fill isChecked from the channel
        // list.
        bindCheckState(interestedItemData);
        bindName(interestedItemData);
        InterestedChannelInfo interestedChannelInfo = new InterestedChannelInfo();
        boolean equals = Objects.equals(interestedItemData.getIsChecked(), "1");
        interestedChannelInfo.setChecked(equals);
        // The channel info is named by the raw name key, or by the matching channel's title when
        // the key is empty. If no channel matches, setName is not called.
        if (TextUtils.isEmpty(interestedItemData.getName())) {
            Iterator<ChannelInfo> it = MagazineDbHelper.getInstance().channelList.iterator();
            ChannelInfo channelInfo = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ChannelInfo next = it.next();
                if (Objects.equals(next.getChannelId(), interestedItemData.getId())) {
                    channelInfo = next;
                    break;
                }
            }
            if (channelInfo != null) {
                interestedChannelInfo.setName(channelInfo.getTitle());
            }
        } else {
            interestedChannelInfo.setName(interestedItemData.getName());
        }
        // Each bind overwrites the entry for this name, so the stored state is reset to the bound
        // data.
        CHECKED_STATES.put(interestedChannelInfo.getName(), equals);
        // bindIcon has normally filled url already. This lookup matters when bindIcon returned
        // early because the icon view is null.
        if (TextUtils.isEmpty(interestedItemData.getUrl())) {
            Iterator<ChannelInfo> it = MagazineDbHelper.getInstance().channelList.iterator();
            ChannelInfo channelInfo = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ChannelInfo next = it.next();
                if (Objects.equals(next.getChannelId(), interestedItemData.getId())) {
                    channelInfo = next;
                    break;
                }
            }
            if (channelInfo != null) {
                interestedChannelInfo.setUrl(channelInfo.getCoverUrl());
            }
        } else {
            interestedChannelInfo.setUrl(interestedItemData.getUrl());
        }
        interestedChannelInfo.setId(interestedItemData.getId());
        // Every bind adds a new InterestedChannelInfo for this item to the set that the menu card
        // saves on confirm.
        ProtocolManager.getInstance().getInterestedChannelSet().add(interestedChannelInfo);
        bindListeners(interestedChannelInfo);
    }
}
