package unnamed;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

/**
 * Told when the font of a {@link FontResource} has been resolved, or could not be.
 */
public abstract class FontRequestCallback {
    /**
     * The font could not be resolved; reason is one of the FAIL_REASON codes.
     */
    public abstract void onFontRetrievalFailed(int reason);

    /**
     * The font was resolved. isLastRequest is true when it was already in place, so nothing
     * changed.
     */
    public abstract void onFontRetrieved(@NonNull Typeface typeface, boolean isLastRequest);
}
