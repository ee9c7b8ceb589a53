/*
 * Implements ApiClient over one inner client that the constructor builds and hands the connection
 * config to before any other call. Connect, disconnect and the two state queries each forward to
 * that client, and every connect passes along the stored callback set.
 */
package unnamed;

import android.content.Context;

import com.huawei.appgallery.coreservice.api.ApiClient;
import com.huawei.appgallery.coreservice.api.ConnectConfig;
import com.huawei.appgallery.coreservice.e;

import java.util.HashSet;
import java.util.Set;

/**
 * ApiClient delegate for e
 * 
 */
public class CoreApiClient implements ApiClient {

    /**
     * Filled by copying the constructor argument, so later changes to the caller's set are not
     * seen here and duplicate callbacks collapse into one.
     */
    private final Set<ApiClient.ConnectionCallback> callbacks = new HashSet<>();

    private e coreClient;

    private Context context;

    public CoreApiClient(Context context, Set<ConnectionCallback> callbacks, ConnectConfig connectConfig) {
        this.context = context.getApplicationContext();
        this.callbacks.addAll(callbacks);
        this.coreClient = new e(context);
        this.coreClient.f(connectConfig);
    }

    public CoreClient getCoreClient() {
        return coreClient;
    }

    @Override
    public void connect() {
        coreClient.g(callbacks);
    }

    @Override
    public void disconnect() {
        coreClient.d();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ApiClient getDelegate() {
        return null;
    }

    @Override
    public boolean isConnected() {
        return coreClient.i();
    }

    @Override
    public boolean isConnecting() {
        return coreClient.m();
    }

}
