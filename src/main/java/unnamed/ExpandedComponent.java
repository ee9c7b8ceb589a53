package unnamed;

import androidx.annotation.IdRes;

public interface ExpandedComponent extends Expandable {
    /**
     * The id must be an id resource, as IdResAnnotation marks on both accessors.
     */
    void setExpandedComponentIdHint(@IdRes int id);

    @IdRes
    int getExpandedComponentIdHint();
}
