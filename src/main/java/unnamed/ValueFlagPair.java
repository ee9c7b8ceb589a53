/*
 * Immutable pair of ints with a flag, created only through the two factories that fix the flag.
 */
package unnamed;

/** Holds two int values together with a boolean flag. */
@MinApi(21)
class ValueFlagPair {
    final int first;
    final int second;
    final boolean flag;

    private ValueFlagPair(int first, int second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Sets the flag to true; `ofUnflagged` below is the same but sets it to false.
     */
    static ValueFlagPair ofFlagged(int first, int second) {
        return new ValueFlagPair(first, second, true);
    }

    static ValueFlagPair ofUnflagged(int first, int second) {
        return new ValueFlagPair(first, second, false);
    }
}
