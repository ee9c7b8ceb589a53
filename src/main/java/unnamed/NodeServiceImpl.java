package unnamed;

/**
 * Looks cards up among the ready cards the engine keeps.
 */
public final class NodeServiceImpl implements NodeService {
    private static final NodeServiceImpl INSTANCE = new NodeServiceImpl();

    private NodeServiceImpl() {
    }

    public static NodeServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public FlexCard<?> findCard(Object data) {
        return data != null ? DataFactoryHolder.getInstance().findCard(data) : null;
    }
}
