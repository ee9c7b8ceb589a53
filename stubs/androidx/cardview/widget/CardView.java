// Stand-in for androidx CardView: a small working replacement (a FrameLayout drawn as a rounded card with a
// background colour, corner radius and elevation; its content is clipped to the rounded outline).
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private float radius;
    private boolean useCompatPadding;
    private boolean preventCornerOverlap = true;

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 2 * density;
        int color = Color.WHITE;
        float elevation = 2 * density;
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res-auto";
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("cardCornerRadius".equals(name)) {
                    radius = dimension(context, attrs, i, radius);
                } else if ("cardElevation".equals(name)) {
                    elevation = dimension(context, attrs, i, elevation);
                } else if ("cardBackgroundColor".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    color = res != 0 ? context.getColor(res) : attrs.getAttributeIntValue(i, color);
                }
            }
        }
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
        setElevation(elevation);
        setClipToOutline(true);
    }

    private static float dimension(Context context, AttributeSet attrs, int index, float def) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) {
            return context.getResources().getDimension(res);
        }
        String value = attrs.getAttributeValue(index);
        if (value == null) {
            return def;
        }
        float density = context.getResources().getDisplayMetrics().density;
        try {
            if (value.endsWith("dip")) {
                return Float.parseFloat(value.substring(0, value.length() - 3)) * density;
            }
            if (value.endsWith("dp")) {
                return Float.parseFloat(value.substring(0, value.length() - 2)) * density;
            }
            if (value.endsWith("px")) {
                return Float.parseFloat(value.substring(0, value.length() - 2));
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setCardBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setCardBackgroundColor(ColorStateList color) {
        background.setColor(color);
    }

    public ColorStateList getCardBackgroundColor() {
        return background.getColor();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        background.setCornerRadius(radius);
        invalidateOutline();
    }

    public float getRadius() {
        return radius;
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setMaxCardElevation(float maxElevation) {
    }

    public void setUseCompatPadding(boolean useCompatPadding) {
        this.useCompatPadding = useCompatPadding;
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        this.preventCornerOverlap = preventCornerOverlap;
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
