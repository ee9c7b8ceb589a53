package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.keyguard.magazine.mainpage.widget.loopviewpager.LoopViewPager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page on six served pictures: the picture it records as current, which its toolbox acts on, is the
 * one on screen, on the first page and after paging both ways.
 */
@RunWith(RobolectricTestRunner.class)
public class ShownPictureTest {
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
    public void currentPictureIsTheOneOnScreenAfterPagingBothWays() throws Exception {
        MagazineMainActivity activity = SixPictures.openMainPage();
        LoopViewPager pager = MagazinePagerManager.getInstance().getViewPager();
        assertEquals(titlesOnScreen(activity), List.of(currentTitle()));
        int first = pager.getCurrentItem();
        for (int item : new int[] {first + 1, first + 2, first + 1, first}) {
            pager.setCurrentItem(item);
            ShadowLooper.idleMainLooper();
            assertEquals(titlesOnScreen(activity), List.of(currentTitle()));
        }
    }

    private static String currentTitle() {
        return MagazinePageManager.getInstance().getCurrentPicture().map(BigPictureInfo::getTitle).orElse("none");
    }

    /** The titles the window shows on screen (the pager's pages beside the shown one are off it). */
    private static List<String> titlesOnScreen(MagazineMainActivity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
