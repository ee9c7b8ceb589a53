/*
 * Shows a feed ad row with title, description, link text and an optional thumbnail; tapping the
 * arrow row opens the deeplink and reports the result. bindData fills the texts, cancels the Glide
 * load of any earlier bind, resets the image size and starts a new load for a non-GIF miniPic.
 * When a bitmap arrives, adjustImageLayout sizes the image to a fixed height with a width capped
 * at MAX_IMAGE_WIDTH_DP, falling back to MIN_IMAGE_WIDTH_DP for a zero width, and sets the blur
 * card width and the container start margin to match. clicked is set at tap time and read by
 * reportClick.
 */
package com.huawei.detailpage.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdFeedData;
import com.huawei.detailpage.data.DeeplinkData;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.keyguard.view.blur.BlurCornerView;

import unnamed.AdUtils;
import unnamed.BaseCard;
import unnamed.ClickThrottler;
import unnamed.DeeplinkUtil;
import unnamed.GlideTransition;
import unnamed.LogHub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdFeedCard extends BaseCard<AdFeedData> {
    public static final String TAG = "AdFeedCard";
    public static final String CARD_TYPE = "AdFeedCard";
    /**
     * Width used when the scaled width comes out as 0.
     */
    private static final int MIN_IMAGE_WIDTH_DP = 40;
    /**
     * Fixed display height of the thumbnail.
     */
    private static final int MAX_IMAGE_HEIGHT_DP = 60;
    /**
     * Upper bound on the thumbnail width.
     */
    public static final int MAX_IMAGE_WIDTH_DP = 75;

    private RelativeLayout rootLayout;
    private TextView titleText;
    private TextView descriptionText;
    private TextView linkText;
    private ImageView image;
    private LinearLayout arrowLayout;
    private AdFeedData adFeedData;
    private View containerView;
    private CardView blurCard;
    private BlurCornerView blurCorner;
    private ImageView iconView;
    /**
     * The pending Glide target of the current bind, cleared at the start of the next bind.
     */
    private SimpleTarget<Drawable> imageTarget;
    private boolean clicked = false;
    private Activity activity;

    private void reportClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, boolean clickResult, String deeplinkResult, int countNum){
        // The result code is "0" when clicked is set, otherwise "1" if the deeplink was handled
        // and "2" if not.
        AdUtils.reportBigPictureShow(flContext.getActivity(), CARD_TYPE, clicked? "0": clickResult ? "1" : "2", "1", "7", deeplinkResult, countNum);
    }

    private void onButtonClick(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, View view) {
        if (adFeedData == null) {
            LogHub.logger.d(TAG, "AdFeedCard adFeedData == null");
            AdUtils.showInvalidLinkTip(flContext.getContext(), null, null);
            return;
        }
        DeeplinkData deeplinkData = new DeeplinkData(adFeedData.getType());
        deeplinkData.deeplinkText = adFeedData.deeplinkText;
        deeplinkData.deepLinks = adFeedData.deepLinks;
        deeplinkData.deepLink = adFeedData.deepLink;
        // Reflects the compliance state at the time of this click.
        clicked = !AdUtils.isComplianceEnabled();
        DeeplinkUtil.handleDeeplinkSimple(deeplinkData, flContext,
                (handled, deeplinkText, deeplinkCount) ->
                        reportClick(flContext, handled, deeplinkText, deeplinkCount));
    }

    @Override
    protected View createView(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_adfeed_card, parent, false);
        titleText = view.findViewById(R.id.hwlistpattern_text1);
        descriptionText = view.findViewById(R.id.hwlistpattern_text2);
        linkText = view.findViewById(R.id.hwlistpattern_text_right);
        image = view.findViewById(R.id.iv_img);
        arrowLayout = view.findViewById(R.id.ll_text_arrow);
        blurCard = view.findViewById(R.id.blur_view);
        containerView = view.findViewById(R.id.containerView);
        rootLayout = view.findViewById(R.id.rl_root);
        blurCorner = view.findViewById(R.id.blur_bg_view);
        iconView = view.findViewById(R.id.hwlistpattern_icon);
        // The icon is hidden for every row of this card.
        iconView.setVisibility(View.GONE);
        // 列卡片左右margin
        AdUtils.applyColumnMargins(flContext.getContext(),rootLayout);
        AdUtils.applyBlurStyle(flContext.getContext(),blurCorner);
        return view;
    }

    @Override
    protected void bindEvents(com.huawei.flexiblelayout.FlexibleLayoutContext flContext) {
        super.bindEvents(flContext);
        arrowLayout.setOnClickListener(new ClickThrottler(v -> this.onButtonClick(flContext, v)));
    }

    @Override
    protected void bindData(com.huawei.flexiblelayout.FlexibleLayoutContext flContext, DataGroup layoutData, AdFeedData data) {
        // With no context the bind is skipped and the views keep what they showed before.
        if (flContext == null){
            LogHub.logger.e(TAG, "flContext == null");
            return;
        }
        activity = flContext.getActivity();
        // Resets the image to a background color until the new thumbnail arrives.
        image.setImageResource(R.color.water_fall_background_color);
        adFeedData = data;
        Context context = flContext.getContext();
        if (imageTarget != null) {
            com.bumptech.glide.Glide.with(context).clear(imageTarget);
            imageTarget = null;
        }
        // Resets the sizes with no bitmap, so the width comes from getScaledWidth with null under
        // the same cap and zero fallback.
        adjustImageLayout(null, context);
        titleText.setText(data.mainTitle);
        StringBuilder descriptionBuilder = new StringBuilder();
        // With a non-empty app name on the first deeplink, the description becomes, for example,
        // "Music | Listen now"; otherwise only descriptionText is shown.
        if (data.deepLinks == null || data.deepLinks.size() <= 0 || data.deepLinks.get(0).appName == null || data.deepLinks.get(0).appName.isEmpty()) {
            descriptionBuilder.append(data.descriptionText);
        }else{
            descriptionBuilder.append(data.deepLinks.get(0).appName);
            descriptionBuilder.append(" | ");
            descriptionBuilder.append(data.descriptionText);
        }
        descriptionText.setText(descriptionBuilder.toString());
        linkText.setText(data.deeplinkText);
        // An empty miniPic or one ending in the lowercase ".gif" hides the image; a ".GIF" suffix
        // does not match.
        if (!TextUtils.isEmpty(data.miniPic) && !data.miniPic.endsWith(".gif")) {
            image.setVisibility(View.VISIBLE);
            // The target is not the ImageView; it is kept so that the next bind cancels this load
            // before it can overwrite that bind's image.
            imageTarget = com.bumptech.glide.Glide.with(context).load(data.miniPic).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable GlideTransition<? super Drawable> transition) {
                    setImageFromDrawable(drawable,context);
                }
            });
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片
     *
     * @param drawable 加载得到的图片
     * @param context  上下文对象
     */
    private void setImageFromDrawable(@NonNull Drawable drawable, Context context) {
        // A BitmapDrawable with a null bitmap is shown without resizing; any other drawable type
        // clears the image.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null) {
                image.setImageDrawable(drawable);
            } else {
                adjustImageLayout(bitmap,context);
                image.setImageBitmap(bitmap);
            }
        } else {
            image.setImageDrawable(null);
        }
    }

    /**
     * 根据图片实际大小调整布局
     *
     * @param bitmap  待展示图片
     * @param context 上下文对象
     */
    private void adjustImageLayout(Bitmap bitmap, Context context) {
        // 根据最大高度设置，确定图片的最终展示高度
        int adjustHeight = AdUtils.dpToPx(context, MAX_IMAGE_HEIGHT_DP);
        // 根据图片实际高度，和待展示的图片高度确定图片的最终展示宽度
        int adjustWidth = AdUtils.getScaledWidth(bitmap, adjustHeight);
        // 根据图片最大宽度的设定，确定图片的最终展示宽度
        if (adjustWidth >= AdUtils.dpToPx(context, MAX_IMAGE_WIDTH_DP)) {
            adjustWidth = AdUtils.dpToPx(context, MAX_IMAGE_WIDTH_DP);
        }
        // 防止异常，设置一个默认宽度
        if (adjustWidth == 0) {
            adjustWidth = AdUtils.dpToPx(context, MIN_IMAGE_WIDTH_DP);
        }
        // 调整图片布局
        ViewGroup.LayoutParams layoutParam = image.getLayoutParams();
        layoutParam.width = adjustWidth;
        layoutParam.height = adjustHeight;
        image.setLayoutParams(layoutParam);
        // 给模糊卡片和容器设定布局参数
        AdUtils.setViewWidth(blurCard, adjustWidth);
        // The cast requires the container's parent to supply MarginLayoutParams; the start margin
        // equals the image width so the container begins where the image ends.
        ViewGroup.MarginLayoutParams containerLayoutParam = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
        containerLayoutParam.setMarginStart(adjustWidth);
        containerView.setLayoutParams(containerLayoutParam);
    }
}
