package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.hmf.orb.aidl.RemoteDiscoveryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RemoteServiceCallTest {
    public static class GameDiscoveryService extends RemoteDiscoveryService {
        @Override
        protected Set<String> getModuleNames() {
            return Collections.singleton("GameComponentLite");
        }
    }

    /**
     * The answer of the connect service as a message read back by field name.
     */
    public static class ConnectAnswer implements BaseMarker {
        @FieldTarget
        ArrayList<String> mRemoteModules;
    }

    /**
     * A request without fields.
     */
    public static class Empty implements BaseMarker {
    }

    private static IBinder bindDiscovery() {
        GameDiscoveryService service = Robolectric.buildService(GameDiscoveryService.class).create().get();
        return service.onBind(new Intent());
    }

    @Test
    public void callAnswersIntoResponseMessage() throws Exception {
        DiscoveryClient discovery = new DiscoveryClient(bindDiscovery());
        ApiClient client = new ApiClient() {
            @Override
            public String getAppID() {
                return "100";
            }

            @Override
            public String getPackageName() {
                return "com.example.caller";
            }

            @Override
            public RemoteCallService getService() {
                return discovery;
            }
        };
        CountDownLatch done = new CountDownLatch(2);
        AtomicReference<BaseMarker> answer = new AtomicReference<>();
        AtomicInteger unknownStatus = new AtomicInteger(-1);

        new RemoteServiceCall("ConnectService", new Empty(), ConnectAnswer.class).execute(client, (status, response) -> {
            answer.set(status == 0 ? response : null);
            done.countDown();
        });
        new RemoteServiceCall("NoSuchService", new Empty(), ConnectAnswer.class).invoke(client, (status, response) -> {
            unknownStatus.set(response == null ? status : -2);
            done.countDown();
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(answer.get() instanceof ConnectAnswer);
        assertTrue(((ConnectAnswer) answer.get()).mRemoteModules.contains("GameComponentLite"));
        assertEquals(DiscoveryStub.STATUS_NOT_FOUND, unknownStatus.get());
    }
}
