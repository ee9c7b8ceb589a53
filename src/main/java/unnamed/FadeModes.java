package unnamed;

/**
 * Fade interpolators selected by fade mode.
 */
class FadeModes {

    private FadeModes() {
    }

    /**
     * Returns a {@link FadeInterpolator} for the specified mode and direction.
     * @param mode The mode of the fade, from 0 to 3.
     * @param reverse Whether or not the mode is reversed.
     */
    static FadeInterpolator forMode(int mode, boolean reverse) {
        // Only modes 0 and 1 honour reverse, which swaps fade in and fade out. Modes 2 and 3
        // ignore it.
        switch (mode) {
            case 1:
                return reverse ? FADE_OUT : FADE_IN;
            case 2:
                return FADE_OUT_IN;
            case 3:
                return FADE_SEQUENTIAL;
            case 0:
                return reverse ? FADE_IN : FADE_OUT;
            default:
                // Any mode outside 0 to 3 fails here instead of falling back to a default.
                throw new IllegalArgumentException("Invalid fade mode: " + mode);
        }
    }

    private static final FadeInterpolator FADE_IN =
        new FadeInterpolator() {
            @Override
            public RangeSpec  evaluate(float transientStateRatio, float startPx, float endPx) {
                // The first value stays at 255 while the second rises from 0 to 255 between
                // startPx and endPx.
                return RangeSpec.inclusive(
                    255,
                    TransitionUtils.lerpInt(0, 255, startPx, endPx, transientStateRatio));
            }
        };

    private static final FadeInterpolator FADE_OUT =
        new FadeInterpolator() {
            @Override
            public RangeSpec  evaluate(float transientStateRatio, float startPx, float endPx) {
                // The first value falls from 255 to 0 between startPx and endPx while the second
                // stays at 255.
                return RangeSpec.exclusive(
                    TransitionUtils.lerpInt(255, 0, startPx, endPx, transientStateRatio),
                    255);
            }
        };

    private static final FadeInterpolator FADE_OUT_IN =
        new FadeInterpolator() {
            @Override
            public RangeSpec evaluate(float transientStateRatio, float startPx, float endPx) {
                // Both alphas change over the same range: one fades out while the other fades in.
                return RangeSpec.exclusive(
                    TransitionUtils.lerpInt(255, 0, startPx, endPx, transientStateRatio),
                    TransitionUtils.lerpInt(0, 255, startPx, endPx, transientStateRatio));
            }
        };

    private static final FadeInterpolator FADE_SEQUENTIAL =
        new FadeInterpolator() {
            @Override
            public RangeSpec  evaluate(float transientStateRatio, float startPx, float endPx) {
                // Fade out over the first 35% of the range, then fade in over the rest.
                float transitionAt = startPx + (endPx - startPx) * 0.35f;
                // With startPx 0 and endPx 100, the split is at 35. The first value falls over 0
                // to 35 and the second rises over 35 to 100.
                return RangeSpec.exclusive(
                    TransitionUtils.lerpInt(255, 0, startPx, transitionAt, transientStateRatio),
                    TransitionUtils.lerpInt(0, 255, transitionAt, endPx, transientStateRatio));
            }
        };
}
