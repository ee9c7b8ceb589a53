/*
 * Renders one ad feed image card. createView inflates the layout and keeps the image view and its
 * background card. bindData resets the image to a placeholder colour. For a non-empty, non-GIF
 * link it gives the view a default size and loads the link with Glide. A tag on the image view
 * records which link the view is currently bound to, so the load callback can drop a result for an
 * older link. When a bitmap arrives, setImageSize recomputes the width from the bitmap at a fixed
 * 96 dp height, clamped between 64 and 120 dp, and applies it to both the image and its
 * background.
 */
package com.huawei.detailpage.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.AdFeedData;
import com.huawei.detailpage.view.support.RoundAngleImageView;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.AdUtils;
import unnamed.CardType;
import unnamed.FlexibleCard;
import unnamed.GlideTransition;
import unnamed.LogHub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@CardType(type = AdFeedImageCard.CARD_TYPE)
public class AdFeedImageCard extends FlexibleCard<AdFeedData> {

    /**
     * TAG
     */
    public static final String TAG = "AdFeedImageCard";

    /**
     * 卡片类型
     */
    public static final String CARD_TYPE = "AdFeedImageCard";

    /**
     * 图片高度(dp)
     */
    private static final int IMAGE_SIZE_DP = 96;

    /**
     * 图片最大宽度(dp)
     */
    private static final int MAX_WIDTH_DP = 120;

    /**
     * 图片最小宽度(dp)
     */
    private static final int MIN_WIDTH_DP = 64;

    /**
     * 广告图片
     */
    private RoundAngleImageView imageView;

    /**
     * 图片背景
     */
    private CardView blurView;

    /**
     * 配置图片
     *
     * @param drawableBitmap 图片bitmap，可为null
     * @param context 上下文
     */
    private void setImageSize(Bitmap drawableBitmap, Context context) {
        int matchedHeight = AdUtils.dpToPx(context, IMAGE_SIZE_DP);
        int maxWidth = AdUtils.dpToPx(context, MAX_WIDTH_DP);
        int minWidth = AdUtils.dpToPx(context, MIN_WIDTH_DP);
        // When bindData calls this before loading, the bitmap is null and the width comes from
        // AdUtils.getScaledWidth alone. The two checks below still force the result into the
        // min–max range.
        int matchWidth = AdUtils.getScaledWidth(drawableBitmap, matchedHeight);
        // 宽度不超过最大宽度，小于最小宽度时使用最小宽度
        if (matchWidth >= maxWidth) {
            matchWidth = maxWidth;
        }
        // The minimum is applied after the maximum. For example, at density 2 the range is 128–240
        // px: a scaled width of 90 px becomes 128, and 300 px becomes 240.
        if (matchWidth < minWidth) {
            matchWidth = minWidth;
        }
        // The background card gets the same clamped width as the image, so the two stay the same
        // width.
        AdUtils.setViewWidth(blurView, matchWidth);
        // Only the width follows the bitmap. The height is always the fixed 96 dp value, whatever
        // the image's aspect ratio.
        ViewGroup.LayoutParams currentLayoutParams = imageView.getLayoutParams();
        currentLayoutParams.width = matchWidth;
        currentLayoutParams.height = matchedHeight;
        imageView.setLayoutParams(currentLayoutParams);
    }

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext, LayoutNode layoutNode,
        AdFeedData adFeedData) {
        Context context = flexibleLayoutContext.getContext();
        // The placeholder is set before any check, so a recycled view never keeps the previous
        // binding's picture, even when the data is null or the link is skipped.
        imageView.setImageResource(R.color.water_fall_background_color);
        // Clearing the tag means any load still running from an earlier bind no longer matches the
        // tag, so its callback returns without touching the view.
        imageView.setTag(R.id.iv_img, null);
        // On a null context or null data, the view keeps the placeholder and whatever visibility
        // it had before.
        if (context == null || adFeedData == null) {
            LogHub.logger.e(TAG, "context==null||adFeedData==null");
        } else {
            String miniPicOfAdFeed = adFeedData.miniPic;
            // 加载图片
            if (!TextUtils.isEmpty(miniPicOfAdFeed) && !miniPicOfAdFeed.endsWith(".gif")) {
                imageView.setVisibility(View.VISIBLE);
                // The view is sized before the load starts, so it reserves space at the clamped
                // default width while the image is fetched.
                setImageSize(null, context);
                // The tag stores this bind's link. The callback compares against it to recognise
                // stale results.
                imageView.setTag(R.id.iv_img, miniPicOfAdFeed);
                com.bumptech.glide.Glide.with(context)
                    .load(miniPicOfAdFeed)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable,
                            @Nullable GlideTransition<? super Drawable> transition) {
                            // The view was rebound to another link, or cleared, after this load
                            // started, so this result is discarded.
                            if (!miniPicOfAdFeed.equals(imageView.getTag(R.id.iv_img))) {
                                return;
                            }
                            // A non-bitmap drawable clears the image, which also removes the
                            // placeholder colour.
                            if (!(drawable instanceof BitmapDrawable)) {
                                imageView.setImageDrawable(null);
                                LogHub.logger.e(TAG, "minPic.setImageDrawable(null)");
                                return;
                            }

                            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            Bitmap drawableBitmap = bitmapDrawable.getBitmap();
                            // With no bitmap to measure, the drawable is shown at the default size
                            // set before loading.
                            if (drawableBitmap == null) {
                                LogHub.logger.e(TAG, "bitmap == null");
                                imageView.setImageDrawable(drawable);
                            } else {
                                // The view is resized from the real bitmap before the bitmap is
                                // set on it.
                                setImageSize(drawableBitmap, context);
                                imageView.setImageBitmap(drawableBitmap);
                            }
                        }
                    });
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected View createView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        View contentCardView = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_adfeed_image_card, viewGroup, false);
        imageView = contentCardView.findViewById(R.id.iv_img);
        blurView = contentCardView.findViewById(R.id.blur_view);
        return contentCardView;
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flexibleLayoutContext) {
        super.onBindListeners(flexibleLayoutContext);
    }
}
