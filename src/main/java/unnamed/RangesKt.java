/*
 * Static forwarding layer over Kotlin's kotlin.ranges.RangesKt functions for clamping ints and
 * longs, building ranges and progressions, and testing membership; rangeTo alone builds its result
 * directly, as an IntRange. The private constructor keeps the class from being instantiated.
 */
package unnamed;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntRange;
import kotlin.Metadata;
import kotlin.jvm.JvmName;
import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt"}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class RangesKt extends RangesFunctions {
    private RangesKt() {
    }

    // Clamps from below: coerceAtLeast(-3, 0) is 0 and coerceAtLeast(5, 0) is 5.
    public static int coerceAtLeast(int value, int bound) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, bound);
    }

    public static long coerceAtLeast(long value, long bound) {
        return kotlin.ranges.RangesKt.coerceAtLeast(value, bound);
    }

    @NotNull
    public static kotlin.ranges.IntProgression step(@NotNull kotlin.ranges.IntProgression progression, int step) {
        return kotlin.ranges.RangesKt.step(progression, step);
    }

    // Clamps into [minimum, maximum]: coerceIn(15, 0, 10) is 10; Kotlin throws
    // IllegalArgumentException when minimum exceeds maximum.
    public static int coerceIn(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    public static long coerceIn(long value, long minimum, long maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    @JvmName(name = "intRangeContains")
    public static boolean intRangeContains(@NotNull ClosedRange range, long value) {
        return kotlin.ranges.RangesKt.intRangeContains(range, value);
    }

    public static long coerceIn(long value, @NotNull ClosedRange range) {
        return kotlin.ranges.RangesKt.coerceIn(value, range);
    }

    @NotNull
    public static IntRange rangeTo(int start, int end) {
        // Inclusive at both ends: rangeTo(1, 3) covers 1, 2 and 3, while rangeTo(3, 1) is empty.
        return new IntRange(start, end);
    }

    @NotNull
    public static kotlin.ranges.IntProgression until(int start, int end) {
        // The end is exclusive: until(0, 5) covers 0 to 4.
        return kotlin.ranges.RangesKt.until(start, end);
    }

    // Clamps from above: coerceAtMost(15, 10) is 10.
    public static int coerceAtMost(int value, int bound) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, bound);
    }

    public static long coerceAtMost(long value, long bound) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, bound);
    }
}
