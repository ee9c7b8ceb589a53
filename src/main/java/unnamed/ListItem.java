package unnamed;

/**
 * An item of a list that listeners follow as it is attached, changed and detached.
 */
public interface ListItem {
}
