/*
 * Keeps one module registry per remote connection key. FACTORY reuses the holder already in
 * ConnectionRegistry for that key, or creates one that registers itself there. Once the connection
 * is up, each module the connection reports is registered through a RemoteModuleProvider. On
 * disconnect or a failed connect, the holder leaves the registry, clears its entries and marks
 * itself disconnected.
 */
package unnamed;

import com.huawei.hmf.orb.exception.ConnectRemoteException;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemoteConnectionHolder extends ModuleProtocolRegistry implements RemoteConnectCallback
{
    public static final ConnectionFactory FACTORY = new ConnectionFactory()
    {
        @Override
        public RemoteConnectionHolder create(Connection con) throws ConnectRemoteException
        {
            // Reusing by key means repeated requests for one connection share a single holder and
            // its registered modules.
            RemoteConnectionHolder holder = ConnectionRegistry.get(con.getKey());
            if (holder != null)
            {
                return holder;
            }
            return new RemoteConnectionHolder(con);
        }
    };

    private final Connection connection;

    /**
     * An AtomicBoolean, so threads calling isConnected see the value set by the connection
     * callbacks.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    protected RemoteConnectionHolder(Connection con) throws ConnectRemoteException
    {
        super(false);
        connection = con;
        // The holder is registered before connecting, so a FACTORY lookup for this key while the
        // connect is pending finds it rather than creating a second holder.
        ConnectionRegistry.put(con.getKey(), this);
        // An already connected connection has its modules registered at once; otherwise
        // registration waits for onConnected.
        if (!con.isConnected())
        {
            con.connect(this);
        }
        else
        {
            initEntries();
            connected.set(true);
        }
    }

    @Override
    public void onDisconnected()
    {
        ConnectionRegistry.remove(connection.getKey());
        release();
        connected.set(false);
    }

    @Override
    public void onConnectFailed(ConnectRemoteException e)
    {
        // A failed connect is handled like a disconnect, so the holder leaves the registry and a
        // later FACTORY call builds a new one.
        onDisconnected();
    }

    public void close()
    {
        connection.close();
    }

    public Connection getConnection()
    {
        return connection;
    }

    public boolean isConnected()
    {
        return connected.get();
    }

    protected void initEntries()
    {
        for (Map.Entry<String, ModuleContext> ctx : connection.getModules().entrySet())
        {
            String moduleName = ctx.getKey();
            RequestInfo info = new RequestInfo(moduleName, connection);
            RemoteModuleProvider provider = new RemoteModuleProvider(info);
            provider.register(this, moduleName, ctx.getValue());
        }
    }

    protected void release()
    {
        clear();
    }

    @Override
    public void onConnected()
    {
        // Registers again, since an earlier disconnect may have removed this key.
        ConnectionRegistry.put(connection.getKey(), this);
        initEntries();
        connected.set(true);
    }
}
