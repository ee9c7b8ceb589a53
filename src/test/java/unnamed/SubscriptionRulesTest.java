package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.flrequest.impl.page.FLPageRequestImpl;
import com.huawei.keyguard.support.magazine.ChannelInfo;
import com.huawei.magazine.server.ContentServer;

import org.json.JSONObject;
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
 * The rules the interests and subscription pages rest on: a later channel list keeps the user's choice and
 * subscribes new channels, and the picture requests ask for what is subscribed, with the personal switch.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    private void store(String id, boolean selected) {
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelId(id);
        channel.setTitle("channel " + id);
        channel.setSelected(selected);
        MagazineDbHelper.getInstance().insertOrUpdateChannel(app, ChannelInfo.getQueryColumns(), channel, false);
    }

    private JSONObject pictureRequest() throws Exception {
        return new JSONObject(new RequestDelayController(app, null)
                .getRequestBody(new FLPageRequestImpl("MagazineMainPage")));
    }

    @Test
    public void theChoiceSurvivesALaterChannelListAndIsWhatThePictureRequestAsksFor() throws Exception {
        store("21", true);
        store("22", false);
        MagazineUtils2.setIsFirstRequest(app, false);
        for (String id : new String[] {"21", "22", "23"}) {
            assertTrue(new File(folder.getRoot(), id).mkdir());
        }
        try (ContentServer server = ContentServer.start(folder.getRoot(), 0)) {
            server.pointRouteServiceHere();
            CountDownLatch fetched = new CountDownLatch(1);
            SubscribeChannelHelper.querySubscribeChannel(app, fetched::countDown);
            assertTrue(fetched.await(20, TimeUnit.SECONDS));
        }
        assertEquals("21,23", SubscribedChannels.getSubscribeChannelIds(app));

        MagazineUtils.setPersonalRecommendEnabled(app, true);
        JSONObject body = pictureRequest();
        assertEquals("21,23", body.optString("channelIds", body.optString("magazineIds")));
        assertEquals(1, body.getInt("personalSwitch"));
        MagazineUtils.setPersonalRecommendEnabled(app, false);
        assertEquals(0, pictureRequest().getInt("personalSwitch"));
    }
}
