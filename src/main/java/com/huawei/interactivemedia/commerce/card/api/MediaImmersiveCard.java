/*
 * Renders a card with a main picture, a rounded content icon, a title, a description, an optional
 * app line and a go-to-see button, and turns clicks into deep-link opens whose result is reported.
 * createView must run first because it caches the views that bindData and bindEvents use. bindData
 * stores the Context and fills the content; bindEvents stores the FlexibleLayoutContext and
 * attaches one shared click listener. A click uses the first deep link's URL, requests a keyguard
 * unlock if the device is locked, and reports the outcome through a CardActionCallback looked up
 * from the registry.
 */
package com.huawei.interactivemedia.commerce.card.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.interactivemedia.commerce.card.R;
import com.huawei.interactivemedia.commerce.card.api.data.MediaImmersiveCardData;
import com.huawei.interactivemedia.commerce.card.api.model.DeepLink;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BaseCard;
import unnamed.CardActionCallback;
import unnamed.CardReportUtil;
import unnamed.CardType;
import unnamed.CardUiUtils;
import unnamed.ClickHelper;
import unnamed.CollectionUtils;
import unnamed.CommerceCardLogger;
import unnamed.CommerceDeviceUtils;
import unnamed.FlexLayoutRegistry;
import unnamed.GlideTransition;
import unnamed.KeyguardUnlocker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RoundedCornersTransformation;
import unnamed.Task;

/**
 * 媒体沉浸式卡片，展示主图、内容信息和跳转入口
 */
@CardType(type = "mediaimmersivecard")
public class MediaImmersiveCard extends BaseCard<MediaImmersiveCardData> {
    private static final String TAG = "MediaImmersiveCard";

    /**
     * Text sizes passed to TextView.setTextSize, so they are in sp; the smaller WITH_APP pair is
     * used when the app name line is shown.
     */
    private static final int DESC_SIZE_NO_APP = 12;

    private static final int DESC_SIZE_WITH_APP = 10;

    private static final int TITLE_SIZE_NO_APP = 16;

    private static final int TITLE_SIZE_WITH_APP = 14;
    /**
     * Base icon width, multiplied by the image's aspect ratio in adjustIconWidth.
     */
    private static final int ICON_WIDTH_DP = 48;
    private static final int CORNER_RADIUS_DP = 4;
    /**
     * Width subtracted from the card width, along with the icon width, when computing the text max
     * width.
     */
    private static final int RESERVED_WIDTH_DP = 116;

    /**
     * One listener serves all three clickable views and tells them apart by view id.
     */
    private final CardClickListener clickListener = new CardClickListener();
    private RelativeLayout mainLayout;
    private ImageView contentIcon;
    /**
     * Kept so that a rebind can clear the previous Glide request before starting a new one, so an
     * older icon cannot land in a reused view.
     */
    private CustomTarget<Bitmap> iconTarget;
    private LinearLayout contentLayout;
    private TextView contentName;
    private TextView contentDescription;
    private TextView appName;
    private TextView goToSee;
    /**
     * Set in setContentData and read at click time; only the first entry supplies the URL and app
     * name, but the whole list goes to ClickHelper.handleOpen.
     */
    private List<DeepLink> deepLinks;
    /**
     * Set in bindEvents; the click paths dereference it.
     */
    private FlexibleLayoutContext flContext;
    /**
     * Set in bindData and used for Glide, dp conversion, string formatting and the lock check.
     */
    private Context context;

    @Override
    protected void bindData(
            FlexibleLayoutContext flexibleLayoutContext,
            DataGroup layoutData,
            MediaImmersiveCardData data) {
        // Nothing is bound here, so the views keep their previous content.
        if (flexibleLayoutContext == null || data == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "flContext == null || data == null");
            return;
        }
        // Stored before setContentData runs, because that method needs it for Glide and dp
        // conversion.
        this.context = flexibleLayoutContext.getContext();
        CardUiUtils.setMainPicStyle(
                context.getApplicationContext(), data.mainPic, mainLayout);
        setContentData(data);
        setBottomStyle(context.getApplicationContext(), contentLayout, data);
    }

    @Override
    protected View createView(
            FlexibleLayoutContext flexibleLayoutContext,
            ViewGroup viewGroup) {
        // The view is inflated without being attached to viewGroup and is returned to the caller.
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.media_immersive_card, viewGroup, false);
        mainLayout = layoutView.findViewById(R.id.main_layout);
        contentLayout = layoutView.findViewById(R.id.layout_content_item);
        contentIcon = layoutView.findViewById(R.id.content_icon);
        contentName = layoutView.findViewById(R.id.content_name);
        contentDescription = layoutView.findViewById(R.id.content_description);
        appName = layoutView.findViewById(R.id.app_name);
        goToSee = layoutView.findViewById(R.id.go_to_see);
        return layoutView;
    }

    @Override
    protected void bindEvents(FlexibleLayoutContext flexibleLayoutContext) {
        // Without a layout context no listener is attached, so the card stays unclickable.
        if (flexibleLayoutContext == null) {
            CommerceCardLogger.INSTANCE.e(TAG, "setClickAction flContext == null");
            return;
        }
        this.flContext = flexibleLayoutContext;

        mainLayout.setOnClickListener(clickListener);
        contentLayout.setOnClickListener(clickListener);
        goToSee.setOnClickListener(clickListener);
    }

    private void checkAndHandleClick(String url, String area) {
        // The second report value records the lock state: "0" when the device was already
        // unlocked, "1" after a successful unlock, "2" when the unlock task did not succeed. The
        // fourth value is "0" for a successful open and "1" otherwise.
        if (!KeyguardUnlocker.isDeviceLocked(this.context)) {
            ClickHelper.handleOpen(deepLinks, flContext, new ClickHelper.ClickCallback() {
                @Override
                public void onSuccess() {
                    dispatchClickAction(flContext,
                            CardReportUtil.reportOpenResult(area, "0", url, "0"));
                }

                @Override
                public void onFailure() {
                    dispatchClickAction(flContext,
                            CardReportUtil.reportOpenResult(area, "0", url, "1"));
                }
            });
        } else {
            // Asynchronous: the link is opened, or the failure reported, in onPermissionResult
            // once the unlock task completes.
            KeyguardUnlocker.requestUnLock(flContext.getContext()).addOnCompleteListener(
                    task -> onPermissionResult(area, url, task));
        }
    }

    private void onPermissionResult(String area, String urlToOpen, Task task) {
        if (task.isSuccessful()) {
            ClickHelper.handleOpen(deepLinks, flContext, new ClickHelper.ClickCallback() {
                @Override
                public void onSuccess() {
                    dispatchClickAction(flContext,
                            CardReportUtil.reportOpenResult(area, "1", urlToOpen, "0"));
                }

                @Override
                public void onFailure() {
                    dispatchClickAction(flContext,
                            CardReportUtil.reportOpenResult(area, "1", urlToOpen, "1"));
                }
            });
        } else {
            // No open is attempted after an unsuccessful unlock; only the failure is reported.
            dispatchClickAction(flContext,
                    CardReportUtil.reportOpenResult(area, "2", urlToOpen, "1"));
        }
    }

    private void dispatchClickAction(FlexibleLayoutContext flexibleLayoutContext,
            CardReportUtil.CardReportParams params) {
        // When no CardActionCallback is registered, the open result is not reported anywhere.
        CardActionCallback cardCallback = FlexLayoutRegistry.getInstance(context)
                .getService(CardActionCallback.class);
        if (cardCallback != null) {
            cardCallback.dispatch(flexibleLayoutContext, this,
                    new CardActionCallback.CardAction("FL_CARD_CLICK_ACTION", params));
        }
    }

    /**
     * 更新内容区域 appName, contentName, contentDescription TextView 的 MaxWidth 属性。
     *
     * 该方法通过计算卡片总宽度减去预留宽度和内容图标宽度，
     * 并设定到对应的文字控制中以确保文本内容正确显示在卡片内部。
     */
    private void updateMaxWidths() {
        // Runs after adjustIconWidth in onResourceReady, so this reads the width just computed
        // from the bitmap.
        ViewGroup.LayoutParams iconLayoutParams = contentIcon.getLayoutParams();
        int iconWidth = iconLayoutParams.width;

        // 获取卡片的总宽度，减去预留宽度和图标宽度得到文字的最大可用宽度。
        int cardTotalWidth = CardUiUtils.computeCardSize(context, 1f).first;
        // Holds the reserved width in pixels. For example, a 1080 px card with 348 px reserved and
        // a 144 px icon leaves 588 px for each text view.
        int cardWidth = CommerceDeviceUtils.dpToPx(context, RESERVED_WIDTH_DP);
        int maxContentItemWidth = cardTotalWidth - cardWidth;
        int maxTextWidth = maxContentItemWidth - iconWidth;

        contentName.setMaxWidth(maxTextWidth);
        contentDescription.setMaxWidth(maxTextWidth);
        appName.setMaxWidth(maxTextWidth);
    }

    /**
     * 设置内容区域子项的样式
     *
     * @param context context
     * @param item 需要设置样式的子项
     * @param data 卡片数据
     */
    private void setBottomStyle(Context context, LinearLayout item, MediaImmersiveCardData data) {
        // 设置整体容器样式
        if (data.styleValue == null) {
            // Without styleValue no gradient is applied.
            CommerceCardLogger.INSTANCE.w(TAG, "styleValue is null");
            return;
        }
        MediaImmersiveCardData.StyleValue.ContainerStyle containerStyle =
                data.styleValue.containerStyle;
        if (containerStyle != null) {
            int backgroundColor = CardUiUtils.parseColorValue(containerStyle.backgroundColor);
            CardUiUtils.setCardBottomGradient(context, item, backgroundColor);
        } else {
            CommerceCardLogger.INSTANCE.w(TAG, "setBottomStyle containerStyle is null");
        }
    }

    /**
     * 填充卡片展示的内容
     *
     * @param data 卡片数据bean
     */
    private void setContentData(MediaImmersiveCardData data) {
        // Clearing the old target cancels its pending load, so it cannot overwrite the icon for
        // the new data.
        if (iconTarget != null) {
            Glide.with(context).clear(iconTarget);
        }
        // Shows the placeholder colour until the mini picture arrives, with its corners rounded to
        // CORNER_RADIUS_DP converted to pixels.
        iconTarget = Glide.with(context).asBitmap().placeholder(R.color.default_background_color)
                .load(data.miniPic)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(CommerceDeviceUtils.dpToPx(
                context, CORNER_RADIUS_DP))))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                            @Nullable GlideTransition<? super Bitmap> transition) {
                        // The width is fixed before the bitmap is set, and the text widths are
                        // updated last because updateMaxWidths reads the new icon width; text max
                        // widths are recomputed only here, when an icon loads.
                        adjustIconWidth(resource, contentIcon);
                        contentIcon.setImageBitmap(resource);
                        updateMaxWidths();
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Both start and clear show the placeholder, so a cleared or reloading
                        // target leaves no stale bitmap.
                        contentIcon.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        contentIcon.setImageDrawable(placeholder);
                    }
                });
        contentName.setText(data.mainTitle);
        contentDescription.setText(data.descriptionText);
        goToSee.setText(data.deeplinkText);
        deepLinks = data.deepLinks;
        // A null or empty list gives no deep link, so the app name is empty and the no-app layout
        // is used.
        DeepLink deepLink = !CollectionUtils.isEmpty(deepLinks) ? deepLinks.get(0) : null;
        String applicationName = deepLink != null ? deepLink.appName : "";
        // With an app name, the title and description shrink to 14 and 10 and the app line shows
        // the name formatted into click_card_open_app; otherwise the app line is hidden and the
        // sizes are 16 and 12.
        if (!TextUtils.isEmpty(applicationName)) {
            appName.setVisibility(View.VISIBLE);
            contentName.setTextSize(TITLE_SIZE_WITH_APP);
            contentDescription.setTextSize(DESC_SIZE_WITH_APP);
            appName.setTextSize(DESC_SIZE_WITH_APP);
            if (context == null) {
                CommerceCardLogger.INSTANCE.e(TAG, "setContentData context is null");
            } else {
                applicationName = context.getString(
                        R.string.click_card_open_app, applicationName);
            }
            appName.setText(applicationName);
        } else {
            appName.setVisibility(View.GONE);
            contentName.setTextSize(TITLE_SIZE_NO_APP);
            contentDescription.setTextSize(DESC_SIZE_NO_APP);
        }
    }

    private void adjustIconWidth(Bitmap drawable, ImageView contentIcon) {
        // 宽高比
        float aspectRatioIcon = AppUtils.getAspectRatio(drawable);
        // A ratio near zero would make the icon zero wide, so it falls back to 1, which keeps the
        // base width.
        if (Math.abs(aspectRatioIcon) < 1e-6) {
            aspectRatioIcon = 1;
        }
        // 根据高度重新计算宽度
        int adjustedIconWidth = (int) (CommerceDeviceUtils.dpToPx(context, ICON_WIDTH_DP)
                * aspectRatioIcon);

        // 修改默认宽度
        ViewGroup.LayoutParams iconLp = contentIcon.getLayoutParams();
        // For example, if 48 dp is 144 px and the ratio is 1.5, the icon becomes 216 px wide.
        iconLp.width = adjustedIconWidth;
        contentIcon.setLayoutParams(iconLp);
    }

    /**
     * Area "0" marks the go-to-see button and "1" the card body; a missing deep link sends an
     * empty URL.
     */
    private class CardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DeepLink deepLink = !CollectionUtils.isEmpty(deepLinks) ? deepLinks.get(0) : null;
            String link = deepLink != null ? deepLink.url : "";
            if (v.getId() == R.id.go_to_see) {
                checkAndHandleClick(link, "0");
            } else if (v.getId() == R.id.main_layout) {
                // Only the main picture area honours the card-click switch; the content row falls
                // to the else branch and is clickable regardless of it.
                boolean isEnable = AppUtils.isCardClickEnabled(
                        flContext.getContext().getApplicationContext());
                if (isEnable) {
                    checkAndHandleClick(link, "1");
                } else {
                    CommerceCardLogger.INSTANCE.i(TAG, "card click switch is off");
                }
            } else {
                checkAndHandleClick(link, "1");
            }
        }
    }
}
