package unnamed;

/**
 * Base type of the holders that keep the views of one shown item.
 */
public class ViewHolderBase {
}
