package unnamed;

/**
 * The codec of the strings the app keeps encoded in its resources. This build keeps none of them
 * encoded (their resources are empty), so a value is handed back as it is, and null as "".
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String value) {
        return value == null ? "" : value;
    }
}
