package unnamed;

/**
 * Told by the video auto-play manager when the network changes in a way that matters for
 * playing videos.
 */
public interface NetworkChangeListener {
    /**
     * The device switched to or from a mobile (or metered) network.
     */
    void onMobileChanged(boolean isMobileConnect);

    /**
     * Videos may start playing by themselves now.
     */
    void onAutoPlayStart();

    /**
     * The network is gone.
     */
    void onNetworkLost();
}
