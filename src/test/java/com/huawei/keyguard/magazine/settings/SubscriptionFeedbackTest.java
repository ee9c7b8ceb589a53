package com.huawei.keyguard.magazine.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.magazine.R;
import com.huawei.magazine.server.FeedbackServer;
import com.huawei.phoneservice.feedback.ui.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The subscription page's Feedback row opens the feedback screen, whose feedbacks reach the feedback server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscriptionFeedbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedbackServer server;

    private File store;

    @Before
    public void setUp() throws Exception {
        store = folder.newFolder("feedback");
        server = FeedbackServer.start(store, 0);
        server.pointRouteServiceHere();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aFeedbackWithAPictureReachesTheServerAndIsListed() throws Exception {
        File picture = folder.newFile("shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity screen = openFeedback();
        ((TextView) screen.findViewById(R.id.feedback_text)).setText("Pictures do not change");
        screen.findViewById(R.id.feedback_picture).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.feedback_send).performClick();

        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.feedback_list)).contains("Pictures do not change")));
        File[] problems = new File(store, "problems").listFiles();
        assertEquals(1, problems.length);
        JsonObject problem = JsonParser.parseString(Files.readString(problems[0].toPath())).getAsJsonObject();
        assertEquals("Pictures do not change", problem.get("problemDesc").getAsString());
        assertFalse(problem.has("logsId"));
        String attachId = problem.getAsJsonArray("attachIds").get(0).getAsString();
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(new File(store, "media/" + attachId + ".png").toPath()));
    }

    @Test
    public void withSendLogsOnTheFeedbackCarriesTheAppsLogs() throws Exception {
        File logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log");
        logs.mkdirs();
        Files.write(new File(logs, "MagazineApp-7-1.log").toPath(), "line".getBytes(StandardCharsets.UTF_8));
        JsonObject problem = sendWithLogs("Slow pictures");

        File[] kept = logs.listFiles();
        try (ZipFile zip = new ZipFile(new File(store, "logs/" + problem.get("logsId").getAsString() + ".zip"))) {
            assertEquals(kept.length, zip.size());
            for (File log : kept) {
                ZipEntry entry = zip.getEntry(log.getName());
                assertArrayEquals(Files.readAllBytes(log.toPath()), zip.getInputStream(entry).readAllBytes());
            }
        }
    }

    @Test
    public void withSendLogsOnAndNoLogFilesTheFeedbackGoesWithout() throws Exception {
        File[] logs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log").listFiles();
        for (File log : logs == null ? new File[0] : logs) {
            assertTrue(log.delete());
        }
        JsonObject problem = sendWithLogs("No logs");

        assertFalse(problem.has("logsId"));
        assertFalse(new File(store, "logs").exists());
    }

    /** Turns Send logs on, sends the text once the logs are packed and returns the feedback the server kept. */
    private JsonObject sendWithLogs(String text) throws Exception {
        FeedbackActivity screen = (FeedbackActivity) openFeedback();
        ((TextView) screen.findViewById(R.id.feedback_text)).setText(text);
        screen.findViewById(R.id.feedback_logs).performClick();
        assertTrue(waitFor(() -> screen.getFeedbackInfo().getFlag() == 2));
        screen.findViewById(R.id.feedback_send).performClick();

        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.feedback_list)).contains(text)));
        File[] problems = new File(store, "problems").listFiles();
        assertEquals(1, problems.length);
        return JsonParser.parseString(Files.readString(problems[0].toPath())).getAsJsonObject();
    }

    @Test
    public void aReplyIsListedAndRated() throws Exception {
        new File(store, "problems").mkdirs();
        Files.write(new File(store, "problems/p1.json").toPath(), ("{\"problemId\":\"p1\",\"problemDesc\":\"Slow\","
                + "\"answer\":\"Fixed\",\"createTime\":1,\"score\":0}").getBytes(StandardCharsets.UTF_8));
        Activity screen = openFeedback();
        assertTrue(waitFor(() -> screen.findViewById(R.id.feedback_rate) != null));
        assertTrue(texts(screen.findViewById(R.id.feedback_list)).contains("Reply: Fixed"));

        screen.findViewById(R.id.feedback_rate).performClick();

        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.feedback_list)).contains("Rated helpful")));
        assertTrue(Files.readString(new File(store, "problems/p1.json").toPath()).contains("\"score\":1"));
    }

    @Test
    public void withoutANetworkTheRowSaysSo() throws Exception {
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertTrue(waitFor(() -> tapFeedbackRow(subscription)));

        assertEquals(subscription.getString(R.string.realtime_update_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(subscription).getNextStartedActivity());
    }

    /** Taps the Feedback row with the device online and starts the screen that the tap asks for. */
    private static Activity openFeedback() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        assertTrue(waitFor(() -> tapFeedbackRow(subscription)));
        Intent intent = shadowOf(subscription).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    private static boolean tapFeedbackRow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        View row = decor.findViewById(R.id.ll_feedback);
        return row != null && row.performClick();
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    private static boolean waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000L;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
