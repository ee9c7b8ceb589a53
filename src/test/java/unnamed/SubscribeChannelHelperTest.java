package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.magazine.server.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A later channel list stores each new channel on its own, not over the stored channel before it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeChannelHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewChannelTakesNothingFromTheStoredChannelBeforeIt() throws Exception {
        ChannelInfo stored = new ChannelInfo();
        stored.setChannelId("21");
        stored.setVersion("3");
        MagazineDbHelper.getInstance().insertOrUpdateChannel(app, ChannelInfo.getQueryColumns(), stored, false);
        MagazineUtils2.setIsFirstRequest(app, false);
        for (String id : new String[] {"21", "23"}) {
            assertTrue(new File(folder.getRoot(), id).mkdir());
        }
        try (ContentServer server = ContentServer.start(folder.getRoot(), 0)) {
            server.pointRouteServiceHere();
            CountDownLatch fetched = new CountDownLatch(1);
            SubscribeChannelHelper.querySubscribeChannel(app, fetched::countDown);
            assertTrue(fetched.await(20, TimeUnit.SECONDS));
        }
        assertNull(MagazineDbHelper.getInstance().queryChannelInfo(app, "23").getVersion());
    }
}
