package unnamed;

/**
 * Gives the alphas of the outgoing and incoming views while a fade runs.
 */
interface FadeInterpolator {
    /**
     * @param transientStateRatio how far the transition has run, from 0 to 1
     * @param startPx where in the run the fade starts
     * @param endPx where in the run the fade ends
     * @return the alpha (0 to 255) of the outgoing view and of the incoming one
     */
    RangeSpec evaluate(float transientStateRatio, float startPx, float endPx);
}
