package unnamed;

/**
 * The service that the host registers for keeping ad material in its cache (see
 * {@link ServiceHolder}).
 */
public interface CacheService {
}
