/*
 * Pass-through ConfigProvider: each resolve method and getConfig return their input unchanged,
 * except resolveField, which ignores the expression and returns the given default. One shared
 * instance is created eagerly and reached through getInstance, since the constructor is private.
 */
package unnamed;

public class IdentityConfigProvider implements ConfigProvider {
    private static IdentityConfigProvider INSTANCE = new IdentityConfigProvider();

    private IdentityConfigProvider() {
    }

    public static IdentityConfigProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public String resolveAction(String expression) {
        return expression;
    }

    @Override
    public String resolveAuthority(String expression) {
        return expression;
    }

    @Override
    public String resolveField(String expression, String defaultValue) {
        return defaultValue;
    }

    @Override
    public String resolveClassPath(String content) {
        return content;
    }

    @Override
    public String resolveRemoteValue(String expression) {
        return expression;
    }

    @Override
    public String resolvePermission(String expression) {
        return expression;
    }

    @Override
    public String getConfig(String key) {
        return key;
    }

}
