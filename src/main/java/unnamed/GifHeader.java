/*
 * Holds package-visible layout fields for a group of LayoutItem entries: counts, indices, size,
 * start position, owner and visibility. Only width, height and start coordinates have getters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {

    public static final int NONE = 0;
    /**
     * Constant for layout state
     */
    public static final int INVALID = -1;

    @ColorValue
    int anchor;

    int count;

    int offset;

    int index;

    int width;

    boolean visible;

    LayoutItem owner;

    @ColorValue
    int[] ids = null;

    int startX = 0;

    int height;

    int startY = 0;

    /**
     * Starts at -1, the same value as INVALID.
     */
    int selected = -1;

    final List<LayoutItem> items = new ArrayList<>();

    public int getHeight() {
        return height;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getWidth() {
        return width;
    }
}
