/*
 * Holds a single log tag constant.
 */
package unnamed;

public final class DeviceKitConstants {
    public static final String TAG = "DeviceKit";
}
