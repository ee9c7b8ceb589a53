/*
 * Wraps a piece of text in Unicode bidirectional control characters so that it keeps its own
 * reading order when inserted into surrounding text of a fixed base direction. unicodeWrap asks a
 * DirectionHeuristic whether the text is RTL. If that differs from the context direction, it
 * surrounds the text with an LRE or RLE and a closing PDF. It can also add an LRM or RLM before
 * and after, depending on which direction the text starts and ends in. Those start and end
 * directions come from DirectionalityEstimator, which scans the characters forward or backward
 * while tracking embedding levels. Wrappers hold only final fields and are obtained through
 * Builder2, which hands out one of two shared instances when the default flags and heuristic are
 * kept.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class BidiTextWrapper {
    /**
     * U+202A LEFT-TO-RIGHT EMBEDDING, U+202B RIGHT-TO-LEFT EMBEDDING and U+202C POP DIRECTIONAL
     * FORMATTING; unicodeWrap opens a direction-mismatched span with one of the first two and
     * always closes it with the PDF.
     */
    private static final char LRE_CHAR = '\u202a';
    private static final char RLE_CHAR = '\u202b';
    private static final char PDF_CHAR = '\u202c';
    /**
     * U+200E and U+200F are the zero-width left-to-right and right-to-left marks; markBefore and
     * markAfter return them as one-character Strings.
     */
    private static final char LRM_CHAR = '\u200e';
    private static final char RLM_CHAR = '\u200f';
    private static final String LRM_STRING = Character.toString(LRM_CHAR);
    private static final String RLM_STRING = Character.toString(RLM_CHAR);
    private static final String EMPTY_STRING = "";
    /**
     * The bit that getStereoReset tests and Builder2.setStereoReset sets or clears; it is also the
     * whole default flag value, so default wrappers add the leading mark.
     */
    private static final int FLAG_STEREO_RESET = 2;
    private static final int DEFAULT_FLAGS = 2;
    private static final int DIR_LTR = 1;
    private static final int DIR_RTL = -1;
    private static final int DIR_NEUTRAL = 0;
    static final DirectionHeuristic DEFAULT_TEXT_DIRECTION_HEURISTIC = DirectionHeuristics.FIRST_STRONG_LTR;
    /**
     * Builder2.build returns these shared wrappers instead of new ones whenever the flags are 2
     * and the heuristic is the default, so a getInstance call with default settings yields one of
     * these two objects.
     */
    static final BidiTextWrapper DEFAULT_LTR_INSTANCE = new BidiTextWrapper(false, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    static final BidiTextWrapper DEFAULT_RTL_INSTANCE = new BidiTextWrapper(true, 2, DEFAULT_TEXT_DIRECTION_HEURISTIC);
    /**
     * Base direction of the text that wrapped strings are placed into; every mark and embedding
     * decision is made by comparing against it.
     */
    private final boolean mIsRtlContext;
    private final int mFlags;
    private final DirectionHeuristic mDefaultTextDirectionHeuristic;

    /**
     * Each call builds a fresh estimator in plain-text mode, so no scan position is shared between
     * calls.
     */
    private static int getEntryDirectionality(CharSequence str) {
        return new DirectionalityEstimator(str, false).getEntryDirectionality();
    }

    private static int getExitDirectionality(CharSequence str) {
        return new DirectionalityEstimator(str, false).getExitDirectionality();
    }

    /**
     * Takes the context direction from the default locale; with the default flags and heuristic
     * this returns a shared instance rather than a new one.
     */
    public static BidiTextWrapper getInstance() {
        return new Builder2().build();
    }

    public static BidiTextWrapper getInstance(Locale locale) {
        return new Builder2(locale).build();
    }

    public static BidiTextWrapper getInstance(boolean rtlContext) {
        return new Builder2(rtlContext).build();
    }

    /**
     * True only when TextUtilsCompat reports layout direction 1 for the locale.
     */
    static boolean isRtlLocale(Locale locale) {
        return TextUtilsCompat.getLayoutDirection(locale) == 1;
    }

    BidiTextWrapper(boolean rtlContext, int flags, DirectionHeuristic textDirectionHeuristic) {
        this.mIsRtlContext = rtlContext;
        this.mFlags = flags;
        this.mDefaultTextDirectionHeuristic = textDirectionHeuristic;
    }

    /**
     * Picks the mark that stops text after the wrapped string from joining its direction. In an
     * LTR context it returns LRM if the heuristic calls the text RTL or the text ends in a
     * right-to-left character (exit value 1). In an RTL context it returns RLM if the heuristic
     * calls the text LTR or the text ends in a left-to-right character (exit value -1). Otherwise
     * it returns the empty string. The exit scan runs only when the heuristic test alone does not
     * decide.
     */
    private String markAfter(CharSequence str, DirectionHeuristic heuristic) {
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        if (!this.mIsRtlContext && (isRtl || BidiTextWrapper.getExitDirectionality(str) == 1)) {
            return LRM_STRING;
        }
        if (this.mIsRtlContext && (!isRtl || BidiTextWrapper.getExitDirectionality(str) == -1)) {
            return RLM_STRING;
        }
        return "";
    }

    /**
     * Mirrors markAfter for the start of the text, using entry directionality instead. For
     * example, a text beginning with a right-to-left letter in an LTR context gets an LRM in
     * front.
     */
    private String markBefore(CharSequence str, DirectionHeuristic heuristic) {
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        if (!this.mIsRtlContext && (isRtl || BidiTextWrapper.getEntryDirectionality(str) == 1)) {
            return LRM_STRING;
        }
        if (this.mIsRtlContext && (!isRtl || BidiTextWrapper.getEntryDirectionality(str) == -1)) {
            return RLM_STRING;
        }
        return "";
    }

    /**
     * True while bit 2 of the flags is set; every builder starts with it set.
     */
    public boolean getStereoReset() {
        return (this.mFlags & 2) != 0;
    }

    /**
     * Judges the whole string with the wrapper's default heuristic; str must not be null because
     * its length is read.
     */
    public boolean isRtl(CharSequence str) {
        return this.mDefaultTextDirectionHeuristic.isRtl(str, 0, str.length());
    }

    public boolean isRtl(String str) {
        return this.isRtl((CharSequence)str);
    }

    public boolean isRtlContext() {
        return this.mIsRtlContext;
    }

    public CharSequence unicodeWrap(CharSequence str) {
        return this.unicodeWrap(str, this.mDefaultTextDirectionHeuristic, true);
    }

    public CharSequence unicodeWrap(CharSequence str, DirectionHeuristic heuristic) {
        return this.unicodeWrap(str, heuristic, true);
    }

    /**
     * Null input gives null. Example: take an LTR wrapper with stereo reset on and a string made
     * only of right-to-left letters, which the heuristic judges RTL. The result is LRM, RLE, the
     * text, PDF, LRM, because both the entry and exit values are 1. A text whose judged direction
     * matches the context gets no embedding, only whatever marks apply.
     */
    public CharSequence unicodeWrap(CharSequence str, DirectionHeuristic heuristic, boolean isolate) {
        if (str == null) {
            return null;
        }
        boolean isRtl = heuristic.isRtl(str, 0, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        // The leading mark needs both stereo reset and isolate; the trailing mark below needs only
        // isolate.
        if (this.getStereoReset() && isolate) {
            // markBefore gets a fixed LTR or RTL heuristic chosen from the result already
            // computed, so the caller's heuristic is not run a second time.
            DirectionHeuristic resetInDir = isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
            result.append(this.markBefore(str, resetInDir));
        }
        // An embedding is added only when the judged direction differs from the context: RLE for
        // RTL text in an LTR context, LRE for the reverse, each closed by PDF.
        if (isRtl != this.mIsRtlContext) {
            result.append(isRtl ? (char)RLE_CHAR : (char)LRE_CHAR);
            result.append(str);
            result.append(PDF_CHAR);
        } else {
            result.append(str);
        }
        if (isolate) {
            DirectionHeuristic resetInDir = isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
            result.append(this.markAfter(str, resetInDir));
        }
        return result;
    }

    public CharSequence unicodeWrap(CharSequence str, boolean isolate) {
        return this.unicodeWrap(str, this.mDefaultTextDirectionHeuristic, isolate);
    }

    public String unicodeWrap(String str) {
        return this.unicodeWrap(str, this.mDefaultTextDirectionHeuristic, true);
    }

    public String unicodeWrap(String str, DirectionHeuristic heuristic) {
        return this.unicodeWrap(str, heuristic, true);
    }

    /**
     * The CharSequence overload also returns null for null input, so without this check toString
     * would be called on null.
     */
    public String unicodeWrap(String str, DirectionHeuristic heuristic, boolean isolate) {
        if (str == null) {
            return null;
        }
        return this.unicodeWrap((CharSequence)str, heuristic, isolate).toString();
    }

    public String unicodeWrap(String str, boolean isolate) {
        return this.unicodeWrap(str, this.mDefaultTextDirectionHeuristic, isolate);
    }

    /**
     * Collects the context direction, flags and heuristic. Every constructor starts from flags 2
     * and the default heuristic; they differ only in how the context direction is chosen.
     */
    public static final class Builder2 {
        private boolean mIsRtlContext;
        private int mFlags;
        private DirectionHeuristic mTextDirectionHeuristic;

        private static BidiTextWrapper pickStaticInstance(boolean isRtlContext) {
            if (isRtlContext) {
                return DEFAULT_RTL_INSTANCE;
            }
            return DEFAULT_LTR_INSTANCE;
        }

        private void initialize(boolean isRtlContext) {
            this.mIsRtlContext = isRtlContext;
            this.mTextDirectionHeuristic = DEFAULT_TEXT_DIRECTION_HEURISTIC;
            this.mFlags = 2;
        }

        public Builder2() {
            this.initialize(BidiTextWrapper.isRtlLocale(Locale.getDefault()));
        }

        public Builder2(boolean rtlContext) {
            this.initialize(rtlContext);
        }

        public Builder2(Locale locale) {
            this.initialize(BidiTextWrapper.isRtlLocale(locale));
        }

        public BidiTextWrapper build() {
            // Flags can only be 2 or 0 here, because setStereoReset only touches bit 2 of an
            // initial 2. The shared instance is returned only when both settings are still at
            // their defaults, so it holds the same values a new object would.
            if (this.mFlags == 2 && this.mTextDirectionHeuristic == DEFAULT_TEXT_DIRECTION_HEURISTIC) {
                return Builder2.pickStaticInstance(this.mIsRtlContext);
            }
            return new BidiTextWrapper(this.mIsRtlContext, this.mFlags, this.mTextDirectionHeuristic);
        }

        public Builder2 setTextDirectionHeuristic(DirectionHeuristic heuristic) {
            this.mTextDirectionHeuristic = heuristic;
            return this;
        }

        public Builder2 setStereoReset(boolean stereoReset) {
            if (stereoReset) {
                this.mFlags |= 2;
            } else {
                // 0xFFFFFFFD has every bit set except bit 2, so this clears only the stereo-reset
                // bit.
                this.mFlags &= 0xFFFFFFFD;
            }
            return this;
        }
    }

    /**
     * A cursor over one CharSequence. pos and lastChar change with every step method, so one
     * estimator serves one scan at a time; the entry and exit scans each reset pos before they
     * start.
     */
    private static class DirectionalityEstimator {
        private final int length;
        private final CharSequence text;
        private final boolean isHtml;
        private int pos;
        private char lastChar;
        /**
         * Caches Character.getDirectionality for each char below 0x700 (1792 values), so
         * lookupDirectionality skips the library call for those chars.
         */
        private static final byte[] DIRECTIONALITY_TABLE;
        private static final int TABLE_SIZE = 1792;

        static {
            DIRECTIONALITY_TABLE = new byte[1792];
            int i2 = 0;
            while (i2 < 1792) {
                DirectionalityEstimator.DIRECTIONALITY_TABLE[i2] = Character.getDirectionality(i2);
                ++i2;
            }
        }

        DirectionalityEstimator(CharSequence text, boolean isHtml) {
            this.text = text;
            this.isHtml = isHtml;
            this.length = text.length();
        }

        /**
         * Chars at or above 0x700 go straight to Character.getDirectionality.
         */
        private static byte lookupDirectionality(char c2) {
            if (c2 < '\u0700') {
                return DirectionalityEstimator.DIRECTIONALITY_TABLE[c2];
            }
            return Character.getDirectionality(c2);
        }

        /**
         * Called after stepping back over a ';' in HTML mode. It walks left to a '&' and returns
         * 12 (whitespace) with pos on the '&', so the whole entity counts as one neutral. If
         * another ';' or the start of the text comes first, pos is restored and 13 (other neutral)
         * is returned, so the ';' counts as an ordinary neutral.
         */
        private byte skipEntityBackward() {
            int initialPos = this.pos;
            while (this.pos > 0) {
                CharSequence charSequence = this.text;
                int n = this.pos - 1;
                this.pos = n;
                char c2 = charSequence.charAt(n);
                this.lastChar = c2;
                if (c2 == '&') {
                    return 12;
                }
                if (c2 == ';') break;
            }
            this.pos = initialPos;
            this.lastChar = 59;
            return 13;
        }

        /**
         * Advances just past the next ';' and returns 12 for the whole entity; if there is no ';',
         * it consumes the rest of the text and still returns 12.
         */
        private byte skipEntityForward() {
            while (this.pos < this.length) {
                CharSequence charSequence = this.text;
                int n = this.pos;
                this.pos = n + 1;
                this.lastChar = charSequence.charAt(n);
                if (this.lastChar == ';') break;
            }
            return 12;
        }

        /**
         * Walks left from a '>' to the matching '<', skipping quoted attribute values whole so
         * that a '<' or '>' inside quotes does not end the tag; a complete tag returns 12 with pos
         * on the '<'. If another '>' or the start of the text comes first, pos is restored and 13
         * is returned.
         */
        private byte skipTagBackward() {
            char c2;
            int initialPos = this.pos;
            while (this.pos > 0) {
                CharSequence charSequence = this.text;
                int n = this.pos - 1;
                this.pos = n;
                c2 = charSequence.charAt(n);
                this.lastChar = c2;
                if (c2 == '<') {
                    return 12;
                }
                if (c2 == '>') break;
                if (c2 != '\"' && c2 != '\'') continue;
                // Scans back to the same quote character, or stops at the start of the text if the
                // quote is never opened.
                do {
                    if (this.pos <= 0) break;
                    charSequence = this.text;
                    n = this.pos - 1;
                    this.pos = n;
                    this.lastChar = charSequence.charAt(n);
                } while (this.lastChar != c2);
            }
            this.pos = initialPos;
            this.lastChar = 62;
            return 13;
        }

        /**
         * Forward counterpart of skipTagBackward: moves from a '<' to just past the next unquoted
         * '>' and returns 12. An unclosed tag restores pos and returns 13 instead of swallowing
         * the rest of the text.
         */
        private byte skipTagForward() {
            char c2;
            int initialPos = this.pos;
            while (this.pos < this.length) {
                CharSequence charSequence = this.text;
                int n = this.pos;
                this.pos = n + 1;
                c2 = charSequence.charAt(n);
                this.lastChar = c2;
                if (c2 == '>') {
                    return 12;
                }
                if (c2 != '\"' && c2 != '\'') continue;
                do {
                    if (this.pos >= this.length) break;
                    charSequence = this.text;
                    n = this.pos;
                    this.pos = n + 1;
                    this.lastChar = charSequence.charAt(n);
                } while (this.lastChar != c2);
            }
            this.pos = initialPos;
            this.lastChar = 60;
            return 13;
        }

        /**
         * Steps pos back by one code point and returns its directionality; pos must be above 0. A
         * low surrogate preceded by a high surrogate is read as one code point by codePointBefore
         * and moves pos back two; a lone low surrogate moves it back one.
         */
        byte previousCodePointDirectionality() {
            this.lastChar = this.text.charAt(this.pos - 1);
            if (Character.isLowSurrogate(this.lastChar)) {
                int codePoint;
                codePoint = Character.codePointBefore(this.text, this.pos);
                this.pos -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            --this.pos;
            byte dir = DirectionalityEstimator.lookupDirectionality(this.lastChar);
            // In HTML mode, a '>' or ';' just passed may end a tag or an entity; the skip methods
            // then replace the whole tag or entity with one neutral value.
            if (this.isHtml) {
                if (this.lastChar == '>') {
                    dir = this.skipTagBackward();
                } else if (this.lastChar == ';') {
                    dir = this.skipEntityBackward();
                }
            }
            return dir;
        }

        /**
         * Steps forward by one code point; pos must be below length. A high surrogate paired with
         * a low one advances two chars and is looked up as a supplementary code point, bypassing
         * the table.
         */
        byte nextCodePointDirectionality() {
            int codePoint;
            this.lastChar = this.text.charAt(this.pos);
            if (Character.isHighSurrogate(this.lastChar)) {
                codePoint = Character.codePointAt(this.text, this.pos);
                this.pos += Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            ++this.pos;
            byte dir = DirectionalityEstimator.lookupDirectionality(this.lastChar);
            if (this.isHtml) {
                if (this.lastChar == '<') {
                    dir = this.skipTagForward();
                } else if (this.lastChar == '&') {
                    dir = this.skipEntityForward();
                }
            }
            return dir;
        }

        // Cases are Character.DIRECTIONALITY_* values: 0/1/2 strong, 9 boundary neutral,
        // 14-17 embeddings and overrides, 18 pop directional format.
        int getEntryDirectionality() {
            // Returns -1 when the first strong character outside any embedding is left-to-right
            // (0), 1 when it is right-to-left (1 or 2), and 0 when no direction can be found.
            this.pos = 0;
            int embeddingLevel = 0;
            int embeddingLevelDirectionality = 0;
            int firstNonEmptyEmbeddingLevel = 0;
            // The forward pass stops at a strong character at level 0 or at the first content
            // inside an embedding. Boundary neutrals are passed over, and so are other neutrals at
            // level 0, because default then records level 0 and the loop continues.
            while (this.pos < this.length && firstNonEmptyEmbeddingLevel == 0) {
                switch (this.nextCodePointDirectionality()) {
                    case 0: {
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    }
                    case 1: 
                    case 2: {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    }
                    case 9: {
                        break;
                    }
                    case 14: 
                    case 15: {
                        ++embeddingLevel;
                        embeddingLevelDirectionality = -1;
                        break;
                    }
                    case 16: 
                    case 17: {
                        ++embeddingLevel;
                        embeddingLevelDirectionality = 1;
                        break;
                    }
                    case 18: {
                        --embeddingLevel;
                        embeddingLevelDirectionality = 0;
                        break;
                    }
                    default: {
                        firstNonEmptyEmbeddingLevel = embeddingLevel;
                        break;
                    }
                }
            }
            // Only neutrals and control characters at level 0 means no direction can be given.
            if (firstNonEmptyEmbeddingLevel == 0) {
                return 0;
            }
            // If the last control before the content opened an embedding, that embedding's
            // direction decides; for RLE followed by a letter, this is 1. A PDF resets the value
            // to 0, which forces the backward pass.
            if (embeddingLevelDirectionality != 0) {
                return embeddingLevelDirectionality;
            }
            // Walks back to the control that opened the content's level. For LRE, RLE, PDF, 'a':
            // the content sits at level 1, the PDF raises the count to 2, the RLE lowers it to 1,
            // and the LRE matches level 1 and gives -1.
            while (this.pos > 0) {
                switch (this.previousCodePointDirectionality()) {
                    case 14: 
                    case 15: {
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        --embeddingLevel;
                        break;
                    }
                    case 16: 
                    case 17: {
                        if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        --embeddingLevel;
                        break;
                    }
                    case 18: {
                        ++embeddingLevel;
                        break;
                    }
                    default: 
                }
            }
            return 0;
        }

        /**
         * Scans backward from the end and uses the same result values; a strong character at level
         * 0 decides at once. Each PDF met from the end raises the level. The first content found
         * inside an embedding records its level, and the control that opens that level decides.
         * Example: for 'a', RLE, 'b', PDF, the PDF gives level 1, 'b' records level 1, and the RLE
         * matches and returns 1, so the leading 'a' is never reached.
         */
        int getExitDirectionality() {
            this.pos = this.length;
            int embeddingLevel = 0;
            int lastNonEmptyEmbeddingLevel = 0;
            while (this.pos > 0) {
                switch (this.previousCodePointDirectionality()) {
                    case 0: {
                        if (embeddingLevel == 0) {
                            return -1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    }
                    case 1: 
                    case 2: {
                        if (embeddingLevel == 0) {
                            return 1;
                        }
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    }
                    case 9: {
                        break;
                    }
                    case 14: 
                    case 15: {
                        // An embedding control met at level 0 before any content also matches,
                        // since both values are 0, so a text ending in an unclosed RLE returns 1.
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return -1;
                        }
                        --embeddingLevel;
                        break;
                    }
                    case 16: 
                    case 17: {
                        if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                            return 1;
                        }
                        --embeddingLevel;
                        break;
                    }
                    case 18: {
                        ++embeddingLevel;
                        break;
                    }
                    default: {
                        if (lastNonEmptyEmbeddingLevel == 0) {
                            lastNonEmptyEmbeddingLevel = embeddingLevel;
                        }
                        break;
                    }
                }
            }
            // 0 means the backward pass found no strong character at level 0 and no deciding
            // embedding.
            return 0;
        }
    }
}
