package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MagazineManager;

/**
 * A new lock-screen wallpaper makes the app forget the one it was handed and refresh the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazineWallpaperReceiverTest {
    @Test
    public void aNewWallpaperRefreshesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        MagazineManager.getInstance().setUserPicUri(0, Uri.parse("content://wallpaper/old"));
        AtomicBoolean refreshed = new AtomicBoolean();
        MagazinePageManager.getInstance().registerListener(() -> refreshed.set(true));

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertFalse(refreshed.get());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertTrue(refreshed.get());
        assertEquals(Uri.EMPTY, MagazineManager.getWallpaperManager().getWallpaperUri(0));
    }
}
