package unnamed;

/**
 * Both values are read from system properties, with an empty string as the default.
 */
public class DeviceModelInfo extends ConfigProvider2
{
    @Override
    String getHwModel() {
        return SystemPropertiesUtil.get("ro.product.hw_model", "");
    }
    
    @Override
    String getManufacturer() {
        return SystemPropertiesUtil.get("ro.product.manufacturer", "");
    }
}
