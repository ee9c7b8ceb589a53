/*
 * Supplies the hardware model and the manufacturer from system properties, each an empty string
 * when the property is unset.
 */
package unnamed;

public class DeviceModelInfo extends DeviceModelProvider
{
    @Override
    String getHwModel() {
        return SystemProperties.get("ro.product.hw_model", "");
    }
    
    @Override
    String getManufacturer() {
        return SystemProperties.get("ro.product.manufacturer", "");
    }
}
