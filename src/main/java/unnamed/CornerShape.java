/*
 * Draws a corner edge into a PathCanvas by moving the pen to the top-right point (width, 0).
 */
package unnamed;

import androidx.annotation.NonNull;

public class CornerShape {
    public void applyCorner(float width, float height, float cornerSize, @NonNull PathCanvas path) {
        float left = 0;
        float top = 0;
        path.moveTo(left + width, top);// 将画笔移动到(x,y)位置
    }

    @Deprecated
    public void applyCornerDefault(float width, float cornerSize, @NonNull PathCanvas path) {
        // Uses half the width as the height; for example, width 100 gives height 50.
        applyCorner(width, width / 2f, cornerSize, path);
    }
    
    boolean shouldClip() {
        return false;
    }
}
