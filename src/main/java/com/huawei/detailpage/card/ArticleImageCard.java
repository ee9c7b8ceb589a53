/*
 * Displays one article image. bindData records the link in boundLink and asks Glide to load it at
 * a 400 by 300 px target size. When the bitmap arrives, the callback sizes the view from the
 * bitmap's aspect ratio. On unfolded foldables and tablets, a landscape or square image takes a
 * column width as its width, and a portrait image takes it as its height. On phones the width is
 * the screen width minus 24 dp on each side. Empty and GIF links hide the view.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.ImageCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.AdUtils;
import unnamed.CardType;
import unnamed.DeviceUtils;
import unnamed.FlexibleCard;
import unnamed.GlideTransition;
import unnamed.LogHub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片卡片
 */
@CardType(type = "com.huawei.magazine.detail.page.content.image")
public class ArticleImageCard extends FlexibleCard<ImageCardData> {

    public static final String TAG = "ArticleImageCard";

    /**
     * 计算图片尺寸时使用的列数
     */
    public static final int IMAGE_MARGIN_DP = 6;

    /**
     * 内容边距dp
     */
    public static final int PADDING_DP = 24;

    /**
     * 图片加载的目标宽度
     */
    public static final int MAX_WIDTH_PX = 400;

    /**
     * 图片加载的目标高度
     */
    public static final int MAX_HEIGHT_PX = 300;

    private AppCompatImageView imageView;

    /**
     * Link of the latest bind; a load that finishes for another link is dropped.
     */
    private String boundLink;

    @Override
    protected void bindData(FlexibleLayoutContext flexibleLayoutContext, LayoutNode layoutNode, ImageCardData data) {
        // A null layout context returns before boundLink changes, so a load started by the
        // previous bind can still apply its result.
        if (flexibleLayoutContext == null) {
            LogHub.logger.e(TAG, "flContext == null");
            return;
        }
        Context context = flexibleLayoutContext.getContext();
        String link = data.link;
        // boundLink is updated even when the link will be skipped. Any load still pending from the
        // previous bind then sees a different link and is dropped.
        boundLink = link;
        if (!TextUtils.isEmpty(link) && !link.endsWith(".gif")) {
            imageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context)
                .load(link)
                .override(MAX_WIDTH_PX, MAX_HEIGHT_PX)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable GlideTransition<? super Drawable> transition) {
                        // Results for a link other than the latest bound one are ignored.
                        if (!link.equals(boundLink)) {
                            return;
                        }
                        // A non-bitmap drawable clears the image, because no dimensions are
                        // available to size the view.
                        if (!(drawable instanceof BitmapDrawable)) {
                            imageView.setImageDrawable(null);
                            return;
                        }
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        Bitmap drawableBitmap = bitmapDrawable.getBitmap();
                        if (drawableBitmap == null) {
                            imageView.setImageDrawable(drawable);
                        } else {
                            int imageWidth = drawableBitmap.getWidth();
                            int imageHeight = drawableBitmap.getHeight();
                            int matchWidth;
                            int matchHeight;
                            if ((DeviceUtils.isFoldable() && DeviceUtils.isFoldExpanded()) ||
                                DeviceUtils.isTablet()) {
                                // Square images take the landscape branch: the column width
                                // becomes the width and the height is scaled to match.
                                if (imageWidth >= imageHeight) {
                                    // 横图：宽度按列宽计算
                                    matchWidth =
                                        AdUtils.getColumnWidth(context, IMAGE_MARGIN_DP);
                                    matchHeight = AdUtils.getScaledHeight(drawableBitmap, matchWidth);
                                } else {
                                    // 竖图：高度按列宽计算
                                    matchHeight =
                                        AdUtils.getColumnWidth(context, IMAGE_MARGIN_DP);
                                    matchWidth = AdUtils.getScaledWidth(drawableBitmap, matchHeight);
                                }
                            } else {
                                // 手机
                                matchWidth =
                                    flexibleLayoutContext.getContext().getResources().getDisplayMetrics().widthPixels
                                        - AdUtils.dpToPx(flexibleLayoutContext.getContext(), PADDING_DP) * 2;
                                matchHeight = AdUtils.getScaledHeight(drawableBitmap, matchWidth);
                            }
                            ViewGroup.LayoutParams currentLayoutParams = imageView.getLayoutParams();
                            currentLayoutParams.width = matchWidth;
                            currentLayoutParams.height = matchHeight;
                            imageView.setImageBitmap(drawableBitmap);
                        }
                    }
                });
        } else {
            LogHub.logger.e(TAG, "link == null or is gif");
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createView(FlexibleLayoutContext flexibleLayoutContext, ViewGroup viewGroup) {
        View contentCardView = LayoutInflater.from(viewGroup.getContext())
            .inflate(R.layout.layout_img_card, viewGroup, false);
        imageView = contentCardView.findViewById(R.id.iv_img);
        return contentCardView;
    }

    @Override
    protected void onBindListeners(FlexibleLayoutContext flexibleLayoutContext) {

    }

}
