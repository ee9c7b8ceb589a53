package com.huawei.keyguard.magazine.interested;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import unnamed.ProtocolCardUtils;
import unnamed.SubscribeChannelHelper;
import unnamed.SubscribedChannels;

/**
 * The interests page lists the channels the content server serves; confirming subscribes the checked ones.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestedActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTheServedChannelsAndSubscribesTheChosenOnes() throws Exception {
        channel("01", "Nature");
        channel("02", "City");
        Application app = RuntimeEnvironment.getApplication();
        try (ContentServer server = ContentServer.start(folder.getRoot(), 0)) {
            server.pointRouteServiceHere();
            // The channel list arrives as the daily job fetches it.
            CountDownLatch fetched = new CountDownLatch(1);
            SubscribeChannelHelper.querySubscribeChannel(app, fetched::countDown);
            assertTrue(fetched.await(20, TimeUnit.SECONDS));
        }
        assertEquals("01,02", SubscribedChannels.getSubscribeChannelIds(app));

        InterestedActivity activity = Robolectric.buildActivity(InterestedActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 20_000L;
        while (names(decor).size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 2340);
            Thread.sleep(50);
        }
        assertEquals("[Nature, City]", names(decor).toString());

        item(decor, "City").performClick();
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("01", SubscribedChannels.getSubscribeChannelIds(app));
        assertEquals("01", ProtocolCardUtils.getInstance().getSelectedChannelIds(app));
    }

    private void channel(String id, String name) throws Exception {
        File dir = folder.newFolder(id);
        Files.write(new File(dir, "channel.json").toPath(),
                ("{\"magazineName\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
        // The channel's first picture is its cover.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "cover.png"));
    }

    /** The names of the channel tiles shown, in order. */
    private static List<String> names(View decor) {
        List<View> items = new ArrayList<>();
        collect(decor, items);
        List<String> names = new ArrayList<>();
        for (View item : items) {
            names.add(String.valueOf(((TextView) item.findViewById(R.id.name)).getText()));
        }
        return names;
    }

    private static View item(View decor, String name) {
        List<View> items = new ArrayList<>();
        collect(decor, items);
        for (View item : items) {
            if (name.contentEquals(((TextView) item.findViewById(R.id.name)).getText())) {
                return item;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private static void collect(View view, List<View> out) {
        if (view.getId() == R.id.item_root) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
