package unnamed;

public interface ExpandedComponent extends Expandable {
    /**
     * The id must be an id resource, as IdResAnnotation marks on both accessors.
     */
    void setExpandedComponentIdHint(@IdResAnnotation int id);

    @IdResAnnotation
    int getExpandedComponentIdHint();
}
