package unnamed;

/**
 * Turns the names the code uses for platform things (actions, authorities, classes, fields,
 * packages, permissions, properties) into the names this system knows them by.
 */
public interface ConfigProvider {
    String resolveAction(String action);

    String resolveAuthority(String authority);

    String resolveClassPath(String classPath);

    /**
     * The value of a named field of a platform class; hwValue when the system has no other.
     */
    String resolveField(String hwField, String hwValue);

    String resolveRemoteValue(String packageName);

    String resolvePermission(String permission);

    String getConfig(String key);
}
