/*
 * Measures text with one TextPaint and caches the last width behind a dirty flag. Font resources
 * are loaded into and applied to the paint through an internal callback. Font events and font
 * changes set the flag and notify an owner held only by weak reference, so each notification is
 * skipped once the owner is gone.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class FontTextPainter {
   private final TextPaint paint = new TextPaint(1);


    @Nullable
    private FontResource font;


    // A failure always marks the cache dirty and notifies; a retrieved typeface does so only when
    // isLastRequest is false.
    private final FontRequestCallback callback = new FontRequestCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            FontTextPainter.this.dirty = true;
            Callback2 callback = (Callback2) FontTextPainter.this.callbackRef.get();
            if (callback != null) {
                callback.onChanged();
            }

        }

        @Override
        public void onFontRetrieved(@NonNull Typeface typeface, boolean isLastRequest) {
            if (!isLastRequest) {
                FontTextPainter.this.dirty = true;
                Callback2 callback = (Callback2) FontTextPainter.this.callbackRef.get();
                if (callback != null) {
                    callback.onChanged();
                }

            }
        }
    };
    private float cachedWidth;
    // Starts true, so the first getTextWidth call measures instead of returning the cached value.
    private boolean dirty = true;
    @Nullable
    private WeakReference<Callback2> callbackRef = new WeakReference(null);

    public FontTextPainter(@Nullable Callback2 callback) {
        this.setCallback(callback);
    }

    private float measureText(@Nullable CharSequence text) {
        return text == null ? 0.0F : this.paint.measureText(text, 0, text.length());
    }

    @Nullable
    public FontResource getFont() {
        return this.font;
    }

    @NonNull
    public TextPaint getPaint() {
        return this.paint;
    }

    // While clean it returns the cached width and ignores textData. For example, measuring "ab"
    // and then asking for "abcd" without setDirty(true) in between returns the width of "ab".
    public float getTextWidth(String textData) {
        if (!this.dirty) {
            return this.cachedWidth;
        } else {
            float textWidth = this.measureText(textData);

            this.cachedWidth = textWidth;
            this.dirty = false;
            return this.cachedWidth;
        }
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setCallback(@Nullable Callback2 callback) {
        this.callbackRef = new WeakReference(callback);
    }

    public void setFont(@Nullable FontResource font, Context context) {
        // Fonts are compared by identity, so passing the current font again does nothing and sends
        // no notification.
        if (this.font != font) {
            this.font = font;
            Callback2 callback;
            if (font != null) {
                font.loadInto(context, this.paint, this.callback);
                // The owner's drawable state is copied to the paint between loading and applying
                // the font.
                callback = (Callback2) this.callbackRef.get();

                if (callback != null) {
                    this.paint.drawableState = callback.getState();
                }

                font.applyTo(context, this.paint, this.callback);
                this.dirty = true;
            }

            // Also runs for a null font, which leaves the paint and the dirty flag as they were.
            callback = (Callback2) this.callbackRef.get();
            if (callback != null) {
                callback.onChanged();
                callback.onStateChange(callback.getState());
            }

        }
    }


    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void applyFont(Context context) {
        // Requires a non-null font from an earlier setFont call.
        this.font.applyTo(context, this.paint, this.callback);
    }

    public interface Callback2 {
        void onChanged();

        @NonNull
        int[] getState();

        boolean onStateChange(int[] state);
    }
}
