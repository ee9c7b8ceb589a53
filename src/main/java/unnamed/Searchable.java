package unnamed;

/**
 * Something that can be searched for the position of an element.
 */
public interface Searchable {
}
