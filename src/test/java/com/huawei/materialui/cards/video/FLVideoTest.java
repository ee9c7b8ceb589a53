package com.huawei.materialui.cards.video;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FlexLayoutRegistry;
import unnamed.VideoPlayerServiceImpl;

/**
 * The video card bound to its layout data, with the player service as the app registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class FLVideoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private final VideoPlayerService service = new VideoPlayerServiceImpl();

    @Before
    public void registerService() {
        FlexLayoutRegistry.getInstance(context).registerService(VideoPlayerService.class, service);
    }

    @Test
    public void cardWithoutRegisteredPlayerBinds() {
        FlexibleLayoutContext layoutContext = new FlexibleLayoutContext(null, context);
        FLVideo card = new FLVideo();
        FLVideoView view = (FLVideoView) card.createView(layoutContext, new FrameLayout(context));
        FLVideoData data = new FLVideoData(FLVideo.TYPE_NAME);
        data.setVideoPath("https://example.org/clip.mp4");
        card.bindData(layoutContext, null, data);
        assertEquals(0, view.getChildCount());
    }
}
