/*
 * Supplies ready-made TextDirectionHeuristic instances that decide whether a span of text is
 * right-to-left. Each pairs an optional DirectionalityAlgorithm, which classifies the span as RTL,
 * LTR or unknown from Unicode directionality, with a fallback used when there is no algorithm or
 * it answers unknown. FIRST_STRONG_* use the first strong character and ANY_STRONG_LTR looks for
 * any strong character. LTR and RTL ignore the text, and LOCALE ignores it and follows the default
 * locale's layout direction.
 */
package unnamed;

import android.text.TextDirectionHeuristic;
import android.view.View;

import java.nio.CharBuffer;
import java.util.Locale;

public final class BidiConstants {

    /**
     * Internal result codes passed between the algorithms and runAlgorithm; they are not Character
     * directionality constants.
     */
    private static final int STATE_RTL = 0;

    private static final int STATE_LTR = 1;

    private static final int STATE_UNKNOWN = 2;

    public static final TextDirectionHeuristic LTR = new BooleanHeuristic(null, /* rtl= */ false);

    public static final TextDirectionHeuristic RTL = new BooleanHeuristic(null, /* rtl= */ true);

    public static final TextDirectionHeuristic FIRST_STRONG_LTR =
            new BooleanHeuristic(FirstStrongHeuristic.INSTANCE, false);

    public static final TextDirectionHeuristic FIRST_STRONG_RTL =
            new BooleanHeuristic(FirstStrongHeuristic.INSTANCE, true);

    public static final TextDirectionHeuristic ANY_STRONG_LTR =
            new BooleanHeuristic(AnyStrongHeuristic.INSTANCE, false);

    public static final TextDirectionHeuristic LOCALE = LocaleHeuristic.INSTANCE;

    private BidiConstants() {
    }

    static int toResultCode(int dir) {
        switch (dir) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_RTL;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_LTR;
            default:
                return STATE_UNKNOWN;
        }
    }

    /**
     * Unlike toResultCode, this also maps the embedding and override classes to a direction, so
     * FirstStrongHeuristic treats them as strong.
     */
    static int toResultCodeStrict(int dir) {
        switch (dir) {
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATE_RTL;
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATE_LTR;
            default:
                return STATE_UNKNOWN;
        }
    }

    private abstract static class TextDirectionHeuristicImpl implements TextDirectionHeuristic {
        private final DirectionalityAlgorithm algorithm;

        @Override
        public boolean isRtl(char[] array, int start, int count) {
            return isRtl(CharBuffer.wrap(array), start, count);
        }

        @Override
        public boolean isRtl(CharSequence chars, int start, int count) {
            // The test is written as length - count < start rather than start + count > length so
            // that a large start or count cannot overflow. For length 5, start 3 and count 3, the
            // check 2 < 3 rejects the span.
            if (chars == null || start < 0 || count < 0 || chars.length() - count < start) {
                throw new IllegalArgumentException();
            }
            // With no algorithm, the text is never examined beyond the range check.
            if (algorithm == null) {
                return defaultIsRtl();
            }
            return runAlgorithm(chars, start, count);
        }

        TextDirectionHeuristicImpl(DirectionalityAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        private boolean runAlgorithm(CharSequence chars, int start, int count) {
            int result = algorithm.checkDirection(chars, start, count);
            switch (result) {
                case STATE_LTR:
                    return false;
                case STATE_RTL:
                    return true;
                default: // UNKNOWN
                    return defaultIsRtl();
            }
        }

        /**
         * Subclasses override this method to provide the default directionality when none can be
         * determined from the text.
         */
        protected abstract boolean defaultIsRtl();
    }

    private static class BooleanHeuristic extends TextDirectionHeuristicImpl {
        private final boolean rtl;

        BooleanHeuristic(DirectionalityAlgorithm algorithm, boolean rtl) {
            super(algorithm);
            this.rtl = rtl;
        }

        @Override
        protected boolean defaultIsRtl() {
            return rtl;
        }
    }

    /**
     * Interface for an algorithm to guess the directionality of a run of text.
     */
    private interface DirectionalityAlgorithm {
        /**
         * Returns STATE_RTL, STATE_LTR or STATE_UNKNOWN for the run of text.  The implementation
         * can use the character directionality function to help determine the direction, or
         * examine the text itself.
         */
        int checkDirection(CharSequence cs, int start, int count);
    }

    /**
     * Returns the direction of the first character that toResultCodeStrict finds strong. For "12
     * abc", the digits and the space give unknown and 'a' gives LTR. An empty span stays unknown,
     * so the heuristic's fallback decides.
     */
    private static class FirstStrongHeuristic implements DirectionalityAlgorithm {
        static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        @Override
        public int checkDirection(CharSequence cs, int start, int count) {
            int result = STATE_UNKNOWN;
            for (int i = start, e = count + start; i < e && result == STATE_UNKNOWN; ++i) {
                result = toResultCodeStrict(Character.getDirectionality(cs.charAt(i)));
            }
            return result;
        }
    }

    /**
     * The shared instance has rtlFirst true: any RTL character returns RTL at once, only LTR
     * characters give LTR, and none gives unknown. For "abc" followed by a Hebrew letter, 'a' sets
     * found and the Hebrew letter returns RTL. It uses the non-strict toResultCode, so embedding
     * and override characters count as unknown here.
     */
    private static class AnyStrongHeuristic implements DirectionalityAlgorithm {
        static final AnyStrongHeuristic INSTANCE = new AnyStrongHeuristic(true);

        // If a char of the looked-for direction is found, we can stop.
        private final boolean rtlFirst;

        private AnyStrongHeuristic(boolean rtlFirst) {
            this.rtlFirst = rtlFirst;
        }

        @Override
        public int checkDirection(CharSequence cs, int start, int count) {
            boolean found = false;
            for (int i = start, e = i + count; i < e; ++i) {
                switch (toResultCode(Character.getDirectionality(cs.charAt(i)))) {
                    case STATE_LTR:
                        if (!rtlFirst) {
                            return STATE_LTR;
                        }
                        found = true;
                        break;
                    case STATE_RTL:
                        if (rtlFirst) {
                            return STATE_RTL;
                        }
                        found = true;
                        break;
                }
            }
            if (found) {
                // Reached only when every strong character seen had the other direction.
                return rtlFirst ? STATE_LTR : STATE_RTL;
            }
            return STATE_UNKNOWN;
        }
    }

    private static class LocaleHeuristic extends TextDirectionHeuristicImpl {
        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        LocaleHeuristic() {
            super(null);
        }

        @Override
        protected boolean defaultIsRtl() {
            // The locale is read on every call, so a change of default locale affects later
            // results. The text is never consulted, because the algorithm is null.
            return TextUtilsCompat.getLayoutDirection(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
    }
}
