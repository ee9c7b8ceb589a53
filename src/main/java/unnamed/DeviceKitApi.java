package unnamed;

/**
 * The DeviceKit module's service: what kind of device this is.
 */
public interface DeviceKitApi {
    /**
     * True on a device that runs the Ark runtime.
     */
    boolean isArkDevice();

    /**
     * The device details the module keeps (the GPU details among them).
     */
    GpuInfo getDeviceInfo();
}
