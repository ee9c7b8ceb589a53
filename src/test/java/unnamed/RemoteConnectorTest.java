package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.huawei.gamecenter.gepsdk.game.api.IImAdClient;
import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.IGameComponentLite;
import com.huawei.hmf.md.service.AppDiscoveryService;
import com.huawei.hmf.md.service.AppModuleService;
import com.huawei.hmf.orb.exception.ConnectRemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RemoteConnectorTest {
    @Test
    public void callerConnectsToTheAppsModulesAndGetsTheRewardAdClient() throws Exception {
        for (Class<? extends Service> type : Arrays.asList(AppDiscoveryService.class, AppModuleService.class)) {
            // A caller app binds the module service that the manifest registers.
            Intent intent = new Intent().setComponent(new ComponentName("com.huawei.magazine", type.getName()));
            Service service = Robolectric.buildService(type).create().get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, intent.getComponent(), service.onBind(intent));
            DiscoveryConnection connection = new DiscoveryConnection(RuntimeEnvironment.getApplication(), intent, "100");

            Task<RemoteConnectionHolder> task = new RemoteConnector().connect(connection);
            long end = System.currentTimeMillis() + 10_000;
            while (!task.isComplete() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(type.getName(), task.isSuccessful());
            RemoteConnectionHolder holder = task.getResult();
            assertNotNull(holder.lookup("GameComponentLite").create(IGameComponentLite.class));
            assertNull(holder.lookup("NoSuchModule"));
            assertEquals(holder, ConnectionRegistry.get(connection.getKey()));

            // The module's service is called in the app; the client it answers stays there.
            IImAdClient adClient = holder.lookup("gep_game_component").create(IImAdClient.class);
            assertNotNull(adClient.getRewardAdClient());
        }
    }

    @Test
    public void secondCallerOfABoundConnectionHearsThatItIsConnected() throws Exception {
        DiscoveryConnection connection = boundConnection();
        AtomicBoolean second = new AtomicBoolean();
        assertTrue(connection.isConnected());

        // A second caller connects the same, already bound connection.
        connection.connect(connectedFlag(second));
        waitFor(second);
        assertTrue(second.get());
        connection.close();
    }

    @Test
    public void connectingAnAlreadyBoundConnectionCompletesAtOnce() throws Exception {
        DiscoveryConnection connection = boundConnection();
        ConnectionRegistry.remove(connection.getKey());

        // No connect callback comes for a connection already bound, so the holder must say it is connected.
        Task<RemoteConnectionHolder> task = new RemoteConnector().connect(connection);
        assertTrue(task.isSuccessful());
        assertNotNull(task.getResult().lookup("GameComponentLite"));
        connection.close();
    }

    private static DiscoveryConnection boundConnection() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.huawei.magazine",
                AppDiscoveryService.class.getName()));
        Service service = Robolectric.buildService(AppDiscoveryService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
        DiscoveryConnection connection = new DiscoveryConnection(RuntimeEnvironment.getApplication(), intent, "100");
        AtomicBoolean bound = new AtomicBoolean();
        connection.connect(connectedFlag(bound));
        waitFor(bound);
        return connection;
    }

    private static RemoteConnectCallback connectedFlag(AtomicBoolean flag) {
        return new RemoteConnectCallback() {
            @Override
            public void onConnected() {
                flag.set(true);
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onConnectFailed(ConnectRemoteException e) {
            }
        };
    }

    private static void waitFor(AtomicBoolean flag) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!flag.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
