package com.huawei.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.detailpage.video.VideoKitPlayView;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import unnamed.BigPictureReporter;
import unnamed.MagazineUtils2;

/**
 * A picture's detail page, its column page and its video, started as the host starts them, on the
 * pages that the content server replacement serves from a folder; the page server is found
 * through the app's route service only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class PicturePagesTest {
    private static final String TITLE = "Morning on the fjord";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    /** The detail pages started, closed after the test as the host closes them. */
    private final List<ActivityController<DetailPageActivity>> detailPages = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        File lakes = folder.newFolder("lakes");
        Files.write(new File(lakes, "fjord.png").toPath(), png());
        Files.write(new File(lakes, "tarn.png").toPath(), png());
        Files.write(new File(lakes, "fjord.json").toPath(), ("{\"title\": \"" + TITLE + "\", \"author\": \"Ingrid Vik\","
            + " \"text\": \"The light comes late here.\", \"video\": \"fjord.mp4\"}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(lakes, "tarn.json").toPath(), "{\"title\": \"A mountain tarn\"}".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(lakes, "fjord.mp4").toPath(), new byte[16]);
        Files.write(new File(lakes, "channel.json").toPath(), "{\"magazineName\": \"Lakes\"}".getBytes(StandardCharsets.UTF_8));
        server = ContentServer.start(folder.getRoot(), 0);
        // only the route service names the server; the page requests find it through the app's settings
        System.setProperty("grs.url", server.getBaseUrl());
        MagazinePageManager.getInstance().init("");
        // the user has the magazine on: the app reports its events in China (region set once a page shows)
        MagazineUtils2.setMagazineLockFeature(RuntimeEnvironment.getApplication(), true, true, "settings");
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @After
    public void stopServer() {
        // An open page stays registered with the app's page manager, and a later page's retry would load
        // it too: two loads of one page at once, and the page library hands the parsed page to one of them.
        detailPages.forEach(page -> page.pause().stop().destroy());
        System.clearProperty("grs.url");
        server.close();
    }

    @Test
    public void detailPageShowsThePicturesCardsAndMenu() throws Exception {
        DetailPageActivity activity = startDetailPage();

        ViewGroup menu = activity.findViewById(R.id.fl_menu_container);
        List<TextView> texts = waitFor(activity, views -> contains(views, TITLE) && menu.getChildCount() == 1);
        assertTrue(contains(texts, "Ingrid Vik"));
        assertTrue(contains(texts, "The light comes late here."));
        // one column: the author card stands under the title card, not beside it
        int[] title = locate(texts, TITLE);
        int[] author = locate(texts, "Ingrid Vik");
        assertEquals(title[0], author[0]);
        assertTrue(author[1] > title[1]);
        assertEquals(1, menu.getChildCount());
        // no ad of the detail page's slot without an ads file
        assertFalse(contains(texts, "Ad"));
        assertTrue(server.getRequestedPaths().contains("/list"));
    }

    @Test
    public void serverErrorShowsRetryAndRetryLoadsThePage() throws Exception {
        server.setFailing(true);
        DetailPageActivity activity = startDetailPage();
        String retryText = activity.getString(R.string.detail_page_state_retry);
        List<TextView> texts = waitFor(activity, views -> contains(views, retryText));
        server.setFailing(false);

        texts.stream().filter(view -> view instanceof Button && retryText.contentEquals(view.getText()))
            .findFirst().get().performClick();

        assertTrue(contains(waitFor(activity, views -> contains(views, TITLE)), TITLE));
    }

    @Test
    public void pageTheFolderDoesNotHoldShowsRetryOnScreenAndRetryLoadsItOnceHeld() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("pageId", "lakes_pond");
        intent.putExtra("imageId", "lakes_pond");
        detailPages.add(Robolectric.buildActivity(DetailPageActivity.class, intent).setup());
        DetailPageActivity activity = detailPages.get(detailPages.size() - 1).get();
        String message = activity.getString(R.string.detail_page_state_error);
        String retryText = activity.getString(R.string.detail_page_state_retry);
        List<TextView> texts = waitFor(activity, views -> contains(views, retryText)
            && locate(views, retryText)[1] < 2340 - 100);

        // the message and the button stand within the screen
        assertTrue(locate(texts, message)[1] > 0 && locate(texts, message)[1] < 2340);
        int[] retry = locate(texts, retryText);
        assertTrue(retry[1] > 0 && retry[1] < 2340 - 100);
        // the folder gets the picture, and a finger taps Retry
        Files.write(new File(folder.getRoot(), "lakes/pond.png").toPath(), png());
        Files.write(new File(folder.getRoot(), "lakes/pond.json").toPath(), "{\"title\": \"A still pond\"}".getBytes(StandardCharsets.UTF_8));
        View decor = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, retry[0] + 20, retry[1] + 20, 0));
        }

        assertTrue(contains(waitFor(activity, views -> contains(views, "A still pond")), "A still pond"));
    }

    @Test
    public void columnPageListsTheChannelsPictures() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnPageActivity.class);
        intent.putExtra("columnCode", "lakes");
        intent.putExtra("columnName", "Lakes");
        Activity activity = Robolectric.buildActivity(ColumnPageActivity.class, intent).setup().get();

        List<TextView> texts = waitFor(activity, views -> contains(views, "A mountain tarn")
            && activity.findViewById(R.id.iv_card_image).getHeight() > 0);
        assertTrue(contains(texts, TITLE));
        // the card's picture is drawn
        View picture = activity.findViewById(R.id.iv_card_image);
        assertTrue(picture.isShown() && picture.getHeight() > 0);
        // the title bar names the column
        assertEquals("Lakes", ((TextView) activity.findViewById(R.id.tv_title_container)).getText().toString());
    }

    @Test
    public void columnCardTapOpensItsPicturesDetailPage() throws Exception {
        // a lock-screen picture fills the screen (the detail page's menu samples its colour from it)
        ImageIO.write(new BufferedImage(1080, 2340, BufferedImage.TYPE_INT_RGB), "png",
            new File(folder.getRoot(), "lakes/fjord.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnPageActivity.class);
        intent.putExtra("columnCode", "lakes");
        intent.putExtra("columnName", "Lakes");
        ColumnPageActivity column = Robolectric.buildActivity(ColumnPageActivity.class, intent).setup().get();
        List<TextView> texts = waitFor(column, views -> contains(views, TITLE) && contains(views, "A mountain tarn"));

        ShadowSystemProperties.override("ro.product.locale.region", "CN");
        // a finger on the card's title taps the card
        View card = texts.stream().filter(view -> TITLE.contentEquals(view.getText())).findFirst().get();
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();

        Intent started = shadowOf(column).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lakes_fjord", started.getStringExtra("pageId"));
        assertTrue(started.getStringExtra("imageUrl").endsWith("/lakes/fjord.png"));
        // its rank: adapter position 1 (under the column's logo) less the waterfall's start (0)
        assertTrue(reports("K054", params -> "lakes_fjord".equals(params.get("WFPicID"))
            && "1".equals(params.get("WFlocation"))));
        ShadowSystemProperties.override("ro.product.locale.region", "");
        detailPages.add(Robolectric.buildActivity(DetailPageActivity.class, started).setup());
        assertTrue(contains(waitFor(detailPages.get(0).get(), views -> contains(views, "The light comes late here.")), TITLE));
    }

    @Test
    public void detailPageOfAPictureSmallerThanTheScreenShowsItsMenu() throws Exception {
        // a picture far shorter than the screen, whose region that the menu samples its colour from lies below it
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "png",
            new File(folder.getRoot(), "lakes/fjord.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnPageActivity.class);
        intent.putExtra("columnCode", "lakes");
        intent.putExtra("columnName", "Lakes");
        ColumnPageActivity column = Robolectric.buildActivity(ColumnPageActivity.class, intent).setup().get();
        List<TextView> texts = waitFor(column, views -> contains(views, TITLE));
        View card = texts.stream().filter(view -> TITLE.contentEquals(view.getText())).findFirst().get();
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent started = shadowOf(column).getNextStartedActivity();

        // the page's picture and its menu load side by side, and the menu samples the picture only when the
        // picture came first: the page is opened again, at most three times, until it did
        for (int attempt = 0; attempt < 3; attempt++) {
            detailPages.add(Robolectric.buildActivity(DetailPageActivity.class, started).setup());
            DetailPageActivity activity = detailPages.get(detailPages.size() - 1).get();
            waitFor(activity, views -> contains(views, "The light comes late here.")
                && activity.findViewById(R.id.iv_more) != null && activity.findViewById(R.id.iv_more).isShown());
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertTrue(activity.findViewById(R.id.iv_more).isShown());
            if (activity.actionBitmap != null) {
                break;
            }
            detailPages.remove(detailPages.size() - 1).pause().stop().destroy();
        }
    }

    @Test
    public void menuStripShowsItsFourButtonsAndEachTapActs() throws Exception {
        DetailPageActivity activity = startDetailPage();
        int[] buttons = {R.id.iv_back_icon, R.id.iv_close_detail, R.id.iv_hall_main, R.id.iv_more};
        // the menu frame's list gets its menu card with a second request: wait for the card's buttons
        waitFor(activity, views -> contains(views, TITLE) && Arrays.stream(buttons)
            .mapToObj(id -> (View) activity.findViewById(id)).allMatch(button -> button != null && button.isShown()));
        // side by side within the screen, each with its icon
        int right = 0;
        for (int id : buttons) {
            ImageView button = activity.findViewById(id);
            int[] location = new int[2];
            button.getLocationInWindow(location);
            assertTrue(button.isShown() && button.getDrawable() != null && button.getWidth() > 0 && location[0] >= right);
            right = location[0] + button.getWidth();
        }
        assertTrue(right <= 1080);
        ShadowSystemProperties.override("ro.product.locale.region", "CN");

        // more: the pop-up menu with its complaint item
        activity.findViewById(R.id.iv_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // back: the page is left by its end button
        activity.findViewById(R.id.iv_back_icon).performClick();
        detailPages.remove(0).pause().stop().destroy();
        assertTrue(reports("K039", params -> "Click The End Button".equals(params.get("exitMode"))));
    }

    @Test
    public void videoCardPlaysPausesAndOpensFullScreen() throws Exception {
        DetailPageActivity activity = startDetailPage();
        waitFor(activity, views -> find(activity.getWindow().getDecorView(), VideoKitPlayView.class) != null
            && find(activity.getWindow().getDecorView(), VideoKitPlayView.class).getWisePlayer() != null);
        VideoKitPlayView video = find(activity.getWindow().getDecorView(), VideoKitPlayView.class);
        View controls = (View) video.getParent();
        View play = controls.findViewById(R.id.video_play_button);

        play.performClick();
        waitFor(activity, views -> video.isPlaying());
        assertTrue(video.isPlaying());
        play.performClick();
        waitFor(activity, views -> !video.isPlaying());
        assertFalse(video.isPlaying());

        controls.findViewById(R.id.btn_fullscreen).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VideoFullScreenActivity.class.getName(), started.getComponent().getClassName());
        // the full-screen page plays the card's clip
        Activity fullScreen = Robolectric.buildActivity(VideoFullScreenActivity.class, started).setup().get();
        waitFor(fullScreen, views -> find(fullScreen.getWindow().getDecorView(), VideoKitPlayView.class)
            .getWisePlayer() != null);
        assertNotNull(find(fullScreen.getWindow().getDecorView(), VideoKitPlayView.class).getWisePlayer());
    }

    @Test
    public void videoCardWithAColourPosterKeepsItWhenItsSurfaceChangesSize() throws Exception {
        DetailPageActivity activity = startDetailPage();
        waitFor(activity, views -> find(activity.getWindow().getDecorView(), VideoKitPlayView.class) != null
            && find(activity.getWindow().getDecorView(), VideoKitPlayView.class).getWisePlayer() != null);
        VideoKitPlayView video = find(activity.getWindow().getDecorView(), VideoKitPlayView.class);

        video.setPoster("#336699");
        // the surface the clip is drawn on changes size, as when the screen turns
        video.onSurfaceTextureSizeChanged(new SurfaceTexture(false), 1080, 607);

        boolean colourShown = false;
        for (int i = 0; i < video.getChildCount(); i++) {
            View child = video.getChildAt(i);
            colourShown |= child instanceof ImageView && ((ImageView) child).getDrawable() instanceof ColorDrawable
                && ((ColorDrawable) ((ImageView) child).getDrawable()).getColor() == Color.parseColor("#336699");
        }
        assertTrue(colourShown);
    }

    private DetailPageActivity startDetailPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("pageId", "lakes_fjord");
        intent.putExtra("imageId", "lakes_fjord");
        intent.putExtra("picName", TITLE);
        intent.putExtra("channelId", "lakes");
        detailPages.add(Robolectric.buildActivity(DetailPageActivity.class, intent).setup());
        return detailPages.get(detailPages.size() - 1).get();
    }

    /**
     * Lets the page load (the main looper's clock goes on) until the condition holds, at most 30 s;
     * the texts of the laid out window.
     */
    public static List<TextView> waitFor(Activity activity, Predicate<List<TextView>> condition) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        List<TextView> texts = new ArrayList<>();
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2340);
            texts.clear();
            collect(root, texts);
            if (condition.test(texts)) {
                break;
            }
            Thread.sleep(20);
        }
        return texts;
    }

    static boolean contains(List<TextView> texts, String text) {
        return texts.stream().anyMatch(view -> view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText()));
    }

    /** Where the shown text stands in the window. */
    private static int[] locate(List<TextView> texts, String text) {
        int[] location = new int[2];
        texts.stream().filter(view -> text.contentEquals(view.getText())).findFirst().get().getLocationInWindow(location);
        return location;
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the app reports an analytics event with the id and such parameters within 10 s. */
    private static boolean reports(String eventId, Predicate<Map<String, String>> params) throws InterruptedException {
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); System.nanoTime() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            HiAnalyticsInstance analytics = HiAnalyticsManager.getInstanceByTag(BigPictureReporter.getTagName());
            if (analytics != null && analytics.getEvents().stream()
                .anyMatch(event -> eventId.equals(event.eventId) && params.test(event.params))) {
                return true;
            }
        }
        return false;
    }

    /** A 2x2 PNG picture. */
    static byte[] png() {
        return java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4nGNgYGD4z8DAwMDAwMAAAA4ABAFe0aQAAAAASUVORK5CYII=");
    }
}
