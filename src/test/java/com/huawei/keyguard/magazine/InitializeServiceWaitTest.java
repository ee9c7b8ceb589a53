package com.huawei.keyguard.magazine;

import static org.junit.Assert.assertFalse;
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

import java.util.concurrent.TimeUnit;

import unnamed.MagazineUtils2;

/**
 * The init started while the device's storage is not mounted waits for it, checking again each second of the
 * main thread's clock; once mounted, the move runs to its end, the service stops itself and, 3 s after the move,
 * the channels' init is announced. (A class of its own: the picture mover is one per process.)
 */
@RunWith(RobolectricTestRunner.class)
public class InitializeServiceWaitTest {
    @Test
    public void initWaitsForTheStorageThenMovesAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ServiceController<InitializeService> controller = Robolectric.buildService(InitializeService.class,
            new Intent("com.huawei.keyguard.magazinulock.INIT"));
        controller.create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(MagazineUtils2.isMoveFileFinished(app));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the next check, a second later, finds it mounted
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (long end = System.currentTimeMillis() + 20_000L;
            !Shadows.shadowOf(controller.get()).isStoppedBySelf() && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(Shadows.shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(MagazineUtils2.isMoveFileFinished(app));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(Shadows.shadowOf(app).getBroadcastIntents().stream().anyMatch(
            sent -> "com.huawei.magazine.init.ACTION_CHANNEL_INIT_COMPLETED".equals(sent.getAction())));
    }
}
