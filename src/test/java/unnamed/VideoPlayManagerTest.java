package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one video of the detail page plays at a time: the first listener in line.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayManagerTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        VideoPlayManager.removeAllListeners();
    }

    private VideoPlayManager.VideoPlayListener listener(String name) {
        return new VideoPlayManager.VideoPlayListener() {
            @Override
            public void onPlay() {
                events.add(name + ".play");
            }

            @Override
            public void onStop() {
                events.add(name + ".stop");
            }

            @Override
            public void pause(int positionMs) {
            }

            @Override
            public void onComplete(int durationMs) {
            }

            @Override
            public void onLoaded() {
            }
        };
    }

    @Test
    public void firstInLinePlaysAndAVideoPutInFrontStopsIt() {
        VideoPlayManager.VideoPlayListener first = listener("a");
        VideoPlayManager.VideoPlayListener second = listener("b");
        VideoPlayManager.addPlayListener(first);
        VideoPlayManager.addPlayListener(second);
        assertEquals("[a.play]", events.toString());
        assertSame(first, VideoPlayManager.getCurrentListener());

        VideoPlayManager.VideoPlayListener front = listener("c");
        VideoPlayManager.setPlayListener(front);
        assertEquals("[a.play, a.stop, c.play]", events.toString());
        assertSame(front, VideoPlayManager.getCurrentListener());

        // the one playing leaves the line: the next in line plays
        VideoPlayManager.removePlayListener(front);
        assertEquals("[a.play, a.stop, c.play, a.play]", events.toString());
    }

    @Test
    public void playingVideoPutInFrontAgainKeepsPlaying() {
        VideoPlayManager.VideoPlayListener playing = listener("a");
        VideoPlayManager.addPlayListener(playing);
        VideoPlayManager.setPlayListener(playing);
        assertEquals("[a.play]", events.toString());
    }

    @Test
    public void manuallyPausedVideoIsNotPutInLine() {
        VideoPlayManager.VideoPlayListener paused = listener("p");
        VideoPlayManager.addManualPause(paused);
        VideoPlayManager.addPlayListener(paused);
        assertEquals("[]", events.toString());
    }
}
