package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;

import android.app.KeyguardManager;
import android.content.Intent;
import android.net.Uri;

import com.huawei.detailpage.DetailPageActivity;
import com.huawei.detailpage.PicturePagesTest;
import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.LoopViewPager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.MagazineDbHelper;

/**
 * The detail page opened over the main page: its menu's Home acts on the main page's current picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi") // the start command's phone screen
public class DetailPageHomeTest {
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
    public void homeActsOnThePictureOnScreen() throws Exception {
        SixPictures.openMainPage();
        LoopViewPager pager = MagazinePagerManager.getInstance().getViewPager();
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        ShadowLooper.idleMainLooper();
        BigPictureInfo shown = MagazinePageManager.getInstance().getCurrentPicture().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class);
        intent.putExtra("pageId", shown.getImageId());
        DetailPageActivity detail = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        PicturePagesTest.waitFor(detail, texts -> detail.findViewById(R.id.iv_hall_main) != null);

        SixPictures.tap(detail, detail.findViewById(R.id.iv_hall_main));
        // the theme jump of the current picture is announced, and once unlocked the theme manager gets its link
        assertEquals(detail.getString(R.string.magazine_open_third_party_tips), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(detail.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        ShadowLooper.idleMainLooper();
        Uri link = Shadows.shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("hwt", link.getScheme());
        assertEquals(shown.getImageId(), link.getQueryParameter("imageId"));
        assertEquals(MagazineDbHelper.getInstance().queryChannelName(detail, shown.getChannelId()),
                link.getQueryParameter("channel"));
    }
}
