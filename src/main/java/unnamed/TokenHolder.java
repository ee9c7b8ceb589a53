/*
 * Lazily created single instance, built on the first getInstance call through the nested holder
 * class; it stores one mutable string that stays null until setValue is called.
 */
package unnamed;

public class TokenHolder {
    private String value;

    private static class SingletonHolder {
        private static final TokenHolder INSTANCE = new TokenHolder();
    }

    public static TokenHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
