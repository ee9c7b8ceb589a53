package com.huawei.quickcard.views.image.extension;

import unnamed.SizeValue;

import java.util.Objects;

/**
 * The insets cut from each side of an image before it is scaled back to its full size. A null
 * side cuts nothing.
 */
public class ClipRect {
    private final SizeValue left;

    private final SizeValue top;

    private final SizeValue right;

    private final SizeValue bottom;

    public ClipRect(SizeValue left, SizeValue top, SizeValue right, SizeValue bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public SizeValue getLeft() {
        return left;
    }

    public SizeValue getTop() {
        return top;
    }

    public SizeValue getRight() {
        return right;
    }

    public SizeValue getBottom() {
        return bottom;
    }

    private static boolean same(SizeValue a, SizeValue b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Float.compare(a.value, b.value) == 0 && a.unit == b.unit;
    }

    private static int hash(SizeValue v) {
        return v == null ? 0 : Objects.hash(v.value, v.unit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClipRect)) {
            return false;
        }
        ClipRect other = (ClipRect) o;
        return same(left, other.left) && same(top, other.top) && same(right, other.right)
            && same(bottom, other.bottom);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hash(left), hash(top), hash(right), hash(bottom));
    }
}
