package unnamed;

/**
 * The map an option set starts with.
 *
 * @param <K> key
 * @param <V> value
 */
public class ArrayMap2<K, V> extends SimpleMap<K, V> {
}
