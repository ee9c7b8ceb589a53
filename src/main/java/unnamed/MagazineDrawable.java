package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * A magazine picture as a drawable: the bitmap with the key index id of its page, the text and
 * mask colours that suit its areas (computed once), and two animation values: a fade
 * ({@link #setAlphaFraction(float)}, 0 opaque, 1 gone) and a dim under the lifted toolbox
 * ({@link #setAlphaParam(float)}, 0 none, 1 strongest).
 */
public class MagazineDrawable extends BitmapDrawable {
    private static final String TAG = "MagazineDrawable";

    private static final int FULL_ALPHA = 255;

    private static final float MAX_DIM = 0.6F;

    private static final int BOKEH_SCALE = 8;

    private final int pageIndex;

    private final List<ReleaseCallback> releaseCallbacks = new ArrayList<>();

    private volatile MagazineColorUtil.ColorMap colorMap;

    private final Context context;

    private float alphaFraction;

    private float alphaParam;

    /**
     * Told when a drawable is no longer shown, so what keeps it for display can let it go.
     */
    public interface ReleaseCallback {
        /**
         * Called once, when the drawable is released.
         */
        void onReleased();
    }

    private MagazineDrawable(Context context, Bitmap bitmap, int pageIndex) {
        super(context.getResources(), bitmap);
        this.context = context;
        this.pageIndex = pageIndex;
    }

    /**
     * Wraps a bitmap of a page.
     *
     * @param context a context
     * @param bitmap the picture, may be null
     * @param prepareToDraw whether the bitmap is readied for drawing now
     * @param computeColors whether the colours are computed now rather than on first use
     * @param pageIndex the page's key index id
     * @return the drawable, empty without a context or a usable bitmap
     */
    public static Optional<MagazineDrawable> create(Context context, Bitmap bitmap, boolean prepareToDraw,
            boolean computeColors, int pageIndex) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            Logger.w(TAG, "create, no context or bitmap");
            return Optional.empty();
        }
        if (prepareToDraw) {
            bitmap.prepareToDraw();
        }
        MagazineDrawable drawable = new MagazineDrawable(context, bitmap, pageIndex);
        if (computeColors) {
            drawable.getColorMap();
        }
        return Optional.of(drawable);
    }

    /**
     * Wraps a bitmap that belongs to no page.
     *
     * @param context a context
     * @param bitmap the picture
     * @param prepareToDraw whether the bitmap is readied for drawing now
     * @param computeColors whether the colours are computed now rather than on first use
     * @return the drawable, or null without a context or a usable bitmap
     */
    public static MagazineDrawable create(Context context, Bitmap bitmap, boolean prepareToDraw,
            boolean computeColors) {
        return create(context, bitmap, prepareToDraw, computeColors, -1).orElse(null);
    }

    /**
     * Same as {@link #create(Context, Bitmap, boolean, boolean, int)}, typed as a plain drawable.
     */
    public static Optional<Drawable> createDrawable(Context context, Bitmap bitmap, boolean prepareToDraw,
            boolean computeColors, int pageIndex) {
        return create(context, bitmap, prepareToDraw, computeColors, pageIndex).map(Drawable.class::cast);
    }

    public static MagazineDrawable fromBitmap(Context context, Bitmap bitmap) {
        return create(context, bitmap, false, false, -1).orElse(null);
    }

    public static MagazineDrawable fromIndexedBitmap(Context context, Bitmap bitmap, int pageIndex) {
        return create(context, bitmap, false, false, pageIndex).orElse(null);
    }

    /**
     * A soft, out-of-focus copy of a picture: it is shrunk eightfold and stretched back with
     * filtering, which blurs it.
     *
     * @param context a context
     * @param bitmap the picture
     * @param prepareToDraw whether the blurred bitmap is readied for drawing now
     * @param computeColors whether the colours are computed now
     * @return the blurred drawable, or null without a context or a usable bitmap
     */
    public static Drawable createBokehDrawable(Context context, Bitmap bitmap, boolean prepareToDraw,
            boolean computeColors) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / BOKEH_SCALE),
                Math.max(1, height / BOKEH_SCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != blurred && small != bitmap) {
            small.recycle();
        }
        return create(context, blurred, prepareToDraw, computeColors, -1).orElse(null);
    }

    /**
     * The key index id of the page this picture belongs to.
     *
     * @return the id, -1 for a picture of no page
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Same as {@link #getPageIndex()}.
     *
     * @return the page's key index id, -1 for a picture of no page
     */
    public int getKeyIndex() {
        return pageIndex;
    }

    public boolean hasColorMap() {
        return colorMap != null;
    }

    /**
     * The colours of the picture's areas, computed on first use.
     *
     * @return the colour map
     */
    public MagazineColorUtil.ColorMap getColorMap() {
        MagazineColorUtil.ColorMap map = colorMap;
        if (map == null) {
            synchronized (this) {
                map = colorMap;
                if (map == null) {
                    map = MagazineColorUtil.generateColorMap(context, getBitmap(), String.valueOf(pageIndex));
                    colorMap = map;
                }
            }
        }
        return map;
    }

    /**
     * Same as {@link #getColorMap()}: the colour pair of each area, by area.
     *
     * @return the colour map
     */
    public MagazineColorUtil.ColorMap getColorPairs() {
        return getColorMap();
    }

    /**
     * Fades the picture out.
     *
     * @param fraction 0 opaque to 1 invisible
     */
    public void setAlphaFraction(float fraction) {
        alphaFraction = clamp(fraction);
    }

    /**
     * Dims the picture under the lifted toolbox.
     *
     * @param param 0 no dim to 1 the strongest dim
     */
    public void setAlphaParam(float param) {
        alphaParam = clamp(param);
    }

    private static float clamp(float value) {
        return Math.max(0F, Math.min(1F, value));
    }

    @Override
    public void draw(Canvas canvas) {
        int oldAlpha = getPaint().getAlpha();
        int alpha = Math.round(oldAlpha * (1F - alphaFraction));
        if (alpha <= 0) {
            return;
        }
        getPaint().setAlpha(alpha);
        super.draw(canvas);
        getPaint().setAlpha(oldAlpha);
        if (alphaParam > 0F) {
            int dim = Math.round(FULL_ALPHA * MAX_DIM * alphaParam * alpha / FULL_ALPHA);
            canvas.save();
            canvas.clipRect(getBounds());
            canvas.drawColor(Color.argb(dim, 0, 0, 0));
            canvas.restore();
        }
    }

    /**
     * Asks to be told when the picture is released. A picture that is not shown (not attached to
     * a view, or hidden) is released at once; a shown one when it is hidden.
     *
     * @param callback the callback
     */
    public void addReleaseCallback(ReleaseCallback callback) {
        if (callback == null) {
            return;
        }
        if (getCallback() == null || !isVisible()) {
            callback.onReleased();
            return;
        }
        synchronized (releaseCallbacks) {
            releaseCallbacks.add(callback);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            List<ReleaseCallback> callbacks;
            synchronized (releaseCallbacks) {
                callbacks = new ArrayList<>(releaseCallbacks);
                releaseCallbacks.clear();
            }
            for (ReleaseCallback callback : callbacks) {
                callback.onReleased();
            }
        }
        return changed;
    }
}
