package unnamed;

public interface LayoutItem {

    long getTimestamp();

    int getPriority();

    /**
     * Implementations must return a non-null data object, per the annotation.
     */
    @NonNull
    com.huawei.flexiblelayout.data.b getData();

    int getId();

    boolean isVisible();
}
