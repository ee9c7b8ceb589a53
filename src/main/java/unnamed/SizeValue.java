/*
 * Pairs a float with a length unit, parses one from text and prints it back.
 */
package unnamed;

import com.huawei.quickcard.framework.unit.LengthUnit;

/**
 * value and unit
 *
 */
public class SizeValue {
    public final float value;

    public final LengthUnit unit;

    public SizeValue(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static SizeValue parse(String value) {
        if (value == null) {
            return null;
        }

        // The suffix picks the unit: "50%" gives 50.0 PERCENT, "12px" gives 12.0 PX, and "8" gives
        // 8.0 DP. Text that is not a number throws NumberFormatException.
        if (value.endsWith("%")) {
            return new SizeValue(Float.parseFloat(value.substring(0, value.length() - 1)),
                    LengthUnit.PERCENT);
        } else if (value.endsWith("px")) {
            return new SizeValue(Float.parseFloat(value.substring(0, value.length() - 2)), LengthUnit.PX);
        } else {
            return new SizeValue(Float.parseFloat(value), LengthUnit.DP);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return obj instanceof SizeValue && unit == ((SizeValue) obj).unit
                && Float.compare(value, ((SizeValue) obj).value) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(value) + unit.a();
    }

    @Override
    public String toString() {
        switch (unit) {
            case DP:
            case PX:
                // DP and PX print as the bare number with no unit suffix.
                return Float.toString(value);
            case PERCENT:
                return value + "%";
            default:
                throw new IllegalStateException();
        }
    }
}
