package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.keyguard.magazine.card.MagazineDescriptionCard;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ProtocolRouter;

/**
 * The toolbox's row on the main page at rest: its praise, "Read the story" and more buttons lie apart under the
 * picture's text, and a finger's tap reaches each.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolMenuRowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("content");
        server = SixPictures.serve(root);
        // each picture has a detail link
        for (File channel : root.listFiles()) {
            for (File json : channel.listFiles((dir, name) -> name.endsWith(".json"))) {
                String name = json.getName().replace(".json", "");
                Files.write(json.toPath(), ("{\"title\":\"" + name + "\",\"description\":\"A view of " + name
                        + "\",\"anchor\":\"Read the story\",\"contentUrl\":\"https://example.com/\",\"pageId\":\""
                        + channel.getName() + "_" + name + "\",\"isUnlock\":\"0\"}").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void rowShowsUnderTheTextAndTakesAFingersTaps() throws Exception {
        MagazineMainActivity activity = SixPictures.openMainPage();
        BigPictureInfo shown = MagazinePageManager.getInstance().getCurrentPicture().get();
        Rect text = new Rect();
        MagazineDescriptionCard.findDescriptionViewOptional(MagazinePagerManager.getInstance().getCurrentCacheIndex())
                .get().getGlobalVisibleRect(text);
        View praise = activity.findViewById(R.id.tool_menu_praise);
        View detail = activity.findViewById(R.id.tool_menu_detail);
        View more = activity.findViewById(R.id.tool_menu_more);
        Rect[] buttons = {new Rect(), new Rect(), new Rect()};
        assertTrue(praise.getGlobalVisibleRect(buttons[0]) && detail.getGlobalVisibleRect(buttons[1])
                && more.getGlobalVisibleRect(buttons[2]));
        for (int i = 0; i < 3; i++) {
            assertTrue(buttons[i].top >= text.bottom);
            assertFalse(Rect.intersects(buttons[i], buttons[(i + 1) % 3]));
        }

        SixPictures.tap(activity, praise);
        assertEquals("1", SixPictures.column(shown.getFilePath(), "isLike"));
        // the button takes one tap a second
        Thread.sleep(1100);
        SixPictures.tap(activity, praise);
        assertEquals("0", SixPictures.column(shown.getFilePath(), "isLike"));

        SixPictures.tap(activity, more);
        PopupWindow menu = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.dismiss();

        SixPictures.tap(activity, detail);
        // the detail page opens once the user unlocks, as the app asked
        Shadows.shadowOf(activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(shown.getPageId(), started.getBundleExtra(ProtocolRouter.EXTRA_PROTOCOL).getString("detailPageId"));
    }
}
