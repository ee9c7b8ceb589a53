package unnamed;

/**
 * An empty safe area: no insets on any side.
 */
public class DefaultLayoutService implements LayoutService {
    @Override
    public int getTop() {
        return 0;
    }

    @Override
    public int getLeft() {
        return 0;
    }

    @Override
    public int getRight() {
        return 0;
    }

    @Override
    public int getBottom() {
        return 0;
    }
}
