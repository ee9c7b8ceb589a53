package unnamed;

/**
 * A view that can be expanded and collapsed.
 */
public interface Expandable {
    boolean isExpanded();

    /**
     * @return whether the state changed
     */
    boolean setExpanded(boolean expanded);
}
