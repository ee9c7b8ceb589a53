/*
 * Answers a connect request by returning the set of paths held by PathSetRegistry; create builds
 * the request task that sends an empty ConnectParams and expects a ConnectResult back.
 */
package unnamed;

import java.util.Set;

public class ConnectServiceProvider extends BaseServiceProvider<ConnectServiceProvider.ConnectParams> {

    public static final String SERVICE_NAME = "ConnectService";

    public static ServiceRequestTask<ConnectResult> create(ServiceContext context) {
        return ServiceRequestTask.create(context, SERVICE_NAME, new ConnectParams(), ConnectResult.class);
    }

    @Override
    protected void handle(ConnectParams param) {
        ConnectResult result = new ConnectResult();
        // The returned value is discarded; the call only makes sure an entry under this key exists
        // before the paths are read.
        KeyedRegistry.getOrCreate(CardRemoteModuleManager.KEY);
        result.mRemoteModules = PathSetRegistry.getInstance().getPaths();
        param.setResult(result);
    }

    public static class ConnectParams implements ServiceMessage {

    }

    public static class ConnectResult implements ServiceMessage {

        Set<String> mRemoteModules;

        public Set<String> getRemoteModules() {
            return mRemoteModules;
        }
    }
}
