package com.huawei.interactivemedia.commerce.video.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.huawei.interactivemedia.commerce.video.impl.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The ad video plays again when it is played after a stop.
 */
@RunWith(RobolectricTestRunner.class)
public class ImVideoViewTest {
    @Test
    public void playAfterStopPlaysAgain() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ImVideoView view = new ImVideoView(RuntimeEnvironment.getApplication());
        ((BaseVideoView) view.getChildAt(0)).onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        view.setVideoUrl("file:///sdcard/ad.mp4");
        shadowOf(Looper.getMainLooper()).idle();
        view.play(0);
        view.stop();
        view.play(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
    }
}
