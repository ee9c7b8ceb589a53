package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ToggleMenuItem;

/**
 * The favourite item of the main page's menu stores the picture shown as a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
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
    public void favouriteIsStoredForThePictureShown() throws Exception {
        MagazineMainActivity activity = SixPictures.openMainPage();
        BigPictureInfo shown = MagazinePageManager.getInstance().getCurrentPicture().get();

        new ToggleMenuItem(false).onClick(activity, shown);
        assertEquals("1", SixPictures.column(shown.getFilePath(), "isFavorite"));
    }
}
