package unnamed;

/**
 * Decides whether a run of text reads right to left.
 */
public interface DirectionHeuristic {
    /**
     * @param text the text to look at
     * @param start the index of the first character of the run
     * @param count the number of characters in the run
     * @return true when the run reads right to left
     */
    boolean isRtl(CharSequence text, int start, int count);
}
