package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.SubscribedChannels;

/**
 * The subscription page lists the channels the content server serves; tapping one unsubscribes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        channel("01", "Nature");
        channel("02", "City");
        server = ContentServer.start(folder.getRoot(), 0);
        server.pointRouteServiceHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void channel(String id, String name) throws Exception {
        File dir = folder.newFolder(id);
        Files.write(new File(dir, "channel.json").toPath(),
                ("{\"magazineName\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void listsTheServedChannelsAndUnsubscribesATappedOne() throws Exception {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        View personalSwitch = waitFor(activity, () -> findById(activity, R.id.personal_recommend_switch) != null)
                ? findById(activity, R.id.personal_recommend_switch) : null;
        personalSwitch.performClick();
        assertTrue(waitFor(activity, () -> titles(activity).size() == 2));
        assertEquals("[City, Nature]", sorted(titles(activity)));
        assertEquals("01,02", sortedIds());

        GridView grid = (GridView) findById(activity, R.id.itew_gridview);
        int city = titles(activity).indexOf("City");
        grid.performItemClick(grid.getChildAt(city), city, city);
        assertEquals("01", SubscribedChannels.getSubscribeChannelIds(RuntimeEnvironment.getApplication()));
    }

    private static String sortedIds() {
        List<String> ids = new ArrayList<>(List.of(
                SubscribedChannels.getSubscribeChannelIds(RuntimeEnvironment.getApplication()).split(",")));
        ids.sort(null);
        return String.join(",", ids);
    }

    private static String sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        copy.sort(null);
        return copy.toString();
    }

    /** Lays the window out and idles the main looper until the condition holds (at most 60 s). */
    private static boolean waitFor(SubscriptionActivity activity, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            layout(activity.getWindow().getDecorView());
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    private static View findById(SubscriptionActivity activity, int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    /** The titles shown in the channel grid, in grid order. */
    private static List<String> titles(SubscriptionActivity activity) {
        List<String> titles = new ArrayList<>();
        View grid = findById(activity, R.id.itew_gridview);
        if (grid instanceof ViewGroup && grid.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) grid;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView title = group.getChildAt(i).findViewById(R.id.title);
                titles.add(String.valueOf(title.getText()));
            }
        }
        return titles;
    }
}
