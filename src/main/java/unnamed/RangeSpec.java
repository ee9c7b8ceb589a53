/*
 * Immutable integer range made only through the two factories; the flag records whether end
 * belongs to the range.
 */
package unnamed;

/**
 * 用来描述区间的数据结构容器，
 * 如
 * inclusive:
 * xIndex..yIndex
 * exclusive:
 * xIndex..<yIndex
 */
class RangeSpec {
    final int start;
    final int end;
    /**
     * True for start..end and false for start..<end; neither factory checks that start is at most
     * end.
     */
    final boolean inclusive;

    private RangeSpec(int start, int end, boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    /**
     * 闭区间:
     * start..endInclusive
     */
    static RangeSpec inclusive(int start, int endInclusive) {
        return new RangeSpec(start, endInclusive, true);
    }

    /**
     * 开区间:
     * start..<endExclusive
     */
    static RangeSpec exclusive(int start, int endExclusive) {
        return new RangeSpec(start, endExclusive, false);
    }
}
