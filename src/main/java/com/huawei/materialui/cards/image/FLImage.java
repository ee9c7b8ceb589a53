package com.huawei.materialui.cards.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import unnamed.DrawableResource;
import unnamed.BaseCard;
import unnamed.FlexLayoutRegistry;
import unnamed.ImageManager;
import unnamed.ImageRequestOptions;
import unnamed.Logger;

/**
 * The base view of image
 */
public class FLImage extends BaseCard<FLImageData> {
    public static final String TAG = "image";
    /**
     * Lengths of "#RRGGBB" (7) and "#AARRGGBB" (9), the only hex forms treated as colour sources.
     */
    private static final int RGB_HEX_LENGTH = 7;
    private static final int ARGB_HEX_LENGTH = 9;

    /**
     * Assigned in createView; null until then, and bindData returns early while it is null.
     */
    FLImageView imageView;

    private FLImageData data;

    /**
     * Checks the path in a fixed order: empty, blank, data URI, hex colour, then URI schemes. Any
     * case not handled ends in the grey default. usePlaceHolder is true when the path comes from
     * the alt field.
     */
    private Drawable loadDrawable(String path, boolean usePlaceHolder) {
        final ColorDrawable defaultDrawable = new ColorDrawable(Color.parseColor("#eeeeee"));
        // An empty alt gives the grey placeholder. An empty src falls to the next check and
        // becomes transparent.
        if (TextUtils.isEmpty(path) && usePlaceHolder) {
            Logger.debug(TAG, "Placeholder is null, load default place holder image");
            return defaultDrawable;
        }
        if (TextUtils.equals(path, "blank") || TextUtils.isEmpty(path)) {
            Logger.debug(TAG, "Load blank image success!");
            return new ColorDrawable(Color.parseColor("#00ffffff"));
        }
        Context context = imageView.getContext();
        // Decodes the text after the first comma. For example, "data:image/png;base64,AAAA"
        // decodes "AAAA". A path without a comma throws ArrayIndexOutOfBoundsException.
        if (path.startsWith("data:image")) {
            //image data
            byte[] imageData = Base64.decode(path.split(",")[1], Base64.DEFAULT);
            Logger.debug(TAG, "Load base64 image success!");
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(
                imageData, 0, imageData.length));
        } else if (path.startsWith("#") && (path.length() == RGB_HEX_LENGTH || path.length() == ARGB_HEX_LENGTH)) {
            // color data
            Logger.debug(TAG, "Load color image success!");
            return new ColorDrawable(Color.parseColor(path));
        } else {
            // fetch
            try {
                URI u = new URI(path);
                // A remote image cannot serve as a placeholder, so an https alt becomes the grey
                // default.
                if (TextUtils.equals(u.getScheme(), "https") && usePlaceHolder) {
                    Logger.debug(TAG, "Placeholder only drawable is supported.");
                    return defaultDrawable;
                }
                if (TextUtils.equals(u.getScheme(), "res")) {
                    String type = u.getHost();
                    String name = u.getPath().substring(1);
                    if (TextUtils.equals(type, "drawable") || TextUtils.equals(type, "mipmap")
                            || TextUtils.equals(type, "raw")) {
                        // Resource lookup uses the name without its extension, so "icon.png"
                        // becomes "icon".
                        String res = name.split("\\.")[0];
                        // getIdentifier returns 0 when no resource matches, which skips the load
                        // and leads to the grey default.
                        int resId = context.getResources().getIdentifier(res, type, context.getPackageName());
                        if (resId > 0) {
                            Logger.debug(TAG, "Load res success!");
                            return context.getDrawable(resId);
                        }
                        Logger.debug(TAG,"Load image error , resource not found.");
                    }
                    if (TextUtils.equals(type, "assets")) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // First pass reads only the image dimensions; no pixels are decoded.
                            options.inJustDecodeBounds = true;
                            try (InputStream boundsStream = context.getAssets().open(name)) {
                                BitmapFactory.decodeStream(boundsStream, null, options);
                            }
                            int mImageHeight = options.outHeight;
                            int mImageWidth = options.outWidth;
                            if (imageView.getLayoutParams().width > 0 && imageView.getLayoutParams().height > 0) {
                                // Downsamples to fit the view's fixed size. A 1000x800 asset in a
                                // 200x100 view gives min(800/100, 1000/200) = 5. BitmapFactory
                                // treats values below 1 as 1.
                                options.inSampleSize = Math.min(mImageHeight / imageView.getLayoutParams().height,
                                        mImageWidth / imageView.getLayoutParams().width);
                            }
                            options.inJustDecodeBounds = false;
                            // The bounds pass consumed the first stream, so the asset is opened
                            // again for the real decode.
                            try (InputStream inputStream = context.getAssets().open(name)) {
                                Bitmap object = BitmapFactory.decodeStream(inputStream, null, options);
                                return new BitmapDrawable(context.getResources(), object);
                            }
                        } catch (IOException e) {
                            Logger.debug(TAG, "Load image error, assets open file failed.");
                            return defaultDrawable;
                        }
                    }
                }
            } catch (URISyntaxException e) {
                Logger.debug(TAG, "Failed to convert parameters.");
            }
        }
        // Reached for unknown schemes, unknown res types, resources that were not found, and
        // unparsable URIs.
        return defaultDrawable;
    }

    @Override
    protected void bindData(FlexibleLayoutContext context, DataGroup node, FLImageData model) {
        if (imageView == null || this.data == model) {
            // Skip when no view exists or the data is unchanged.
            return;
        }
        int width = imageView.getLayoutParams().width;
        int height = imageView.getLayoutParams().height;
        // The image loader comes from the DrawableResource service; when none is registered,
        // nothing is bound.
        ImageManager imageLoader = FlexLayoutRegistry.getInstance(imageView.getContext()).getService(
                DrawableResource.class).getImageLoader();
        if (imageLoader == null) {
            Logger.debug(TAG, "Not registered ImageLoader.");
            return;
        }
        ImageRequestOptions options = new ImageRequestOptions();
        // Layout sizes such as MATCH_PARENT and WRAP_CONTENT are negative, so a size hint is
        // passed only for fixed dimensions.
        if (width > 0 && height > 0) {
            options.setSize(width, height);
        }
        // Load images from network.
        if (!TextUtils.isEmpty(model.getSrc()) && model.getSrc().startsWith("https://")) {
            options.setUrl(model.getSrc());
            // The alt value is loaded in placeholder mode, so an empty alt gives grey instead of
            // transparent.
            options.setPlaceholder(loadDrawable(model.getAlt(), true));
            // set ratio
            if (!TextUtils.isEmpty(model.getRatio())) {
                // The ratio from the data model is applied only on this network path.
                imageView.setAspectRatio(model.getRatio());
            }
            imageLoader.load(imageView, options);
        } else {
            // Load images from inline data, colors, resources or assets.
            Drawable drawable = loadDrawable(model.getSrc(), false);
            // Sets the drawable synchronously on the calling thread, including the base64 decode
            // and asset reads.
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    protected View createView(FlexibleLayoutContext context, ViewGroup viewGroup) {
        imageView = new FLImageView(context.getContext());
        return imageView;
    }
}
