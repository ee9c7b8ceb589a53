/*
 * Supplies the device's OAID and the client IP address, each as a string.
 */
package unnamed;

public interface DeviceIdentity {
    String getOaid();

    String getClientIpAddress();
}
