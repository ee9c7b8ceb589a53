/*
 * Shows a column's logo and publishes the column's title to the ColumnPageManager instance for the
 * activity. createView caches the image view. bindData records the title, then either clears the
 * image when there is no icon URL or starts a Glide load into a new target stored in
 * currentTarget. That target's callback ignores its result once a newer binding has replaced it.
 */
package com.huawei.detailpage.card;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.detailpage.R;
import com.huawei.detailpage.data.ColumnCardData;
import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import unnamed.BaseCard;
import unnamed.CardType;
import unnamed.ColumnPageManager;
import unnamed.GlideTransition;
import unnamed.LogHub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@CardType(type = "ColumnLogoImageCard")
public class ColumnLogoImageCard extends BaseCard<ColumnCardData> {
    /**
     * log tag.
     */
    public static final String LOGO_CARD_TAG = "ColumnLogoImageCard";


    private ImageView logoImage;

    /**
     * Target of the latest load. It is set to null when the icon is empty, so a callback still
     * pending from an earlier binding finds itself stale and does nothing.
     */
    private SimpleTarget<Drawable> currentTarget;

    @Override
    protected void bindData(FlexibleLayoutContext flContext, DataGroup itemNode, ColumnCardData columnCardData) {
        if (flContext == null) {
            LogHub.INSTANCE.e(LOGO_CARD_TAG, "flContext == null");
            return;
        }
        if (columnCardData == null) {
            LogHub.INSTANCE.e(LOGO_CARD_TAG, "columnCardData == null");
            return;
        }
        // The name is stored before the icon check, so it is set even when there is no icon.
        ColumnPageManager.getInstance(flContext.getActivity()).setColumnName(columnCardData.title);
        if (TextUtils.isEmpty(columnCardData.icon)) {
            LogHub.INSTANCE.e(LOGO_CARD_TAG, "columnCardData.icon == null");
            currentTarget = null;
            logoImage.setImageDrawable(null);
            return;
        }
        // Half opacity is applied only on the loading path; the empty-icon path leaves the alpha
        // unchanged.
        logoImage.setAlpha(0.5F);
        currentTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable GlideTransition<? super Drawable> transition) {
                if (currentTarget != this) {
                    return;
                }
                // A drawable that is not a BitmapDrawable clears the image. A BitmapDrawable whose
                // bitmap is null is still shown, as the drawable itself.
                if (!(resource instanceof BitmapDrawable)) {
                    logoImage.setImageDrawable(null);
                    return;
                }
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                if (bitmap == null) {
                    logoImage.setImageDrawable(resource);
                } else {
                    logoImage.setImageBitmap(bitmap);
                }
            }
        };
        Glide.with(flContext.getContext()).load(columnCardData.icon).into(currentTarget);
    }

    @Override
    protected View createView(FlexibleLayoutContext flContext, ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_half_alpha_image,
                parent,
                false);
        logoImage = rootView.findViewById(R.id.iv_image_alpha);
        return rootView;
    }
}
