package com.huawei.keyguard.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MagazineUtils2;

/**
 * Turning the magazine on asks for its first init; the service moves the preset pictures (this
 * device presets none), records the move as done and stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceTest {
    @Test
    public void turningTheMagazineOnMovesThePicturesAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MagazineUtils2.setMagazineEnable(app, false);
        MagazineUtils2.setMagazineEnable(app, true);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(InitializeService.class.getName())) {
            started = Shadows.shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals("com.huawei.keyguard.magazinulock.INIT", started.getAction());

        ServiceController<InitializeService> controller = Robolectric.buildService(InitializeService.class, started);
        controller.create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20_000L;
        while (!Shadows.shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(MagazineUtils2.isMoveFileFinished(app));
    }
}
