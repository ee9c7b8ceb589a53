// Stand-in for the platform's colour picker: a small working replacement (samples a bitmap on a 25 x 25 grid,
// groups the samples into colour buckets and reports the three biggest, the dominant colour and a text colour
// and shadow that read well on it).
package huawei.android.hwcolorpicker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwColorPicker {
    private static final int GRID = 25;

    private static final int STATE_NORMAL = 0;

    private static final int STATE_HIGH_CONTRAST = 2;

    /** Who asks; the extended client gets the merged colour areas. */
    public enum ClientType {
        Default, Extend
    }

    /** What can be read from a result. */
    public enum ResultType {
        Domain, Widget, Shadow, MergedNum1, MergedNum2, MergedNum3, MergedRgb1, MergedRgb2, MergedRgb3
    }

    private HwColorPicker() {
    }

    public static boolean isEnable() {
        return true;
    }

    public static PickedColor processBitmap(Bitmap bitmap) {
        return processBitmap(bitmap, ClientType.Default);
    }

    public static PickedColor processBitmap(Bitmap bitmap, ClientType clientType) {
        if (bitmap == null) {
            return new PickedColor();
        }
        return processBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    /** Picks the colours of the part {@code region} of the bitmap (clipped to it). */
    public static PickedColor processBitmap(Bitmap bitmap, Rect region) {
        PickedColor result = new PickedColor();
        if (bitmap == null || region == null) {
            return result;
        }
        Rect area = new Rect(region);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || area.isEmpty()) {
            return result;
        }
        Map<Integer, long[]> buckets = new HashMap<>(); // key -> {count, r, g, b}
        for (int gy = 0; gy < GRID; gy++) {
            int y = area.top + (int) ((gy + 0.5f) * area.height() / GRID);
            for (int gx = 0; gx < GRID; gx++) {
                int x = area.left + (int) ((gx + 0.5f) * area.width() / GRID);
                int color = bitmap.getPixel(x, y);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                int key = ((r >> 5) << 6) | ((g >> 5) << 3) | (b >> 5);
                long[] bucket = buckets.computeIfAbsent(key, k -> new long[4]);
                bucket[0]++;
                bucket[1] += r;
                bucket[2] += g;
                bucket[3] += b;
            }
        }
        List<long[]> sorted = new ArrayList<>(buckets.values());
        sorted.sort((a, b) -> Long.compare(b[0], a[0]));
        ResultType[] nums = {ResultType.MergedNum1, ResultType.MergedNum2, ResultType.MergedNum3};
        ResultType[] rgbs = {ResultType.MergedRgb1, ResultType.MergedRgb2, ResultType.MergedRgb3};
        for (int i = 0; i < 3 && i < sorted.size(); i++) {
            long[] bucket = sorted.get(i);
            int rgb = Color.rgb((int) (bucket[1] / bucket[0]), (int) (bucket[2] / bucket[0]), (int) (bucket[3] / bucket[0]));
            result.values.put(nums[i], (int) bucket[0]);
            result.values.put(rgbs[i], rgb);
        }
        int domain = result.get(ResultType.MergedRgb1);
        result.values.put(ResultType.Domain, domain);
        boolean dark = luminance(domain) < 0.5f;
        result.values.put(ResultType.Widget, dark ? Color.WHITE : Color.BLACK);
        result.values.put(ResultType.Shadow, dark ? Color.argb(0x4D, 0, 0, 0) : Color.argb(0x4D, 0xFF, 0xFF, 0xFF));
        float light = luminance(domain);
        result.state = light < 0.1f || light > 0.9f ? STATE_HIGH_CONTRAST : STATE_NORMAL;
        return result;
    }

    private static float luminance(int color) {
        return (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f;
    }

    /** The colours picked from a bitmap. */
    public static class PickedColor {
        final Map<ResultType, Integer> values = new HashMap<>();

        int state = STATE_NORMAL;

        public int get(ResultType type) {
            Integer value = values.get(type);
            return value == null ? 0 : value;
        }

        public int getDomainColor() {
            return get(ResultType.Domain);
        }

        public int getWidgetColor() {
            return get(ResultType.Widget);
        }

        public int getShadowColor() {
            return get(ResultType.Shadow);
        }

        /** STATE_HIGH_CONTRAST (2) where the dominant colour is near black or white, else STATE_NORMAL (0). */
        public int getState() {
            return state;
        }
    }
}
