package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.huawei.detailpage.data.VideoKitData;

/**
 * Shared state of the detail page's video: the clip last bound, where it stood, whether it was
 * playing and its volume, handed between the card and the full-screen page; also the network the
 * video plays over, and the last app-store refresh state told to the page.
 */
public final class NetworkStateManager {
    /**
     * No usable network.
     */
    public static final int NETWORK_NONE = 0;

    /**
     * An unmetered network such as Wi-Fi.
     */
    public static final int NETWORK_UNMETERED = 1;

    /**
     * A metered network such as mobile data.
     */
    public static final int NETWORK_METERED = 2;

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    private VideoKitData videoData;

    private int currentPlayTime;

    private boolean playing;

    private float volume;

    private boolean userPaused;

    private boolean needShowUp;

    private boolean active;

    private int code;

    private boolean agreed;

    private float ratio;

    private NetworkStateManager() {
    }

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized VideoKitData getVideoData() {
        return videoData;
    }

    /**
     * Keeps the clip just bound; a new clip starts from the beginning.
     *
     * @param videoData the clip
     */
    public synchronized void setVideoData(VideoKitData videoData) {
        VideoKitData old = this.videoData;
        this.videoData = videoData;
        if (old == null || videoData == null || !java.util.Objects.equals(old.videoPath, videoData.videoPath)) {
            currentPlayTime = 0;
            playing = false;
        }
        active = videoData != null;
    }

    /**
     * @return the clip last bound, the state the play view is bound to again after a retry
     */
    public synchronized VideoKitData getNetworkState() {
        return videoData;
    }

    public synchronized int getCurrentPlayTime() {
        return currentPlayTime;
    }

    public synchronized void setCurrentPlayTime(int currentPlayTime) {
        this.currentPlayTime = Math.max(0, currentPlayTime);
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public synchronized float getVolume() {
        return volume;
    }

    public synchronized void setVolume(float volume) {
        this.volume = Math.max(0f, volume);
    }

    public synchronized boolean isUserPaused() {
        return userPaused;
    }

    public synchronized void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    public synchronized boolean isNeedShowUp() {
        return needShowUp;
    }

    /**
     * Marks whether a page with a video is shown; when it goes, the saved video state goes too.
     *
     * @param active whether such a page is shown
     */
    public synchronized void setActive(boolean active) {
        this.active = active;
        if (!active) {
            videoData = null;
            currentPlayTime = 0;
            playing = false;
            userPaused = false;
            needShowUp = false;
        }
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized int getCode() {
        return code;
    }

    public synchronized boolean isAgreed() {
        return agreed;
    }

    public synchronized float getRatio() {
        return ratio;
    }

    /**
     * @return whether the active network is metered (mobile data); false without a network
     */
    public boolean isMeteredNetwork() {
        return currentNetwork() == NETWORK_METERED;
    }

    /**
     * @return {@link #NETWORK_NONE}, {@link #NETWORK_UNMETERED} or {@link #NETWORK_METERED}
     */
    public int currentNetwork() {
        Context context = AppContext.getContext();
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null
            || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return NETWORK_NONE;
        }
        return manager.isActiveNetworkMetered() ? NETWORK_METERED : NETWORK_UNMETERED;
    }
}
