/*
 * Declares what a native ad video holder must offer: init binds it to an ad view, a video view and
 * the ad, and playback calls take a position. genReportRequest builds report requests for a named
 * event.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import com.huawei.interactivemedia.commerce.ads.impl.model.server.MediaReportRequest;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.ImNativeView;
import com.huawei.interactivemedia.commerce.ads.nativead.api.view.video.ImNativeVideoViewV2;

import java.util.List;

public interface NativeVideoHolder {

    /**
     * May return null, so callers must check it.
     */
    @Nullable
    View getView();

    void init(ImNativeView imNativeView, ImNativeVideoViewV2 nativeVideoView, NativeAd nativeAd);

    void destroy();

    void reInit();

    void preLoad();

    void play(int currentTime);

    void pause(int currentTime);

    void seekTo(int currentTime);

    int getCurrentTime();

    List<MediaReportRequest> genReportRequest(String eventName);

    boolean isPlaying();
}
