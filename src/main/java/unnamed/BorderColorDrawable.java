/*
 * A solid-color drawable that clips its fill to a path built from the assigned border, the context
 * and the current bounds; setBorder stores the border and requests a redraw, and draw reads it on
 * each pass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;

import com.huawei.quickcard.framework.background.IBorderRadiusDrawable;
import com.huawei.quickcard.framework.border.Border;

public class BorderColorDrawable extends ColorDrawable implements IBorderRadiusDrawable {
    private final Context context;
    private Border border;

    public BorderColorDrawable(Context context, int i) {
        super(i);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and the matching restore keep the clip local to this draw, so later drawing on
        // the same canvas is not clipped.
        canvas.save();
        Path path = com.huawei.quickcard.framework.border.BorderClipPath.createClipPath(this.context, this.border, getBounds());
        // When no path comes back, the color fills the whole bounds unclipped.
        if (path != null) {
            canvas.clipPath(path);
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setBorder(Border border) {
        // Borders are compared by reference, so only a different Border object triggers a redraw;
        // setting the same instance again does nothing.
        if (border != this.border) {
            this.border = border;
            invalidateSelf();
        }
    }
}
