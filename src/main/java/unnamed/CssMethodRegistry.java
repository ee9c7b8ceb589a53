package unnamed;

/**
 * Registers objects whose methods CSS and layout expressions can call, under a name
 * ("name.method(...)"; the empty name for the preset functions).
 */
public interface CssMethodRegistry {
    void register(String name, Object object);
}
