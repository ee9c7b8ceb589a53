package unnamed;

/**
 * What is kept for one data group of a layout: the style rule its nodes resolve raw style
 * names against.
 */
public class GroupStore {
    private final StyleRule styleRule;

    public GroupStore(StyleRule styleRule) {
        this.styleRule = styleRule;
    }

    public StyleRule getStyleRule() {
        return styleRule;
    }
}
