package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.quickcard.framework.border.Border;

/**
 * Draws something along the border of a view within bounds: a subclass builds its path for
 * the border whenever the bounds or the border change, and draws it with its paint.
 */
public abstract class BorderDrawerBase {
    protected final boolean isRtlLayout;
    protected final Paint paint = new Paint();
    protected final Path path = new Path();
    private final Rect bounds = new Rect();
    private Border border;
    private final View view;

    protected BorderDrawerBase(boolean isRtlLayout) {
        this(isRtlLayout, null, null);
    }

    protected BorderDrawerBase(boolean isRtlLayout, View view) {
        this(isRtlLayout, null, view);
    }

    protected BorderDrawerBase(boolean isRtlLayout, Border border) {
        this(isRtlLayout, border, null);
    }

    protected BorderDrawerBase(boolean isRtlLayout, Border border, View view) {
        this.isRtlLayout = isRtlLayout;
        this.border = border;
        this.view = view;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect rect) {
        bounds.set(rect);
        updatePath(border);
        invalidate();
    }

    public void setBorder(Border border) {
        this.border = border;
        updatePath(border);
        invalidate();
    }

    /**
     * Draws with the border set on the drawer.
     */
    public void draw(@NonNull Canvas canvas) {
        draw(canvas, border);
    }

    public abstract void draw(@NonNull Canvas canvas, Border border);

    protected abstract void updatePath(Border border);

    private void invalidate() {
        if (view != null) {
            view.invalidate();
        }
    }
}
