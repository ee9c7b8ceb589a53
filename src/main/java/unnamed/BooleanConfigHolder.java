/*
 * Wraps a NestedConfig in a Bouncy Castle asymmetric key parameter and passes the boolean to the
 * superclass as its private-key flag.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public class BooleanConfigHolder extends AsymmetricKeyParameter {
    private final NestedConfig config;

    public BooleanConfigHolder(boolean isEnabled, NestedConfig config) {
        super(isEnabled);
        this.config = config;
    }

    public NestedConfig getConfig() {
        return config;
    }
}
