package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.view.View;
import android.widget.PopupMenu;

/**
 * Helper for accessing features in {@link android.widget.PopupMenu}.
 */
public final class PopupMenuCompat {

    private PopupMenuCompat() {
    }

    /**
     * Returns a touch listener that implements a drag-to-open behavior for the given {@code
     * PopupMenu}.
     *
     * @param popupMenu The target {@link PopupMenu}.
     * @return The listener or {@code null} if not supported.
     */
    @Nullable
    public static View.OnTouchListener getDragToOpenListener(@NonNull Object popupMenu) {
        // The argument is typed Object but cast to PopupMenu, so anything else throws
        // ClassCastException.
        return Api19Impl.getDragToOpenListener((PopupMenu) popupMenu);
    }

    @RequiresApi(19)
    static class Api19Impl {
        private Api19Impl() {
        }

        @DoNotInline
        static View.OnTouchListener getDragToOpenListener(PopupMenu popupMenu) {
            return popupMenu.getDragToOpenListener();
        }
    }
}
