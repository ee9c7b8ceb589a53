/*
 * A LinearLayout that shows an entry into the online theme for the current magazine picture. As a
 * page callback, it shows itself on each page change only when the current picture is online, the
 * online magazine is enabled and the region check passes. As a MessageHub callback, it clears its
 * icon or hides or shows itself on hub messages. It is registered only while attached to a window.
 * A click goes to openTheme, which reports it, shows tips and posts a delayed jump. Each
 * visibility change passes through the overridden setVisibility, which forces GONE while the hall
 * switch is off.
 */
package com.huawei.keyguard.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;

import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.BitmapUtils;
import unnamed.BusinessTypeSwitch;
import unnamed.JumpHelper;
import unnamed.Logger;
import unnamed.BigPictureReporter;
import unnamed.MagazineDbHelper;
import unnamed.MagazineUtils2;
import unnamed.MessageHub;
import unnamed.PageChangeCallback;

/**
 * magazine hall view
 */
public class MagazineHallView extends LinearLayout implements Handler.Callback,
        PageChangeCallback {
    private static final String TAG = "MgzHallView";
    private ImageView hallIcon;

    public MagazineHallView(Context context) {
        super(context);
    }

    public MagazineHallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagazineHallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * picInfo must be non-null. A picture counts as online when its identity info has a non-empty
     * unique picture directory; missing identity info or an empty directory gives false.
     */
    private boolean isOnlinePic(BigPictureInfo picInfo) {
        BigPictureInfo.IdentityInfo magazineInfo = picInfo.getIdentityInfo();
        if (magazineInfo == null) {
            Logger.w(TAG, "isOnlineMagazinePic identityInfo == null");
            return false;
        }
        String cachePicDir = magazineInfo.getPicUniqueDir();
        if (!TextUtils.isEmpty(cachePicDir)) {
            return true;
        }
        return false;
    }

    @Override
    public void onPageSelectedIndex(int position) {
        // Visibility comes from the page manager's current picture; when there is none, the view
        // is hidden.
        BigPictureInfo picInfo = (BigPictureInfo) MagazinePageManager.getInstance()
                .getCurrentPicture().orElse(null);
        if (picInfo == null) {
            Logger.w(TAG, "isOnlineMagazinePic picInfo == null");
            setVisibility(GONE);
            return;
        }

        // All three checks must pass, and setVisibility still turns VISIBLE into GONE while the
        // hall switch is off.
        boolean isHallVisible = MagazineUtils2.isOnlineMagazineEnabled(getContext())
                && isOnlinePic(picInfo)
                && MagazineUtils2.isChineseRegion();
        if (isHallVisible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * open specific magazine theme
     */
    public void openTheme(BigPictureInfo picInfo) {
        if (picInfo == null) {
            Logger.w(TAG, "onClick picInfo == null");
            return;
        }
        String channelId = picInfo.getChannelId();
        // The channel name is looked up by the picture's channel id and then formatted with the
        // image id into the online_theme string to build the jump URI.
        String channelName = MagazineDbHelper.getInstance().queryChannelName(getContext(), channelId);
        String url = getContext().getResources().getString(R.string.online_theme, "104",
                picInfo.getImageId(), channelName);

        // The click is reported before the tips appear and before the jump is posted.
        BigPictureReporter.reportCloudClick(getContext(), picInfo);

        String themeCenterName = getContext().getString(R.string.magazine_theme_manager);
        ActivityUtils.showOpenAppTips(getContext(), themeCenterName);

        // Posted so the jump runs after this click handler and the tips call return.
        // Delayed by 500ms so the tips show before jumping, without blocking the main thread.
        AppContext.getMainHandler().postDelayed(() -> jumpToTheme(url, picInfo), 500);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // One code clears the hall icon and two others hide or show the view; any other code is
        // ignored. false is returned for every code.
        switch (msg.what) {
            case 20:
                // clear the hall icon
                BitmapUtils.clearImageView(hallIcon);
                break;
            case 26:
                setVisibility(View.GONE);
                break;
            case 27:
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The icon is cleared on each attach, before this view registers for hub messages.
        BitmapUtils.clearImageView(hallIcon);
        // Registration here and removal in onDetachedFromWindow mean the hub holds this view only
        // while it is in a window.
        MessageHub.addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageHub.removeCallback(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hallIcon = findViewById(R.id.iv_hall);
        // Re-applying the current visibility passes it through the override, so the view is hidden
        // right after inflation when the hall switch is off.
        setVisibility(getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        // invisible when hall is disabled
        visibility = BusinessTypeSwitch.isHallEnabled() ? visibility : GONE;
        super.setVisibility(visibility);
    }

    private void jumpToTheme(String uri, BigPictureInfo magazinePicInfo) {
        JumpHelper.parseMzTheme(getContext(), uri, magazinePicInfo);
    }
}
