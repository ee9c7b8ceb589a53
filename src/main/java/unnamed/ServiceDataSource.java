/*
 * Wraps another data provider and attaches a task handler from a named data service to each node
 * it produces. The wrapped provider is set through `d`; until then, `c` returns null. For each
 * `FLNodeData` result, `resolveExtra` asks the engine's `DataServiceFactory` for a handler,
 * merging the per-call data options into the stored request config when options are given.
 */
package unnamed;

import com.huawei.flexiblelayout.data.FLNodeData;

public class ServiceDataSource extends com.huawei.flexiblelayout.data.DataDirective implements DataProvider {

    private final FlexLayoutRegistry engine;
    private final String serviceName;
    private final JsonMap requestConfig;

    private DataProvider delegate;

    public ServiceDataSource(FlexLayoutRegistry engine, String serviceName, JsonMap requestConfig) {
        this.engine = engine;
        this.serviceName = serviceName;
        this.requestConfig = requestConfig;
    }

    @Override
    public void onResult(Object data) {
    }

    @Override
    public com.huawei.flexiblelayout.data.LayoutNode c(com.huawei.flexiblelayout.data.NodeTree.Node param,
            com.huawei.flexiblelayout.data.NodeDataConfig dataOptions) {
        if (delegate == null) return null;

        com.huawei.flexiblelayout.data.LayoutNode data = delegate.c(param, dataOptions);

        // Only `FLNodeData` results can carry a handler; other node types are returned as they
        // are.
        if (data instanceof FLNodeData) {
            TaskHandler extra = resolveExtra(dataOptions);
            if (extra != null) {
                com.huawei.flexiblelayout.data.DataDirective.setTaskHandler((FLNodeData) data, extra);
            }
        }

        return data;
    }

    private TaskHandler resolveExtra(com.huawei.flexiblelayout.data.NodeDataConfig dataOptions) {
        DataServiceFactory serviceProvider = engine.getService(DataServiceFactory.class);
        // With options present, the stored request config is combined with them through
        // `OptionsJsonMap`; without options, the stored config is used alone.
        if (dataOptions != null) {
            return serviceProvider.create(serviceName, new OptionsJsonMap(requestConfig, dataOptions));
        } else {
            return serviceProvider.create(serviceName, requestConfig);
        }
    }

    @Override
    public void d(DataProvider dataDelegate) {
        delegate = dataDelegate;
    }

}
