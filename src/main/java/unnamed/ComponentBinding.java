package unnamed;

/**
 * The builder of a page component's nodes: a node class made through its no-argument
 * constructor.
 */
public class ComponentBinding extends ClassNodeBuilder {
    public ComponentBinding(Class<? extends FlexCard> nodeClass) {
        super(nodeClass);
    }
}
