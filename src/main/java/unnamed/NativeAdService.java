package unnamed;

import android.content.Context;

/**
 * The native ads service of the commerce SDK (module "CommerceNative", key "IImNativeClient"):
 * set up once, then load ads and open or reserve their apps.
 */
public interface NativeAdService {
    Task<Void> init(Context context);

    Task<Void> init(Context context, boolean debug);

    Task<Void> init(Context context, String testId);

    /**
     * Sets up the ads and promotion services; the task fails when either cannot start.
     *
     * @param testId a test device id, or null
     * @param debug whether debug logging is on
     */
    Task<Void> init(Context context, String testId, boolean debug);

    /**
     * The loader, or null while init has not succeeded.
     */
    AdTaskLoader getNativeAdLoader();

    boolean isEnableCardClick();

    /**
     * Whether the user accepted the ads protocol; without it no ad is loaded.
     */
    boolean isUserProtocolEnable();

    void setUserProtocolStatus(Context context, boolean status);

    /**
     * Opens the ad's installed app.
     *
     * @return the promotion service's result code
     */
    int open(NativeAd nativeAd);

    /**
     * Reserves the ad's app in the app store; the result goes to the callback.
     */
    void reserve(NativeAd nativeAd, ReserveRequest reserveRequest, AppReserveBridge.ReserveResultCallback resultListener);
}
