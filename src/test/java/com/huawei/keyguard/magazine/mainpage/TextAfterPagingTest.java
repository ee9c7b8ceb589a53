package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.huawei.keyguard.Launcher;
import com.huawei.keyguard.magazine.card.MagazineDescriptionCard;
import com.huawei.keyguard.magazine.toolbox.ToolBoxContainer;
import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The main page paged by a finger: each picture's title and description stand above the toolbox row, and the
 * lift raises them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi") // the start command's phone screen
public class TextAfterPagingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("content");
        server = SixPictures.serve(root);
        for (File channel : root.listFiles()) {
            for (File json : channel.listFiles((dir, name) -> name.endsWith(".json"))) {
                String name = json.getName().replace(".json", "");
                Files.write(json.toPath(), ("{\"title\":\"" + name + "\",\"description\":\"A view of " + name + "\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void textStandsAboveTheRowOnEveryPage() throws Exception {
        MagazineMainActivity activity = SixPictures.openMainPage();
        View more = activity.findViewById(R.id.tool_menu_more);
        for (boolean next : new boolean[] {true, true, true, false}) {
            int before = MagazinePagerManager.getInstance().getCurrentCacheIndex();
            Launcher.fling(activity, next);
            // the app's work on its threads runs for 2 s, and the main thread's clock with it
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }
            assertNotEquals(before, MagazinePagerManager.getInstance().getCurrentCacheIndex());
            assertTrue(textRect().bottom <= top(more));
        }

        int bottom = textRect().bottom;
        ToolBoxContainer toolbox = activity.findViewById(R.id.toolbox_container);
        toolbox.setLift(-toolbox.getToolBoxHeight());
        ShadowLooper.idleMainLooper();
        assertEquals(bottom - toolbox.getToolBoxHeight(), textRect().bottom);
    }

    private static Rect textRect() {
        Rect text = new Rect();
        MagazineDescriptionCard.findDescriptionView(MagazinePagerManager.getInstance().getCurrentCacheIndex())
                .get().getGlobalVisibleRect(text);
        return text;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
