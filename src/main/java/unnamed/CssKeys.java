package unnamed;

/**
 * Names of style keys.
 */
public final class CssKeys {
    private static final char STATE_SEPARATOR = ':';

    private CssKeys() {
    }

    /**
     * @return whether key names a property for a state, such as "color:pressed": a property name,
     * the separator, then the state
     */
    public static boolean isCompoundKey(String key) {
        if (key == null) {
            return false;
        }
        int index = key.indexOf(STATE_SEPARATOR);
        return index > 0 && index < key.length() - 1;
    }
}
