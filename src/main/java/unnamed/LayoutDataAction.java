/*
 * Named data handler whose apply forwards the data source to an optional chained action. Its
 * visibility is the enabled flag fixed at construction.
 */
package unnamed;

/**
 * 布局数据Action
 */
public class LayoutDataAction implements FlexibleDataHandler {
    private final String name;
    private final boolean enabled;
    private final ParsedResult chainedAction;

    public LayoutDataAction(String name, boolean enabled, ParsedResult compositeAction) {
        this.name = name;
        this.enabled = enabled;
        this.chainedAction = compositeAction;
    }

    @Override
    public void apply(com.huawei.flexiblelayout.data.DataSource data) {
        // A null chained action makes apply a no-op.
        if (chainedAction != null) {
            chainedAction.apply(data);
        }
    }

    @Override
    public boolean isVisible() {
        return enabled;
    }

    @Override
    public String getName() {
        return name;
    }
}
