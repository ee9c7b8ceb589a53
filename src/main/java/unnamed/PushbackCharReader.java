package unnamed;

/**
 * A simple implementation of a one character pushback reader on a given `String` input.
 */
public class PushbackCharReader {

    /**
     * Whether the specified character is a hex digit or not.
     * @param c The character to check.
     * @return {@simplelink Boolean#TRUE TRUE} if it is a hex digit and {@simplelink Boolean#FALSE FALSE} if not.
     */
    public static boolean isHexDigit(Character c) {
        if ( c == null) return false;
        int cp = c.charValue();
        // Only ASCII digits and the letters a to f in either case count; other Unicode digits
        // return false.
        return cp >= (int)'0' && cp <= (int)'9' || cp >= (int)'a' && cp <= 'f' || cp >= (int)'A' && cp <= 'F';
    }

    /**
     * Whether the specified character is an octal digit or not.
     * @param c The character to check.
     * @return {@simplelink Boolean#TRUE TRUE} if it is an octal digit and {@simplelink Boolean#FALSE FALSE} if not.
     */
    public static boolean isOctalDigit(Character c) {
        if ( c == null ) return false;
        int cp = c.charValue();
        return cp >= (int)'0' && cp <= (int)'7';
    }

    /**
     * A pushed-back character is always served before anything from input and does not move
     * position.
     */
    private String input;
    private int position = 0;
    private Character pushedBack;
    /**
     * mark() saves the pushed-back slot with the position, so reset() restores both together.
     */
    private Character markedPushedBack;
    private int markedPosition = 0;

    /**
     * Constructs a new instance of this class for the given input `string`.
     * @param string The input string for this reader.
     */
    public PushbackCharReader(String string) {
        input = string;
    }

    /**
     * Pushes back the given `Character` (can be `null`) into the internal buffer.
     *
     * Whatever was pushed back last into the buffer (if anything) will be lost.
     * @param c The `Character` to push back.
     */
    public void setPushedBack(Character c) {
        pushedBack = c;
    }

    /**
     * Whether there are more characters to read.
     * @return {@simplelink Boolean#TRUE TRUE} if there are more characters to read, {@simplelink Boolean#FALSE FALSE} if not.
     */
    public boolean hasNext() {
        // A pushed-back character counts as available even when input is null or fully read.
        if (pushedBack != null) return true;
        if (input == null) return false;
        if (input.length() == 0) return false;
        if (position >= input.length()) return false;
        return true;
    }

    /**
     * Whether the specified character **is** the next character to be read or not.
     * @param compare The character to be check.
     * @return {@simplelink Boolean#TRUE TRUE} if `compare` is the next character and {@simplelink Boolean#FALSE FALSE} if not.
     */
    public boolean nextIs(char compare) {
        // The pushed-back character is unboxed for the comparison, so this compares values.
        if ( pushedBack != null ) return pushedBack == compare;
        if ( input == null ) return false;
        if ( input.length() == 0 ) return false;
        if ( position >= input.length() ) return false;
        if ( input.charAt(position) != compare) return false;
        return true;
    }

    /**
     * Returns the current position of this reader.
     *
     * Note that the current position is the index of the character that will be read on the next `next()`-call. This position
     * will be restored when calling `reset()` and cannot be set otherwise.
     * @return The current position of this reader.
     */
    public int getPosition() { return position; }

    /**
     * Marks the current reader-position and saves it.
     *
     * This can be restored later using a `reset()`-call.
     */
    public void mark() {
        // Saving pushedBack too means a character pushed back before mark() is read again after
        // reset().
        markedPushedBack = pushedBack;
        markedPosition = position;
    }

    /**
     * Reads and returns the next character of this reader. If the end of the input is reached, `null` will be returned.
     * @return The next character of this reader (if available).
     */
    public Character next() {
        // Returning the pushed-back character clears the slot, so it is served exactly once until
        // pushed back again.
        if (pushedBack != null) {
            var c = pushedBack;
            pushedBack = null;
            return c;
        }
        if (input == null) return null;
        if (input.length() == 0) return null;
        if (position >= input.length()) return null;
        // Post-increment: returns the character at position, then advances past it.
        return input.charAt(position++);
    }

    /**
     * Reads and returns the next hex-digit of this reader.
     *
     * If the end of the input is reached or the next character is not a hex-digit, `null` will be returned. A character
     * that is not a hex-digit is still consumed.
     * @return The next character of this reader (if available).
     */
    public Character nextHexDigit() {
        var c = next();
        if (c == null) return null;
        // A non-hex character has already been consumed here and is not pushed back.
        if (!isHexDigit(c)) return null;
        return c;
    }

    /**
     * Reads and returns the next octal-digit of this reader.
     *
     * If the end of the input is reached or the next character is not a octal-digit, `null` will be returned. A character
     * that is not an octal-digit is still consumed.
     * @return The next character of this reader (if available).
     */
    public Character nextOctalDigit() {
        var c = next();
        if (c == null) return null;
        // As with hex digits, a rejected character stays consumed.
        if (!isOctalDigit(c)) return null;
        return c;
    }

    /**
     * Returns (peeks) the next character of this reader without advancing the reader.
     * @return The next character of this reader (if available).
     */
    public Character peek() {
        if (pushedBack != null) return pushedBack;
        if (input == null) return null;
        if (input.length() == 0) return null;
        if (position >= input.length()) return null;
        return input.charAt(position);
    }

    /**
     * Returns the remaining, unread part of the `input` given to this `PushbackCharReader`.
     * @return The remaining input.
     */
    protected String remaining() {
        var result = input.substring(position);
        // The pushed-back character was read before position, so it goes in front. Example: input
        // "abc", position 2, pushedBack 'x' gives "xc".
        if (pushedBack != null) result = pushedBack + result;
        return result;
    }

    /**
     * Resets this reader to the last position after a `mark()`-call.
     */
    public void reset() {
        // Whatever was pushed back since mark() is replaced by the value saved at mark().
        pushedBack = markedPushedBack;
        position = markedPosition;
    }
}
