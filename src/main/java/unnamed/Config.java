package unnamed;

/**
 * What a store provider is set up with.
 */
public interface Config {
}
