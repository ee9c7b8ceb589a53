package com.huawei.keyguard.view.popview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.keyguard.support.magazine.BigPictureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.Dimensions;
import unnamed.FixedMenuItem;
import unnamed.MagazineComplainAction;
import unnamed.PictureMenuItem;
import unnamed.ShareMenuItem;

/**
 * The main page's pop-up menu: which items it offers for the picture shown (outside the Chinese
 * region, as the test device reports none).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuItemHelperTest {
    private static boolean has(List<Dimensions> items, Class<?> type) {
        return items.stream().anyMatch(type::isInstance);
    }

    @Test
    public void channelPictureOffersSaveShareAndSettings() {
        Context context = RuntimeEnvironment.getApplication();
        List<Dimensions> items = new MenuItemHelper(context).buildMenuItems(context, new BigPictureInfo());
        assertTrue(has(items, PictureMenuItem.class));
        assertTrue(has(items, ShareMenuItem.class));
        assertTrue(items.get(items.size() - 1) instanceof FixedMenuItem);
    }

    @Test
    public void adPictureIsNeitherSavedNorComplainedAbout() {
        Context context = RuntimeEnvironment.getApplication();
        BigPictureInfo ad = new BigPictureInfo();
        ad.setAdId("ad-1");
        List<Dimensions> items = new MenuItemHelper(context).buildMenuItems(context, ad);
        assertFalse(has(items, PictureMenuItem.class));
        assertFalse(has(items, MagazineComplainAction.class));
        assertTrue(has(items, ShareMenuItem.class));
    }
}
