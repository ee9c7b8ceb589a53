package unnamed;

/**
 * A fixed list of elements, in the order they were given (see {@link ElementListBuilder}).
 */
public class ElementList {
    private final ListElement[] elements;

    /**
     * Keeps a copy of the array, so later changes to it do not change the list.
     */
    public ElementList(ListElement[] elements) {
        this.elements = elements.clone();
    }

    /**
     * A new array holding the elements, which the caller may change freely.
     */
    public ListElement[] toArray() {
        return elements.clone();
    }
}
