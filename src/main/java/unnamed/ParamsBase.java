package unnamed;

/**
 * Marks a bean of parameters read from JSON; its fields name their keys with FieldLabel.
 */
public interface ParamsBase {
}
