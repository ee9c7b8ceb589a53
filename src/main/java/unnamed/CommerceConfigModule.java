package unnamed;

import android.content.Context;

import com.huawei.interactivemedia.commerce.config.api.ConfigManager;

/**
 * The configuration module of the commerce SDK (module "CommerceConfig"). It exports no service;
 * setting it up registers the SDK's server addresses.
 */
public class CommerceConfigModule extends ModuleDefinition {
    @Override
    protected void initialize() {
        Context context = getContext() != null ? getContext() : AppContext.getContext();
        if (context != null) {
            ConfigManager.getInstance(context).register();
        }
    }
}
