package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.huawei.gamecenter.gepsdk.gamecomponentlite.api.IGameComponentLite;
import com.huawei.hmf.orb.aidl.RemoteDiscoveryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RemoteConnectorTest {
    public static class GameDiscoveryService extends RemoteDiscoveryService {
        @Override
        protected Set<String> getModuleNames() {
            return Collections.singleton("GameComponentLite");
        }
    }

    @Test
    public void connectedAppOffersItsModuleServices() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName("com.example.games", "Discovery"));
        GameDiscoveryService service = Robolectric.buildService(GameDiscoveryService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
        DiscoveryConnection connection = new DiscoveryConnection(RuntimeEnvironment.getApplication(), intent, "100");

        Task<RemoteConnectionHolder> task = new RemoteConnector().connect(connection);
        long end = System.currentTimeMillis() + 10_000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(task.isSuccessful());
        RemoteConnectionHolder holder = task.getResult();
        assertTrue(holder.isConnected());
        ProtocolHandler module = holder.lookup("GameComponentLite");
        assertNotNull(module);
        assertNotNull(module.create(IGameComponentLite.class));
        assertNull(holder.lookup("NoSuchModule"));
        assertEquals(holder, ConnectionRegistry.get(connection.getKey()));
    }
}
