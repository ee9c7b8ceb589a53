package unnamed;

/**
 * One entry of an {@link ElementList}.
 */
public interface ListElement {
}
