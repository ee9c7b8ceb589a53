package unnamed;

/**
 * Makes nodes of a class through its no-argument constructor.
 */
public class ClassNodeBuilder implements LayoutNodeBuilder {
    private static final String TAG = "ClassNodeBuilder";

    private final Class<? extends FlexCard> nodeClass;

    public ClassNodeBuilder(Class<? extends FlexCard> nodeClass) {
        this.nodeClass = nodeClass;
    }

    @Override
    public FlexCard<?> build() {
        try {
            java.lang.reflect.Constructor<? extends FlexCard> constructor = nodeClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            HiLog.error(TAG, "cannot create " + nodeClass.getName() + ": " + e);
            return null;
        }
    }

    @Override
    public Class<?> getNodeClass() {
        return nodeClass;
    }
}
