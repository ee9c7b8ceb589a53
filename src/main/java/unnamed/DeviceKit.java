/*
 * One shared logger for the DeviceKit module; instance and LOG are the same object.
 */
package unnamed;

public class DeviceKit extends ModuleTagLogger {

    public static final DeviceKit instance = new DeviceKit();

    public static final DeviceKit LOG = instance;

    private DeviceKit() {
        super("DeviceKit", 1);
    }
}
