package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.ads.impl.model.AdsConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The commerce SDK's context: the application context it was started with (or the app's own when
 * none was given) and a few device facts its reports carry.
 */
public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private volatile Context context;

    private volatile AdsConfig adsConfig;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.setContext(context);
    }

    /**
     * The SDK's context, falling back to the app's context before the SDK was started.
     */
    public static Context getContext() {
        Context current = INSTANCE.context;
        return current != null ? current : AppContext.getContext();
    }

    public void setContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Keeps the ads configuration the commerce server sent.
     */
    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    /**
     * Whether a tap anywhere on an ad card (not only on its button) acts on the ad: as the server's
     * configuration says (1 on, 0 off), on when it says nothing.
     */
    public boolean isEnableCardClick() {
        AdsConfig config = adsConfig;
        return config == null || config.getEnableCardClick() == null || config.getEnableCardClick() != 0;
    }

    /**
     * The client IP the commerce server saw, else the device's IPv4 address on its first active,
     * non-loopback interface, or null when there is none.
     */
    public String getClientIp() {
        AdsConfig config = adsConfig;
        if (config != null && config.getClientIp() != null && !config.getClientIp().isEmpty()) {
            return config.getClientIp();
        }
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}
