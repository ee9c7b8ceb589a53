package unnamed;

/**
 * Logger tagged "DeviceKit"; only one instance exists because the constructor is private.
 */
public class DeviceKit extends AppLog {

    public static final DeviceKit instance = new DeviceKit();

    private DeviceKit() {
        super("DeviceKit", 1);
    }
}
