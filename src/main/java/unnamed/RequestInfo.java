package unnamed;

import com.huawei.hmf.orb.aidl.request.TypeKind;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The calls of one module of a connection: each goes to the other app through the connection.
 */
public class RequestInfo implements RemoteTransport {
    private static final Executor CALLS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "orb-call");
        thread.setDaemon(true);
        return thread;
    });

    private final String moduleName;

    private final Connection connection;

    public RequestInfo(String moduleName, Connection connection) {
        this.moduleName = moduleName;
        this.connection = connection;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Sends the call in the background; the task ends with the answer (its status as the task's
     * error code).
     */
    @Override
    public ServiceRequestTask<InvokeHandler.RemoteResponse> call(String service, String method, Object... args) {
        ServiceRequestTask<InvokeHandler.RemoteResponse> task = new ServiceRequestTask<>();
        CALLS.execute(() -> {
            InvokeHandler.RemoteResponse response = connection.invoke(moduleName, service, method, args);
            task.complete(response, response == null ? -1 : response.statusCode);
        });
        return task;
    }

    @Override
    public InvokeHandler.RemoteResponse invoke(String service, String method, TypeKind typeKind, Object... args) {
        return connection.invoke(moduleName, service, method, args);
    }
}
