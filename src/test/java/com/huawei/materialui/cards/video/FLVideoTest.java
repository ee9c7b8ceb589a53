package com.huawei.materialui.cards.video;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.materialui.cards.video.videoplayer.VideoController;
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
        service.registerVideoController(null);
    }

    private static VideoPlayer playerThatIsNoView() {
        return (VideoPlayer) Proxy.newProxyInstance(FLVideoTest.class.getClassLoader(),
            new Class<?>[] {VideoPlayer.class},
            (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
    }

    /**
     * A controller shown as a view, as an app registers one.
     */
    private static class ControllerView extends View implements VideoController {
        ControllerView(Context context) {
            super(context);
        }

        @Override
        public Object getController() {
            return this;
        }

        @Override
        public void play() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop() {
        }

        @Override
        public void seekTo(int time) {
        }

        @Override
        public void setVolume(float volume) {
        }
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

    @Test
    public void cardBoundAgainWithControlsKeepsOneController() {
        service.registerVideoPlayer(playerThatIsNoView());
        service.registerVideoController(new ControllerView(context));
        FlexibleLayoutContext layoutContext = new FlexibleLayoutContext(null, context);
        FLVideo card = new FLVideo();
        FLVideoView view = (FLVideoView) card.createView(layoutContext, new FrameLayout(context));
        FLVideoData data = new FLVideoData(FLVideo.TYPE_NAME);
        data.setVideoPath("https://example.org/clip.mp4");
        data.setControls(true);
        card.bindData(layoutContext, null, data);
        card.bindData(layoutContext, null, data);
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void cardBoundAgainWithoutControlsShowsNoController() {
        service.registerVideoPlayer(playerThatIsNoView());
        service.registerVideoController(new ControllerView(context));
        FlexibleLayoutContext layoutContext = new FlexibleLayoutContext(null, context);
        FLVideo card = new FLVideo();
        FLVideoView view = (FLVideoView) card.createView(layoutContext, new FrameLayout(context));
        FLVideoData data = new FLVideoData(FLVideo.TYPE_NAME);
        data.setVideoPath("https://example.org/clip.mp4");
        card.bindData(layoutContext, null, data);
        FLVideoData other = new FLVideoData(FLVideo.TYPE_NAME);
        other.setVideoPath("https://example.org/other.mp4");
        other.setControls(false);
        card.bindData(layoutContext, null, other);
        assertEquals(0, view.getChildCount());
    }
}
