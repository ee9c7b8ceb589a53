package unnamed;

/**
 * Told by the video auto-play manager when the network changes in a way that matters for
 * playing videos.
 */
public interface NetworkChangeListener {
    /**
     * The device switched to or from a mobile (or metered) network.
     */
    void onNetChanged(boolean isMobileTraffic);

    /**
     * The device has just moved onto mobile (or metered) traffic. Listeners that do not care
     * leave it as it is.
     */
    default void onChangedFromWifiToMobile() {
    }

    /**
     * The network is gone.
     */
    void onNetLost();
}
