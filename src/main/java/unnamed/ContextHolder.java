package unnamed;

import android.content.Context;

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
     * Whether a tap anywhere on an ad card (not only on its button) acts on the ad.
     */
    public boolean isEnableCardClick() {
        return true;
    }

    /**
     * The device's IPv4 address on its first active, non-loopback interface, or null when there
     * is none.
     */
    public String getClientIp() {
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
