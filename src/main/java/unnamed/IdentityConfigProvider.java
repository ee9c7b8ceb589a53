package unnamed;

/**
 * Pass-through provider: every method hands back its input unchanged.
 */
public class IdentityConfigProvider implements ConfigProvider {
    private static IdentityConfigProvider INSTANCE = new IdentityConfigProvider();

    private IdentityConfigProvider() {
    }

    public static IdentityConfigProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String resolve(String expression) {
        return expression;
    }

    @Override
    public String unwrap(String expression) {
        return expression;
    }

    @Override
    public String resolveWithDefault(String expression, String defaultValue) {
        // The expression is ignored and the default is always returned.
        return defaultValue;
    }

    @Override
    public String encode(String content) {
        return content;
    }

    @Override
    public String decode(String expression) {
        return expression;
    }

    @Override
    public String escape(String expression) {
        return expression;
    }

    @Override
    public String getConfig(String key) {
        // Returns the key itself, not a looked-up value.
        return key;
    }

}
