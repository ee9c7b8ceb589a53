package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;

import com.huawei.keyguard.magazine.toolbox.ToolMenuView;
import com.huawei.magazine.R;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The toolbox's praise button on the main page likes the picture shown, in its stored row, and a second
 * click takes the like back.
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = SixPictures.serve(folder.newFolder("content"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void praiseTogglesTheStoredLikeOfThePictureShown() throws Exception {
        MagazineMainActivity activity = SixPictures.openMainPage();
        ToolMenuView menu = (ToolMenuView) activity.findViewById(R.id.tool_menu_praise).getParent();
        String path = MagazinePageManager.getInstance().getCurrentPicture().get().getFilePath();

        menu.onClick(activity.findViewById(R.id.tool_menu_praise));
        assertEquals("1", SixPictures.column(path, "isLike"));
        menu.onClick(activity.findViewById(R.id.tool_menu_praise));
        assertEquals("0", SixPictures.column(path, "isLike"));
    }
}
