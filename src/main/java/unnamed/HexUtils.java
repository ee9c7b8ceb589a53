package unnamed;

/**
 * Writes bytes as hexadecimal text.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /**
     * Two upper-case digits per byte; "" for null or empty input.
     */
    public static String byteArrayToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    /**
     * Two digits per byte, upper case when upperCase is set, lower case otherwise; "" for null or
     * empty input.
     */
    public static String toHex(byte[] bytes, boolean upperCase) {
        String hex = byteArrayToHex(bytes);
        return upperCase ? hex : hex.toLowerCase(java.util.Locale.ROOT);
    }
}
