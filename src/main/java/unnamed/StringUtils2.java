package unnamed;

import java.util.Locale;

/**
 * String helpers for the crypto code that do not depend on the default locale.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String toLowerCase(String value) {
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }

    /** The form names are stored and looked up in: trimmed and lower case. */
    public static String normalize(String value) {
        return value == null ? null : toLowerCase(value.trim());
    }

    /** One byte per char: the low eight bits of each. */
    public static byte[] getBytes(String value) {
        byte[] out = new byte[value.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) value.charAt(i);
        }
        return out;
    }
}
