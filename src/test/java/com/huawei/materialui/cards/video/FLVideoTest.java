package com.huawei.materialui.cards.video;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayer;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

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

    @After
    public void dropPlayer() {
        // the registry outlives the test; it keeps a service with no player, as the app registers it
        service.registerVideoPlayer(null);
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

    @Test
    public void cardWithPlayerThatIsNoViewBindsItsSource() {
        List<Object> sources = new ArrayList<>();
        service.registerVideoPlayer((VideoPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {VideoPlayer.class}, (proxy, method, args) -> {
                if (method.getName().equals("setSrc")) {
                    sources.add(args[0]);
                }
                return method.getReturnType() == int.class ? 0 : null;
            }));
        FlexibleLayoutContext layoutContext = new FlexibleLayoutContext(null, context);
        FLVideo card = new FLVideo();
        card.createView(layoutContext, new FrameLayout(context));
        FLVideoData data = new FLVideoData(FLVideo.TYPE_NAME);
        data.setVideoPath("https://example.org/clip.mp4");
        data.setPosterPath("#000000");
        card.bindData(layoutContext, null, data);
        assertEquals(List.of("https://example.org/clip.mp4"), sources);
    }
}
