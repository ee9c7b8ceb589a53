package unnamed;

import androidx.annotation.NonNull;

/**
 * Card data that keeps its own path node, so that path lookups over the data tree use that node
 * instead of wrapping the data anew.
 */
public interface XPathCardData {
    /**
     * The node that stands for this data in path lookups.
     */
    @NonNull
    CardDataXPathNode getXPathNode();
}
